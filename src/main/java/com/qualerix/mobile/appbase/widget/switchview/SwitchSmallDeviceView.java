/*
 * A small arrow icon that opens the device DropActionSheet and records a device-switch event
 * tagged with the uri from setUri. It is built only inside a QualerixActivity when the device
 * center has more than one cached device; otherwise the view stays empty. The icon color comes
 * from the switchIconStyle attribute or setStyle, as the white or black style.
 */
package com.qualerix.mobile.appbase.widget.switchview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.actionsheet.DropActionSheet;
import com.qualerix.mobile.appbase.widget.actionsheet.datasource.DeviceDataSource;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SwitchSmallDeviceView extends RelativeLayout {
    private IconTextView switchIcon;

    private QualerixActivity mContext;
    private View rootView;

    private int style;
    private String uri;

    //黑ICON和白ICON样式
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
        int WHITE = 0;      //白icon样式
        int BLACK = 1;      //黑icon样式
    }

    public SwitchSmallDeviceView(Context context) {
        this(context, null);
    }

    public SwitchSmallDeviceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchSmallDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Construction also stops for any context other than a QualerixActivity, leaving switchIcon
        // null.
        if (!(context instanceof QualerixActivity)) {
            Logger.e("SwitchSmallDeviceView init View context is not instanceof baseActivity not support");
            return;
        }

        //只有一个设备时，不需要显示switchIcon
        if (RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance()).size() <= 1) {
            Logger.e("SwitchSmallDeviceView device count <= 1, so don't show switchView");
            return;
        }

        mContext = (QualerixActivity) context;
        final TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SwitchDeviceSmallView);
        initView(typedArray);
        typedArray.recycle();

        initListener();
    }

    private void initView(TypedArray typedArray){
        setGravity(Gravity.CENTER);

        // With no attribute in the layout, the white icon style is used.
        style = typedArray.getInt(R.styleable.SwitchDeviceSmallView_switchIconStyle, Style.WHITE);

        // As with the attached-root inflate elsewhere, rootView is this view itself, so the whole
        // widget is clickable.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.common_switch_samll_device_layout, this);
        switchIcon = (IconTextView) rootView.findViewById(R.id.common_switch_samll_device_icon);
        setStyle(style);
    }

    private void initListener(){
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DropActionSheet.newBuilder(getContext())
                        .datasource(new DeviceDataSource(mContext.getUriSite()))
                        .showDeviceManagement()
                        .build()
                        .show(SwitchSmallDeviceView.this);
                //UT Log
                RKUTCenter.switchDevice(getUri());
            }
        });
    }

    /**
     * 设置黑色icon风格或者白色icon风格
     * @param style
     */
    public void setStyle(@Style int style){
        if(switchIcon == null){
            return;
        }
        this.style = style;
        // A value other than WHITE or BLACK is stored but matches no case, so the icon keeps its
        // previous color.
        switch (style){
            case Style.WHITE:
                switchIcon.setTextColor(ContextCompat.getColor(mContext,R.color.common_white));
                break;
            case Style.BLACK:
                switchIcon.setTextColor(ContextCompat.getColor(mContext,R.color.common_titlebar_right_icon));
                break;
        }
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
