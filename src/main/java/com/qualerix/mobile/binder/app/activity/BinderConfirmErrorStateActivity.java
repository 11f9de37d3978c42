/*
 * Lets the user pick which error state the device shows, then opens the Wi-Fi error help route
 * with that choice. initVariables reads the device and network extras and builds the adapter.
 * setData fills the list with the items it is given and the preselected index. The item listener
 * keeps one row checked and records its error code, and the bottom button forwards the extras
 * together with the error type.
 */
package com.qualerix.mobile.binder.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.RecycleViewLastItemDecoration;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.binder.app.adatper.item.ConfirmDeviceStateItem;
import com.qualerix.mobile.binder.app.presenter.BinderConfirmErrorStatePresenter;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

import java.util.List;

/**
 * Function: 连接错误，用户需要确认错误状态
 */
public class BinderConfirmErrorStateActivity extends BinderBaseActivity<BinderConfirmErrorStatePresenter> {
  @BindView(R2.id.binder_confirm_device_state_rv)
  RecyclerView stepRV;
  @BindView(R2.id.binder_confirm_device_state_bottom_btn)
  TextView actionTxt;
  @BindView(R2.id.binder_confirm_device_state_device_img)
  SimpleImageView deviceImg;

  private BaseRVAdapter<ConfirmDeviceStateItem> mAdapter;
  private RecycleViewLastItemDecoration mLastItemDecoration;
  private int lastChooseItemIndex;
  private String ssid;
  private boolean isReconnect;
  private String deviceId;
  private String deviceTypeId;
  /**
   * Starts empty; it is set by a row click or, when the button is pressed, by the presenter's
   * error code.
   */
  private String errorType;

  @Override
  protected int getLayoutId() {
    return R.layout.binder_activity_confirm_device_state;
  }

  @Override
  protected void initListeners() {
    actionTxt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no row chosen, the presenter's error code is used and kept, so later button clicks
        // reuse it.
        if (TextUtils.isEmpty(errorType)) {
          errorType = getPresenter().getErrorCode();
        }
        Router("qualerix://binder/connect/wifi/error")
                .putExtra("deviceId", deviceId)
                .putExtra("deviceTypeId", deviceTypeId)
                .putExtra("isReconnect", isReconnect)
                .putExtra("deviceType", getDeviceType())
                .putExtra("errorType", errorType)
                .start();
        RKUTCenter.bindFailureNextStep(getDeviceType());
      }
    });
    // If initVariables returned early the adapter is null and rows get no click handling, but the
    // bottom button set above still works.
    if (mAdapter == null) {
      return;
    }
    mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<ConfirmDeviceStateItem>() {
      @Override
      public void onItemViewClick(ConfirmDeviceStateItem item, int parentPosition, int position) {
        //点击上一个item select，置为unselect
        if (position == lastChooseItemIndex) {
          return;
        }
        // The tapped row is checked and the previous one unchecked; the row data's second value
        // becomes the error type and its first value is reported. For example, moving from row 0
        // to row 2 unchecks row 0, stores row 2's code and sets lastChooseItemIndex to 2.
        item.setCheckedState();
        mAdapter.getItemList().get(lastChooseItemIndex).setUncheckedState();
        errorType = mAdapter.getItemList().get(position).getData().second;
        lastChooseItemIndex = position;
        RKUTCenter.bindFailureChoosePromptTone(getDeviceType(), mAdapter.getItemList().get(position).getData().first);
      }
    });
  }

  @Override
  protected BinderConfirmErrorStatePresenter initPresenter() {
    return new BinderConfirmErrorStatePresenter(this);
  }

  @Override
  protected void initVariables(@Nullable Bundle args) {
    deviceId = getIntent().getStringExtra("deviceId");
    setDeviceType(getIntent().getStringExtra("deviceType"));
    deviceTypeId = getIntent().getStringExtra("deviceTypeId");
    ssid = getIntent().getStringExtra("wifiSSID");
    isReconnect = getIntent().getBooleanExtra("isReconnect", false);
    // Unlike BindStatusActivity, this does not finish the screen; it only leaves the adapter
    // unbuilt, so setData and row clicks do nothing.
    if (TextUtils.isEmpty(getDeviceType()) || TextUtils.isEmpty(deviceId)) {
      Logger.d("deviceType or deviceId is empty, so return");
      return;
    }
    mAdapter = new BaseRVAdapter<>();
    stepRV.setLayoutManager(new LinearLayoutManager(this));
    stepRV.setAdapter(mAdapter);
    initDeviceImg(deviceImg);
  }

  @Override
  public String moduleTag() {
    return "device";
  }

  /**
   * chooseItem must be a valid index into stepItemList, because a later row click unchecks the
   * item at that index.
   */
  public void setData(List<ConfirmDeviceStateItem> stepItemList, int chooseItem) {
      Logger.d("stepItemList size = " + stepItemList.size());
    if (mAdapter == null) {
      return;
    }
    mAdapter.setItemViewList(stepItemList);
    lastChooseItemIndex = chooseItem;
    setLastItemDecoration();
  }

  public void setLastItemDecoration() {
    // The null check adds the decoration only once, even when setData runs repeatedly. The add
    // goes through runOnUiThread, so setData may be called from another thread.
    if (mLastItemDecoration == null) {
      mLastItemDecoration = new RecycleViewLastItemDecoration(15);
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          stepRV.addItemDecoration(mLastItemDecoration);
        }
      });
    }
  }
}
