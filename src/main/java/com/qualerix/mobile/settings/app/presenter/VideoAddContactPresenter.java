/*
 * Presenter for the screen that adds or renames video-call contacts. On load it copies the saved
 * contacts from local storage into contactList. It then asks the device center for suggested
 * contacts, removes those whose name matches a saved alias, and passes the rest to the activity.
 * uploadVideoContacts looks up oldBean's alias in contactList to choose between creating a contact
 * through addContactpebble and renaming the matched one through updateContactsPebble. Both paths
 * reject a new alias that is already saved. contactList is shared by the suggestion filter, the
 * duplicate check and the update callback, so they only see contacts loaded by onLoadData.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.account.model.ContactSuggest;
import com.qualerix.mobile.core.account.model.UserInfoBean;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.settings.NickBean;
import com.qualerix.mobile.lib.xbase.media.helper.ContactPebble;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;
import com.qualerix.mobile.lib.xbase.media.helper.DeviceContactHelper;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.VideoAddContactActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAddContactPresenter extends QualerixActivityPresenter<VideoAddContactActivity> {
    /**
     * Saved contacts, filled once in onLoadData. They are matched by alias against suggestions and
     * uploads, and an entry is replaced after a successful rename.
     */
    private List<Contacts> contactList = new LinkedList<>();
    /**
     * Suggestions left after filtering. filterSavedSuggestNick replaces it, and the suggestion
     * callback hands it to the activity.
     */
    private List<ContactSuggest> suggestContactList = new LinkedList<>();

    private UserInfoBean originUser;

    public VideoAddContactPresenter(VideoAddContactActivity target) {
        super(target);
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

        //Get the video card contacts list.
        List<Contacts> contactslist = getContactsFromSaved();
        // Skips null or empty storage results. contactList then stays empty, which makes the
        // suggestion filter keep every suggestion.
        if (CollectionUtils.isNotEmpty(contactslist)){
            contactList.addAll(contactslist);
        }


        //Get the suggest list.
        getSuggestList();

    }

    /**
     * Requests suggestions from the device center singleton. On success the filtered list reaches
     * the activity; on failure nothing is shown.
     */
    private void getSuggestList(){
         RKCallback<List<ContactSuggest>> rkCallback =
                new RKCallback<List<ContactSuggest>>() {
                    @Override
                    public void onSucceed(List<ContactSuggest> contactSuggests) {
                        // The result can arrive after the screen is gone, so the view is only
                        // touched while the activity is bound.
                        if (!isActivityBind()) {
                            Logger.w("The activity is unBind.");
                            return;
                        }

                        //Filter the add nick which is contained by suggest.
                        filterSavedSuggestNick(contactSuggests);
                        // Passes the field rather than the argument, so an empty response shows
                        // the previous list, which starts out empty.
                        getActivity().setSuggestData(suggestContactList);

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // Failure is only logged, and the activity keeps whatever suggestions it
                        // already shows.
                        Log.d("getSuggestList","getSuggestList--->error");
                    }
                };
        RKDeviceCenterExt.suggestList(RKDeviceCenter.Companion.getInstance(), rkCallback);
    }

    /**
     * Removes, in place, each suggestion whose name equals a saved alias. suggestContactList is
     * only replaced when the suggestions are non-empty; otherwise it keeps its previous value, which
     * starts out empty.
     */
    private void filterSavedSuggestNick(List<ContactSuggest> contactSuggests){
        Log.d("filterSavedSuggestNick","contactSuggests------->" + contactSuggests);

        if (CollectionUtils.isEmpty(contactSuggests)){
            return;
        }

        // With no saved contacts nothing can match, so the whole response is kept without
        // scanning.
        if (CollectionUtils.isEmpty(contactList)){
            suggestContactList = contactSuggests;
            return;
        }

        // Removing through the iterator keeps the traversal valid while the list shrinks. For
        // example, suggestions [A, B, C] with saved alias B leave [A, C].
        Iterator<ContactSuggest> it = contactSuggests.iterator();
        while (it.hasNext()){
            ContactSuggest contactSuggest = it.next();
            for (Contacts contact : contactList) {
                if (contactSuggest.getName().equals(contact.getNameAlias())){
                    it.remove();
                    break;
                }
            }
        }

        suggestContactList = contactSuggests;

    }

    /**
     * A null oldBean, or an oldBean whose alias is not saved, leaves postion at -1 and takes the
     * add path. A match stores the 1-based position, so a match at index 2 gives postion 3.
     */
    public void uploadVideoContacts(Contacts oldBean, Contacts newBean){

        int postion = -1;

        if (oldBean != null){
            for (int i = 0; i < contactList.size(); i++) {
                Contacts contact = contactList.get(i);
                if (oldBean.getNameAlias().equals(contact.getNameAlias())){
                    postion = i + 1; //从1开始计数
                    break;
                }
            }
        }

        //如果列表中没有找到对应的contact,则调用addContactpebble接口
        if (postion < 0){
            // Rejects the new alias with a toast, before any network call, if it equals any saved
            // alias.
            boolean isNickSaved = checkNewNickIsAlreadySaved(newBean.getNameAlias());
            if (isNickSaved){
                getActivity().showToastShort(getString(R.string.settings_suggest_nick_repeat));
                return;
            }
            // Creates the contact remotely from newBean's id, phone number and alias. On success
            // only the activity's result is set, and contactList is not changed here.
            DeviceContactHelper.getInstance().addContactpebble(newBean.getId(), newBean.getPhoneNum(), newBean.getNameAlias(), new RKCallback<JsonObject>() {
                @Override
                public void onSucceed(JsonObject jsonObject) {
                    Contacts contactsNew = null;
                    try {
                        // A parse failure is caught and printed, so the result intent is still set
                        // afterwards.
                        contactsNew = new Gson().fromJson(jsonObject, ContactPebble.class).getContact();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    getActivity().setBackResultIntent();
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    // Error toasts are shown only while the activity is still bound.
                    if (!isActivityBind()) {
                        Logger.w("The activity is unBind.");
                        return;
                    }

                    // Expects errorMsg to be a JSON object with an "error" string. A non-JSON
                    // message or a missing key throws JSONException and falls back to a fixed
                    // message.
                    String errorMessage = null;
                    try {
                        errorMessage = new JSONObject(errorMsg).getString("error");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorMessage = "加入错误";
                    }

                    getActivity().showToastShort(errorMessage);
                }
            });


        }else{ //如果列表中有相同nickName的contact,则调用updateContactsPebble接口

            Log.d("VideoAddContact","保存联系人" + newBean.getId());
            // The check runs over every saved alias, including the contact being renamed.
            // Resubmitting the unchanged alias is therefore rejected too.
            boolean isNickSaved = checkNewNickIsAlreadySaved(newBean.getNameAlias());
            if (isNickSaved){
                getActivity().showToastShort(getString(R.string.settings_suggest_nick_repeat));
                return;
            }

            // Captured locals must be effectively final. The one-element array lets the callback
            // store the parsed contact, and finalPostion copies postion for the same reason.
            final Contacts[] newContact = {null};
            int finalPostion = postion;
            DeviceContactHelper.getInstance().updateContactsPebble(newBean.getId(), newBean.getNameAlias(), new RKCallback<JsonObject>() {
                @Override
                public void onSucceed(JsonObject jsonObject) {
                    // Copies the server's contact fields onto newBean, so the list entry mirrors
                    // what the server returned.
                    newContact[0] = new Gson().fromJson(jsonObject, ContactPebble.class).getContact();
                    newBean.setId(newContact[0].getId());
                    newBean.setAccountId(newContact[0].getAccountId());
                    newBean.setDeviceId(newContact[0].getDeviceId());
                    newBean.setDeviceTypeId(newContact[0].getDeviceTypeId());
                    newBean.setPhoneNum(newContact[0].getPhoneNum());
                    newBean.setNameOrigin(newContact[0].getNameOrigin());
                    newBean.setNameAlias(newContact[0].getNameAlias());
                    // Converts the 1-based position back to an index, so postion 3 replaces index
                    // 2.
                    contactList.set(finalPostion - 1, newBean);
                    getActivity().setBackResultIntent();
                    Logger.d("jdoe pdateContactsPebble Succeed - data: " + jsonObject);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    // Failure is only logged. The user sees no message and contactList keeps the
                    // old entry.
                    Logger.e("jdoe pdateContactsPebble Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                }
            });


        }
    }

    /**
     * Exact, case-sensitive alias scan. An empty or null list means nothing is saved and returns
     * false.
     */
    private boolean checkNewNickIsAlreadySaved(String newNick){
        if (CollectionUtils.isEmpty(contactList)){
            return false;
        }

        for (Contacts contacts : contactList) {
            if (contacts.getNameAlias().equals(newNick)){
                return true;
            }
        }
        return false;
    }

    /**
     * In the stored nick list, marks nick as uploaded with flag 1 and old as not uploaded with
     * flag 0, then saves the whole list. If old equals nick, the second branch runs last and
     * leaves it at flag 0.
     */
    private void setNickUpload(String old, String nick){
        List<NickBean> nickBeans = RKStorageCenter.videocontacts().queryNickList();
        if (CollectionUtils.isEmpty(nickBeans)){
            return;
        }

        for (NickBean bean : nickBeans) {
            if (bean.getNickname().equals(nick)){
                bean.setUpload(true);
                bean.setFlag(1);
            }
            if (bean.getNickname().equals(old)){
                bean.setUpload(false);
                bean.setFlag(0);
            }
        }
        RKStorageCenter.videocontacts().saveNickList(nickBeans);
    }


    /**
     * Reads the contacts persisted in local video-contacts storage. onLoadData handles an empty
     * result.
     */
    private List<Contacts> getContactsFromSaved(){
        Logger.d("Start to get the saved card info.");
        List<Contacts> contacts = RKStorageCenter.videocontacts().queryContacts();

        return contacts;
    }
}
