/*
 * Shows the wake-up sound settings screen for one device: an on/off switch, a choice between the
 * default and a custom wake-up sound, and play, re-record and delete actions on an existing custom
 * recording. The device id and type id come from the launch intent, and the screen closes if
 * either is empty or no device matches them. Clicks are passed to WakeupIndexPresenter, while
 * public methods such as selectDefault, showActionOpen and setCustomActionText update the views
 * for outside callers. Each user action also sends a statistics event through RKUTCenter tagged
 * with the device type name. Adding a first recording and re-recording both route to the
 * wakeup_edit screen with the device extras.
 */
package com.qualerix.mobile.settings.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qualerix.mobile.appbase.dialog.MessageDialog;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.WakeUpSoundBeanV2;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.popwindow.PlayAudioPopWindow;
import com.qualerix.mobile.settings.app.popwindow.ToggleCommonPopWindow;
import com.qualerix.mobile.settings.app.presenter.WakeupIndexPresenter;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

public class WakeupIndexActivity extends QualerixActivity<WakeupIndexPresenter>{
  @BindView(R2.id.settings_activity_wakeup_index_switch)
  SwitchCompat wakeupSwitch;
  @BindView(R2.id.settings_activity_wakeup_index_default_layer)
  RelativeLayout defaultLayer;
  @BindView(R2.id.settings_activity_wakeup_index_default_checkIcon)
  IconTextView defaultCheckIcon;
  @BindView(R2.id.settings_activity_wakeup_index_custom_checkIcon)
  IconTextView customCheckIcon;
  @BindView(R2.id.settings_activity_wakeup_index_type_layer)
  LinearLayout typeLayer;
  @BindView(R2.id.settings_activity_wakeup_index_custom_layer)
  RelativeLayout customLayer;
  @BindView(R2.id.settings_activity_wakeup_index_custom_addTxt)
  IconTextView addCustomTxt;

  //参数
  private String deviceId;
  private String deviceTypeId;
  /**
   * Set from the device's type name in initVariables and passed to every RKUTCenter event and to
   * each route to the edit screen.
   */
  private String deviceType;//为了统计埋点
  private RKDevice device;
  /**
   * Holds the most recently shown listen pop window so dismissLisenPopWindow can close it; it
   * stays null until play is first chosen.
   */
  private PlayAudioPopWindow playAudioPopWindow;

  @Override protected int getLayoutId(){
    return R.layout.settings_activity_wakeup_index;
  }

  @Override protected WakeupIndexPresenter initPresenter(){
    return new WakeupIndexPresenter(this);
  }

