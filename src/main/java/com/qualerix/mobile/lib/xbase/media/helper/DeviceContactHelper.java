/*
 * Wraps a group of gateway POST endpoints for contacts, meetings, call history and device lookups
 * behind one shared instance. Every method follows the same path: it builds an HttpGWRequest from
 * its arguments, turns it into a JSON string, posts it to a fixed HttpGWConstants.Api URL, and on
 * reply logs the result and forwards the parsed JsonObject, or the error code and message, to the
 * caller's callback. The request methods keep no per-call state between them and can be called in
 * any order. Each call is one independent asynchronous request whose result arrives only through
 * the callback, never as a return value.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

import android.os.RemoteException;

import com.google.gson.JsonObject;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWConstants;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWRequest;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DeviceContactHelper
{

    /**
     * Single shared instance, created lazily by getInstance. It is volatile so that a thread which
     * skips the lock still sees a fully constructed object.
     */
    private static volatile DeviceContactHelper mInstance;

    /**
     * Double-checked locking: the unlocked null check keeps later calls cheap, and the second
     * check inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static DeviceContactHelper getInstance()
    {
        if(mInstance==null)
        {
            synchronized (DeviceContactHelper.class)
            {
                if(mInstance==null)
                {
                    mInstance=new DeviceContactHelper();
                }
            }
        }
        return mInstance;
    }

    private Map<String, List<String>> supportDeviceTypeMap = new HashMap<>();

    /**
     * Listener with separate hooks for a query result, a completed action, and a notification that
     * carries a success flag alongside the status and message.
     */
    public interface ContactListener{
        public void onQueryComplete(String status,String msg);
        public void onComplete(String status,String msg);
        public void onNotifyComplete(boolean success,String status,String msg);
    }


    /**
     * Posts userId, phoneNum and name to the add-contact endpoint. The reply is passed on as an
     * untyped JsonObject, so any status carried inside the body is left for the caller to read.
     */
    public void addContactpebble(String userId, String phoneNum,String name, RKCallback<JsonObject> callback)
    {
        HttpGWRequest request = HttpGWRequest.newBuilder()
                .addParam("userId",userId)
                .addParam("phoneNum",phoneNum)
                .addParam("name",name)
                .build();
        // The built request is serialized once here and sent unchanged as the raw JSON body.
        String jsonStringw = request.toJson();
        // The call is asynchronous and the method returns at once. The result arrives only through
        // one of the two handlers below, and callbackOnUiThread asks for those handlers to be
        // delivered on the UI thread.
        HttpRequest.post()
                .url(HttpGWConstants.Api.ADD_CONTACT_SUPPORT)
                .jsonStr(jsonStringw)
                .callbackOnUiThread()
                .build()
                .enqueue(JsonObject.class, new HttpCallback<JsonObject>()
                {
                    // Runs when the gateway reply has been parsed into a JsonObject.
                    @Override
                    public void onSucceed(JsonObject object)
                    {
                        Logger.d("jdoeUT upload Succeed - data: " + object);
                        // A null callback is accepted: the reply is still logged, then dropped
                        // with no error raised.
                        if (null == callback) {
                            Logger.d("jdoecallback is null do nothing");
                            return;
                        }
                        // The caller receives the same parsed object. The helper neither checks
                        // nor alters its content.
                        callback.onSucceed(object);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg)
                    {
                        // Failures from the transport or the gateway arrive here as code and
                        // message strings and are forwarded unchanged.
                        Logger.e("UT upload Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 获取 联系人列表
     *
     * @param callback
     */
    public void getContactsList(RKCallback<JsonObject> callback) {
        HttpGWRequest request = HttpGWRequest.newBuilder()
                .addParam(null, (String) null)
                .build();
        String jsonString = request.toJson();

        // Lists contacts by posting to the contacts-list endpoint with no caller-supplied field.
        // The whole reply object is handed to the callback.
        HttpRequest.post()
                .url(HttpGWConstants.Api.GET_CONTACTS_LIST)
                .jsonStr(jsonString)
                .callbackOnUiThread()
                .build()
                .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSucceed(JsonObject object) {
                        // This log prefix is shared with most other methods here, so the log text
                        // alone does not show which endpoint replied.
                        Logger.d("UT upload Succeed - data: " + object);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }

                        callback.onSucceed(object);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("UT upload Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }


    /**
     * 修改联系人备注
     *
     * @param callback
     */
    public void updateContactsPebble(String id, String newName, RKCallback<JsonObject> callback) {
        // Changes a contact's display name: the record is chosen by id and given newName.
        HttpGWRequest request = HttpGWRequest.newBuilder()
                .addParam("id", id)
                .addParam("newName", newName)
                .build();
        String jsonString = request.toJson();

        HttpRequest.post()
                .url(HttpGWConstants.Api.UPDATE_CONTACTS_LIST)
                .jsonStr(jsonString)
                .callbackOnUiThread()
                .build()
                .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSucceed(JsonObject object) {
                        // On success only the reply is logged, not the id or name that were sent.
                        Logger.d("UT upload Succeed - data: " + object);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onSucceed(object);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("UT upload Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 通过id ，删除联系人
     *
     * @param id
     * @param callback
     */
    public void DeleteContactsPebble(String id, RKCallback<JsonObject> callback) {
        // Deletes the contact with the given id. The id is also captured by the success handler so
        // that its log line ties the reply to the contact it concerns.
        HttpGWRequest request = HttpGWRequest.newBuilder()
                    .addParam("id", id)
                    .build();
            String jsonString = request.toJson();

            HttpRequest.post()
                    .url(HttpGWConstants.Api.DELETE_CONTACT_SUPPORT)
                    .jsonStr(jsonString)
                    .callbackOnUiThread()
                    .build()
                    .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                        @Override
                        public void onSucceed(JsonObject object) {
                            // The id is joined directly to the reply with no separator. For
                            // example, id "42" with reply {"a":1} logs "id=42{"a":1}".
                            Logger.d("DeleteContactsPebble- data: " + "id=" + id + object);
                            if (null == callback) {
                                Logger.d("callback is null do nothing");
                                return;
                            }
                            callback.onSucceed(object);
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            Logger.e("UT upload Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                            if (null == callback) {
                                Logger.d("callback is null do nothing");
                                return;
                            }
                            callback.onFailed(errorCode, errorMsg);
                        }
                    });
        }

    /**
     * 创建会议
     * @param uuid
     * @param memberId
     * @param memberName
     * @param memberPhone
     * @param callback
     */
    public void MeetingCreate(String uuid,String memberId, String memberName, String memberPhone, RKCallback<JsonObject> callback) {
        List<Members> listdata = new LinkedList();
        // One Members entry built from the given id, name and phone.
        Members member = new Members(memberId,memberName,memberPhone);
        listdata.add(member);
        MembersBean membersBean = new MembersBean(listdata);
        // The request sends that Members object under the "members" key, together with uuid.
        HttpGWRequest request = HttpGWRequest.newBuilder()
                .addParam("members",member)
                .addParam("uuid",uuid)
                .build();
        String jsonString = request.toJson();

        // Posts to the create-meeting endpoint. Any details of the new meeting come back only
        // inside the JsonObject passed to the callback.
        HttpRequest.post()
                .url(HttpGWConstants.Api.CREAT_MEETING)
                .jsonStr(jsonString)
                .callbackOnUiThread()
                .build()
                .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSucceed(JsonObject object) {
                        Logger.d("UT upload Succeed - data: " + object);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }

                        callback.onSucceed(object);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("UT upload Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 添加参会者
     * @param meetingId
     * @param callback
     */
    public void MeetingAdd(String meetingId,  HttpCallback<JsonObject> callback) {
        // Joins the meeting named by meetingId. Unlike the contact methods, the caller passes an
        // HttpCallback, and the handlers below forward to it only after their own logging.
        HttpGWRequest request = HttpGWRequest.newBuilder()
                .addParam("meetingId",meetingId)
                .build();
        String jsonString = request.toJson();
        HttpRequest.post()
                .url(HttpGWConstants.Api.JOIN_MEETING)
                .jsonStr(jsonString)
                .callbackOnUiThread()
                .build()
                .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSucceed(JsonObject object) {
                        Logger.d("UT upload Succeed - data: " + object);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }

                        // The caller's HttpCallback receives the same JsonObject instance that
                        // arrived here.
                        callback.onSucceed(object);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("UT upload Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 离开会议
     * @param callback
     */
    public void Meetingleave(String meetingId, HttpCallback<JsonObject> callback) {
        // Leaves the meeting named by meetingId. The request carries no other field of its own.
        HttpGWRequest request = HttpGWRequest.newBuilder()
                .addParam("meetingId",meetingId)
                .build();
        String jsonString = request.toJson();

        HttpRequest.post()
                .url(HttpGWConstants.Api.LEAVE_MEETING)
                .jsonStr(jsonString)
                .callbackOnUiThread()
                .build()
                .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSucceed(JsonObject object) {
                        Logger.d("UT upload Succeed - data: " + object);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }

                        callback.onSucceed(object);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("UT upload Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 通过手机号，查询联系人
     *
     * @param mobile
     * @param callback
     */
    public void QueryMobilePhone(String mobile, HttpCallback<JsonObject> callback) {
                // Looks up a contact by the phone number, sent under the "mobile" key. Whether a
                // number with no match comes back inside the reply or as a failure is up to the
                // gateway, because both paths are forwarded as they are.
                HttpGWRequest request = HttpGWRequest.newBuilder()
                        .addParam("mobile",mobile)
                        .build();
            String jsonString = request.toJson();

            HttpRequest.post()
                    .url(HttpGWConstants.Api.QUARY_MOBILE_SUPPORT)
                    .jsonStr(jsonString)
                    .callbackOnUiThread()
                    .build()
                    .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                        @Override
                        public void onSucceed(JsonObject object) {
                            Logger.d("UT upload Succeed - data: " + object);
                            if (null == callback) {
                                Logger.d("callback is null do nothing");
                                return;
                            }

                            callback.onSucceed(object);
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            Logger.e("UT upload Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                            if (null == callback) {
                                Logger.d("callback is null do nothing");
                                return;
                            }
                            callback.onFailed(errorCode, errorMsg);
                        }
                    });
    }

    /**
     * 获取用户云账号-
     *
     * @param UserId
     * @param callback
     */
    public void MeetingGetAccount(String UserId, HttpCallback<JsonObject> callback) throws RemoteException {
        // The method declares RemoteException even though the body throws no checked exception, so
        // every caller must still catch it or rethrow it. The account is requested by the "userId"
        // key.
        HttpGWRequest request = HttpGWRequest.newBuilder()
                .addParam("userId", UserId)
                .build();
        String jsonString = request.toJson();
        HttpRequest.post()
                .url(HttpGWConstants.Api.USERID_ACCOUNT)
                .jsonStr(jsonString)
                .callbackOnUiThread()
                .build()
                .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSucceed(JsonObject object) {
                        Logger.d("UT upload Succeed - data: " + object);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onSucceed(object);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("UT upload Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 获取用户对应评测设备列表
     *
     * @param userId
     * @param callback
     */
    public void MeetingGetEvaDevice(String userId, HttpCallback<JsonObject> callback) throws RemoteException {
        // Asks for the evaluation devices of one user. The same RemoteException declaration binds
        // callers here as well.
        HttpGWRequest request = HttpGWRequest.newBuilder()
                .addParam("userId", userId)
                .build();
        String jsonString = request.toJson();

        HttpRequest.post()
                .url(HttpGWConstants.Api.QUARY_EVA_SUPPORT)
                .jsonStr(jsonString)
                .callbackOnUiThread()
                .build()
                .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSucceed(JsonObject object) {
                        // Uses the same "Meeting get" log prefix as getMeeting and getCallhistory,
                        // so those three replies look alike in the log.
                        Logger.d("Meeting get Succeed - data: " + object);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onSucceed(object);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("Meeting get Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * @param userId
     * @param callback
     */
    public void getMeeting(String userId,String deviceId,String deviceTypeId, String meetingId,HttpCallback<JsonObject> callback) {
        // Sends all four identifiers, userId, deviceId, deviceTypeId and meetingId, in one
        // request. A null argument is passed to the builder as it is, and what then reaches the
        // JSON depends on HttpGWRequest.
        HttpGWRequest request = HttpGWRequest.newBuilder()
                .addParam("userId",userId)
                .addParam("deviceId",deviceId)
                .addParam("deviceTypeId",deviceTypeId)
                .addParam("meetingId",meetingId)


                .build();
        String jsonString = request.toJson();
        HttpRequest.post()
                .url(HttpGWConstants.Api.GETMEETING)
                .jsonStr(jsonString)
                .callbackOnUiThread()
                .build()
                .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSucceed(JsonObject object) {
                        Logger.d("Meeting get Succeed - data: " + object);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onSucceed(object);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("Meeting get Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }

    public void getCallhistory(HttpCallback<JsonObject> callback) {
        // Builds a request with no parameters, so only what the builder adds by itself reaches the
        // call-history endpoint.
        HttpGWRequest request = HttpGWRequest.newBuilder()
                .build();
        String jsonString = request.toJson();
        HttpRequest.post()
                .url(HttpGWConstants.Api.GETCALLHISTORY)
                .jsonStr(jsonString)
                .callbackOnUiThread()
                .build()
                .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSucceed(JsonObject object) {
                        Logger.d("Meeting get Succeed - data: " + object);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onSucceed(object);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("Meeting get Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }

    public void getDeviceListGw(String userId,HttpCallback<JsonObject> callback) {
        // Fetches the device list of one user, sent under the "userId" key.
        HttpGWRequest request = HttpGWRequest.newBuilder()
                .addParam("userId",userId)
                .build();
        String jsonString = request.toJson();
        HttpRequest.post()
                .url(HttpGWConstants.Api.GETDEVICELISTGW)
                .jsonStr(jsonString)
                .callbackOnUiThread()
                .build()
                .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSucceed(JsonObject object) {
                        // Success and failure log under different prefixes here, so a failed
                        // device-list call appears under "Meeting get Failed".
                        Logger.d("getDeviceListGw Succeed - data: " + object);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onSucceed(object);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("Meeting get Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }

    public void checkDeviceType(List<String> ids, HttpCallback<JsonObject> callback) {
        // Sends the whole id list under one "ids" key, so a single request covers every id.
        HttpGWRequest request = HttpGWRequest.newBuilder()
                .addParam("ids",ids)
                .build();
        String jsonString = request.toJson();

        HttpRequest.post()
                .url(HttpGWConstants.Api.CHECKDEVICETYPE)
                .jsonStr(jsonString)
                .callbackOnUiThread()
                .build()
                .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSucceed(JsonObject object) {
                        Logger.d("checkDeviceType Succeed - data: " + object);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }

                        callback.onSucceed(object);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // Logs under its own tag, so a failed type check can be told apart from
                        // the meeting and contact failures logged above.
                        Logger.e("checkDeviceType Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                        if (null == callback) {
                            Logger.d("callback is null do nothing");
                            return;
                        }
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }
}
