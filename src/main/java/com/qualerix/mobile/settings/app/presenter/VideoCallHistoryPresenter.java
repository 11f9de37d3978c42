/*
 * Fetches the call history through DeviceContactHelper and turns each record into a display item
 * for the activity. An item is named after a saved contact that matches the remote side, or
 * otherwise after the remote phone number. Records with neither a matching contact nor a phone
 * number are marked unknown and left out. A contact matches only when both its account id and
 * device id equal the record's.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.media.helper.CallHistoryBean;
import com.qualerix.mobile.lib.xbase.media.helper.Contacts;
import com.qualerix.mobile.lib.xbase.media.helper.DeviceContactHelper;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.network.http.callback.HttpCallback;
import com.qualerix.mobile.settings.app.activity.VideoCallHistoryActivity;
import com.qualerix.mobile.settings.app.adatper.item.VideoCallHistoryItem;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class VideoCallHistoryPresenter extends QualerixActivityPresenter<VideoCallHistoryActivity> {

    public VideoCallHistoryPresenter(VideoCallHistoryActivity target) {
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

        // Parses the whole response with Gson into CallHistoryBean and forwards its records.
        HttpCallback<JsonObject> callback = new HttpCallback<JsonObject>() {
            @Override
            public void onSucceed(JsonObject result) {

                CallHistoryBean historyBean = new Gson().fromJson(result, CallHistoryBean.class);
                List<CallHistoryBean.Records> records = historyBean.getRecords();
                // A missing records list binds nothing, and the activity keeps its current state.
                if (records == null) {
                    return;
                }
                // The list is forwarded only when its first element is non-null. Null elements
                // further on are skipped one by one in notifyCallHistory.
                if (records.size() < 1) {
                } else if (null != records.get(0)) {
                    Logger.d("onSucceed: " + records.toString());
                    notifyCallHistory(records);
                }
            }

            @Override
            public void onFailed(String ecode, String emsg) {
                // Failure is only logged, and no data is bound.
                Logger.e("onLoadData:getCallhistory onFailed-> ecode=" + ecode + " " +
                        "emsg=" + emsg);
            }
        };
        DeviceContactHelper.getInstance().getCallhistory(callback);

    }


    private void notifyCallHistory(List<CallHistoryBean.Records> records) {

        // A null or empty list binds null, so the activity receives no items.
        if (CollectionUtils.isEmpty(records)) {
            Logger.d("notifyCallHistory:->records is empty");
            getActivity().bindCallHistoryData(null);
            return;
        }

        List<VideoCallHistoryItem> history = new ArrayList<>();

        //Get the saved contacts list.
        List<Contacts> contactList = RKStorageCenter.videocontacts().queryContacts();

        for (CallHistoryBean.Records record : records) {
            if (record == null) {
                continue;
            }
            VideoCallHistoryItem.CallHistory callHistory = processCallHistoryRecord(record, contactList);
            // Null results and unknown callers are dropped.
            if (callHistory != null && !callHistory.isUnkown()) {
                history.add(new VideoCallHistoryItem(callHistory));
            }
        }
        getActivity().bindCallHistoryData(history);
    }

    private VideoCallHistoryItem.CallHistory processCallHistoryRecord(CallHistoryBean.Records record,
                                                                      List<Contacts> contactList) {

        // A null record yields null; with no saved contacts the phone-number fallback below applies.
        if (record == null) {
            return null;
        }
        VideoCallHistoryItem.CallHistory history = new VideoCallHistoryItem.CallHistory();
        history.setOut(record.isOut());
        history.setTime(record.getGmtCreate());
        // A call counts as accepted when it has a join time.
        history.setAccept(!TextUtils.isEmpty(record.getGmtJoin()));

        // The call direction decides which side identifies the other party: outgoing calls use the
        // "to" fields, incoming calls the "from" fields.
        if (record.isOut()) {
            Contacts contact = findContactByIds(record.getToAccountId(), record.getToDeviceId(), contactList);
            if (contact == null) {
                boolean hasPhone = !TextUtils.isEmpty(record.getToPhoneNum());
                // With no match and to-phone "123", the name is "123" and the call is not unknown.
                // With no phone, a fixed placeholder name is used and the item is unknown, so
                // notifyCallHistory drops it.
                history.setName(hasPhone ? record.getToPhoneNum() : "未知");
                history.setUnkown(!hasPhone);
            } else {
                history.setName(contact.getNameAlias());
                history.setUnkown(false);
            }
            // The contact is null when nothing matched. In that case the item carries only the
            // name.
            history.setContact(contact);
            // The remote party is treated as a device whenever the record has a device id for it.
            history.setIsDevice(!TextUtils.isEmpty(record.getToDeviceId()));
        } else {
            Contacts contact = findContactByIds(record.getFromAccountId(), record.getFromDeviceId(), contactList);
            if (contact == null) {
                boolean hasPhone = !TextUtils.isEmpty(record.getFromPhoneNum());
                history.setName(hasPhone ? record.getFromPhoneNum() : "未知");
                history.setUnkown(!hasPhone);
            } else {
                history.setName(contact.getNameAlias());
                history.setUnkown(false);
            }
            history.setContact(contact);
            history.setIsDevice(!TextUtils.isEmpty(record.getFromDeviceId()));
        }
        return history;
    }

    private Contacts findContactByIds(String accountId, String deviceId, List<Contacts> contacts) {
        // Returns null early when both ids are empty, so a record without ids never matches a
        // saved contact.
        if ((TextUtils.isEmpty(accountId) && TextUtils.isEmpty(deviceId))
                || CollectionUtils.isEmpty(contacts)) {
            return null;
        }

        for (Contacts contact : contacts) {
            if (contact == null) {
                continue;
            }
            // TextUtils.equals treats two nulls as equal and requires both ids to match. For
            // example, account "a1" with a null device id matches only a contact with account "a1"
            // and a null device id.
            if (TextUtils.equals(accountId, contact.getAccountId())
                    && TextUtils.equals(deviceId, contact.getDeviceId())) {
                return contact;
            }
        }
        return null;
    }
}
