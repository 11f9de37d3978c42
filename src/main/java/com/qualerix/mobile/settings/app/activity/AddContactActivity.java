/*
 * Adds a new phone contact, or edits one passed in under the "contacts" extra. The save action in
 * the title bar checks the number with PhoneNumberUtil and hands the original and new ContactBean
 * to the presenter. The presenter feeds name suggestions back through setSuggestData, which shows
 * them in a three-column grid; tapping one fills the nickname. setBackResultIntent returns to the
 * caller.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.account.model.ContactSuggest;
import com.qualerix.mobile.core.device.model.ContactBean;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.adatper.item.ContactSuggestItem;
import com.qualerix.mobile.settings.app.presenter.AddContactPresenter;
import com.qualerix.mobile.settings.app.util.PhoneNumberUtil;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加联系人
 */
public class AddContactActivity extends QualerixActivity<AddContactPresenter> {

    @BindView(R.id.settings_contact_title)
    TitleBar titleBar;
    @BindView(R.id.settings_contact_nick_edit)
    MultiEditText nickTextView;
    @BindView(R.id.settings_contact_phone_edit)
    MultiEditText bottomEdit;
    @BindView(R.id.settings_contact_suggest_title)
    TextView suggestTitle;
    @BindView(R.id.settings_contact_suggest_rv)
    RecyclerView suggestRV;

    private BaseRVAdapter<ContactSuggestItem> suggestAdapter;
    /**
     * Null when adding; otherwise the contact being edited, passed to the presenter unchanged on
     * save.
     */
    private ContactBean originBean;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_add_contact;
    }

    @Override
    protected AddContactPresenter initPresenter() {
        return new AddContactPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // A ContactBean under "contacts" switches the screen to edit mode: both fields are
        // prefilled, the cursor goes after the number and the edit title is shown.
        originBean = (ContactBean) getIntent().getSerializableExtra("contacts");
        if (originBean != null) {
            nickTextView.setText(originBean.getNickname());
            bottomEdit.setText(originBean.getNumber());
            bottomEdit.setSelection(bottomEdit.getText().length());
            titleBar.setTitle(getString(R.string.title_edit_contact_txt));
        } else {
            titleBar.setTitle(getString(R.string.title_add_contact_txt));
        }
        titleBar.setRightText(getString(R.string.settings_contact_save_txt));
        // Called once here so the save text color already matches any prefilled number.
        setRightTextColor();
        suggestAdapter = new BaseRVAdapter<>();
        suggestRV.setLayoutManager(new GridLayoutManager(this, 3));
        suggestRV.setAdapter(suggestAdapter);
        // Every cell gets 10dp of right and bottom spacing, including those in the last column and
        // row.
        suggestRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = SizeUtils.dp2px(10);
                outRect.bottom = SizeUtils.dp2px(10);
            }
        });
    }

    @Override
    protected void initListeners() {
        suggestAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<ContactSuggestItem>() {
            @Override
            public void onItemViewClick(ContactSuggestItem item, int position, int type) {
                nickTextView.setText(item.getData().getName());
                // The cursor is placed after the chosen name so typing continues from its end.
                nickTextView.setSelection(item.getData().getName().length());
            }
        });
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname is trimmed but the number is checked as typed. An invalid number
                // shows a toast and returns before both the upload and the report.
                String nickName = nickTextView.getText().toString().trim();
                String phoneNumber = bottomEdit.getText().toString();
                if (!PhoneNumberUtil.isPhoneNumberValid(phoneNumber, false)) {
                    Logger.d("mather phoneNum nextIv to light");
                    showToastShort(getString(R.string.phone_error_tip));
                    return;
                }
                // Passes the original bean alongside the new one; the original is null when
                // adding.
                getPresenter().uploadContacts(originBean, new ContactBean(nickName, phoneNumber));
                RKUTCenter.deviceContactSaveContacts(nickName);
            }
        });
        // Sets plain text input type on the number field.
        bottomEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        bottomEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the save text color after every edit to the number.
                setRightTextColor();
            }
        });
    }

    private void setRightTextColor() {
        // With 3 or more characters the save text takes the main color; for example "12" stays
        // gray and "123" turns to the main color. This changes only the color, and saving still
        // runs the full number check.
        if (bottomEdit.getText().length() >= 3) {
            titleBar.setRightTextColor(R.color.qualerix_main_color);
        } else {
            titleBar.setRightTextColor(R.color.common_gray_text);
        }
    }

    public void setBackResultIntent() {
        Intent intent = new Intent();
        // Finishes with result code 5001 and an empty intent, so the caller must match that code.
        setResult(5001, intent);
        finish();
    }

    public void setSuggestData(List<ContactSuggest> contacts) {
        // A null or empty list leaves the grid and its title hidden and the current items
        // unchanged.
        if (CollectionUtils.isEmpty(contacts)) {
            Logger.w("The suggest is empty.");
            return;
        }
        List<ContactSuggestItem> items = new ArrayList<>();
        for (ContactSuggest contact : contacts) {
            items.add(new ContactSuggestItem(contact));
        }
        suggestAdapter.setItemViewList(items);
        // The title and grid are shown only once a non-empty list has arrived.
        suggestTitle.setVisibility(View.VISIBLE);
        suggestRV.setVisibility(View.VISIBLE);
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
