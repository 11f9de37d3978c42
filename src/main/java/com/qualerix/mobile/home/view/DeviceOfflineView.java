/*
 * Shows a banner when the current device is offline, and tapping the banner starts a reconnect
 * flow. The view listens on EventBus for three device events and a manual enable switch, and each
 * of these triggers updateContentView. That method decides visibility in a fixed order: first
 * disabled, then dismissed, then no current device, then the device state. In the offline state it
 * also rebuilds the two-colour text and replaces the click handler with one that captures the
 * current device.
 */
package com.qualerix.mobile.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus;
import com.qualerix.mobile.core.device.model.event.EventDevicePingStatus;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.router.Router;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceOfflineView extends RelativeLayout {

    private Context mContext;
    private View rightIcon;
    private TextView stateText;
    /**
     * When false, the banner is hidden whatever the device state is. Only setEnable changes this
     * value.
     */
    private boolean enable = true;
    /**
     * Hides the banner while true. A change of current device resets it to false.
     */
    private boolean dissmiss;

    public DeviceOfflineView(Context context) {
        this(context, null);
    }

    public DeviceOfflineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceOfflineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered when the view is built and on each attach, and unregistered on detach. All
        // subscribers use the main thread because they change views.
        EventBus.getDefault().register(this);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already registered and refreshed, so this block runs only when the view
        // is attached again after a detach. Re-registering on that path also triggers a refresh,
        // because events sent while the view was detached were missed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            updateContentView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching the view while it is off-screen.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.home_view_device_offline, this);
        stateText = rootView.findViewById(R.id.home_view_device_state_text);
        rightIcon = rootView.findViewById(R.id.home_view_device_state_right_icon);
        // The context is stored before the first refresh so the click handler can start routes
        // with it.
        this.mContext = context;
        updateContentView();
    }

    private void updateContentView() {
        // The enable check comes before the dismissed check, and both hide the view before the
        // current device is looked up.
        if (!enable) {
            Logger.d("DeviceOfflineView enable =" + enable +" so do nothing");
            setVisibility(GONE);
            return;
        }
        if (dissmiss) {
            Logger.d("DeviceOfflineView dismiss so hide");
            setVisibility(GONE);
            return;
        }
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        // With no current device, the banner becomes visible but the text, icon and click handler
        // stay as they were last set.
        if (currentDevice == null) {
            Logger.d("DeviceOfflineView currentDevice is null");
            setVisibility(VISIBLE);
            return;
        }
        switch (RKDeviceExtensionsKt.getState(currentDevice)) {
            case OFFLINE:
                Logger.d("DeviceOfflineView device is offline so show");
                rightIcon.setVisibility(View.VISIBLE);
                String content = getContext().getString(R.string.home_device_state_offline_content);
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(content);
                ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
                ForegroundColorSpan black = new ForegroundColorSpan(Color.parseColor("#FF323233"));
                // Splits the colours at character index 6: the first six characters get the first
                // span and the rest get the second. The offline string resource must therefore be
                // at least six characters long for setSpan to accept these bounds.
                spannableBuilder.setSpan(blue,0,6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableBuilder.setSpan(black,6,content.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stateText.setText(spannableBuilder);
                setVisibility(VISIBLE);
                // Copies the device into a local variable so the click handler keeps the device
                // from this refresh.
                RKDevice device = currentDevice;
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "Alien" devices go to the dedicated reconnect route. Every other type
                        // opens the boot guide in reconnect mode, with the device type and the
                        // Bluetooth name prefix for its type id.
                        if ("Alien".equals(device.getTypeName())) {
                            new Router.Builder(mContext, "qualerix://binder/alien/reconnect")
                                    .start();
                        } else {
                            new Router.Builder(mContext,"qualerix://binder/bootGuide")
                                    .putExtra("deviceType",device.getTypeName())
                                    .putExtra("nameMark",RKDeviceCenterExt.getBlePrefix(RKDeviceCenter.Companion.getInstance(),device.getDeviceTypeId()))
                                    .putExtra("isReconnect", true)
                                    .start();
                        }
                    }
                });
                break;
            case ONLINE:
                Logger.d("DeviceOfflineView device is online so hide");
                // Hides the view but leaves the offline click handler attached.
                setVisibility(GONE);
                break;
            case PING:
                Logger.d("DeviceOfflineView device is ping so show");
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentDeviceStatusChange(EventCurrentDeviceStatus event) {
        Logger.i("DeviceOfflineView received currentDeviceStatusChange to="
                +event.getDevicePrimaryKey() + " online="+event.isOnline());
        updateContentView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(EventCurrentDeviceChange event) {
        Logger.d("DeviceOfflineView received currentDeviceChange event ");
        // A newly selected device clears any dismissal, so the banner can appear again for that
        // device.
        dissmiss = false;
        updateContentView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceStartToPing(EventDevicePingStatus event) {
        Logger.i("DeviceOfflineView received devicePingStatus event"+event.getDeviceId());
        updateContentView();
    }

    /**
     * Turning the switch on or off takes effect at once through a refresh.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        updateContentView();
    }

}
