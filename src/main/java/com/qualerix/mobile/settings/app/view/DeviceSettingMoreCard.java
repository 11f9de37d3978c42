/*
 * Card that, inside a QualerixActivity, inflates the more-devices layout, opens the settings
 * device list on tap and records the more-device settings event with the activity's URI site. With
 * any other context nothing is inflated and taps do nothing.
 */
package com.qualerix.mobile.settings.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

public class DeviceSettingMoreCard extends RelativeLayout {

    public DeviceSettingMoreCard(final Context context) {
        this(context, null);
    }

    public DeviceSettingMoreCard(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceSettingMoreCard(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        if(!(context instanceof QualerixActivity)) return;
        // With this as root, inflate attaches the layout and returns the card itself, so the
        // listener covers the whole card.
        View view = View.inflate(context, R.layout.settings_device_action_more,this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QualerixActivity)context).Router("qualerix://settings/device_list").start();
                RKUTCenter.settingsMoreDevice(((QualerixActivity)context).getUriSite());
            }
        });
    }
}
