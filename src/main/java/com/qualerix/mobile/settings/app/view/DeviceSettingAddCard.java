/*
 * Card that, inside a QualerixActivity, inflates the add-device layout and, when its inner layer
 * is tapped, routes to the binder index with haveLogout false and then records the add-device
 * settings event with the activity's URI site. With any other context it stays empty and has no
 * click handling.
 */
package com.qualerix.mobile.settings.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

public class DeviceSettingAddCard extends RelativeLayout {


    public DeviceSettingAddCard(Context context) {
        this(context, null);
    }

    public DeviceSettingAddCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceSettingAddCard(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(final Context context){
        // The click handler casts the context to QualerixActivity for routing. With any other context
        // the card is left empty.
        if(!(context instanceof QualerixActivity)) return;
        // Inflating with this as root attaches the layout as the card's child, so the layer lookup
        // below finds it.
        final View view = View.inflate(context,R.layout.settings_device_action_add,this);
        RelativeLayout layer = (RelativeLayout) view.findViewById(R.id.device_setting_card_add_layer);
        layer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QualerixActivity)context).Router("qualerix://binder/index")
                        .putExtra("haveLogout", false)
                        .start();
                // The tracking event fires after the route starts, on every tap.
                RKUTCenter.settingsAddDevice(((QualerixActivity)context).getUriSite());
            }
        });
    }


}
