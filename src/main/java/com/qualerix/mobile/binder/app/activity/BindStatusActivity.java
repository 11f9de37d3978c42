/*
 * Shows the progress of a device's Wi-Fi binding with a device image, a list of step rows and a
 * progress bar. The presenter is chosen by RKBinderCenter's bt version and is reached through
 * getPresenter(). initVariables reads the device, network and reconnect extras and builds the
 * adapter. initBindStepItem fills the rows from the presenter's bindStepStart texts,
 * completeBindStepItem swaps in its bindStepComplete texts, and setProgressBar moves the bar. On
 * success deviceLinkSuccess routes to home or to a success page; on failure routerToFailedConfirm
 * or routerToFailedHelp forward the same extras to an error screen and close this screen together
 * with WifiSettingsActivity.
 */
package com.qualerix.mobile.binder.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.qualerix.mobile.appbase.event.EventBindDeviceSuccess;
import com.qualerix.mobile.appbase.dialog.MessageDialog;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.binder.RKBinderCenter;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.binder.app.adatper.bean.BindStepBean;
import com.qualerix.mobile.binder.app.adatper.item.BindStatusStepItem;
import com.qualerix.mobile.binder.app.presenter.BindStatusBasePresenter;
import com.qualerix.mobile.binder.app.presenter.BindStatusV1Presenter;
import com.qualerix.mobile.binder.app.presenter.BindStatusV2Presenter;
import com.qualerix.mobile.binder.model.DeviceBinderData;
import com.qualerix.mobile.core.device.DeviceState;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.EventActivityFinish;
import com.qualerix.mobile.lib.entity.event.EventModuleFinish;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 显示连接Wi-Fi之后的结果，内容包括
 * 显示Wi-Fi连接过程（BLE与Wi-Fi）结果
 * 显示下一步操作
 * 区分版本(V1与V2）
 */
public class BindStatusActivity extends BinderBaseActivity<BindStatusBasePresenter> {

  public static DeviceBinderData btData;
  @BindView(R2.id.binder_activity_status_device_img)
  SimpleImageView deviceImg;
  @BindView(R2.id.binder_activity_status_progress_rv)
  RecyclerView stepRV;
  @BindView(R2.id.binder_activity_status_progress_bar)
  ProgressBar progressBar;
  public String btName;
  private BaseRVAdapter<BindStatusStepItem> mAdapter;
  private boolean isReconnect;
  private String connectWifiSsid;
  private String password;
  private String bssid;
  private String deviceTypeId;
  private long startTime;

  @Override
  protected int getLayoutId() {
    return R.layout.binder_activity_status;
  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected BindStatusBasePresenter initPresenter() {
    // A bt version of exactly 2 selects BindStatusV2Presenter; any other value, including 1, gets
    // BindStatusV1Presenter.
    return RKBinderCenter.Companion.getInstance().getBtVersion() == 2 ? new BindStatusV2Presenter(this) : new BindStatusV1Presenter(this);
  }

  @Override
  protected void initVariables(@Nullable Bundle args) {
    // startTime is the reference point for the elapsed time that both failure routes report.
    startTime = System.currentTimeMillis();
    btName = getIntent().getStringExtra("deviceId");
    deviceTypeId = getIntent().getStringExtra("deviceTypeId");
    setDeviceType(getIntent().getStringExtra("deviceType"));
    isReconnect = getIntent().getBooleanExtra("isReconnect", false);
    connectWifiSsid = getIntent().getStringExtra("wifiSSID");
    password = getIntent().getStringExtra("password");
    bssid = getIntent().getStringExtra("bssid");
    // Without a device type or device id the screen finishes before the adapter exists, so
    // mAdapter stays null; completeBindStepItem and getBindStatusItem check for that.
    if (TextUtils.isEmpty(getDeviceType()) || TextUtils.isEmpty(btName)) {
      Logger.d("deviceType is empty, so return");
      finish();
      return;
    }
    mAdapter = new BaseRVAdapter<>();
    stepRV.setLayoutManager(new LinearLayoutManager(this));
    stepRV.setAdapter(mAdapter);
    // A max of 100 matches the value finishProgress sets, so a finished bind fills the bar
    // completely.
    progressBar.setMax(100);
    initDeviceImg(deviceImg);
  }

  @Override
  public String moduleTag() {
    return "device";
  }

  /**
   * Builds one grey, icon-less row per entry of the presenter's bindStepStart texts and replaces
   * the adapter's whole list with them.
   */
  public void initBindStepItem() {
    List<BindStatusStepItem> mStatusItemList = new ArrayList<>();
    for (int i = 0; i < getPresenter().bindStepStart.length; i++) {
      // Only the first text is used as a format string and receives the SSID, so a template like
      // "Connecting to %s" becomes "Connecting to HomeNet"; later entries are used as they are.
      String content = i == 0 ? String.format(getPresenter().bindStepStart[i], connectWifiSsid) : getPresenter().bindStepStart[i];
      BindStepBean bean = BindStepBean.builder()
              .content(content)
              .color(R.color.common_btn_unclickable).hasIcon(false).build();
      BindStatusStepItem item = new BindStatusStepItem(bean);
      mStatusItemList.add(item);
    }
    mAdapter.setItemViewList(mStatusItemList);
  }

  /**
   * Rewrites each existing row in place with the matching bindStepComplete text, the main colour
   * and an icon, then refreshes that row. bindStepComplete needs at least as many entries as there
   * are rows, or the loop indexes past its end.
   */
  public void completeBindStepItem() {
    if (mAdapter != null && !CollectionUtils.isEmpty(mAdapter.getItemList())) {
      List<BindStatusStepItem> mStepItemList = mAdapter.getItemList();
      for (int i = 0; i < mStepItemList.size(); i++) {
        BindStepBean bean = BindStepBean.builder()
                .hasIcon(true)
                .content(getPresenter().bindStepComplete[i])
                .color(R.color.qualerix_main_color).build();
        mStepItemList.get(i).setData(bean);
        mAdapter.updateItemView(mStepItemList.get(i));
      }
    }
  }

  /**
   * Removes the presenter's progress task and then sets the bar to 100; once the bar is at 100,
   * setProgressBar ignores every later value.
   */
  private void finishProgress() {
    Logger.d("finishProgress is called ");
    getPresenter().removeProgressTask();
    setProgressBar(100);
  }

  public void deviceLinkSuccess(boolean isIncrease, RKDevice device) {
    Logger.d("The device link succeed. isIncrease=" + isIncrease);
    finishProgress();
    // The device is marked ONLINE before it is passed to the routes and carried in the
    // bind-success event.
    RKDeviceExtensionsKt.setState(device, DeviceState.ONLINE);
    // A reconnect, or a binding where isIncrease is false, goes straight to home. Otherwise the
    // success page opens, and an empty deviceTypeId only adds a log line.
    if (isReconnect || !isIncrease) {
      Logger.d("deviceLinkSuccess deviceType" + getDeviceType() + " is reconnect so route to Home page directly");
      routerToHome(device);
    } else {
      if (!TextUtils.isEmpty(device.getDeviceTypeId())) {
        routeToConSuccessPage(device);
      } else {
        Logger.d("deviceTypeId is empty, so route to success page");
        routeToConSuccessPage(device);
      }
    }
  }

  private void routerToHome(RKDevice device) {
    Router("qualerix://home/index").start();
    // Both success routes post EventModuleFinish with "device", the same tag that moduleTag
    // returns. The success event is posted as sticky, so a subscriber that registers after the
    // route starts still receives it.
    EventBus.getDefault().post(new EventModuleFinish("device"));
    EventBus.getDefault().postSticky(new EventBindDeviceSuccess(device));
    Logger.d("onDeviceBindSuccess:-> send bind success event");
  }

  /**
   * Passes only the device type to the success page; the device itself travels in the sticky
   * event.
   */
  public void routeToConSuccessPage(RKDevice device) {
    Router("qualerix://binder/wifi/success")
            .putExtra("deviceType", getDeviceType())
            .start();
    EventBus.getDefault().post(new EventModuleFinish("device"));
    EventBus.getDefault().postSticky(new EventBindDeviceSuccess(device));
    Logger.d("onDeviceBindSuccess:-> send bind success event");
  }

  /**
   * Sends the device type, reconnect flag, device id, type id and SSID plus the error type, then
   * asks both this activity and WifiSettingsActivity to finish.
   */
  public void routerToFailedConfirm(String errorType) {
    finishProgress();
    Router("qualerix://binder/confirm/device/state")
            .putExtra("deviceType", getDeviceType())
            .putExtra("isReconnect", isReconnect)
            .putExtra("deviceId", btName)
            .putExtra("deviceTypeId", deviceTypeId)
            .putExtra("wifiSSID", connectWifiSsid)
            .putExtra("errorType", errorType)
            .start();
    EventBus.getDefault().post(new EventActivityFinish(new Class[]{WifiSettingsActivity.class, BindStatusActivity.class}));
    // Only error type "-1000" reports elapsed time, in whole seconds by integer division. For
    // example, start 10,000 ms and end 73,500 ms give 63,500 / 1000 = 63, which is sent as "63秒".
    if ("-1000".equals(errorType)) {
      long endTime = System.currentTimeMillis();
      Logger.d("startTime = " + startTime + ", endTime = " + endTime + ", 间隔 = " + (endTime - startTime));
      RKUTCenter.bindTimeout(getDeviceType(), (endTime - startTime) / 1000 + "秒");
    }
  }

  /**
   * Works the same as routerToFailedConfirm, including the timing report, but opens the Wi-Fi
   * error help route.
   */
  public void routerToFailedHelp(String errorType) {
    finishProgress();
    Router("qualerix://binder/connect/wifi/error")
            .putExtra("deviceType", getDeviceType())
            .putExtra("isReconnect", isReconnect)
            .putExtra("deviceId", btName)
            .putExtra("deviceTypeId", deviceTypeId)
            .putExtra("wifiSSID", connectWifiSsid)
            .putExtra("errorType", errorType)
            .start();
    EventBus.getDefault().post(new EventActivityFinish(new Class[]{WifiSettingsActivity.class, BindStatusActivity.class}));
    if ("-1000".equals(errorType)) {
      long endTime = System.currentTimeMillis();
      Logger.d("startTime = " + startTime + ", endTime = " + endTime + ", 间隔 = " + (endTime - startTime));
      RKUTCenter.bindTimeout(getDeviceType(), (endTime - startTime) / 1000 + "秒");
    }
  }

  public boolean isReconnect() {
    return this.isReconnect;
  }

  public String getBtName() {
    return this.btName;
  }

  /**
   * The bar only moves forward: with the bar at 40, a call with 30 or 40 is dropped and a call
   * with 55 sets 55.
   */
  public void setProgressBar(int progress) {
    int preProgress = progressBar.getProgress();
    Logger.d("setProgressBar progress=" + progress + "; preProgress=" + preProgress);
    if(preProgress >= progress){
      Logger.w("setProgressBar preProgress>= progress so ignore this set");
      return;
    }
    progressBar.setProgress(progress);
  }

  /**
   * Returns null when the adapter was never built, which happens after initVariables finished the
   * screen early.
   */
  public BindStatusStepItem getBindStatusItem(int position) {
    return mAdapter != null ? mAdapter.getItemView(position) : null;
  }

  public String getConnectWifiSsid() {
    return this.connectWifiSsid;
  }

  /**
   * Builds the dialog on the calling thread but shows it through runOnUiThread, so a caller on a
   * background thread can use it. The positive button dismisses the dialog and closes this screen
   * and WifiSettingsActivity.
   */
  public void showErrorDialog() {
    MessageDialog.Builder builder = new MessageDialog.Builder(this);
    builder.setTitle(R.string.binder_ble_offline_tittle)
            .setMessage(getString(R.string.binder_ble_offline_content))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.binder_ble_offline_right_button), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EventBus.getDefault().post(new EventActivityFinish(new Class[]{WifiSettingsActivity.class, BindStatusActivity.class}));
              }
            });
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        builder.create().show();
      }
    });

  }

  public String getpassword() {
    return this.password;
  }

  public String getBssid() {
    return this.bssid;
  }


}
