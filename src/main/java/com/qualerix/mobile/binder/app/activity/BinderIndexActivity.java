/*
 * Shows the device-binding home screen: a two-column grid of device types filled by the presenter
 * through setDeviceData, plus a bottom tip layer and a popup that lists nearby Bluetooth devices.
 * The presenter passes each found device to addBtData. That method stores it in btDeviceBeanList,
 * creates the popup on first use and updates the count text. Tapping or swiping up on the tip
 * layer reopens the popup. A connect tap goes back to the presenter with the clicked index, which
 * hideDevicePopWindow later uses to reset that entry. clearDeviceData and onPause drop the popup
 * and the list together.
 */
package com.qualerix.mobile.binder.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.dialog.MessageDialog;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.binder.RKBinderCenter;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.binder.app.adatper.decoration.DeviceIndexItemDecoration;
import com.qualerix.mobile.binder.app.adatper.item.BindIndexDeviceItem;
import com.qualerix.mobile.binder.app.presenter.BinderIndexPresenter;
import com.qualerix.mobile.binder.app.view.DeviceChoosePopWindow;
import com.qualerix.mobile.binder.model.BTDeviceBean;
import com.qualerix.mobile.core.account.LoginExtensionsKt;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.core.account.model.event.EventUserLogout;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.lib.xbase.util.LocationUtil;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <pre>
 * desc: binder 首页 入口
 * </pre>
 */
public class BinderIndexActivity extends QualerixActivity<BinderIndexPresenter> {

    /**
     * 提示层上滑触发弹窗的最小滑动距离
     */
    private static final float MIN_SLIDE_DISTANCE = 10f;

    /**
     * Number of title taps needed to open the dev board guide: the counter reaches it on the sixth
     * tap and is then reset.
     */
    private static final int DEV_KIT_CLICK_SUM = 6;

    /**
     * intent flag 处理
     */
    private String intentFlag;

    /**
     * Title bar whose left icon and right action parseIntent replaces when the screen is opened in
     * logged-out mode.
     */
    @BindView(R2.id.binder_home_titlebar)
    TitleBar titleBar;
    /**
     * 内容列表
     */
    @BindView(R2.id.binder_home_rv)
    RecyclerView mRecyclerView;
    /**
     * 标题
     */
    @BindView(R2.id.binder_home_title)
    TextView titleTxt;

    /**
     * 提示层 设备数量
     */
    @BindView(R2.id.binder_home_search_bottom_device_number)
    TextView deviceNumber;
    /**
     * 设备列表提示
     */
    @BindView(R2.id.binder_home_search_bottom_tip_layer)
    RelativeLayout deviceTipLayer;

    /**
     * 适配器
     */
    private BaseRVAdapter<BindIndexDeviceItem> mAdapter;
    /**
     * 点击开发板tip 点击次数
     */
    private int devKitClickCount = 0;
    /**
     * 提示层按下时的 Y 坐标
     */
    private float clickPositonY;
    /**
     * popupWindow
     */
    private DeviceChoosePopWindow popWindow;
    /**
     * 蓝牙设备数据集合
     */
    private List<BTDeviceBean> btDeviceBeanList = new ArrayList<>();

    /**
     * 断开蓝牙弹窗
     */
    private MessageDialog mDialog;

    /**
     * 连接设备的类型
     */
    private String deviceType;

