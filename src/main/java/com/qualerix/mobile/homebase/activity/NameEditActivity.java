/*
 * Adds a new device alias or edits an existing one, chosen by whether the key_current_name extra
 * is non-empty. In edit mode the current name is prefilled and a delete bar is shown, unless
 * key_name_list holds exactly one name. Save checks for 1 to 10 characters and no symbols, then
 * passes the trimmed name to NameEditPresenter.saveName. The delete bar calls deleteName. A text
 * watcher enables save only for 1 to 10 characters that differ from the current name.
 */
package com.qualerix.mobile.homebase.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.bar.BottomBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.R2;
import com.qualerix.mobile.homebase.presenter.NameEditPresenter;
import com.qualerix.mobile.lib.base.util.StringUtils;

import java.util.ArrayList;

/**
 * 添加或修改定义的设备名称 页面
 */
public class NameEditActivity extends QualerixActivity {

    @BindView(R2.id.homebase_title_bar)
    TitleBar titleBar;
    @BindView(2131624189)
    MultiEditText nameEdit;
    @BindView(2131624190)
    BottomBar deleteBar;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageType() {
        return "homebase";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homebase_activity_name_edit;
    }

    protected NameEditPresenter newPresenter() {
        return new NameEditPresenter(this);
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        String selectedName = getIntent().getStringExtra("key_current_name");
        // A missing or empty current name selects add mode, which has no delete bar.
        if(!TextUtils.isEmpty(selectedName)) {
            titleBar.setTitle(getString(R.string.homebase_device_name_edit));
            nameEdit.getEditText().setText(selectedName);
            nameEdit.getEditText().setSelection(selectedName.length());
            ArrayList<String> nameList = getIntent().getStringArrayListExtra("key_name_list");
            // With exactly one name in the list the delete bar is hidden, so a list of ["A"]
            // cannot lose "A" from here; a null list leaves delete visible.
            if(nameList != null && nameList.size() == 1) {
                deleteBar.setVisibility(View.GONE);
            }
        } else {
            titleBar.setTitle(getString(R.string.homebase_device_name_add));
            deleteBar.setVisibility(View.GONE);
        }
        nameEdit.getEditText().setHint(getString(R.string.homebase_device_name_hint));
        nameEdit.getEditText().setHintTextColor(getResColor(R.color.common_white_30));
        // Save stays disabled until the text watcher sees a valid change.
        titleBar.setRightEnable(false);
    }


    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            /**
             * 修改别名名称
             */
            @Override
            public void onClick(View v) {
                // Length is checked on the untrimmed text and only the symbol check and the saved
                // value are trimmed; " ab " passes with length 4 and "ab" is saved.
                if(nameEdit.getTextString().length() < 1 || nameEdit.getTextString().length() > 10) {
                    showToast(R.string.homebase_device_name_length_error);
                } else {
                    if(StringUtils.containSymbol(nameEdit.getTextString().trim())) {
                        showToast(R.string.homebase_device_name_char_error);
                    } else {
                        ((NameEditPresenter) getPresenter()).saveName(nameEdit.getTextString().trim());
                    }
                }
            }
        });

        nameEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In add mode the extra is null, so equals is false and any text of 1 to 10
                // characters enables save.
                titleBar.setRightEnable(s.length() >= 1 && !s.toString().equals(getIntent().getStringExtra("key_current_name")) &&
                        s.length() <= 10);
            }
        });

        // Delete goes straight to the presenter with no confirmation on this page.
        deleteBar.setOnClickListener(new View.OnClickListener() {
            /**
             * 删除选中的别名
             */
            @Override
            public void onClick(View v) {
                ((NameEditPresenter) getPresenter()).deleteName();
            }
        });
    }


}
