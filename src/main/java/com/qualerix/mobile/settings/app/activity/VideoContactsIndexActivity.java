/*
 * Lists the user's video contacts and routes taps to a call, an edit screen or a device lookup.
 * The presenter feeds rows in through renderView. Every result from a screen this activity
 * started, and every device_name_change event on the EventBus, makes it fetch the contacts again
 * with getContactsFromServer. The tapped row is kept in selectContact, which the option dialog and
 * jumpToVideoChat read later. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, so its two String subscribers only fire while it exists.
 */
package com.qualerix.mobile.settings.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.qualerix.mobile.appbase.dialog.MessageDialog;
import com.qualerix.mobile.appbase.widget.dialog.MessageUtils;
import com.qualerix.mobile.appbase.widget.guide.dialog.helper.GuideNewUserHelper;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.adatper.empty.VideoContactsListEmpty;
import com.qualerix.mobile.settings.app.adatper.foot.SettingsContactDeviceFoot;
import com.qualerix.mobile.settings.app.adatper.item.VideoContactItem;
import com.qualerix.mobile.settings.app.presenter.VideoContactsIndexPresenter;
import com.qualerix.mobile.settings.app.view.VideoManagePopupWindow;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoContactsIndexActivity extends QualerixActivity<VideoContactsIndexPresenter> {

    /**
     * Dialog id passed to onCreateDialog and dismissDialog for the call/view option dialog.
     */
    public static final int OPTION_DIALOG = 1;

    @BindView(R2.id.settings_contact_bar)
    TitleBar titleBar;
    @BindView(R2.id.settings_contact_rv)
    RecyclerView detailRv;

    /**
     * Empty-list footer that hideEmptyView removes when set; null means there is nothing to
     * remove.
     */
    VideoContactsListEmpty empty;

    private BaseRVAdapter<VideoContactItem> mAdapter;
    /**
     * Row tapped last; jumpToVideoChat and ImageButtonListener read it, so they must only run
     * after a tap.
     */
    VideoContactItem selectContact;
    Context mContext = this;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_contact_list;
    }

    @Override
    protected VideoContactsIndexPresenter initPresenter() {
        return new VideoContactsIndexPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        initAdapter();
    }

    /**
     * Sets the contacts title and the add icon on the right of the title bar.
     */
    public void initTitleBar(String text) {
        titleBar.setTitle(R.string.title_contacts);
        titleBar.setRightText(R.string.icon_add_device);
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        mAdapter.closePullLoad();
        mAdapter.setOnPullLoadListener(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        detailRv.setLayoutManager(manager);
        detailRv.setAdapter(mAdapter);
    }

    @Override
    protected void initListeners() {
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 5001 marks the add flow, so onActivityResult can show the
                // add-success guide when the result code is also 5001.
                Router("qualerix://settings/videocontacts/add")
                        .startForResult(5001);
                RKUTCenter.deviceContactAddContacts("addIcon");
            }
        });

        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<VideoContactItem>() {
            @Override
            public void onItemViewClick(VideoContactItem item, int position, int index) {
               // Taps fall into three cases. A device row with a non-empty device id and type id
               // starts a call only when online. A row with an empty device id whose account id
               // contains the current user id opens the edit screen in no-phone mode. Any other
               // row, except the user's own entries, asks the presenter to look up that account's
               // devices.
               selectContact = item;
                if (selectContact.getData() == null) {
                    return;
                } else if (selectContact.getData().getDeviceId()!=null&&!selectContact.getData().getDeviceId().equals("")&&!selectContact.getData().getDeviceTypeId().equals("")) {
                    Resources resources = getResources();
                    // The state is compared with the localized online text, and offline devices
                    // are ignored without any message.
                    if (resources!=null && resources.getString(R.string.online).equals(item.getState())){
                        Router("qualerix://videochat/device/videochat")
                                .putExtra("contacts", selectContact.getData())
                                .startForResult(5000);
                    }
                } else {
                    if (selectContact.getData().getDeviceId()!=null&&selectContact.getData().getAccountId()!=null){
                        // The check uses contains, not equals, so an account id that holds the
                        // user id inside a longer value also matches.
                        if (selectContact.getData().getDeviceId().equals("")&&selectContact.getData().getAccountId().contains(RKAccountCenter.Companion.getInstance().getUserId())){
                            Router("qualerix://settings/videocontacts/add")
                                    .putExtra("contacts", selectContact.getData())
                                    .putExtra("nophone", true)
                                    .startForResult(5000);
                            RKUTCenter.deviceContactModifyContacts(getUriSite());
                            return;
                        }
                    }
                    // No action for rows named after this device, the user's own phone or the
                    // bound device, nor for the row whose phone number is the account user name.
                    if (selectContact.getData().getNameAlias().equals(getString(R.string.settings_item_device_nickname))||selectContact.getData().getNameAlias().equals(getString(R.string.settings_item_phone_me))
                            || selectContact.getData().getNameAlias().equals(getString(R.string.settings_item_binded_devicename)) || selectContact.getData().getPhoneNum().equals(RKAccountCenter.Companion.getInstance().getUserName())) {
                        return;
                    }
                    // The device lookup is keyed on the tapped row's account id.
                    getPresenter().getDeviceListGw(selectContact.getData().getAccountId());
                }
            }
        });

    }


    /**
     * Starts a call with the contact of the last tapped row; selectContact must be set.
     */
    public void jumpToVideoChat() {
        Router("qualerix://videochat/device/videochat")
                .putExtra("contacts", selectContact.getData())
                .startForResult(5000);
    }

    public void addFootView(int section) {
        // Adds a device footer at the given section index of the adapter.
        mAdapter.addFootView(section, new SettingsContactDeviceFoot(""));
    }


    /**
     * Both buttons share one ImageButtonListener type, which tells them apart by view id.
     */
    private Dialog createOptionDialog() {
        View optionView = LayoutInflater.from(this).inflate(R.layout.video_contact_option_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(optionView).create();
        ImageButton callButton = (ImageButton) optionView.findViewById(R.id.dialog_call);
        ImageButton viewButton = (ImageButton) optionView.findViewById(R.id.dialog_view);
        callButton.setOnClickListener(new ImageButtonListener());
        viewButton.setOnClickListener(new ImageButtonListener());
        return dialog;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case OPTION_DIALOG:
                return createOptionDialog();
            default:
                break;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reloads the contact list. A finished add flow (request and result code both
        // 5001) first shows the add-success guide. For example, returning from an edit started
        // with 5000 and result 5001 only reloads.
        if (requestCode == 5000 && resultCode == 5001) {
            getPresenter().getContactsFromServer();
        } else if (requestCode == 5001 && resultCode == 5001) {
            GuideNewUserHelper.instance().showGuideAddContactSuccessDialog(this);
            getPresenter().getContactsFromServer();
        } else {
            getPresenter().getContactsFromServer();
        }
    }

    /**
     * The video call settings screen posts this string after a rename; the list reloads so the new
     * name shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceNameChange(String event){
        if("device_name_change".equals(event)) {
            getPresenter().getContactsFromServer();
        }
    }

    /**
     * Asks for confirmation before the presenter deletes the contact; cancel only dismisses the
     * dialog.
     */
    public void showSelectDialog(Contacts contacts) {
        MessageDialog alertDialog = MessageUtils.createDialog(this,
                getString(R.string.settings_accent_custom_delete),
                getString(R.string.dialog_content_delete), R.string.common_btn_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().deleteContact(contacts);
                    }
                }, R.string.common_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // A dialog already on screen is not shown again.
        if (alertDialog.isShowing())
            return;
        alertDialog.show();
    }




    /**
     * Replaces all rows first, then removes the empty footer when rows exist.
     */
    public void renderView(List<VideoContactItem> itemList) {
        setItemList(itemList);
        if (CollectionUtils.isEmpty(itemList)) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
        addHeadView(false,null);
    }

    private void hideEmptyView() {
        if (empty == null) {
            return;
        }
        mAdapter.removeFootView(empty);
        empty = null;
    }

    public void setItemList(@NonNull List<VideoContactItem> itemList) {
        mAdapter.setItemViewList(itemList);
    }

    public void removeItem(String name) {
        // Removes only the first row whose alias equals name; name must not be null and every row
        // must carry data.
        for (VideoContactItem item : mAdapter.getItemList()) {
            if (name.equals(item.getData().getNameAlias())) {
                mAdapter.removeItemView(item);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
        // Once the last row is gone, the empty-list handling runs.
        if (mAdapter.getItemList().size() == 0) {
            addHeadView(false,null);
            showEmptyView();
        }
    }

    public List<VideoContactItem> getItemList(){
        return mAdapter.getItemList();
    }


    public void addHeadView(boolean bool,List<VideoContactItem> itemList) {
    }


    public void showEmptyView() {
        Logger.d("ContactsIndexActivity contactsList is empty,so show empty view");
    }


    /**
     * Opens the manage popup for one contact. Modify goes to the edit screen with request code
     * 5000, and delete asks for confirmation first. Both record a usage event with the current
     * site.
     */
    public void popWindowClick(Contacts contacts) {
        VideoManagePopupWindow.newBuilder(getContext())
                .correctItem(contacts)
                .click(new VideoManagePopupWindow.OnClickListener() {
                    @Override
                    public void onModifyClick(Contacts correctcontacts) {
                        Router("qualerix://settings/videocontacts/add")
                                .putExtra("contacts", correctcontacts)
                                .startForResult(5000);
                        RKUTCenter.deviceContactModifyContacts(getUriSite());
                    }

                    @Override
                    public void onDeleteClick(Contacts contacts) {
                        showSelectDialog(contacts);
                        RKUTCenter.deviceContactDeleteContacts(getUriSite());
                    }
                }).show().build();
    }

    @Override
    protected void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors onCreate so no events reach a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCallEnd(String voice){
        if("invited_accepted".equals(voice)){
            GuideNewUserHelper.instance().showGuideAddContactDialog(getContext());
            Logger.d("onVideoCallEnd","->invited_accepted");
        }
    }

    /**
     * Handles the two option dialog buttons using selectContact, which must be set before the
     * dialog opens.
     */
    class ImageButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dialog_call) {
                // A call starts if the contact has a phone number, a device id or a device type
                // id; the dialog closes either way.
                if (!selectContact.getData().getPhoneNum().equals("")
                        || !selectContact.getData().getDeviceId().equals("")
                        || !selectContact.getData().getDeviceTypeId().equals("")) {
                    Router("qualerix://videochat/device/videochat")
                            .putExtra("contacts", selectContact.getData())
                            .startForResult(5000);
                }
                dismissDialog(OPTION_DIALOG);
            } else if (id == R.id.dialog_view) {
                Router("qualerix://settings/videocontacts/add")
                        .putExtra("contacts", selectContact.getData())
                        .startForResult(5000);
                dismissDialog(OPTION_DIALOG);
            }
        }
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