    /**
     * 记录点击的索引供刷新用
     */
    private int clickedPageIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_index;
    }

    @Override
    protected BinderIndexPresenter initPresenter() {
        return new BinderIndexPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        // parseIntent runs first so intentFlag is set before any dialog calls haveLogout; it also
        // reconfigures titleBar, so the bound views must already be in place here.
        parseIntent();
        initAdapter();
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BindIndexDeviceItem>() {

            @Override
            public void onItemViewClick(BindIndexDeviceItem item, int position, int viewType) {
                // An open popup is dismissed first, so the device page does not open beneath the
                // device list.
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                // 跳转到设备对应的页面
                Router(item.getData().getLinkUrl())
                        .putExtra("deviceType", item.getData().getDeviceTypeName())
                        .putExtra("nameMark", item.getData().getBlePrefix())
                        .start();
                RKUTCenter.bindAddDevice("Me");
            }
        });

        /// 提示layer  设备列表弹出
        deviceTipLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 弹出 popupWindow
                showDeviceSelectPop();
                RKUTCenter.bindDetectConnectableDevice(getUriSite());
            }
        });
        // tip layer滑动
        deviceTipLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Coordinates are relative to the tip layer; only DOWN and UP are handled, and
                // other actions such as MOVE fall through untouched.
                float y = event.getY();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        clickPositonY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Positive when the finger moved upward: pressing at y=300 and releasing
                        // at y=280 gives 20, above the threshold of 10, so the popup opens;
                        // releasing at y=295 gives 5 and does nothing.
                        float slideLenght = clickPositonY - y;
                        if (slideLenght > MIN_SLIDE_DISTANCE) {
                            // 向上滑动
                            showDeviceSelectPop();
                            RKUTCenter.bindDetectConnectableDevice(getUriSite());
                        }
                        break;
                }
                // 不消费事件，点击事件照常处理
                return false;
            }
        });
        // 标题点击
        titleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 判断 6点击 进入 开发板入口
                devKitClickCount++;
                // Taps one to five only count; the sixth reaches the sum, opens the guide and
                // resets, so each further run of six taps opens it again.
                if (devKitClickCount < DEV_KIT_CLICK_SUM) {
                    return;
                }
                routeToNextPage("Devboard", "Qualerix-");
                devKitClickCount = 0;
            }
        });
    }

    /**
     * 页面暂停时关闭 popupWindow 并清理数据
     */
    @Override
    protected void onPause() {
        super.onPause();
        // If a popup exists when the screen is left, the popup and every found device are
        // discarded, so on return the list is rebuilt from new presenter results; with no popup,
        // nothing is cleared.
        if (popWindow != null) {
            popWindow.dismiss();
            clearDeviceData();
        }
    }

    /**
     * 处理 rv
     */
    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        // Grid of two columns; the decoration below is built with the same 2.
        GridLayoutManager gml = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gml);
        mRecyclerView.setAdapter(mAdapter);

        // 设置分隔区隔
        DeviceIndexItemDecoration itemDecoration = new DeviceIndexItemDecoration(2, -20);
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 设置设备
     *
     * @param bindIndexDeviceItems
     */
    public void setDeviceData(List<BindIndexDeviceItem> bindIndexDeviceItems) {
        // An empty or null list leaves the grid showing what it held before rather than clearing
        // it.
        if (CollectionUtils.isEmpty(bindIndexDeviceItems)) {
            Logger.d("device list is empty");
            return;
        }
        mAdapter.setItemViewList(bindIndexDeviceItems);
    }

    /**
     * 跳转下个详情页
     */
    private void routeToNextPage(String name, String nameMark) {
        // Opens the boot guide with the given device type and name prefix, the same extras the
        // grid items pass from their own data.
        Router("qualerix://binder/bootGuide")
                .putExtra("deviceType", name)
                .putExtra("nameMark", nameMark)
                .start();
    }

    /**
     * 添加蓝牙设备 展示
     */
    public void addBtData(BTDeviceBean bean) {
        if (bean == null) {
            return;
        }
        // 防止重复添加
        if (btDeviceBeanList.contains(bean)) {
            Logger.d(bean.getName() + " has bean added, so don't add again");
            return;
        }
        btDeviceBeanList.add(bean);

        // The popup is created on the first device and kept until clearDeviceData sets it back to
        // null.
        if (popWindow == null) {
            popWindow = new DeviceChoosePopWindow(this);
        }
        popWindow.setBtDeviceBean(bean);
        // The popup opens by itself only when it is closed and the tip layer is not visible; once
        // the user has dismissed it and the layer shows, new devices only update the count.
        if (!popWindow.isShowing() && deviceTipLayer.getVisibility() != View.VISIBLE) {
            // 弹出 popupWindow 并且 layer 不可见
            popWindow.show();
        }
        // 修改底部数量提示
        deviceNumber.setText(String.valueOf(btDeviceBeanList.size()));

        // Registered again on every add, replacing the previous listener; each dismissal decides
        // the tip layer's visibility from the list as it is at that moment.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Logger.d("device popupWindow is dismissed, and device count = " + btDeviceBeanList.size());
                if (deviceTipLayer != null) {
                    // The visibility change is delayed by 200 ms. The inner null check is needed
                    // because unbinding the views sets deviceTipLayer to null, and the task may
                    // run after that.
                    deviceTipLayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 根据设备数量显示或隐藏提示层
                            if (deviceTipLayer == null) {
                                Logger.e("device popupWindow deviceTip is cleared do nothing");
                                return;
                            }
                            // An empty list hides the layer completely; otherwise it reappears
                            // with the count set in addBtData.
                            deviceTipLayer.setVisibility(CollectionUtils.isEmpty(btDeviceBeanList) ? View.GONE : View.VISIBLE);
                        }
                    }, 200);
                }
            }
        });
        // 设置 连接设备监听
        popWindow.setConnectDeviceListener(new DeviceChoosePopWindow.ConnectDeviceListener() {

            @Override
            public void connectDevice(BTDeviceBean bean, int index) {
                Logger.d("连接 " + bean.getName() + " index = " + index);
                // Stored so hideDevicePopWindow can reset the button of this same entry when the
                // presenter reports the result.
                clickedPageIndex = index;
                Logger.d(" clickedPageIndex = " + clickedPageIndex);
                getPresenter().connectBT(bean.getName());
                // The device type is the text after the first hyphen: "abc-Mini-2" splits into
                // three parts and yields "Mini". A name without a hyphen still connects, but
                // deviceType and tracking are left unchanged.
                if (!TextUtils.isEmpty(bean.getName()) && bean.getName().split("-").length > 1) {
                    String name = bean.getName().split("-")[1];
                    deviceType = name;
                    RKUTCenter.bindConnectDevice(deviceType, index + "");
                }
            }
        });
    }

    /**
     * Returns the type taken from the last connected device name that had a hyphen, or null if
     * there has been none.
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * 展示蓝牙未连接 弹框
     */
    public void showBTOffTipDialog() {
        // Tracked on every call, even when the dialog is already showing and the method returns
        // early below.
        RKUTCenter.deviceBTDismiss(getUriSite(), false);
        // The dialog is built once and reused, so the haveLogout check below is evaluated only
        // when it is first built.
        if (mDialog == null) {
            MessageDialog.Builder builder = new MessageDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getResources().getString(R.string.binder_pebble_dialog_bt_off_title));
            builder.setMessage(getResources().getString(R.string.binder_pebble_dialog_bt_off_content));
            builder.setPositiveButton(R.string.common_dialog_next, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    RKBinderCenter.Companion.getInstance().goSysBTSetting();
                }
            });
            // In logged-out mode there is no cancel button, so the only way forward is system
            // Bluetooth settings; otherwise cancelling shows a toast and closes this screen.
            if (!haveLogout()) {
                builder.setNegativeButton(R.string.common_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消
                        showToastLong("必须开启手机蓝牙才能配网，请重新操作。");
                        finish();
                        dialog.dismiss();
                    }
                });
            }
            mDialog = builder.create();
        }
        if (mDialog.isShowing()) {
            return;
        }
        mDialog.show();
    }

    /**
     * 定位权限弹窗
     */
    public void showLocationDialog() {
        // Unlike the Bluetooth dialog, the three permission dialogs are built anew on each call,
        // and none can be dismissed by back or by tapping outside.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("添加若琪音箱，需要打开手机GPS定位")
                .setPositiveButton(R.string.push_dialog_action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // goto 设置
                        LocationUtil.goToLocation();
                        dialog.dismiss();
                    }
                });
        if (!haveLogout()) {
            builder.setNegativeButton(R.string.binder_logout_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showToastLong("必须开启定位权限才能配网，请重新操作。");
                    dialog.dismiss();
                    finish();
                }
            });
        }
        builder.show();
    }

    /**
     * 蓝牙/定位权限弹窗
     */
    public void showPermissionCancelDialog() {
        // The positive button asks the presenter to check Bluetooth status again instead of
        // leaving the app.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("添加若琪音箱，需要打开定位、蓝牙权限")
                .setPositiveButton(R.string.push_dialog_action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 重新请求
                        getPresenter().fetchBTStatus();
                        dialog.dismiss();
                    }
                });
        if (!haveLogout()) {
            builder.setNegativeButton(R.string.binder_logout_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showToastLong("必须开启权限才能配网，请重新操作。");
                    dialog.dismiss();
                    finish();
                }
            });
        }
        builder.show();
    }

    /**
     * 蓝牙/定位权限弹窗
     */
    public void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("添加若琪音箱，需要打开定位、蓝牙权限")
                .setPositiveButton(R.string.push_dialog_action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 进入 app详情 界面
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        // Opens the system details page for this app, using a package: URI built
                        // from the package name, where denied permissions can be granted by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        if (!haveLogout()) {
            builder.setNegativeButton(R.string.binder_logout_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showToastLong("必须开启权限才能配网，请重新操作。");
                    dialog.dismiss();
                    finish();
                }
            });
        }
        builder.show();
    }

    /**
     * 显示设备选择对话框
     */
    private void showDeviceSelectPop() {
        // With no found devices there is nothing to show; the caller still records the tracking
        // event.
        if (CollectionUtils.isEmpty(btDeviceBeanList)) {
            Logger.d("btDeviceBeanList is empty, so dont show popupWindow");
            return;
        }
        // INVISIBLE keeps the layer's space in the layout while the popup is up; the dismiss
        // listener set in addBtData decides later whether it shows again.
        deviceTipLayer.setVisibility(View.INVISIBLE);
        // 展示弹窗
        if (popWindow == null) {
            // 创建
            // 依次添加
            for (BTDeviceBean bt : btDeviceBeanList) {
                addBtData(bt);
            }
            return; // addBtData 会弹出 popupWindow
        }
        // 已创建
        popWindow.show();
    }

    /**
     * 重置连接按钮，连接成功时隐藏pop
     *
     * @param resultString 连接结果
     * @param isSuccess    是否连接成功
     */
    public void hideDevicePopWindow(String resultString, boolean isSuccess) {
        Logger.d("hideDevicePopWindow is called, resultString= " + resultString + " , isSuccess = " + isSuccess);
        if (popWindow == null) {
            Logger.d("popWindow is null, so return");
            return;
        }
        // The popup is only touched on the UI thread; popWindow is checked again inside because
        // clearDeviceData can set it to null before the task runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (popWindow == null) {
                    Logger.d("popWindow is null, so return");
                    return;
                }
                Logger.d("reset popWindow action button, clickedPageIndex = " + clickedPageIndex);
                // After a failure the popup stays open with that entry's button reset so the user
                // can retry; success dismisses it, which also triggers the delayed tip layer
                // update.
                popWindow.resetConnectBtn(resultString, clickedPageIndex);
                if (isSuccess) {
                    popWindow.dismiss();
                }
            }
        });
    }

    /**
     * 清理数据
     */
    public void clearDeviceData() {
        Logger.d("clearDeviceData is called");
        // All clearing depends on the popup existing: with no popup, the list, the count text and
        // the tip layer are left as they are.
        if (popWindow != null) {
            popWindow.clearViewList();
            popWindow.dismiss();
            popWindow = null;

            deviceNumber.setText("");
            deviceTipLayer.setVisibility(View.GONE);
            btDeviceBeanList.clear();
        }
    }

