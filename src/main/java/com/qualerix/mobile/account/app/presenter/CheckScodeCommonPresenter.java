/*
 * Runs the verification-code screen: it sends an SMS code, checks it, and submits and queries an
 * account deletion, then reports each outcome to the bound CheckScodeCommonActivity.
 * getOldScodeInfo reads a ScodeBean stored under the phone number, and the activity's
 * saveScodeInfo is called after each successful send or check. onLoadData uses that bean to resume
 * a running 60-second resend countdown instead of sending again, and checkScode uses it to skip
 * the server for a code checked within five minutes. Every asynchronous callback first checks
 * isActivityBind, so nothing runs against an unbound activity. A successful check routes to the
 * register or reset set-password page.
 */
package com.qualerix.mobile.account.app.presenter;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.qualerix.mobile.account.app.R;
import com.qualerix.mobile.account.app.activity.CheckScodeCommonActivity;
import com.qualerix.mobile.account.app.bean.ScodeBean;
import com.qualerix.mobile.account.app.helper.AccountHelper;
import com.qualerix.mobile.account.app.utils.AccountErrorUtils;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.RegisterExtensionsKt;
import com.qualerix.mobile.core.account.model.DeleteAccountResult;
import com.qualerix.mobile.core.account.model.DeleteAccountStatus;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

public class CheckScodeCommonPresenter extends QualerixActivityPresenter<CheckScodeCommonActivity> {
    /**
     * 300,000 ms; compared against the age of the stored timestamp in checkScode.
     */
    public static final int FIVE_MINUTE = 5 * 60 * 1000;

    /**
     * Reloaded from storage by getOldScodeInfo at the start of onLoadData and checkScode.
     */
    private ScodeBean scodeBean = null;

    //tryNextBtn时候的scode
    private long getNewScodeTime;
    /**
     * Set together with getNewScodeTime only when the server accepts a code, and exposed through
     * the getters at the end; oldScode and newScode receive the same value.
     */
    private String oldScode;
    private String newScode;

    public CheckScodeCommonPresenter(CheckScodeCommonActivity activity) {
        super(activity);
    }

    /**
     * If the stored timestamp is less than 60,000 ms old, it restarts the countdown for the
     * remaining time and sends nothing. For example, a timestamp 20,000 ms old gives a 40,000 ms
     * countdown. Otherwise, including when nothing is stored, a new code is requested.
     */
    @Override
    public void onLoadData() {
        getOldScodeInfo();
        if (null != scodeBean) {
            long lastTimeMillis = scodeBean.getLastTimeMillis();
            long nowTime = System.currentTimeMillis();
            long lastSaveTime = nowTime - lastTimeMillis;
            if (60000L > lastSaveTime) {
                long nowTimeBtn = 60000L - lastSaveTime;
                Logger.d("lastSaveTime=" + lastTimeMillis + " nowTime=" + System.currentTimeMillis() + "  nowTimeBtn=" + nowTimeBtn);
                getActivity().startTimerBtnTask(nowTimeBtn);
                return;
            }
        }
        getSCode(getActivity().getAreaCode(), getActivity().getPhoneNum());
    }

