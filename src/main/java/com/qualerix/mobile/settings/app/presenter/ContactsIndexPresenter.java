/*
 * Fetches the device's contact list from the server, saves it to local storage, and turns it into
 * list rows for the bound activity. onLoadData reads the title from the launch URI, sets the title
 * bar, then starts the fetch. A successful fetch replaces mContactList, the in-memory copy, and a
 * failed one renders that copy again. Each row gets a more-click listener that opens the
 * activity's manage popup. Deleting a contact removes it from the copy, uploads the remaining
 * list, and marks the matching stored nickname as not uploaded.
 */
package com.qualerix.mobile.settings.app.presenter;

import com.google.gson.JsonObject;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.ContactBean;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.settings.NickBean;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.activity.ContactsIndexActivity;
import com.qualerix.mobile.settings.app.adatper.item.ContactItem;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.LinkedList;
import java.util.List;

public class ContactsIndexPresenter extends QualerixActivityPresenter<ContactsIndexActivity> {

    /**
     * Taken from the "title" query parameter of the activity URI; null when the parameter is
     * absent.
     */
    private String title;

    /**
     * Last successfully fetched contacts, kept so a failed fetch can still render something and a
     * delete can upload what is left.
     */
    private List<ContactBean> mContactList = new LinkedList<>();

    public ContactsIndexPresenter(ContactsIndexActivity activity) {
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


        title = getActivity().getUri().getQueryParameter("title");
        getActivity().initTitleBar(title);

        getContactsFromServer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 从服务器获取通讯录信息
     */
    public void getContactsFromServer() {
        RKDeviceCenterExt.contactList(RKDeviceCenter.Companion.getInstance(), new RKCallback<List<ContactBean>>() {
            @Override
            public void onSucceed(List<ContactBean> dataList) {
                // Saved before the bind check, so the local store is refreshed even after the
                // screen has gone.
                RKStorageCenter.contacts().saveContact(dataList);
                if (!isActivityBind()) {
                    return;
                }
                // Cleared first so the copy mirrors the latest response instead of piling up
                // repeats across reloads.
                mContactList.clear();
                mContactList.addAll(dataList);
                getActivity().renderView(sortContactsList(dataList));
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.w("The activity is unBind.");
                    return;
                }
                // Falls back to the last good list; on a first load that failed, the list is empty
                // and the view gets no rows.
                getActivity().renderView(sortContactsList(mContactList));
            }
        });

    }


    /**
     * Wraps each bean in a ContactItem and keeps the input order; an empty input returns an empty
     * list at once.
     */
    private List<ContactItem> sortContactsList(List<ContactBean> contactBeanList) {
        List<ContactItem> contactItemList = new LinkedList<>();
        if (CollectionUtils.isEmpty(contactBeanList)) {
            return contactItemList;
        }
        for (ContactBean bean : contactBeanList) {
            ContactItem contactItem = new ContactItem(bean);
            showMorePopWindow(contactItem);
            contactItemList.add(contactItem);
        }
        return contactItemList;
    }

    /**
     * 弹窗管理
     */
    private void showMorePopWindow(ContactItem item) {
        // The listener reaches the activity only when clicked, passing the bean for this row and
        // reporting with the activity's URI site.
        item.setMoreClickListener(new ContactItem.MoreClickListener() {
            @Override
            public void manageContact(ContactBean contactBean) {
                getActivity().popWindowClick(contactBean);
                RKUTCenter.deviceContactExpendManage(getActivity().getUriSite());
            }
        });
    }

    public void deleteContact(ContactBean contactBean) {
        // Removal uses equals; if the contact is not present, the unchanged list is still uploaded
        // below.
        if (mContactList.contains(contactBean)) {
            mContactList.remove(contactBean);
        }
        // The upload is asynchronous, so the nickname update below runs without waiting for its
        // result.
        uploadContacts(mContactList, contactBean.getNickname());

        List<NickBean> cardList = RKStorageCenter.contacts().queryNickList();
        if (CollectionUtils.isEmpty(cardList)) {
            return;
        }
        for (NickBean nickBean : cardList) {
            // Only the first nickname that matches is changed; the whole list is then written
            // back, because storage takes the full list.
            if (contactBean.getNickname().equals(nickBean.getNickname())) {
                nickBean.setUpload(false);
                RKStorageCenter.contacts().saveNickList(cardList);
                break;
            }
        }
    }

    /**
     * 删除添加过后，上传通讯录
     */
    public void uploadContacts(List<ContactBean> contactBeanList, final String nickName) {
        // Sends the full remaining list. On success the row with this nickname is removed from the
        // screen; a failure is ignored, so the row stays.
        RKDeviceCenterExt.uploadContacts(RKDeviceCenter.Companion.getInstance(), contactBeanList, new RKCallback<JsonObject>() {
            @Override
            public void onSucceed(JsonObject uploadSuccess) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().removeItem(nickName);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {

            }
        });

    }

    /**
     * 取出卡片列表
     */
    private List<NickBean> getCardListFromConfig() {
        Logger.d("Start to get the nick list");
        // Parses the stored nick-list JSON string from the video-contacts store into NickBean
        // objects.
        return JSONHelper.fromJsonList(RKStorageCenter.videocontacts().getNickListStr(), NickBean.class);

    }

    public String getTitle() {
        return title;
    }
}
