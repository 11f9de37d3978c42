/*
 * Presenter for adding or editing a contact nickname. On load it copies the locally saved contacts
 * into contactList, then fetches suggested names and drops any that match a saved nickname before
 * passing them to the activity. uploadContacts changes contactList first, uploads the whole list,
 * and rolls the change back if the upload fails. On success it updates the upload marks on the
 * stored nick records. contactList is shared by suggestion filtering, duplicate checks and
 * uploads.
 */
package com.qualerix.mobile.settings.app.presenter;

import com.google.gson.JsonObject;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.account.model.ContactSuggest;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.ContactBean;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.settings.NickBean;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.AddContactActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AddContactPresenter extends QualerixActivityPresenter<AddContactActivity> {

    /**
     * In-memory copy of the saved contacts; this whole list is sent on every upload.
     */
    private List<ContactBean> contactList = new LinkedList<>();
    /**
     * Replaced outright by filterSavedSuggestNick rather than appended to.
     */
    private List<ContactSuggest> suggestContactList = new LinkedList<>();

    public AddContactPresenter(AddContactActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        List<ContactBean> contactBeans = getContactsFromSaved();
        if (CollectionUtils.isNotEmpty(contactBeans)) {
            contactList.addAll(contactBeans);
        }

        // Runs after contactList is filled, because the suggestion filter compares against it.
        getSuggestList();
    }

    /**
     * 获取联系人列表
     */
    private void getSuggestList() {

        RKDeviceCenterExt.suggestList(RKDeviceCenter.Companion.getInstance(), new RKCallback<List<ContactSuggest>>() {
            @Override
            public void onSucceed(List<ContactSuggest> suggestList) {
                if (!isActivityBind()) {
                    Logger.w("The activity is unBind.");
                    return;
                }

                filterSavedSuggestNick(suggestList);

                getActivity().setSuggestData(suggestContactList);
            }

            // Failure is ignored: the activity gets no suggestion data and no message.
            @Override
            public void onFailed(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 过滤已经配置过的 建议用户名
     * @param contactSuggests
     */
    private void filterSavedSuggestNick(List<ContactSuggest> contactSuggests) {
        // For null or empty input the field keeps its previous value, which onSucceed then passes
        // on (initially an empty list).
        if (CollectionUtils.isEmpty(contactSuggests))
            return;

        if (CollectionUtils.isEmpty(contactList)) {
            // With no saved contacts, every suggestion is kept.
            suggestContactList = contactSuggests;
            return;
        }

        // Removes entries from the caller's list in place. For example, suggestions A, B, C and a
        // saved nickname B leave A, C; the break stops after the first match for each suggestion.
        for (Iterator<ContactSuggest> suggestIterator = contactSuggests.iterator(); suggestIterator.hasNext();) {
            ContactSuggest suggest = suggestIterator.next();

            for (ContactBean contactBean : contactList) {
                if (suggest.getName().equals(contactBean.getNickname())) {
                    suggestIterator.remove();
                    break;
                }
            }
        }

        suggestContactList = contactSuggests;
    }

    /**
     * 上传联系人列表
     *
     * @param data
     */
    public void uploadContacts(final ContactBean originBean, final ContactBean data) {

        // A null originBean, or one not present in contactList, gives -1 and is treated as a new
        // contact.
        final int index = contactList.indexOf(originBean);
        if (index < 0) {
            // 如果是新增，则 check 输入的用户名是否是已经在配置过的了
            boolean isAlreadySaved = checkNewNickIsAlreadySaved(data.getNickname());
            // Only new entries are checked for duplicates; a repeat name shows a toast and returns
            // before contactList is changed or anything is uploaded.
            if (isAlreadySaved) {
                getActivity().showToastShort(getString(R.string.settings_suggest_nick_repeat));
                return;
            }

            contactList.add(data);
        } else {
            // An edit replaces the entry in place, keeping its position in the uploaded list.
            contactList.set(index, data);
        }

        RKDeviceCenterExt.uploadContacts(RKDeviceCenter.Companion.getInstance(), contactList, new RKCallback<JsonObject>() {
            @Override
            public void onSucceed(JsonObject jsonObject) {
                // Storage is updated even when the activity is unbound, since this step does not
                // touch the UI; for a new contact the old nickname is passed as an empty string.
                setNickUpload(originBean == null ? "" : originBean.getNickname(), data.getNickname());
                if (!isActivityBind()) {
                    Logger.w("The activity is unBind.");
                    return;
                }
                getActivity().setBackResultIntent();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // Undoes the earlier change using the captured index: a new entry is removed, and
                // an edited slot gets originBean back.
                if (index < 0) {
                    contactList.remove(data);
                } else {
                    contactList.set(index, originBean);
                }
                if (!isActivityBind()) {
                    Logger.w("The activity is unBind.");
                    return;
                }
                getActivity().showToastShort("保存失败，请重新保存");
            }
        });
    }

    /**
     * 新的昵称，check 是否已经在配置过的了
     *
     * @param nickname 昵称
     * @return
     */
    private boolean checkNewNickIsAlreadySaved(String nickname) {
        if (CollectionUtils.isEmpty(contactList))
            return false;

        for (ContactBean contactBean : contactList) {
            if (contactBean.getNickname().equals(nickname)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 设置联系人昵称为未上传状态
     *
     * @param nickname 修改前的昵称
     */
    private void setNickUpload(String nickname, String newNickname) {
        // Records matching the new nickname are marked uploaded with flag 1, and records matching
        // the old one are marked not uploaded with flag 0. Renaming A to B gives B true/1 and A
        // false/0; if both names are the same, the second check wins and the record ends as
        // false/0.
        List<NickBean> nickBeanList = RKStorageCenter.contacts().queryNickList();
        // With no stored records nothing is written back.
        if (CollectionUtils.isEmpty(nickBeanList))
            return;

        // 更改
        for (NickBean nickBean : nickBeanList) {
            if (nickBean.getNickname().equals(newNickname)) {
                nickBean.setUpload(true);
                nickBean.setFlag(1);
            }

            if (nickBean.getNickname().equals(nickname)) {
                nickBean.setUpload(false);
                nickBean.setFlag(0);
            }
        }

        // The whole list, changed or not, is saved back.
        RKStorageCenter.contacts().saveNickList(nickBeanList);
    }

    /**
     * 获取已经保存过的联系人列表
     */
    private List<ContactBean> getContactsFromSaved() {
        Logger.d("Start to get the saved card info.");
        return RKStorageCenter.contacts().queryContacts();
    }
}
