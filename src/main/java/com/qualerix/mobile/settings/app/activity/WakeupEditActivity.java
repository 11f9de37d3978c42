/*
 * Press-and-hold recording screen for a wake-up phrase. A long press on the record text checks
 * permissions, passes the result to the presenter and starts its record task. The touch listener
 * catches the finger lift, and onActionUp uses the hold time to discard the recording, reject it
 * as too short, or keep it. recordingView stamps the start time and resetView clears it, so a
 * non-zero longPressTime marks a recording in progress. routerToResult forwards the intent extras
 * and the presenter's file name and path to the done screen.
 */
package com.qualerix.mobile.settings.app.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.permission.PermissionUtil;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.presenter.WakeupEditPresenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

public class WakeupEditActivity extends QualerixActivity<WakeupEditPresenter> {

    private String deviceId, deviceType, deviceTypeId, wakeupId, originalUrl;

    /**
     * Start time in milliseconds, set by recordingView and reset to 0 by resetView; onActionUp
     * acts on a recording only when it is positive.
     */
    private long longPressTime;

    @BindView(R2.id.settings_activity_wakeup_edit_record_txt)
    TextView recordTxt;

    @BindView(R2.id.settings_activity_wakeup_edit_lottie)
    LottieAnimationView lottie;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_wakeup_edit;
    }

    @Override
    protected WakeupEditPresenter initPresenter() {
        return new WakeupEditPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {

        deviceId = getIntent().getStringExtra("deviceId");
        deviceType = getIntent().getStringExtra("deviceType");
        deviceTypeId = getIntent().getStringExtra("deviceTypeId");
        wakeupId = getIntent().getStringExtra("wakeupId");
        originalUrl = getIntent().getStringExtra("record_url");
        // Image assets are loaded from the images/ folder; the animation is only loaded here and
        // does not start until playAnimation.
        lottie.setImageAssetsFolder("images/");
        lottie.setAnimation("wakeup_edit.json");
    }

    /**
     * All three permissions are passed together to PermissionUtil.hasSelfPermissions before each
     * recording attempt.
     */
    String[] RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void initListeners() {

        recordTxt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Logger.d("WakeupEditActivity LONG CLICK LISTENER");
                getPresenter().setHavePermission(PermissionUtil.hasSelfPermissions(WakeupEditActivity.this, RECORD_AUDIO));
                getPresenter().startRecordTask();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

        recordTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onActionUp();
                }
                // Returning false leaves the event to the view's own handling, which is what lets
                // the long-click listener above fire at all.
                return false;
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Rewinds the animation to its first frame when the user comes back to this screen, for
        // example from the done screen.
        lottie.setProgress(0);
    }

    public String getCurrentDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void routerToResult() {
        Router("qualerix://settings/device/wakeup_done").putExtra("deviceId", getCurrentDeviceId())
                .putExtra("deviceTypeId", getDeviceTypeId())
                .putExtra("fileName", getPresenter().getFileName())
                .putExtra("filePath", getPresenter().getFilePath())
                .putExtra("wakeupId", wakeupId)
                .putExtra("record_url", originalUrl)
                .start();
    }


    private void playAnimation() {
        Logger.d("playAnimation is called ");
        lottie.playAnimation();
    }

    private void cancelAnimation() {
        Logger.d("cancelAnimation is called ");
        lottie.cancelAnimation();
    }

    /**
     * 处理手指抬起后的逻辑
     */
    public void onActionUp() {
        Logger.d("onActionUp longPressTime=" + longPressTime);
        // A lift with no recording started, such as a quick tap, skips the stop logic but still
        // cancels the timeout and resets the view.
        if (longPressTime > 0) {
            Logger.d("onActionUp fileName=" + getPresenter().getFileName() + " filePath=" + getPresenter().getFilePath());
            long pressTime = System.currentTimeMillis() - longPressTime;
            // For example, an 800 ms hold calls removeRecordTask, a 1500 ms hold shows a too-short
            // toast and calls stopRecord(true), and a 2500 ms hold calls stopRecord(false).
            if (pressTime <= 1000) {
                Logger.w("press time  between 0---1 s");
                getPresenter().removeRecordTask();
            } else if (pressTime <= 2000) {
                Logger.w("press time  between 1---2 s");
                showToastShort("录音时间太短");
                getPresenter().stopRecord(true);
            } else {
                getPresenter().stopRecord(false);
            }
        }
        // The timeout task is removed on every lift, whatever the hold time.
        getPresenter().removeTimeoutTask();
        resetView();
    }

    public void resetView() {
        // runOnUiThread lets this be called from any thread and runs at once when already on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordTxt.setText(getString(R.string.wakeup_edit_record_txt));
                cancelAnimation();
                lottie.setProgress(0);
                // Because the reset happens inside the runnable, a call from another thread clears
                // longPressTime only when the runnable runs.
                longPressTime = 0;
            }
        });
    }

    public void recordingView() {
        // Stamps the start time that onActionUp later subtracts from the lift time.
        longPressTime = System.currentTimeMillis();
        playAnimation();
        recordTxt.setText(getString(R.string.wakeup_edit_event_up_txt));
    }


    @Override
    public String moduleTag() {
        return "settings";
    }

}
