/*
 * Shows the current device's nickname with an online-state icon and a switch icon, and hides
 * itself when the device manager reports only one device. Setup needs a QualerixActivity host: it
 * inflates the layout, reads the style and site attributes, subscribes to the default EventBus and
 * makes a tap open an action sheet. Device-status and current-device events arrive on the main
 * thread and call refreshContent, which reads DeviceManager again and recolours the text.
 * Detaching unsubscribes, and registerEventBus subscribes again.
 */
package com.qualerix.mobile.appbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.actionsheet.ActionSheet;
import com.qualerix.mobile.appbase.widget.actionsheet.ActionSheetItem;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 统一切换设备组件
 */

public class SwitchDeviceView extends FrameLayout {

    /** 当前的页面*/
    private QualerixActivity activity;
    /** 样式 取值为 0或1 1表示暗色调 设备名与切换图标为白色 */
    private int style;
    /** 设备名位置 取值为 2时设备名最大宽度为70dp 其他为120dp */
    private int site;

    private View contentView;
    private TextView deviceTxt;
    private IconTextView switchTxt;
    private IconTextView stateTxt;



    public SwitchDeviceView(@NonNull Context context) {
        this(context,null);
    }

    public SwitchDeviceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SwitchDeviceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only a QualerixActivity host gets the layout, event registration and click handling. With
        // any other context the view stays empty and its child views stay null.
        if (context instanceof QualerixActivity) {
            activity = (QualerixActivity) context;
        } else {
            LogUtil.error("ChangeDeviceView init View context is not instanceof baseActivity not support");
            return;
        }
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initViews reads the attributes before the TypedArray is recycled, and it cannot be read
        // after recycle.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.SwitchDeviceView);
        initViews(typedArray);
        typedArray.recycle();
        setupClickListener();
    }

    private void setupClickListener() {
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new sheet with a single item made from the activity's context,
                // so no sheet state is kept between taps.
                final ActionSheet actionSheet = new ActionSheet<>(activity);
                ActionSheetItem item = new ActionSheetItem(activity.getContext());
                actionSheet.setDataSource(item);
                actionSheet.show();
            }
        });
    }

    /**
     * onDetachedFromWindow unsubscribes, so a view attached again gets no device events until this
     * is called; the check keeps a second call from throwing.
     */
    public void registerEventBus () {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * No shown method clears this flag, so after disableTouch the view stays untouchable for the
     * rest of its life.
     */
    private boolean touchDisabled;
    public void disableTouch(){
        touchDisabled = true;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchDisabled) {
            // Returning false means neither this view nor its children take the gesture, so taps
            // no longer open the action sheet.
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews(TypedArray typedArray) {
        // With a null parent the layout root's layout_ attributes are dropped, and addView then
        // gives it FrameLayout's default parameters.
        contentView = LayoutInflater.from(activity).inflate(R.layout.common_layout_change_device, null);
        deviceTxt = (TextView) contentView.findViewById(R.id.common_layout_deviceTxt);
        switchTxt = (IconTextView) contentView.findViewById(R.id.common_layout_switch_txt);
        stateTxt = (IconTextView) contentView.findViewById(R.id.common_layout_state_txt);
        addView(contentView);
        // Without attributes, style is 0 (light) and site is 2, so the name is capped at 70dp.
        style = typedArray.getInt(R.styleable.SwitchDeviceView_style,0);
        int site = typedArray.getInt(R.styleable.SwitchDeviceView_site,2);
        setSite(site);
        // This must run after the child views are looked up, because refreshContent uses all of
        // them.
        refreshContent();
    }

    private boolean isDarkStyle () {
        return style == 1;
    }

    /**
     * 更新视图
     */
    public void refreshContent() {
        LogUtil.debug("updateContentView is called  isDarkStyle=" + isDarkStyle());
        if (DeviceManager.getInstance().hasOnlyOneDevice()) {
            LogUtil.debug("SwitchDeviceView the user have only one device so hide ");
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        RKDevice currentDevice = DeviceManager.getInstance().getCurrentDevice();
        // Online: the state icon is blue, and the name is white in dark style or blue otherwise.
        // Offline or no device: the state icon gets the offline colour, and the name is white in
        // dark style or the offline colour otherwise.
        if (currentDevice != null && currentDevice.isOnline()) {
            stateTxt.setTextColor(ContextCompat.getColor(activity, R.color.common_qualerix_blue));
            if (isDarkStyle()) {
                deviceTxt.setTextColor(ContextCompat.getColor(activity, R.color.common_white));
            } else {
                deviceTxt.setTextColor(ContextCompat.getColor(activity, R.color.common_qualerix_blue));
            }
        } else {
            stateTxt.setTextColor(ContextCompat.getColor(activity, R.color.switch_device_state_offline_color));
            if (isDarkStyle()) {
                deviceTxt.setTextColor(ContextCompat.getColor(activity, R.color.common_white));
            } else {
                deviceTxt.setTextColor(ContextCompat.getColor(activity, R.color.switch_device_state_offline_color));
            }
        }
        updateTextStyle();
        // With no current device the name keeps whatever text it had before.
        if (currentDevice != null) {
            deviceTxt.setText(currentDevice.getQualerixNick());
        } else {
            LogUtil.error("ChangeDeviceView currentDevice is null please check!!!");
        }
    }

    /**
     * 设置样式是否基于暗色调
     * @param isDark 是否暗色调
     */
    public void setStyle(boolean isDark) {
        // Only the switch icon is recoloured here; the name's colour follows the new style at the
        // next refreshContent.
        LogUtil.debug("setStyle is called isDark="+isDark);
        if (isDark) {
            style = 1;
        } else {
            style = 0;
        }
        updateTextStyle();
    }

    /**
     * 更新指示图标的样式
     */
    private void updateTextStyle() {
        LogUtil.debug("updateTextStyle is called dark style=" + isDarkStyle());
        if (isDarkStyle()) {
            switchTxt.setTextColor(ContextCompat.getColor(activity, R.color.common_white));
        } else {
            switchTxt.setTextColor(ContextCompat.getColor(activity, R.color.switch_device_icon_color));
        }
    }

    /**
     * 设置设备名的位置
     * @param site 位置参数 取值为 2时设备名最大宽度为70dp 其他为120dp
     */
    public void setSite(int site) {
        LogUtil.debug("setSite is called site="+site);
        // For example, setSite(2) caps the name at 70dp and setSite(0) at 120dp, replacing any
        // width given earlier through setDeviceTxtMaxWidth.
        this.site = site;
        updateMaxWidth();
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels (sp), so size is in sp; the same holds for
     * the other two size setters.
     */
    public void setStateIconSize(int size) {
        stateTxt.setTextSize(size);
    }

    public void setDeviceTxtSize(int size) {
        deviceTxt.setTextSize(size);
    }

    public void setSwitchIconSize(int size) {
        switchTxt.setTextSize(size);
    }

    private void updateMaxWidth() {
        if (2 == site) {
            deviceTxt.setMaxWidth(DensityUtils.dpToPx(70.0F));
        } else {
            deviceTxt.setMaxWidth(DensityUtils.dpToPx(120.0F));
        }
    }

    /**
     * The width is in dp and is converted to pixels. It stays until the next setSite call, which
     * puts back the 70 or 120dp cap.
     */
    public void setDeviceTxtMaxWidth(int maxWidth) {
        if (deviceTxt == null) {
            LogUtil.warn("This deviceTxt is empty.");
            return;
        }
        deviceTxt.setMaxWidth(DensityUtils.dpToPx(maxWidth));
    }

    /**
     * The event's own fields are only logged; the view is redrawn from DeviceManager's current
     * device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentDeviceStatusChange(EventCurrentDeviceStatus eventCurrentDeviceStatus) {
        LogUtil.info("ChangeDeviceView received currentDeviceStatusChange  event deviceId=" + eventCurrentDeviceStatus.getDeviceId() + " online=" + eventCurrentDeviceStatus.isOnline());
        refreshContent();
    }

    /**
     * 当前设备变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(EventCurrentDeviceChange event) {
        LogUtil.debug("ChangeDeviceView received deviceChange event ");
        refreshContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this call the view stays unsubscribed until registerEventBus is called.
        EventBus.getDefault().unregister(this);
    }
}