    /**
     * Reads the stored JSON for the activity's phone number; a JsonSyntaxException is printed and
     * swallowed.
     */
    private void getOldScodeInfo() {
        String content = RKStorageCenter.getInstance().getString(getActivity().getPhoneNum());
        try {
            scodeBean = JSONHelper.fromJson(content, ScodeBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success it saves the code info, shows a toast and starts the full 60,000 ms countdown
     * that onLoadData later measures against. On failure it shows the error text mapped by
     * AccountErrorUtils.
     */
    public void getSCode(String area, String phoneNum) {
        RegisterExtensionsKt.getScode(RKAccountCenter.Companion.getInstance(), area, phoneNum, new VoidCallback() {
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.i("sendCode error code=" + errorCode + " errorMsg=" + errorMsg);
                if (!isActivityBind()) {
                    Logger.e("activity not bind return");
                    return;
                }
                getActivity().showToastShort(AccountErrorUtils.getErrorMsg(errorCode, errorMsg));
            }

            @Override
            public void onSucceed() {
                Logger.i("sendCode success ");
                if (!isActivityBind()) {
                    Logger.e("activity not bind return");
                    return;
                }
                getActivity().saveScodeInfo();
                getActivity().showToastShort(getActivity().getString(R.string.account_get_vcode_success));
                getActivity().startTimerBtnTask(60000L);
            }
        });
    }

    /**
     * Returns without any server call or UI change if scode, phoneNum or area is empty.
     */
    public void checkScode(final String scode, final String phoneNum, final String area, final boolean isRegisterPage) {
        if (TextUtils.isEmpty(scode) || TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(area)) {
            Logger.e("check Scode soce or phoneNum or areaCode is null");
            return;

        }
        getOldScodeInfo();
        if (null != scodeBean) {
            String lastCheckSocde = scodeBean.getLastCheckScode();
            String oldScode = scodeBean.getOldScode();
            long lastTimeMillis = scodeBean.getLastTimeMillis();
            long currentTimeMillis = System.currentTimeMillis();
            long intervalTime = currentTimeMillis - lastTimeMillis;
            // Example: with a stored checked code, a timestamp 240,000 ms old and the same typed
            // code, this branch is taken. Routing then passes the stored lastCheckScode, not the
            // typed scode.
            if (!TextUtils.isEmpty(lastCheckSocde)
                    && intervalTime <= FIVE_MINUTE && scode.equals(oldScode)) {
                Logger.d("lastCheckSocde=" + lastCheckSocde + " lastTimeMillis=" + lastTimeMillis
                        + " currentTimeMillis=" + currentTimeMillis + " intervalTime=" + intervalTime);
                routeToNextPage(isRegisterPage, lastCheckSocde, area);
                getActivity().setNextEnable();
                return;
            }
            // 五分钟内已校验过的相同验证码直接跳转，不再调用接口
        }
        RegisterExtensionsKt.checkScode(RKAccountCenter.Companion.getInstance(), scode, phoneNum, new VoidCallback() {
            @Override
            public void onSucceed() {
                Logger.d("onCheckScodeSuccess");

                // These fields are assigned before the bind check, so they record the accepted
                // code even when the activity is gone.
                oldScode = scode;
                getNewScodeTime = System.currentTimeMillis();
                newScode = scode;
                if (!isActivityBind()) {
                    Logger.e("activity not bind return");
                    return;
                }
                getActivity().saveScodeInfo();
                getActivity().setNextEnable();
                routeToNextPage(isRegisterPage, scode, area);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("onCheckScodeFailed errorMsg=" + errorMsg + " errorCode=" + errorCode);
                if (!isActivityBind()) {
                    Logger.e("onCheckScodeFailed activity not band");
                    return;
                }
                getActivity().setNextEnable();
                getActivity().showToastShort(AccountErrorUtils.getErrorMsg(errorCode, errorMsg));
            }

        });
    }

    /**
     * On a successful submit with status true and a non-empty job id, it queries the deletion
     * status once. In every other outcome it builds the result page's status directly from what it
     * has. area is checked for emptiness here but is not sent.
     */
    public void deleteAccount(final String vcode, final String phoneNum, final String area) {
        if (TextUtils.isEmpty(vcode) || TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(area)) {
            Logger.e("check deleteAccount or phoneNum or areaCode is null");
            return;
        }
        AccountHelper.get().delete(vcode, phoneNum, new RKCallback<DeleteAccountResult>() {
            @Override
            public void onSucceed(DeleteAccountResult data) {
                // A null response is handled like an unbound activity: no result page is shown.
                if (!isActivityBind() || data == null) {
                    Logger.d("logout is unbind or data is null return");
                    return;
                }
                String jobId = data.getData();
                if (data.getStatus() && !TextUtils.isEmpty(jobId)) {
                    checkDeleteStatus(jobId, data.getMessage());
                } else {
                    //注销提交返回status为false或者data为空的时候 直接跳转注销结果界面
                    DeleteAccountStatus deleteAccountStatus = new DeleteAccountStatus();
                    deleteAccountStatus.setStatus(data.getStatus());
                    deleteAccountStatus.setMessage(data.getMessage());
                    getActivity().jumpDeleteResult(deleteAccountStatus);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.d("logout failed is unbind return");
                    return;
                }
                //注销提交请求出错时候 status设为false 跳转注销失败界面
                Logger.d("logout onFailed:code=" + errorCode + "msg=" + errorMsg);
                DeleteAccountStatus deleteAccountStatus = new DeleteAccountStatus();
                deleteAccountStatus.setStatus(false);
                deleteAccountStatus.setMessage(errorMsg);
                getActivity().jumpDeleteResult(deleteAccountStatus);
            }
        });
    }

    /**
     * Makes a single status query, without retrying. A successful response is passed on unchanged,
     * and message, taken from the submit response, is used only on the failure path.
     */
    private void checkDeleteStatus(String jobId, String message) {
        AccountHelper.get().getDeleteStatus(jobId, new RKCallback<DeleteAccountStatus>() {
            @Override
            public void onSucceed(DeleteAccountStatus data) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().jumpDeleteResult(data);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    return;
                }
                //注销提交成功后查询状态出错的时候 status设为true 跳转注销成功界面
                DeleteAccountStatus deleteAccountStatus = new DeleteAccountStatus();
                deleteAccountStatus.setStatus(true);
                deleteAccountStatus.setMessage(message);
                getActivity().jumpDeleteResult(deleteAccountStatus);
            }
        });
    }

    /**
     * Picks the register or reset set-password route by the flag. The phone number is read from
     * the activity, and scode is either the freshly checked code or the stored last checked code.
     */
    private void routeToNextPage(boolean isRegisterPage, String scode, String area) {
        if (isRegisterPage) {
            getActivity().Router("qualerix://account/register/setPassword")
                    .putExtra("newScode", scode)
                    .putExtra("phoneNum", getActivity().getPhoneNum())
                    .putExtra("area", area)
                    .start();
        } else {
            getActivity().Router("qualerix://account/resetPassword/setPassword")
                    .putExtra("newScode", scode)
                    .putExtra("phoneNum", getActivity().getPhoneNum())
                    .putExtra("area", area)
                    .start();
        }
    }

    public long getGetNewScodeTime() {
        return getNewScodeTime;
    }

    public String getOldScode() {
        return oldScode;
    }

    public String getNewScode() {
        return newScode;
    }

}
