/*
 * Screen for adding a video-call contact or renaming one. initVariables reads the "contacts" and
 * "nophone" extras and fills the form. initListeners wires the suggestion grid and the save
 * button. Saving sends the old and new Contacts to VideoAddContactPresenter.uploadVideoContacts.
 * setSuggestData shows name suggestions, and setBackResultIntent finishes the screen with result
 * code 5001.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.account.model.ContactSuggest;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.item.ContactSuggestItem;
import com.qualerix.mobile.settings.app.presenter.VideoAddContactPresenter;
import com.qualerix.mobile.settings.app.util.PhoneNumberUtil;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.edit.MultiEditText;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加或修改视频通话联系人（settings/videocontacts/add）。带 "contacts" 时修改该联系人的备注名，
 * 不带时按手机号添加新联系人；"nophone" 为 true 时（自己的名片）只改名字，不显示手机号。
 */
public class VideoAddContactActivity extends QualerixActivity<VideoAddContactPresenter> {

    @BindView(R2.id.settings_contact_title)
    TitleBar titleBar;
    @BindView(R2.id.settings_contact_nick_edit)
    MultiEditText nickTextView;
    @BindView(R2.id.settings_contact_phone_edit)
    MultiEditText bottomEdit;
    @BindView(R2.id.settings_contact_suggest_title)
    TextView suggestTitle;
    @BindView(R2.id.settings_contact_suggest_rv)
    RecyclerView suggestRV;

    private BaseRVAdapter<ContactSuggestItem> suggestAdapter;
    /**
     * Null when adding. When editing, its id, phone number and device fields are copied unchanged
     * into the saved contact.
     */
    private Contacts originBean;
    private boolean noPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_video_add_contact;
    }

    @Override
    protected VideoAddContactPresenter initPresenter() {
        return new VideoAddContactPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // A missing "contacts" extra leaves originBean null, which selects add mode everywhere
        // below.
        originBean = (Contacts) getIntent().getSerializableExtra("contacts");
        noPhone = getIntent().getBooleanExtra("nophone", false);
        if (originBean != null) {
            nickTextView.setText(originBean.getNameAlias());
            // The phone number is filled in edit mode even when "nophone" hides the field.
            bottomEdit.setText(originBean.getPhoneNum());
            titleBar.setTitle(getString(R.string.title_edit_contact_txt));
        } else {
            titleBar.setTitle(getString(R.string.title_add_contact_txt));
        }
        // "nophone" changes only visibility. Whether the phone is validated still depends only on
        // originBean.
        bottomEdit.setVisibility(noPhone ? View.GONE : View.VISIBLE);
        titleBar.setRightText(getString(R.string.settings_contact_save_txt));
        suggestAdapter = new BaseRVAdapter<>();
        // Suggestions show three per row. Every cell gets a 10 dp right and bottom gap, whatever
        // its position, including the last column.
        suggestRV.setLayoutManager(new GridLayoutManager(this, 3));
        suggestRV.setAdapter(suggestAdapter);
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
                // A tapped suggestion replaces the nickname, and the cursor is moved to the end of
                // the new text.
                nickTextView.setSelection(item.getData().getName().length());
            }
        });
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname is trimmed, and an empty nickname is not rejected here. The phone
                // is read untrimmed.
                String nickName = nickTextView.getText().toString().trim();
                String phoneNumber = bottomEdit.getText().toString();
                // 新增联系人时校验手机号；修改时只改备注名
                if (originBean == null && !PhoneNumberUtil.isPhoneNumberValid(phoneNumber, false)) {
                    showToastShort(getString(R.string.phone_error_tip));
                    return;
                }
                // A new contact gets empty id, device id and device type id. An edited contact
                // keeps the original id, phone and device fields, so text typed into the phone
                // field is ignored when editing.
                Contacts newBean = originBean == null
                        ? new Contacts("", nickName, phoneNumber, "", "")
                        : new Contacts(originBean.getId(), nickName, originBean.getPhoneNum(),
                        originBean.getDeviceId(), originBean.getDeviceTypeId());
                // Passing the old contact lets the presenter tell an add (null) from an edit.
                getPresenter().uploadVideoContacts(originBean, newBean);
                // The analytics event with the nickname is recorded right after the upload is
                // requested.
                RKUTCenter.deviceContactSaveContacts(nickName);
            }
        });
    }

    public void setBackResultIntent() {
        // The screen finishes with result code 5001 and an empty Intent.
        setResult(5001, new Intent());
        finish();
    }

    public void setSuggestData(List<ContactSuggest> contacts) {
        // A null or empty list leaves the suggestion title and grid as they were.
        if (CollectionUtils.isEmpty(contacts)) {
            Logger.w("The suggest is empty.");
            return;
        }
        List<ContactSuggestItem> items = new ArrayList<>();
        for (ContactSuggest contact : contacts) {
            items.add(new ContactSuggestItem(contact));
        }
        suggestAdapter.setItemViewList(items);
        // The suggestion title and grid are made visible only after at least one suggestion is
        // set.
        suggestTitle.setVisibility(View.VISIBLE);
        suggestRV.setVisibility(View.VISIBLE);
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
