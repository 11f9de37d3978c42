/*
 * Lets the user enter a scene name of at most eight characters and returns it to the caller.
 * initData fills the field from the "nameStr" extra and sets the counter and the save button. The
 * text watcher keeps both up to date and cuts longer input to eight characters. Saving trims the
 * name and requires it to pass StringUtils.isChineseString. It then finishes with result code 30,
 * carrying the trimmed name and the "sceneInfo" string.
 */
package com.qualerix.mobile.scene.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.scene.R;
import com.qualerix.mobile.scene.R2;

public class SceneNameActivity extends QualerixActivity{

    @BindView(R2.id.scene_name_edit)
    MultiEditText nameEdit;

    @BindView(R2.id.scene_name_length_txt)
    TextView nameLengthTxt;

    @BindView(R2.id.scene_title_bar)
    TitleBar titleBar;

    /**
     * String from the caller's "sceneInfo" extra, passed back unchanged on save, or as "" when
     * absent.
     */
    private String sceneInfo;

    @Override
    public String getPageType() {
        return "SCENE";
    }

    @Override
    protected boolean isDarkTheme(){
        return true;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.scene_activity_name;
    }
    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen only edits text.
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        titleBar.setTitle(getString(R.string.scene_name_title));
        if (nameEdit.getText() == null) {
            LogUtil.error("Name Edit View is empty.");
            showToastCentered("数据初始化错误");
            finish();

        } else {
            nameEdit.setText(getIntent().getStringExtra("nameStr"));
            sceneInfo = getIntent().getStringExtra("sceneInfo");

            // The length is read after setText, so the counter, cursor and save button match the
            // incoming name; for example, a 5-character name puts the cursor at 5 and enables
            // save, while an empty name leaves save disabled.
            int length = nameEdit.getEditText().getText().length();
            nameLengthTxt.setText(getString(R.string.scene_name_length, "" + length));
            nameEdit.getEditText().setSelection(length);
            nameEdit.getEditText().requestFocus();
            titleBar.setRightEnable(length > 0 && length <= 8);
        }
    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("The Save on clicked.");
                String nameStr = nameEdit.getEditText().getText().toString();

                if (TextUtils.isEmpty(nameStr)) {
                    return;
                }

                // The raw text is only checked for emptiness above, so whitespace-only input gets
                // past that check and is rejected here after trimming.
                String trimmedName = nameStr.trim();

                if (TextUtils.isEmpty(trimmedName) || !StringUtils.isChineseString(trimmedName)) {
                    LogUtil.debug("This name is not chinese. name: " + nameStr);

                    showToast(R.string.scene_name_cn_limit);
                    return;
                }

                LogUtil.debug("Name: "+ nameStr);
                Intent intent = new Intent();
                intent.putExtra("nameStr", trimmedName);
                // A null or empty sceneInfo is sent back as "".
                intent.putExtra("sceneInfo", TextUtils.isEmpty(sceneInfo) ? "" : sceneInfo);
                setResult(30, intent);
                finish();
            }
        });

        nameEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    titleBar.setRightEnable(true);
                    nameLengthTxt.setText(getString(R.string.scene_name_length,
                            "" + editable.length()));
                    // Input longer than eight characters is cut back to its first eight; for
                    // example, typing a ninth character keeps the first eight, puts the cursor at
                    // 8 and shows the length-limit toast.
                    if (editable.length() > 8) {
                        nameEdit.setText(editable.toString().substring(0, 8));
                        nameEdit.setSelection(8);
                        showToast(R.string.scene_name_length_limit);
                    }
                } else {
                    // Empty text disables save; the counter text is not updated on this path.
                    titleBar.setRightEnable(false);
                }
            }
        });
    }
}
