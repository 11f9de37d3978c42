/*
 * Process-wide singleton for the account module's HTTP calls: loading the legal-document
 * configuration, submitting an account deletion and querying its status. Each request is enqueued
 * asynchronously with callbacks delivered on the UI thread. A successful JSON body is parsed by
 * Gson into a bean and handed to the caller's RKCallback; a null callback only logs. The legal
 * configuration is cached in one field. getLegalUrl serves links from that cache, and while it is
 * empty it starts fetchLegalConfig and returns an empty string, so a link is only returned on a
 * later call after the fetch succeeds.
 */
package com.qualerix.mobile.account.app.helper;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualerix.mobile.account.app.bean.LegalBean;
import com.qualerix.mobile.account.app.bean.LegalItemBean;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.model.DeleteAccountResult;
import com.qualerix.mobile.core.account.model.DeleteAccountStatus;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWRequest;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.List;

public class AccountHelper {
    private static final String TAG = AccountHelper.class.getSimpleName();

    private static final String LEGAL_URL = "http://cdn.example/h5/legal.json";
    private static final String ACCOUNT_URL = "https://account-prepub.example";
    /**
     * Starts as an empty bean, so it is never null here; its data list stays null until the first
     * successful fetchLegalConfig, which is the state getLegalUrl treats as not loaded.
     */
    private LegalBean legal = new LegalBean();

    private AccountHelper() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first get() call, and class initialization
     * makes that creation thread-safe without locking.
     */
    private static class Holder {
        private static final AccountHelper INSTANCE = new AccountHelper();
    }

    public static AccountHelper get() {
        return Holder.INSTANCE;
    }

    /**
     * Finds the entry whose id equals id, then the file in it whose id is id + "-" + lang. For
     * example, id "privacy" with lang "en" matches a file id "privacy-en" and returns its link. id
     * must not be null, since equals is called on it.
     */
    public String getLegalUrl(String id, String lang) {
        if (legal != null && legal.getData() != null) {
            List<LegalItemBean> data = legal.getData();
            String key = id + "-" + lang;
            for (LegalItemBean legalItemBean : data) {
                if (id.equals(legalItemBean.getId())) {
                    List<LegalItemBean.Item> files = legalItemBean.getFiles();
                    for (LegalItemBean.Item file : files) {
                        if (key.equals(file.getId())) {
                            Log.d(TAG, "getLegalUrl:->id=" + key + ",url=" + file.getLink());
                            return file.getLink();
                        }
                    }

                }
            }
            // A loaded list with no matching entry or file also yields an empty string but does
            // not trigger a refetch.
            return "";
        } else {
            Logger.d(TAG, "getLegalUrl: legal data is null");
            // The fetch is asynchronous, so this call still returns an empty string. Every call
            // made before the response arrives starts another request.
            fetchLegalConfig();
            return "";
        }

    }

    /**
     * Sends a GET to LEGAL_URL and converts the whole JSON body into a LegalBean for the callback.
     */
    private void getLegalList(final RKCallback<LegalBean> callback) {
        HttpRequest.get().url(LEGAL_URL)
                .callbackOnUiThread()
                .build()
                .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSucceed(JsonObject data) {
                        Logger.d("getLegalList Succeed - data: " + data);

                        if (callback == null) {
                            Logger.d("callback is null do nothing");
                            return;
                        }

                        // Parsing happens only after the callback check, so no parse is done when
                        // nobody is listening.
                        LegalBean result = new Gson().fromJson(data, LegalBean.class);
                        callback.onSucceed(result);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("getLegalList Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);

                        if (callback == null) {
                            Logger.d("callback is null do nothing");
                            return;
                        }

                        callback.onFailed(errorCode, errorMsg);
                    }
                });

    }

    /**
     * Posts the current user's id together with vcode, tel and an agreement flag of "1" as a JSON
     * body built by HttpGWRequest. The user token goes in the "token" header. The URL is the
     * environment's account service base plus "/v2/logout.do". User id and token are read when
     * this method is called.
     */
    public void delete(final String vcode, final String tel, final RKCallback<DeleteAccountResult> callback) {

        String userId = RKAccountCenter.Companion.getInstance().getUserId();
        String userToken = RKAccountCenter.Companion.getInstance().getUserToken();
        HttpGWRequest httpGWRequest = HttpGWRequest.newBuilder()
                .addParam("accountId", userId)
                .addParam("verificationCode", vcode)
                .addParam("mobile", tel)
                .addParam("agreement", "1")
                .build();

        ((PostRequest) HttpRequest.post().url(APPEnv.Companion.getAccountServiceUrl() + "/v2/logout.do"))
                .jsonStr(httpGWRequest.toJson())
                .header("token", userToken)
                .callbackOnUiThread()
                .build()
                .enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
                    @Override
                    public void onSucceed(JsonObject data) {
                        Logger.d("delete Succeed - data: " + data);

                        if (callback == null) {
                            Logger.d("callback is null do nothing");
                            return;
                        }

                        DeleteAccountResult result = new Gson().fromJson(data, DeleteAccountResult.class);
                        callback.onSucceed(result);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("delete Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);

                        if (callback == null) {
                            Logger.d("callback is null do nothing");
                            return;
                        }

                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Sends a GET to the logoutStatus endpoint with jobId as a query parameter; callers take jobId
     * from the data field of the delete result.
     */
    public void getDeleteStatus(String jobId, RKCallback<DeleteAccountStatus> callback) {

        HttpRequest.get().url(APPEnv.Companion.getAccountServiceUrl() + "/v2/logoutStatus.do")
                .param("jobId", jobId)
                .callbackOnUiThread()
                .build().enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
            @Override
            public void onSucceed(JsonObject data) {
                Logger.d("getDeleteStatus Succeed - data: " + data);

                if (callback == null) {
                    Logger.d("callback is null do nothing");
                    return;
                }

                DeleteAccountStatus result = new Gson().fromJson(data, DeleteAccountStatus.class);
                callback.onSucceed(result);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("getDeleteStatus Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);

                if (callback == null) {
                    Logger.d("callback is null do nothing");
                    return;
                }

                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * On success it replaces only the data list inside the existing cached bean, not the bean
     * itself. On failure the cache is left as it was, so getLegalUrl keeps retrying while the list
     * is null.
     */
    public void fetchLegalConfig() {
        getLegalList(new RKCallback<LegalBean>() {
            @Override
            public void onSucceed(LegalBean data) {
                legal.setData(data.getData());
                Logger.d("fetchLegalConfig: success legal");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("fetchLegalConfig: fail legal");
            }
        });
    }
}