//--------------  处理退出登录  ---------------start

    private void parseIntent() {
        if (getIntent() == null) {
            Logger.e("Intent is null.");
            return;
        }
        // The "flag" extra turns on logged-out mode only when it equals "haveLogout"; any other
        // value, or none, keeps the normal title bar.
        intentFlag = getIntent().getStringExtra("flag");
        Logger.i("parseIntent device flag = " + intentFlag);
        if (haveLogout()) {
            // An empty icon and a null listener remove the way back, so the only exit offered is
            // logout behind a confirmation dialog.
            titleBar.setLeftIcon("");
            titleBar.setLeftOnClickListener(null);
            titleBar.setRightText(getString(R.string.binder_logout));
            titleBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    makeAlertDialog()
                            .setTitle(getString(R.string.binder_logout_tip))
                            .setNegativeButton(getString(R.string.binder_logout_cancel), null)
                            .setPositiveButton(getString(R.string.binder_logout_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    doLogout();
                                }
                            })
                            .show();
                }
            });
        }
    }

    private boolean haveLogout() {
        // Returns false when the extra was missing or parseIntent returned early on a null intent.
        return !TextUtils.isEmpty(intentFlag) && intentFlag.equals("haveLogout");
    }

    private void doLogout() {
        // The logout event and the route to login come first, at once; the account logout then
        // runs with a callback.
        Logger.d("BinderIndexActivity doLogout is called .");
        // post一个退出登录事件
        EventBus.getDefault().post(new EventUserLogout());
        // 路由到登录界面
        Router("qualerix://account/login").start();
        // 埋点
        RKUTCenter.logout(getUriSite());
        // The callback only logs, so a failed logout does not undo the navigation already started.
        LoginExtensionsKt.logout(RKAccountCenter.Companion.getInstance(), new VoidCallback() {
            @Override
            public void onSucceed() {
                Logger.d("BinderIndexActivity onLogoutSucceed");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("BinderIndexActivity onLogoutFailed errorMsg=" + errorMsg + "errorCode=" + errorCode);
            }
        });
    }

//-------------  处理退出登录  -------------- end


    @Override
    public String moduleTag() {
        // The help screen returns the same tag.
        return "device";
    }
}
