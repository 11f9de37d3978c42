/*
 * Base for media screens that adds event-bus wiring, a media play bar, a third-party authorization
 * prompt and a device switch view on top of ThirdAuthActivity. onCreate registers the activity for
 * EventBus events and builds the MediaPlayBar, and onDestroy releases that bar and unregisters, so
 * the two must stay paired. Any MediaEventTemplate posted on the bus hides the status view on the
 * main thread. Confirming the dialog from showConfirmDialog starts authorization, and its outcome
 * is only logged.
 */
package com.qualerix.mobile.media.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.thirdauth.ThirdAuthActivity;
import com.qualerix.mobile.appbase.widget.MediaPlayBar;
import com.qualerix.mobile.appbase.widget.SwitchDeviceView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaEventTemplate;
import com.qualerix.mobile.lib.xbase.thirdauth.callback.ThirdAuthCallback;
import com.qualerix.mobile.media.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MediaBaseActivity<P extends BasePresenter> extends ThirdAuthActivity<P> {

    private MediaPlayBar mediaPlayBar;

    @Override
    public String getPageType() {
        return "media";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check skips registration if this activity is already registered, which avoids
        // registering it with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mediaPlayBar = new MediaPlayBar(this);
    }

    @Override
    protected void onDestroy() {
        // The bar is created in onCreate, so it exists here, and it is released before the
        // superclass teardown runs.
        mediaPlayBar.release();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. The event's content is not read: any posted MediaEventTemplate
     * hides the status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaPlayInfo(MediaEventTemplate data) {
        hideStatus();
    }

    public void showConfirmDialog(String content) {
        createAlertDialogBuilder().setMessage(content)
                .setNegativeButton(R.string.common_alert_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.common_alert_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startAuth();
                    }
                }).show();
    }

    public void startAuth() {
        // Each outcome is only written to the debug log; no state changes and nothing is retried.
        startThirdAuth(new ThirdAuthCallback() {
            @Override
            public void onSucceed() {
                LogUtil.debug("auth success ");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtil.debug("auth failed errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
            }

            @Override
            public void onCancel() {
                LogUtil.debug("auth cancel");
            }
        });
    }

    public void addSwitchDeviceView(TitleBar titleBar){
        SwitchDeviceView switchDeviceView = new SwitchDeviceView(this);
        // The style follows the activity's dark-theme flag at the time of the call, and the site
        // value 2 is passed through unchanged.
        switchDeviceView.setStyle(isDarkTheme());
        switchDeviceView.setSite(2);
        titleBar.setRightView(switchDeviceView);
    }
}
