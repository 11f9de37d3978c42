/*
 * Screen for the device video chat setting, showing the device name and a switch for the meeting
 * option, both filled by bindData from the presenter. Toggling the switch builds a key/value
 * string with evaMeetingEnabled set to open or close and hands it to the presenter's
 * storeServiceInfo. Tapping the name lets the presenter open the rename screen. Its result comes
 * back in onActivityResult, which updates the label and posts a device_name_change event.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.base.utils.KVMapParamsUtils;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.presenter.VideoCallSettingPresenter;
import com.qualerix.mobile.settings.app.view.SwitchButton;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import org.greenrobot.eventbus.EventBus;

public class VideoCallSettingActivity extends QualerixActivity<VideoCallSettingPresenter> {

    @BindView(R2.id.video_call_setting_bar)
    TitleBar titleBar;

     @BindView(R2.id.cbTill)
     SwitchButton chat_call_checkbox;

    @BindView(R2.id.tv_device_name)
    TextView tv_device_name;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity_video_call_setting;
    }

    @Override
    protected VideoCallSettingPresenter initPresenter() {
        return new VideoCallSettingPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        initTitleBar();
    }

    public void initTitleBar() {
        titleBar.setTitle(R.string.settings_title_device_video_chat);
    }

    public void bindData(String tvDeviceNameValue,boolean openChatCall){
        // A null or empty name clears the label, so a name shown earlier is not kept.
        if(!TextUtils.isEmpty(tvDeviceNameValue)){
            tv_device_name.setText(tvDeviceNameValue);
        }else{
            tv_device_name.setText("");
        }
        chat_call_checkbox.setChecked(openChatCall);
    }

    @Override
    protected void initListeners() {
        chat_call_checkbox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Only the value differs between the two branches: open when checked, close when
            // unchecked.
            String chatCall = isChecked
                    ? KVMapParamsUtils.buildKvMap()
                    .addStringParams("evaMeetingEnabled", "open")
                    .build()
                    : KVMapParamsUtils.buildKvMap()
                    .addStringParams("evaMeetingEnabled", "close")
                    .build();
            getPresenter().storeServiceInfo(chatCall);
        });

        tv_device_name.setOnClickListener(view ->{
            getPresenter().jumpToModifyDeviceNameActivity();
        } );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only for request code 1001 and only when it carries a deviceNick
        // extra.
        if(requestCode == 1001 && data != null && data.hasExtra("deviceNick")){
            String deviceNick = data.getStringExtra("deviceNick");
            if(!TextUtils.isEmpty(deviceNick)){
                tv_device_name.setText(deviceNick);
            }
            // The event is posted even when the new nick is empty, so subscribers such as the
            // contacts list reload in either case.
            EventBus.getDefault().post("device_name_change");
        }
    }

    @Override
    public String moduleTag() {
        return "settings";
    }
}
