/*
 * Builds the video-contact screen. onLoadData takes the title from the page URI, then chains
 * getUserInfo into getContactsFromServer. That method fetches the contacts, appends three local
 * entries labelled by string resources, stores them and renders the sorted item list; it closes
 * the screen when no contact has a device type id. At the same time checkHasCallHistory fetches
 * call records, sets hasCallHistory, updates the call-record item and shows a start-call guide at
 * most once per load. deleteContact deletes a contact remotely and refetches, and getDeviceListGw
 * checks another user's bound devices before opening a video chat.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualerix.mobile.appbase.widget.guide.dialog.helper.GuideNewUserHelper;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.UserInfoExtensionsKt;
import com.qualerix.mobile.core.account.model.UserInfoBean;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.settings.NickBean;
import com.qualerix.mobile.lib.xbase.media.helper.CallHistoryBean;
import com.qualerix.mobile.lib.xbase.media.helper.CheckDeviceHelper;
import com.qualerix.mobile.lib.xbase.media.helper.Contact;
import com.qualerix.mobile.lib.xbase.media.helper.ContactPebbleList;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;
import com.qualerix.mobile.lib.xbase.media.helper.DeviceContactHelper;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.VideoContactsIndexActivity;
import com.qualerix.mobile.settings.app.adatper.item.VideoContactItem;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VideoContactsIndexPresenter extends QualerixActivityPresenter<VideoContactsIndexActivity> {
    /**
     * Holds a copy of the last fetched list; onDestroy sets it to null, so late callbacks test it
     * before writing.
     */
    private List<Contacts> mContactList = new LinkedList<>();
    private String title;
    private UserInfoBean originUser;
    /**
     * Default nickname, replaced in sortContactsList by the alias of the contact whose account id
     * contains the current user id.
     */
    private String originUserName = "主人";
    private String originLastUserName = "";
    private String originid = "";
    /**
     * Counts fetched contacts with a non-empty device type id; while it is zero after a fetch, the
     * screen shows a toast and finishes.
     */
    private int device_eva_size = 0;
    /**
     * Reset in each onLoadData, so the start-call guide appears at most once per load.
     */
    private boolean hasShowStartCall = false;
    /**
     * Stays true until records arrive; it is copied into the call-record item (view type 105),
     * both when the list is built and when the records come back.
     */
    private boolean hasCallHistory = true;

    public String getTitle() {
        return title;
    }

    public VideoContactsIndexPresenter(VideoContactsIndexActivity activity) {
        super(activity);

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        mContactList.clear();
        mContactList = null;
        super.onDestroy();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Cleared here so a fresh load may show the guide again.
        hasShowStartCall = false;
        title = getActivity().getUri().getQueryParameter("title");
        // Only starts the asynchronous fetch, so the title bar below is set before any contact
        // data arrives.
        getUserInfo();
        getActivity().initTitleBar(title);
        checkHasCallHistory();
    }

    private void checkHasCallHistory() {
        GuideNewUserHelper.instance().fetchCallHistoryRecord(new RKCallback<CallHistoryBean>() {
            @Override
            public void onSucceed(@Nullable CallHistoryBean callHistoryBean) {
                List<CallHistoryBean.Records> records = callHistoryBean.getRecords();
                boolean showStartCall = false;
                // An empty or null record list means no history at all, so the guide is shown.
                if (CollectionUtils.isEmpty(records)) {
                    hasCallHistory = false;
                    showStartCall = true;
                } else {
                    // the guide is shown only if no outgoing call has been joined yet
                    showStartCall = true;
                    // Example: records [incoming joined, outgoing with empty join time] leave
                    // showStartCall true; a single outgoing record with a join time sets it false
                    // and stops the loop.
                    for (CallHistoryBean.Records record : records) {
                        if (record != null && record.isOut() && !TextUtils.isEmpty(record.getGmtJoin())) {
                            showStartCall = false;
                            break;
                        }
                    }
                    hasCallHistory = true;
                }
                // Runs before the guide check, so the item reflects the new flag even when the
                // guide is skipped.
                notifyCallHistoryItemChange();
                if (showStartCall) {
                    Logger.d("checkNeedShowStartCall:-> show guide start_call dialog");
                    if (getActivity() != null && !hasShowStartCall) {
                        GuideNewUserHelper.instance().showGuideStartCallDialog(getActivity());
                        hasShowStartCall = true;
                    }
                }
            }

            // On failure hasCallHistory keeps its earlier value and no guide is shown.
            @Override
            public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {

            }
        });
    }

    /**
     * Patches items that are already rendered. If the list is still empty, nothing changes here,
     * and sortContactsList applies the flag when it creates the 105 item instead.
     */
    private void notifyCallHistoryItemChange() {
        if (!isActivityBind()) {
            return;
        }
        List<VideoContactItem> itemList = getActivity().getItemList();
        if (CollectionUtils.isEmpty(itemList)) return;
        for (int i = 0; i < itemList.size(); i++) {
            VideoContactItem item = itemList.get(i);
            // 105: call record item
            if (item != null && item.getViewType() == 105) {
                item.updateCallHistoryItem(hasCallHistory);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getUserInfo() {
        // This dialog is hidden by getContactsFromServer's callbacks, or by the failure branch
        // below.
        getActivity().showLoadingDialog();
        UserInfoExtensionsKt.getUserInfo(RKAccountCenter.Companion.getInstance(), new RKCallback<UserInfoBean>() {
            @Override
            public void onSucceed(@Nullable UserInfoBean bean) {
                // A null user is replaced by one with the default nickname, so the chain still
                // goes on to fetch contacts.
                if (bean == null) {
                    bean = new UserInfoBean();
                    bean.setNick("主人");
                }
                originUser = bean;
                // Contacts are fetched only after user info succeeds; a user-info failure just
                // hides the dialog.
                getContactsFromServer();

            }

            @Override
            public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                if (!isActivityBind()) {
                    Logger.e("activity not band");
                    return;
                }
                getActivity().hideLoadingDialog();
            }
        });


    }
    public void getContactsFromServer() {
        Contact contact =null;


        DeviceContactHelper.getInstance().getContactsList(new RKCallback<JsonObject>() {
            @Override
            public void onSucceed(JsonObject result) {
                if (!isActivityBind()) return;
                getActivity().hideLoadingDialog();
                RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance());
                List<Contacts> contactlist = new LinkedList<Contacts>();

                // A JSON-null result skips parsing, so contactlist stays empty: no local entries
                // are added, and an empty list is stored and passed on.
                if (!result.isJsonNull()) {
                    ContactPebbleList data = new Gson().fromJson(result, ContactPebbleList.class);
                    List<Contacts> contacts = data.getContacts();
                    for (Contacts contact: contacts
                    ) {
                        // Example: one contact with type id "x" and one phone-only contact raise
                        // the count by one.
                        if(!contact.getDeviceTypeId().isEmpty())
                        device_eva_size++;
                    }
                    for (Contacts contact: contacts
                    ) {
                        contactlist.add(contact);
                    }

                    Context context = getActivity();
                    // These three entries carry only a resource string as their alias;
                    // sortContactsList finds them again by matching those same strings.
                    contactlist.add(new Contacts("", context.getString(R.string.settings_item_device_nickname), "", "", ""));
                    contactlist.add(new Contacts("", context.getString(R.string.settings_item_binded_devicename), "", "", ""));
                    contactlist.add(new Contacts("", context.getString(R.string.settings_item_phone_me), "", "", ""));

                    Log.d("Contacts" , "contactList="+contactlist.size()+result.toString());
                }
                // The list is stored before the zero-device check, so it is saved even when the
                // screen then closes.
                RKStorageCenter.videocontacts().saveContact(contactlist);
                if (mContactList != null) {
                    mContactList.clear();
                    mContactList.addAll(contactlist);
                }
                // No contact with a device type id: a long toast is shown and the screen finishes
                // instead of rendering.
                if(device_eva_size==0){
                    getActivity().showToastLong("你还没有绑定eva设备，暂时无法使用视频通话");
                    getActivity().finish();
                }
                else if (getActivity() != null) {
                    getActivity().renderView(sortContactsList(contactlist));
                }
                Log.d("Contacts" , "renderView");

            }


            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("pdateContactsPebble Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                if (isActivityBind()) {
                    getActivity().showToastShort("获取通讯录失败，请检查网络状况");
                    getActivity().hideLoadingDialog();
                }
            }
        });
    }
    /**
     * Turns raw contacts into typed view items over two passes. The first pass counts real devices
     * and picks out the user's own entry and the three local entries. The second pass emits
     * device, call-record and friend items in list order. An empty or null input gives an empty
     * list.
     */
    private List<VideoContactItem> sortContactsList(List<Contacts> list) {
        List<VideoContactItem> listItems = new LinkedList<>();
        if (CollectionUtils.isEmpty(list)) return listItems;
        Contacts device_nick = null;
        Contacts user_name = null;
        Contacts last_user_name = null;
        Contacts phone_me = null;
        int device_count = 0;
        for (Contacts contact : list) {
            if (contact.getNameAlias() != null) {
                // A contact counts here only when both its device id and its type id are non-empty
                // (see isDevice).
                if (isDevice(contact.getDeviceId(), contact.getDeviceTypeId())) {
                    device_count += 1;
                }
            }
            // Because this is an else-if chain, the user's own entry (empty device id, account id
            // containing the user id) is never also taken as one of the local entries.
            if (contact.getDeviceId() != null && contact.getAccountId() != null && contact.getDeviceId().equals("") && contact.getAccountId().contains(RKAccountCenter.Companion.getInstance().getUserId())) {
                originUserName = contact.getNameAlias();
                originid = contact.getId();
                user_name = contact;
            } else if (contact.getNameAlias().contains(getActivity().getString(R.string.settings_item_device_nickname))) {
                device_nick = contact;
            } else if (contact.getNameAlias().contains(getActivity().getString(R.string.settings_item_binded_devicename))){
                last_user_name = contact;
            }
            else if (contact.getNameAlias().contains(getActivity().getString(R.string.settings_item_phone_me))){
                phone_me = contact;
            }
        }

        // With at least one device, the header items come first: 101 device nickname, 106 own
        // name, 104 bound device name.
        if (device_count > 0) {
            VideoContactItem itemDeviceNick = new VideoContactItem(device_nick);
            itemDeviceNick.setViewType(101);
            listItems.add(itemDeviceNick);
            VideoContactItem itemMyname = new VideoContactItem(user_name);
            itemMyname.setViewType(106);
            listItems.add(itemMyname);
            VideoContactItem itemLastUserName = new VideoContactItem(last_user_name);
            itemLastUserName.setViewType(104);
            listItems.add(itemLastUserName);
        } else {
            phone_me = null;
        }

        boolean hasContact = false;

        for (Contacts contact : list) {
            // Skips entries with neither a phone number nor a type id, which include the three
            // local entries and the user's own entry when it has no phone.
            if ((contact.getPhoneNum().equals("")) && (contact.getDeviceTypeId().equals(""))) {
                continue;
            }
            if (isDevice(contact.getDeviceId(), contact.getDeviceTypeId())) {
                RKDevice device = RKDeviceCenter.Companion.getInstance().getDevice(contact.getDeviceId(), contact.getDeviceTypeId());
                // A non-empty device nick overrides the stored alias for display.
                if (!TextUtils.isEmpty(device.getNick())) {
                    contact.setNameAlias(device.getNick());
                }
                // Counts down so that the 105 call-record item follows the last device. Example:
                // with 2 devices the count goes 2→1 (plain 102), then 1→0 (102 followed by 105).
                device_count -= 1;
                VideoContactItem itemDevice = new VideoContactItem(contact);
                if (device_count == 0) {
                    itemDevice.setViewType(102);
                    showMorePopWindow(itemDevice);
                    listItems.add(itemDevice);
                    VideoContactItem itemPhoneMe = new VideoContactItem(phone_me);
                    itemPhoneMe.setHasCallHistory(hasCallHistory);
                    itemPhoneMe.setViewType(105);
                    listItems.add(itemPhoneMe);
                } else {
                    itemDevice.setViewType(102);
                    showMorePopWindow(itemDevice);
                    listItems.add(itemDevice);
                }
            } else {
                // Skips the contact whose phone equals the account's user name, so the user never
                // appears as their own friend.
                if(RKAccountCenter.Companion.getInstance().getUserName().equals(contact.getPhoneNum())) continue;
                VideoContactItem itemFriend = new VideoContactItem(contact);
                itemFriend.setViewType(107);
                showMorePopWindow(itemFriend);
                listItems.add(itemFriend);
                hasContact = true;
            }
        }
        if (!hasContact) {// no friend contact: show the add-friend entry
            VideoContactItem itemAddFriend = new VideoContactItem(null);
            itemAddFriend.setViewType(108);
            listItems.add(itemAddFriend);
        }
        return listItems;
    }


    /**
     * Both ids must be non-empty. A contact with only a type id still raises device_eva_size, but
     * here it is treated as a friend.
     */
    public boolean isDevice(String deviceId, String deviceTypeId) {
        return !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(deviceTypeId);
    }


    /**
     * Wires the item's manage action to the activity's pop-up window for that contact.
     */
    private void showMorePopWindow(VideoContactItem item) {
        item.setMoreClickListener(new VideoContactItem.MoreClickListener() {
            @Override
            public void manageContact(Contacts contact) {
                getActivity().popWindowClick(contact);
                RKUTCenter.deviceContactExpendManage(getActivity().getUriSite());//设备通讯录-管理联系人点击
            }
        });
    }

    public void deleteContact(final Contacts contact) {
        // Removes the contact locally first, before the server has replied.
        if (mContactList.contains(contact)) {
            mContactList.remove(contact);
        }
        DeviceContactHelper.getInstance().DeleteContactsPebble(contact.getId(), new RKCallback<JsonObject>() {
            @Override
            public void onSucceed(JsonObject result) {
                if (!isActivityBind()) {
                    return;
                }
                // On success the matching row is removed from the screen by its alias.
                getActivity().removeItem(contact.getNameAlias());
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.w("The activity is unBind.");
                    return;
                }
                getActivity().showToastShort("删除失败，请重新删除");
            }
        });

        // The refetch starts right after the delete request, not inside its callback, so the two
        // replies can arrive in either order.
        getContactsFromServer();
        final List<NickBean> nickList = RKStorageCenter.videocontacts().queryNickList();
        if (CollectionUtils.isEmpty(nickList)) return;
        // Only the first stored nick whose name equals the contact alias is marked not uploaded;
        // the whole list is then saved and the loop stops.
        for (NickBean nickBean : nickList) {
            if (contact.getNameAlias().equals(nickBean.getNickname())) {
                nickBean.setUpload(false);
                RKStorageCenter.videocontacts().saveNickList(nickList);
                break;
            }
        }
    }

    public void getDeviceListGw(String uId) {
        // A true reply opens the video chat; a false reply and a failure both show the same toast.
        CheckDeviceHelper.get().checkDeviceTypesByUId(uId, new RKCallback<Boolean>() {
            @Override
            public void onSucceed(@Nullable Boolean hasBound) {
                if (!isActivityBind()) return;
                if (hasBound) {//有Eva
                    getActivity().jumpToVideoChat();
                    Logger.d("checkDeviceTypesByUId:has bind eva devices");
                } else {
                    getActivity().showToastShort("该用户暂没有绑定EVA哦~");
                    Logger.d("checkDeviceTypesByUId:no bind eva devices");
                }
            }

            @Override
            public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                Logger.d("checkDeviceTypesByUId:ec=" + errorCode + " emsg=" + errorMsg);
                if (isActivityBind()) {
                    getActivity().showToastShort("该用户暂没有绑定EVA哦~");
                }
            }
        });
    }

    /**
     * Parses the stored nick-list JSON string into NickBean objects through JSONHelper.
     */
    private List<NickBean> getCardListFromConfig() {
        Logger.d("Start to get the nick list");
        return JSONHelper.fromJsonList(RKStorageCenter.videocontacts().getNickListStr(), NickBean.class);
    }
}
