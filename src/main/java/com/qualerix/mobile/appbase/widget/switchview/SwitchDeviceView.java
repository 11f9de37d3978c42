/*
 * Shows the current device's nickname next to one status indicator: a battery bar, a pin or
 * offline icon, or a ping spinner. Clicking the bar opens a DropActionSheet of devices and points
 * the arrow up until the sheet is dismissed. The view registers with the default EventBus in its
 * constructor and unregisters on detach. Device change, online status, ping and battery events are
 * delivered on the main thread, and most of them funnel into updateContentView, which reads the
 * current device from RKDeviceCenter and redraws. Battery levels go through setBatteryPbColor,
 * which picks a color band and starts or stops a looping charging animator held in the animation
 * field.
 */
package com.qualerix.mobile.appbase.widget.switchview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.actionsheet.DropActionSheet;
import com.qualerix.mobile.appbase.widget.actionsheet.datasource.DeviceDataSource;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.channel.model.DeviceBattery;
import com.qualerix.mobile.core.channel.model.event.EventBattery;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus;
import com.qualerix.mobile.core.device.model.event.EventDevicePingStatus;
import com.qualerix.mobile.core.device.model.event.EventUpdateDeviceNick;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备切换
 */
public class SwitchDeviceView extends LinearLayout {

    private ProgressBar batteryPb;
    private TextView deviceTxt;
    private IconTextView switchIcon;
    private RelativeLayout batteryRl;

    private ImageView deviceStateIcon;
    private ProgressBar pingPb;

    private QualerixActivity mContext;
    private View rootView;
    /**
     * Set only by ignoreClick() and never cleared, so after that call dispatchTouchEvent rejects
     * every touch for the life of the view.
     */
    private boolean ignoreClick;
    private int site;
    /**
     * Looping progress animator on batteryPb. chargingAnimation creates it and destroyAnimation
     * releases it, both inside runOnUiThread, so it is only touched on the UI thread.
     */
    private ObjectAnimator animation;

    /**
     * Values for site. Only SITE_RIGHT is treated specially by updateSite, so SITE_LEFT and
     * SITE_CENTER give the same 120 dp name width.
     */
    public static final int SITE_LEFT = 0;
    public static final int SITE_CENTER = 1;
    public static final int SITE_RIGHT = 2;

    public SwitchDeviceView(@NonNull Context context) {
        this(context, null);
    }

    public SwitchDeviceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchDeviceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Construction stops here unless the context is a QualerixActivity. Nothing is then inflated
        // or registered and every view field stays null, because mContext is later needed for
        // getUriSite and runOnUiThread.
        if (!(context instanceof QualerixActivity)) {
            Logger.e("ChangeDeviceView init View context is not instanceof baseActivity not support");
            return;
        }
        mContext = (QualerixActivity) context;

