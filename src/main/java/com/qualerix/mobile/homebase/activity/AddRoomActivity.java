/*
 * Lets the user type a new room name or pick one of the recommended names. Save is enabled by a
 * text watcher, and the click validates the name before handing the trimmed name to
 * AddRoomPresenter.addRoom. onRoomAdded returns the new RoomBean to the caller under
 * "result_add_room" with RESULT_OK and closes the page. recommendItems and the FlowLayout hold the
 * same chips in the same order, and onRecommendClicked uses the list to move the selection.
 */
package com.qualerix.mobile.homebase.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.adapter.item.RecommendRoomItem;
import com.qualerix.mobile.homebase.presenter.AddRoomPresenter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseManager;

import java.util.ArrayList;
import java.util.List;

public class AddRoomActivity extends QualerixActivity {

    @BindView(R.id.homebase_title_bar)
    TitleBar titleBar;
    @BindView(R.id.homebase_add_room_edit)
    MultiEditText addRoomEdit;
    @BindView(R.id.homebase_recommend_room_flowlayout)
    FlowLayout recommendLayout;

    /**
     * Filled only in initData. Each entry is also a child of recommendLayout.
     */
    List<RecommendRoomItem> recommendItems = new ArrayList<>();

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
        return R.layout.homebase_activity_add_room;
    }

    protected AddRoomPresenter newPresenter() {
        return new AddRoomPresenter(this);
    }

    @Override
    protected boolean isDarkTheme() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        titleBar.setRightText(getString(R.string.homebase_common_save));
        titleBar.setTitle(getString(R.string.homebase_home_setting_footer_add_room));
        // Save stays off until the text watcher sees at least 2 characters.
        titleBar.setRightEnable(false);

        addRoomEdit.getEditText().setHint(getString(R.string.homebase_edit_room_hint));
        addRoomEdit.getEditText().setHintTextColor(getResColor(R.color.common_white_30));


        // With no recommended names, the flow layout stays empty.
        if (CollectionUtils.isNotEmpty(HomebaseManager.getInstance().getRecommendRoomNames())) {
            for (String s : HomebaseManager.getInstance().getRecommendRoomNames()) {
                boolean isUse = false;

                // A recommendation is skipped when the current room list contains a RoomBean built
                // from that name alone. The test therefore relies on RoomBean equality.
                if (CollectionUtils.isNotEmpty(HomebaseManager.getInstance().getRoomList())
                        && HomebaseManager.getInstance().getRoomList().contains(new RoomBean(s))) {
                    isUse = true;
                }

                if (isUse) {
                    continue;
                }

                // Each chip passes itself as the clicked view, which onRecommendClicked compares
                // by reference.
                RecommendRoomItem recommendRoomItem = new RecommendRoomItem(this);
                recommendRoomItem.setRoomText(s);
                recommendRoomItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecommendClicked(v);
                    }
                });

                recommendItems.add(recommendRoomItem);
                recommendLayout.addView(recommendRoomItem);
            }
        }
    }

    @Override
    protected void initListeners() {

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, then length outside 2–10, then symbols in the
                // trimmed text. For example, "Kitchen" (7 characters) passes the length check,
                // while "K" (1) or a 12-character name shows the length error. Length is counted
                // on the untrimmed text.
                if (TextUtils.isEmpty(addRoomEdit.getTextString())) {
                    showToast(R.string.homebase_add_room_empty_error);
                } else if (addRoomEdit.getTextString().length() > 10 || addRoomEdit.getTextString().length() < 2) {
                    showToast(R.string.homebase_edit_room_name_length_error);
                } else if (StringUtils.containSymbol(addRoomEdit.getTextString().trim())){
                    showToast(R.string.homebase_edit_room_name_char_error);
                } else {
                    ((AddRoomPresenter) getPresenter()).addRoom(addRoomEdit.getTextString().trim());
                }
            }
        });

        addRoomEdit.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the lower bound is checked here. Names longer than 10 characters are still
                // rejected when Save is clicked.
                titleBar.setRightEnable(s.length() >= 2);
            }
        });

    }

    /**
     * hideStatus clears any loading status before the result is returned.
     */
    public void onRoomAdded(RoomBean roomBean) {
        hideStatus();

        Intent data = new Intent();
        data.putExtra("result_add_room", roomBean);
        // The caller receives the RoomBean under the key "result_add_room".
        setResult(Activity.RESULT_OK, data);
        showToast(R.string.homebase_add_room_success);
        finish();
    }

    /**
     * Only the clicked chip stays selected. Its text replaces whatever was typed, and the cursor
     * moves to the end, which also fires the text watcher that enables Save.
     */
    private void onRecommendClicked(View v) {
        for (RecommendRoomItem item : recommendItems) {
            item.setSelected(item == v);
            if (item == v) {
                addRoomEdit.setText(item.getText());
                addRoomEdit.setSelection(addRoomEdit.getText().length());
            }
        }

    }
}