  /**
   * Each finish() is followed by return, so this method never goes on to look up or read a device
   * when an id or the device is missing.
   */
  @Override protected void initVariables(@Nullable Bundle savedInstanceState){
    deviceId = getIntent().getStringExtra("deviceId");
    deviceTypeId = getIntent().getStringExtra("deviceTypeId");
    if(TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeId)){
      finish();
      return;
    }
    device = RKDeviceCenter.Companion.getInstance().getDevice(deviceId, deviceTypeId);
    if(device == null){
      finish();
      return;
    }
    deviceType = device.getTypeName();
    // Loading is shown before any data arrives; the error view's retry below shows it again before
    // calling getUserCustom.
    showLoadingView();
  }

  @Override protected void initListeners(){
    // The switch listener is kept in a field rather than an inline class so switchActionView can
    // detach and reattach the same instance.
    wakeupSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    //选择默认的唤醒词
    defaultLayer.setOnClickListener(new OnClickListener(){
      @Override public void onClick(View v){
        // The default choice sends type "0" and the custom choice below sends "1", both with false
        // as the second argument.
        getPresenter().setWakeUpType("0", false);
        RKUTCenter.wakeupIndexSwitchVoice(deviceType, getString(R.string.wakeup_type_default));
      }
    });
    //选择自定义的唤醒词
    customLayer.setOnClickListener(new OnClickListener(){
      @Override public void onClick(View v){
        if(getPresenter().haveWakeupInfo()){//如果已经含有唤醒声音，则直接切换。反之则跳到唤醒声音录制页
          getPresenter().setWakeUpType("1", false);
          RKUTCenter.wakeupIndexSwitchVoice(deviceType, getString(R.string.wakeup_type_custom ));
        }else{
          // With no recording yet, the custom option opens the edit screen instead of switching
          // type; the same three device extras go with every route to that screen.
          Router("qualerix://settings/device/wakeup_edit").putExtra("deviceId", deviceId)
              .putExtra("deviceTypeId", deviceTypeId).putExtra("deviceType", deviceType).start();
        }
      }
    });
    addCustomTxt.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if(getPresenter().haveWakeupInfo()){//如果已经含有唤醒声音，则弹出新的弹窗。反之则跳到唤醒声音录制页
          showPopwindow();
          RKUTCenter.wakeupIndexExtend(deviceType);
        }else{
          Router("qualerix://settings/device/wakeup_edit").putExtra("deviceId", deviceId)
              .putExtra("deviceTypeId", deviceTypeId).putExtra("deviceType", deviceType).start();
          RKUTCenter.wakeupIndexAdd(deviceType);
        }
      }
    });

    // Retry from the error view shows loading again and asks the presenter to reload through
    // getUserCustom.
    setOnErrorViewClick(new OnClickListener() {
      @Override
      public void onClick(View view) {
        showLoadingView();
        getPresenter().getUserCustom();
      }
    });
  }
  /**
   * Fires only for changes while attached; switchActionView removes it while setting the switch,
   * so state set from code neither calls switchAction nor logs a stat event.
   */
  private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      getPresenter().switchAction(isChecked);
      RKUTCenter.wakeupIndexSwithBtn(deviceType, getActionValue(isChecked));
    }
  };


  /**
   * 弹出功能性弹窗
   */
  private void showPopwindow(){
    // The action strings double as the switch cases below, so renaming one means changing both;
    // data is the presenter's current sound bean, from which each action reads the id and URL.
    new ToggleCommonPopWindow.Builder<WakeUpSoundBeanV2>(this)
        .actionArray(new String[]{"play", "againRecord", "delete"})
        .data(getPresenter().getWakeUpSoundBean())
        .listener(new ToggleCommonPopWindow.ActionClickListener<WakeUpSoundBeanV2>() {
          @Override public void onItemClick(String action, WakeUpSoundBeanV2 data){
            // Any action string not matched by these cases is ignored.
            switch (action){
              case  "play"://播放
                // Playback starts through the presenter first, then the listen pop window is
                // opened on top.
                getPresenter().play(data.getWakeupUrl());
                RKUTCenter.wakeupIndexExtendPlay(deviceType);
                showListenPopWindow();
                break;
              case  "againRecord"://重录
                againRecord(data.getWakeupId(), data.getWakeupUrl());
                RKUTCenter.wakeupIndexExtendRerecord(deviceType);
                break;
              case  "delete"://删除
                RKUTCenter.wakeupIndexExtendDelete(deviceType);
                // Delete only logs and asks for confirmation here; the removal itself happens in
                // the dialog's confirm button.
                showDelDialog(data);
                break;
            }
          }
      }).build().show();
  }

  public String getCurrentDeviceId(){
    return deviceId;
  }
  public String getDeviceTypeId(){
    return deviceTypeId;
  }
  public RKDevice getDevice(){
    return device;
  }
  /**
   * Detaches the listener around setChecked so a change made from code is not treated as a user
   * toggle, and skips setChecked when the state already matches. Example: isOpen true on an
   * unchecked switch checks it silently, then the listener is restored.
   */
  public void switchActionView(boolean isOpen){
    wakeupSwitch.setOnCheckedChangeListener(null);
    if(isOpen != wakeupSwitch.isChecked()){
      wakeupSwitch.setChecked(isOpen);
    }
    wakeupSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
  }

  /**
   * INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when the
   * selection moves.
   */
  private void setDefaultLayerEnable(boolean enable){
    defaultCheckIcon.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
  }

  private void setCustomLayerEnable(boolean enable){
    customCheckIcon.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * After either select method exactly one of the two check icons is visible.
   */
  public void selectDefault(){
    setDefaultLayerEnable(true);
    setCustomLayerEnable(false);
  }

  public void selectCustom(){
    setCustomLayerEnable(true);
    setDefaultLayerEnable(false);
  }

  public void showActionClose(){
    switchActionView(false);
    // Closing hides the default/custom type rows entirely; showActionOpen shows them again.
    typeLayer.setVisibility(View.GONE);
  }

  public void showActionOpen(){
    switchActionView(true);
    typeLayer.setVisibility(View.VISIBLE);
  }

  /**
   * 删除对话框
   */
  public void showDelDialog(final WakeUpSoundBeanV2 data){
    new MessageDialog.Builder(this)
        .setTitle("要删除这条声音吗？")
        .setMessage("删除后，将改为若琪的默认声音")
        .setNegativeButton(getString(R.string.settings_cancel), new DialogInterface.OnClickListener(){
          @Override public void onClick(DialogInterface dialog, int which){
            // Both buttons log the pressed label before dismissing; only confirm calls the
            // presenter.
            RKUTCenter.wakeupIndexPopwindow(deviceType,getString(R.string.settings_cancel));
            dialog.dismiss();
          }
        })
        .setPositiveButton(getString(R.string.settings_confirm), new DialogInterface.OnClickListener(){
          @Override public void onClick(DialogInterface dialog, int which){
            // The presenter gets both the sound id and its URL; the dialog message says the
            // default sound is used after deletion.
            getPresenter().deleteWakeupSound(data.getWakeupId(), data.getWakeupUrl());
            RKUTCenter.wakeupIndexPopwindow(deviceType,getString(R.string.settings_confirm));
            dialog.dismiss();
          }
        })
        .create().show();
  }
  /**
   * 播放试听小弹窗
   */
  public void showListenPopWindow(){
    // A new window is built on every call and the field then points to the newest one.
    playAudioPopWindow = new PlayAudioPopWindow.Builder(this).build();
    playAudioPopWindow.show();
  }

  /**
   * 关掉试听小弹窗
   */
  public void dismissLisenPopWindow(){
    // The null check covers a dismiss before play has ever been chosen.
    if(playAudioPopWindow != null){
      playAudioPopWindow.dismiss();
    }
  }
  public void againRecord(String wakeupId, String path){
    // Re-record passes the existing wakeupId and its URL as record_url in addition to the usual
    // device extras.
    Router("qualerix://settings/device/wakeup_edit").putExtra("deviceId", deviceId)
        .putExtra("deviceTypeId", deviceTypeId).putExtra("deviceType", deviceType)
        .putExtra("wakeupId", wakeupId).putExtra("record_url", path).start();
  }

  public void setCustomActionText(String text, boolean isFirstIn){
    addCustomTxt.setText(text);
    // isFirstIn selects 14 sp text in the main color; otherwise the text is 20 sp in grey #9A9A9A.
    addCustomTxt.setTextSize(isFirstIn ? 14 : 20);
    addCustomTxt.setTextColor(isFirstIn ? getCompatColor(R.color.qualerix_main_color) : getCompatColor("#9A9A9A"));
  }

  /**
   * 根据按钮选择来获取相应的按钮值，管埋点使用的
   */
  private String getActionValue(boolean isOpen){
    // Maps the switch state to a localized open/close label used only as the stat event value.
    return isOpen ? getString(R.string.wakeup_action_open) : getString(R.string.wakeup_action_close);
  }

  @Override
  public String moduleTag(){
    return "settings";
  }

}
