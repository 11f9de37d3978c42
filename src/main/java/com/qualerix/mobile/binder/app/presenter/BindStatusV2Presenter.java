/*
 * Drives the step list from bind status events. Each sticky EventBinderStatus code maps to one of
 * three steps and to in-progress, success or failure, which updates that step's item and the
 * progress bar. Failures route to the help screen with their code, except step-2 failures, which
 * first resend the bind payload up to five times. Success of step 3 starts the server lookup of
 * the device; a mismatch then routes with "-1001", and the base timeout routes with "-1000".
 */
package com.qualerix.mobile.binder.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.activity.BindStatusActivity;
import com.qualerix.mobile.binder.app.adatper.bean.BindStepBean;
import com.qualerix.mobile.binder.app.adatper.item.BindStatusStepItem;
import com.qualerix.mobile.binder.model.event.EventBinderStatus;
import com.qualerix.mobile.binder.model.event.EventBtDisconnect;
import com.qualerix.mobile.lib.base.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindStatusV2Presenter extends BindStatusBasePresenter {

    /**
     * Bind retries made after step-2 failures; reset to 0 once the help screen is shown.
     */
    private int COUNT = 0;
    /**
     * Divisor for the progress bar: step 2 of 3 gives 2 * 100 / 3 = 66.
     */
    private static final int TOTAL_STEP_COUNT = 3;

    enum StepStatus {FAILED, SUCCESS, ING}

    public BindStatusV2Presenter(BindStatusActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        Logger.d("BindStatusV2Presenter onLoadData -------");
        // EventBus hands the last sticky status to onBindStatus during register, so the base load
        // must already have set up the step texts and items.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the sticky status stops a later subscriber from receiving this bind's last
        // state.
        EventBus.getDefault().removeStickyEvent(EventBinderStatus.class);
    }

    @Override
    protected void onDeviceIdMatched(boolean ret) {
        if (!isActivityBind()) {
            Logger.e("BindStatusV2Presenter onDeviceIdMatched activity not band");
            return;
        }

        // A match needs no action here, because the base method already cancels the timeout and
        // notifies the activity.
        if (ret) {
            Logger.d("BindStatusV2Presenter onDeviceIdMatched isSuccess value is true do nothing");
        } else {
            Logger.w("BindStatusV2Presenter onDeviceIdMatched failed");
            // A mismatch or failed lookup cancels the timeout before routing, so onTimeout cannot
            // route a second time.
            removeTimeoutTask();
            getActivity().routerToFailedHelp("-1001");
        }
    }

    @Override
    protected void onTimeout() {
        Logger.w("BindStatusV2Presenter timeOut ...");
        if (!isActivityBind()) {
            Logger.e("BindStatusV2Presenter onTimeout activity not band");
            return;
        }
        //连配超时的异常处理
        getActivity().routerToFailedHelp("-1000");
    }

    /**
     * Only logs the disconnect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBtDisconnect(EventBtDisconnect btDisconnect) {
        Logger.d("BindStatusV2Presenter received bt disconnect =" + btDisconnect);
    }

    /**
     * Sticky, so a status posted before registration still arrives.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBindStatus(EventBinderStatus binderStatus) {
        Logger.d("BindStatusV2Presenter received bind status=" + binderStatus);
        String sCode = binderStatus.getSCode();
        if (TextUtils.isEmpty(sCode)) {
            Logger.d("sCode = " + sCode + ", bindStepStart is null = " + (bindStepStart == null));
            return;
        }
        BindStepBean bindStepBean = null;
        int step = 0;
        StepStatus stepStatus = null;
        // "10"/"11" are step 1 doing/done, "100"/"101" step 2, and "200"/"201" step 3. "-11",
        // "-12", "-13" and "-99" fail step 1, "-101" fails step 2 and "-201" fails step 3. Doing
        // and failed items use black text without an icon; done items use the main colour with an
        // icon. Any other code leaves step 0, which handleStepStatus ignores.
        switch (sCode) {
            case "10":
                step = 1;
                bindStepBean = BindStepBean.builder().color(R.color.common_text_black_color).content(checkBindStepData(bindStepStart, 0)).hasIcon(false).build();
                stepStatus = StepStatus.ING;
                break;
            case "11":
                step = 1;
                bindStepBean = BindStepBean.builder().color(R.color.qualerix_main_color).content(checkBindStepData(bindStepComplete, 0)).hasIcon(true).build();
                stepStatus = StepStatus.SUCCESS;
                break;
            case "100":
                step = 2;
                bindStepBean = BindStepBean.builder().color(R.color.common_text_black_color).content(checkBindStepData(bindStepStart, 1)).hasIcon(false).build();
                stepStatus = StepStatus.ING;
                break;
            case "101":
                step = 2;
                bindStepBean = BindStepBean.builder().color(R.color.qualerix_main_color).content(checkBindStepData(bindStepComplete, 1)).hasIcon(true).build();
                stepStatus = StepStatus.SUCCESS;
                break;
            case "200":
                step = 3;
                bindStepBean = BindStepBean.builder().color(R.color.common_text_black_color).content(checkBindStepData(bindStepStart, 2)).hasIcon(false).build();
                stepStatus = StepStatus.ING;
                break;
            case "201":
                step = 3;
                bindStepBean = BindStepBean.builder().color(R.color.qualerix_main_color).content(checkBindStepData(bindStepComplete, 2)).hasIcon(true).build();
                stepStatus = StepStatus.SUCCESS;
                break;
            case "-11":
            case "-12":
            case "-13":
            case "-99":
                step = 1;
                bindStepBean = BindStepBean.builder().color(R.color.common_text_black_color).content(checkBindStepData(bindStepStart, 0)).hasIcon(false).build();
                stepStatus = StepStatus.FAILED;
                break;
            case "-101":
                step = 2;
                bindStepBean = BindStepBean.builder().color(R.color.common_text_black_color).content(checkBindStepData(bindStepStart, 1)).hasIcon(false).build();
                stepStatus = StepStatus.FAILED;
                break;
            case "-201":
                step = 3;
                bindStepBean = BindStepBean.builder().color(R.color.common_text_black_color).content(checkBindStepData(bindStepStart, 2)).hasIcon(false).build();
                stepStatus = StepStatus.FAILED;
                break;
            default:
                break;
        }
        handleStepStatus(step, bindStepBean, stepStatus, sCode);
    }

    private void handleStepStatus(int step, BindStepBean bindStepBean, StepStatus stepStatus, String sCode) {
        Logger.d("handleStepStatus step=" + step + "; bindStepBean=" + bindStepBean + " sCode=" + sCode);

        if (bindStepBean == null || step == 0 || stepStatus == null) {
            return;
        }

        // Steps are 1-based and items 0-based, so step 1 updates item 0; a missing item skips only
        // this update.
        BindStatusStepItem bindStatusStepItem = getActivity().getBindStatusItem(step - 1);
        if (bindStatusStepItem != null) {
            bindStatusStepItem.updateStepItem(bindStepBean);
        }
        switch (stepStatus) {
            case FAILED:
                // Even on failure the bar shows the step's share; e.g. "-101" gives 2 * 100 / 3 =
                // 66.
                getActivity().setProgressBar(step * 100 / TOTAL_STEP_COUNT);
                // Step-2 failures resend the bind payload while COUNT is below 5, so five retries
                // happen; the next failure routes to help and resets COUNT.
                if (step == 2) {
                    if (COUNT < 5) {
                        bind(getActivity().getConnectWifiSsid(),
                                getActivity().getpassword(),
                                getActivity().getBssid());
                        COUNT++;
                    } else {
                        removeProgressTask();
                        removeTimeoutTask();
                        getActivity().routerToFailedHelp(sCode);
                        COUNT = 0;
                    }
                } else {
                    removeProgressTask();
                    removeTimeoutTask();
                    getActivity().routerToFailedHelp(sCode);
                }
                break;
            case SUCCESS:
                getActivity().setProgressBar(step * 100 / TOTAL_STEP_COUNT);
                break;
            case ING:
            default:
                break;
        }
        // Only "201" gets here; it then looks the device up on the server by the activity's
        // Bluetooth name.
        if (step == TOTAL_STEP_COUNT && StepStatus.SUCCESS.equals(stepStatus)) {
            getRemoteDeviceList(getActivity().getBtName());
        }
    }

    /**
     * Returns "" when the array is null or too short; e.g. two configured steps and position 2
     * give "".
     */
    private String checkBindStepData(String[] strings, int position) {
        return strings != null && strings.length > position ? strings[position] : "";
    }

    @Override
    protected int getReconnectTimeout() {
        // A reconnect uses the same 60 seconds as a first add.
        return TIMEOUT_ADD_DEVICE;
    }
}