        // The isRegistered check keeps a second register call from reaching EventBus when this
        // object is already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Only the site attribute is read, inside initView, so the array can be recycled as soon
        // as initView returns.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchDeviceView);
        initView(typedArray);
        typedArray.recycle();
        // Must run after initView, because rootView is assigned there and would still be null
        // before it.
        initListener();
    }

    private void initListener() {
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data source is built from the hosting activity's uri site at each click. The
                // arrow is flipped up right after show, and the dismiss listener flips it back
                // down whatever the result.
                DropActionSheet.newBuilder(mContext)
                        .datasource(new DeviceDataSource(mContext.getUriSite()))
                        .dissmissListener(new DropActionSheet.DisMissListener() {
                            @Override
                            public void onDismiss(Object result) {
                                switchIcon.setText(getContext().getString(R.string.icon_action_sheet_arrow_down));
                            }
                        })
                        .showDeviceManagement()
                        .build()
                        .show(SwitchDeviceView.this);
                switchIcon.setText(getContext().getString(R.string.icon_action_sheet_arrow_up));
            }
        });
    }

    /**
     * Needed to receive events again after a detach, because onDetachedFromWindow unregisters and
     * the constructor is the only other place that registers.
     */
    public void registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void ignoreClick() {
        ignoreClick = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (ignoreClick) {
            return false;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    private void initView(TypedArray typedArray) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // Inflating with this as the attached root adds the layout's children to this view and
        // returns this view itself. rootView is therefore the SwitchDeviceView, and its click
        // listener covers the whole bar.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.common_layout_change_device, this);
        batteryRl = rootView.findViewById(R.id.common_layout_change_device_battery_progress);
        batteryPb = rootView.findViewById(R.id.common_layout_change_device_battery_icon);

        deviceStateIcon = rootView.findViewById(R.id.common_layout_deviceStateIcon);
        pingPb = rootView.findViewById(R.id.common_layout_change_device_connect_view);

        deviceTxt = rootView.findViewById(R.id.common_layout_deviceTxt);

        switchIcon = rootView.findViewById(R.id.common_layout_switch_txt);

        // With no site attribute in the layout, SITE_RIGHT is used, which gives the 70 dp name
        // width.
        setSite(typedArray.getInt(R.styleable.SwitchDeviceView_site, SITE_RIGHT));

        // At construction the current device may still be null, in which case the inflated views
        // keep their layout defaults until an event or attach redraws them.
        updateContentView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeviceNick(EventUpdateDeviceNick disconnectDevice) {
        Logger.d("receiver device unbindDevice event, qualerixId:=" + disconnectDevice.getDeviceId() + "newNickName=" + disconnectDevice.getNewNickName());
        RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (device == null) {
            return;
        }

        if (disconnectDevice.getDeviceId().equals(device.getId())) {
            deviceTxt.setText(disconnectDevice.getNewNickName());
        }
    }

    //设备在线下线状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentDeviceStatusChange(EventCurrentDeviceStatus event) {
        Logger.i("ChangeDeviceView received currentDeviceStatusChange  event devicePrimaryKey = " + event.getDevicePrimaryKey() + " online=" + event.isOnline());
        updateContentView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceStartToPing(EventDevicePingStatus event) {
        RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (device == null) {
            return;
        }
        if (event.getDeviceId().equals(device.getId())) {
            Logger.d("device = " + event.getDeviceId() + " state changed to ping");
            updateContentView();
        }
    }


    //接收设备切换的动作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(EventCurrentDeviceChange event) {
        Logger.d("ChangeDeviceView received deviceChange event ");
        updateContentView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBattery(EventBattery eventBattery) {
        Logger.d("SwitchDeviceView get battery object battery=" + eventBattery.toString());
        //电量返回
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            return;
        }
        if (eventBattery.getBattery() != null && eventBattery.getBattery().getHasBattery()) {
            if (currentDevice.getId().equals(eventBattery.getFrom())) {
                batteryRl.setVisibility(View.VISIBLE);
                pingPb.setVisibility(View.GONE);
                deviceStateIcon.setVisibility(View.GONE);
                DeviceBattery battery = RKDeviceExtensionsKt.getBattery(currentDevice);
                if (battery == null) {
                    return;
                }
                if (battery.isAcConnected()) {
                    // The charging animation runs only while AC is connected and the percent is
                    // below 100. For example, AC at 85.0 gives setBatteryPbColor(85, true), and AC
                    // at 100.0 gives (100, false). The cast truncates, so 99.9 becomes 99.
                    setBatteryPbColor((int) battery.getPercent(), battery.getPercent() >= 100 ? false : true);
                } else {
                    destroyAnimation();
                    setBatteryPbColor((int) battery.getPercent(), false);
                }
            }

        } else {
            Logger.d("received battery event, but battery is null or the device don't have battery");
        }

    }

    /**
     * A null current device leaves every view as it was. Otherwise the arrow color, the nickname
     * and then the status indicator are refreshed in that order.
     */
    public void updateContentView() {
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.d("currentDevice is null");
            return;
        }

        updateTextStyle();

        deviceTxt.setText(currentDevice.getNick());

        updateBatteryView(currentDevice);
    }

    /**
     * Online with battery info shows the battery bar. Online without it shows the pin icon. Offline
     * shows the offline icon and gray name. Other states show the ping spinner.
     */
    private void updateBatteryView(RKDevice currentDevice) {
        Logger.i("currentDevice = " + currentDevice);
        if (RKDeviceExtensionsKt.isOnline(currentDevice)) {
            deviceTxt.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_black_color));
            // getBattery is called again on each use. The null and hasBattery test here is what
            // guards the later calls in the else branch.
            if (RKDeviceExtensionsKt.getBattery(currentDevice) == null || !RKDeviceExtensionsKt.getBattery(currentDevice).getHasBattery()) {
                //在线情况下，没有获取到电量信息，或者device_don't_have_battery
                Logger.d("device = " + currentDevice.getId() + " don't get battery info or device don't have battery");
                destroyAnimation();
                batteryRl.setVisibility(View.GONE);
                pingPb.setVisibility(View.GONE);
                deviceStateIcon.setVisibility(View.VISIBLE);
                deviceStateIcon.setImageResource(R.drawable.pin_navigation);
            } else {
                //设备获取到了电量信息
                pingPb.setVisibility(View.GONE);
                deviceStateIcon.setVisibility(View.GONE);
                batteryRl.setVisibility(View.VISIBLE);
                if (RKDeviceExtensionsKt.getBattery(currentDevice).isAcConnected()) {
                    Logger.d("device = " + currentDevice.getId() + " has connected electric, electric = " + RKDeviceExtensionsKt.getBattery(currentDevice).getPercent());
                    // Charging is passed as true here even at 100 percent. setBatteryPbColor's 100
                    // branch then cancels the animation, so a full battery stays static.
                    setBatteryPbColor((int) RKDeviceExtensionsKt.getBattery(currentDevice).getPercent(), true);
                } else {
                    Logger.d("device = " + currentDevice.getId() + " don't connect electric, electric = " + RKDeviceExtensionsKt.getBattery(currentDevice).getPercent());
                    destroyAnimation();
                    setBatteryPbColor((int) RKDeviceExtensionsKt.getBattery(currentDevice).getPercent(), false);
                }
            }
        } else if (RKDeviceExtensionsKt.isOffline(currentDevice)) {
            destroyAnimation();
            pingPb.setVisibility(View.GONE);
            batteryRl.setVisibility(View.GONE);
            deviceStateIcon.setVisibility(View.VISIBLE);
            deviceStateIcon.setImageResource(R.drawable.offline_navigation);
            deviceTxt.setTextColor(ContextCompat.getColor(mContext, R.color.common_gray_text));
        } else {
            destroyAnimation();
            pingPb.setVisibility(View.VISIBLE);
            batteryRl.setVisibility(View.GONE);
            deviceStateIcon.setVisibility(View.GONE);
            deviceTxt.setTextColor(ContextCompat.getColor(mContext, R.color.common_text_black_color));
        }
    }

    /**
     * Only re-applies the gray arrow color, the same step updateContentView runs first.
     */
    public void setStyle() {
        updateTextStyle();
    }

    private void updateTextStyle() {
        switchIcon.setTextColor(ContextCompat.getColor(mContext, R.color.common_gray_text));
    }

    public void setSite(int site) {
        Logger.d("setSite is called site=" + site);
        this.site = site;
        updateSite();
    }

    private void updateSite() {
        // With the default density handling of SizeUtils.dp2px, SITE_RIGHT caps the name at 70 dp
        // and every other value caps it at 120 dp. Longer names are limited by the TextView's own
        // ellipsize or wrap settings.
        if (SITE_RIGHT == site) {
            deviceTxt.setMaxWidth(SizeUtils.dp2px(70));
        } else {
            deviceTxt.setMaxWidth(SizeUtils.dp2px(120));
        }
    }


    /**
     * The width is in dp. The guard covers a view built outside a QualerixActivity, where deviceTxt
     * was never found.
     */
    public void setDeviceTxtMaxWidth(int width) {
        if (null == deviceTxt) {
            Logger.w("This deviceTxt is empty.");
            return;
        }
        deviceTxt.setMaxWidth(SizeUtils.dp2px(width));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null mContext means the constructor stopped early and no child views exist, so
        // redrawing would fail on null fields.
        if (mContext != null) {
            updateContentView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animation != null) {
            destroyAnimation();
        }
        // Unregisters whether or not the view was registered. A view that is detached and
        // re-attached gets no events until registerEvent is called.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Color bands by progress: 100 uses the main color with animation stopped; 61 to 99 uses the
     * main color; 21 to 60 uses yellow; 1 to 20 uses red on the empty battery background. For 0 or
     * below no branch matches, so only the progress and visibility change and the previous color
     * stays. For example, 45 while charging gives yellow with a 45 to 100 loop.
     */
    private void setBatteryPbColor(int progress, boolean isCharging) {
        if (batteryRl.getVisibility() != View.VISIBLE) {
            batteryRl.setVisibility(View.VISIBLE);
        }
        if (!isCharging) {
            destroyAnimation();
        }
        // mutate gives this drawable its own state, so the color filter set below does not tint
        // other progress bars that share the same drawable resource.
        final Drawable progressDrawable = batteryPb.getProgressDrawable().mutate();
        batteryPb.setProgress(progress);
        if (100 == progress) {
            batteryRl.setBackgroundResource(R.drawable.battery_navigation);
            progressDrawable.setColorFilter(ContextCompat.getColor(mContext, R.color.qualerix_main_color), PorterDuff.Mode.SRC_IN);
            destroyAnimation();
            batteryPb.setProgress(progress);
            batteryPb.setProgressDrawable(progressDrawable);
        } else if (progress > 60) {
            batteryRl.setBackgroundResource(R.drawable.battery_navigation);
            progressDrawable.setColorFilter(ContextCompat.getColor(mContext, R.color.qualerix_main_color), PorterDuff.Mode.SRC_IN);
            batteryPb.setProgress(progress);
            if (isCharging) {
                chargingAnimation(progress);
            } else {
                destroyAnimation();
                batteryPb.setProgress(progress);
            }
            batteryPb.setProgressDrawable(progressDrawable);
        } else if (progress > 20) {
            batteryRl.setBackgroundResource(R.drawable.battery_navigation);
            progressDrawable.setColorFilter(ContextCompat.getColor(mContext, R.color.device_battery_yellow), PorterDuff.Mode.SRC_IN);
            if (isCharging) {
                chargingAnimation(progress);
            } else {
                destroyAnimation();
                batteryPb.setProgress(progress);
            }
            batteryPb.setProgressDrawable(progressDrawable);
        } else if (progress > 0) {
            batteryRl.setBackgroundResource(R.drawable.battery_navigation_empty);
            progressDrawable.setColorFilter(ContextCompat.getColor(mContext, R.color.common_red_text), PorterDuff.Mode.SRC_IN);
            if (isCharging) {
                chargingAnimation(progress);
            } else {
                destroyAnimation();
                batteryPb.setProgress(progress);
            }
            batteryPb.setProgressDrawable(progressDrawable);
        }
    }

    /**
     * Charging levels 91 to 99 start the loop at 90 so the sweep stays visible; for example, 95
     * animates 90 to 100, while 45 animates 45 to 100. Each cycle lasts 3 s and restarts from
     * start indefinitely.
     */
    private void chargingAnimation(final int electric) {
        Logger.d("chargingAnimation is called, start animation");

        final int start = (electric > 90 && electric < 100) ? 90 : electric;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling the previous animator first keeps at most one loop driving batteryPb.
                if (null != animation) {
                    animation.cancel();
                    animation = null;
                }
                animation = ObjectAnimator.ofInt(batteryPb, "progress", start, 100);
                animation.setDuration(3 * 1000);
                animation.setRepeatCount(ObjectAnimator.INFINITE);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setRepeatMode(ObjectAnimator.RESTART);
                animation.start();
            }
        });
    }

    /**
     * clearAnimation only stops view Animations; the ObjectAnimator is stopped by cancel. A
     * cancelled animator leaves the bar at the last value it wrote, which is why callers set the
     * progress again right after this call.
     */
    private void destroyAnimation() {
        Logger.d("destroyAnimation is called");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                batteryPb.clearAnimation();
                if (animation != null) {
                    animation.pause();
                    animation.cancel();
                    animation = null;
                }
            }
        });
    }

    /**
     * TextView.setTextSize with a single argument treats the value as scaled pixels (sp).
     */
    public void setDeviceTxtSize(int textSize) {
        deviceTxt.setTextSize(textSize);
    }

    public void setSwitchIconSize(int switchIconSize) {
        switchIcon.setTextSize(switchIconSize);
    }

}
