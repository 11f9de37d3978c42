/*
 * Base for media screens with a bottom MediaPlayBar. onCreate registers the activity with the
 * default EventBus and creates the bar, each MediaEventTemplate event is passed to the bar on the
 * main thread, and onDestroy releases the bar and unregisters. Subclasses call addSwitchDeviceView
 * to put a device switcher in their title bar.
 */
package com.qualerix.mobile.media.activity;

import android.os.Bundle;

import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.MediaPlayBar;
import com.qualerix.mobile.core.ui.switchview.SwitchDeviceView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.core.channel.model.template.MediaEventTemplate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带底部播放控件栏的activity基类
 */
public abstract class PlayBarBaseActivity<P extends ActivityPresenter> extends QualerixActivity<P> {

    private MediaPlayBar playBar;

    @Override
    public String getPageType() {
        return "media";
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The isRegistered check avoids EventBus's exception when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        playBar = new MediaPlayBar(this);
    }

    @Override
    protected void onDestroy() {
        playBar.release();
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaPlayInfo(MediaEventTemplate eventTemplate) {
        playBar.onMediaPlayInfo(eventTemplate);
    }

    public void addSwitchDeviceView(TitleBar titleBar) {
        SwitchDeviceView switchDeviceView = new SwitchDeviceView(this);
        switchDeviceView.setStyle();
        switchDeviceView.setSite(2);
        titleBar.setRightView(switchDeviceView);
    }
}
