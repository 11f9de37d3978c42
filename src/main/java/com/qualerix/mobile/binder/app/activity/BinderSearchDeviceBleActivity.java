/*
 * Runs the Bluetooth search step of device binding. It shows a guide video and text, starts a scan
 * when the user taps the action button, and collects each found device into a list. It offers
 * those devices in a selection popup and asks the presenter to connect to the one the user picks.
 * The public methods take results back in: initView for guide content, addBtData per device,
 * hideDevicePopWindow with a connect result, hasNotSearchedDevice when a search ends empty, and
 * showBTOffTipDialog when Bluetooth is off. btDeviceBeanList, popWindow and the bottom bar with
 * its count move together, and clearDeviceData resets them together when a popup exists.
 */
package com.qualerix.mobile.binder.app.activity;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.dialog.MessageDialog;
import com.qualerix.mobile.appbase.widget.dialog.MessageUtils;
import com.qualerix.mobile.binder.RKBinderCenter;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.binder.app.presenter.BinderSearchDeviceBlePresenter;
import com.qualerix.mobile.binder.app.view.DeviceChoosePopWindow;
import com.qualerix.mobile.binder.model.BTDeviceBean;
import com.qualerix.mobile.core.device.model.bindconfig.BinderDetailInfoBean;
import com.qualerix.mobile.core.device.model.bindconfig.GuideBean;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.ArrayList;
import java.util.List;

public class BinderSearchDeviceBleActivity extends QualerixActivity<BinderSearchDeviceBlePresenter> {

    @BindView(R2.id.binder_device_search_title)
    TextView titleTxt;
    @BindView(R2.id.binder_device_search_tips)
    TextView firstSubtitle;
    @BindView(R2.id.binder_device_search_help)
    TextView descriptionTxt;
    @BindView(R2.id.binder_device_search_action_txt)
    TextView actionTxt;
    @BindView(R2.id.binder_device_search_no_prompt)
    TextView noPromptTxt;
    @BindView(R2.id.binder_device_search_bottom_device_number)
    TextView deviceNumber;//点击底部bar的number
    @BindView(R2.id.binder_device_search_bottom_tip_layer)
    RelativeLayout deviceTipLayer;//点击底部触发popupwindow的layer
    @BindView(R2.id.binder_device_search_action_pb)
    ProgressBar progressBar;
    @BindView(R2.id.binder_device_search_layer)
    RelativeLayout actionLayer;
    @BindView(R2.id.binder_device_search_videoView)
    VideoView videoView;
    @BindView(R2.id.binder_cover_img)
    SimpleImageView coverImg;
    @BindView(R2.id.binder_device_search_videoView_icon_layer)
    LinearLayout actionIconLayer;

    private DeviceChoosePopWindow popWindow;
    private MessageDialog mDialog;
    /**
     * Holds the devices found in the current search, with duplicates kept out by contains. Its
     * size is the number shown in deviceNumber.
     */
    private List<BTDeviceBean> btDeviceBeanList = new ArrayList<>();//蓝牙列表
    /**
     * Set in the popup's connect callback and read later by hideDevicePopWindow, so the connect
     * result appears on the item the user picked.
     */
    private int clickedPageIndex; //选择要连接的Item的index
    /**
     * Read from the isReconnect intent extra and used only in the Bluetooth-off analytics event.
     */
    private boolean isReconnect; //是否是断开后重新连接
    private String deviceTypeName;

    /**
     * Playback position in milliseconds from getCurrentPosition. onPause saves it and onStart
     * seeks to it. Completion resets it to 0, so the next start plays from the beginning.
     */
    private int playedTime = 0;


    /**
     * Set when the action button starts a scan and cleared once an empty search routes onward. An
     * empty search without that tap only resets the button.
     */
    private boolean isPromptBtnClick = false; //是否点击了提示音按钮

    /**
     * Kept by hand rather than read from the VideoView, so every start and pause path below
     * updates it together with the play icon's visibility.
     */
    private boolean isVideoPlaying = false;

    /**
     * Y position of the last ACTION_DOWN on the bottom bar, compared with the ACTION_UP position
     * to detect an upward swipe.
     */
    private float clickPositonY; //Y轴坐标

    /**
     * Touch Y grows downward, so a press at 500 released at 480 gives 500 - 480 = 20, which is
     * above this threshold and opens the popup. A move of 10 or less does not open it.
     */
    private static final float MIN_SLIDE_DISTANCE = 10.0f; //上滑的距离阈值

    public boolean isPromptBtnClick() {
        return isPromptBtnClick;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_device_search;
    }

    @Override
    protected BinderSearchDeviceBlePresenter initPresenter() {
        return new BinderSearchDeviceBlePresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle state) {

        // Missing extras fall back to false and null. An empty device type is only logged, and the
        // screen still passes it on to routes and analytics.
        isReconnect = getIntent().getBooleanExtra("isReconnect", false);
        deviceTypeName = getIntent().getStringExtra("deviceType");

        if (TextUtils.isEmpty(deviceTypeName)) {
            Logger.d("deviceTypeName is empty");
        }

    }

    @Override
    protected void initListeners() {

        // Tapping the bottom bar reopens the device list; showDeviceSelectPop does nothing when no
        // device has been found.
        deviceTipLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeviceSelectPop();

                RKUTCenter.bindDetectConnectableDevice(getUriSite());
            }
        });

        // A new search first drops the previous results and hides the bar, so devices from an
        // earlier scan do not mix into the new list. clearDeviceData does this only when a popup
        // exists.
        actionLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPromptBtnClick = true;
                progressBar.setVisibility(View.VISIBLE);
                actionTxt.setText(R.string.binder_home_searching);
                //清除界面上一些bean
                clearDeviceData();
                deviceTipLayer.setVisibility(View.GONE);
                //搜索
                getPresenter().startScanBT();
                //ut
                RKUTCenter.bindHeardPromptTone(deviceTypeName, getUriSite());

            }
        });

        // Stops the scan before routing to the prompt guide page, passing the device type as the
        // deviceType extra.
        noPromptTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 停止搜索
                getPresenter().stopScan(true);
                // 跳转指引页面
                Router("qualerix://binder/prompt")
                        .putExtra("deviceType", deviceTypeName)
                        .start();
                RKUTCenter.bindUnHeardPromptTone(deviceTypeName, getUriSite());
            }
        });

        //视频播放
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion brings back the cover and the play icon, and resets the position so
                // the next start begins at zero.
                playedTime = 0;
                coverImg.setVisibility(View.VISIBLE);
                actionIconLayer.setVisibility(View.VISIBLE);
                isVideoPlaying = false;
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                actionIconLayer.setVisibility(View.VISIBLE);
                isVideoPlaying = false;
                videoView.pause();
                // Returning true marks the error as handled, so the completion listener is not
                // called. The visible icon lets a tap call start again.
                return true;
            }
        });

        actionIconLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // videoView is set to null in onDestroy, so a late tap does nothing.
                if (videoView == null) {
                    return;
                }
                // Toggles playback. The cover image is hidden only on the start branch, and a
                // pause leaves it hidden.
                if (!isVideoPlaying) {
                    videoView.start();
                    isVideoPlaying = true;
                    coverImg.setVisibility(View.GONE);
                    actionIconLayer.setVisibility(View.GONE);
                } else {
                    videoView.pause();
                    isVideoPlaying = false;
                    actionIconLayer.setVisibility(View.VISIBLE);
                }

            }
        });

        // Playback begins without a tap once the URI set in initView is prepared, hiding the cover
        // and the icon.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                coverImg.setVisibility(View.GONE);
                actionIconLayer.setVisibility(View.GONE);
                videoView.start();
            }
        });

        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch during playback pauses it. Returning false leaves the event to the
                // view's other handlers.
                if (isVideoPlaying) {
                    videoView.pause();
                    isVideoPlaying = false;
                    actionIconLayer.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // Adds a swipe-up gesture that opens the same popup as a tap. Returning false lets the
        // bar's click listener still receive taps.
        deviceTipLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float upPositionY = motionEvent.getY();
                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        clickPositonY = upPositionY;
                        break;

                    case MotionEvent.ACTION_UP:

                        // A positive value means the finger moved up between press and release.
                        float sliceDistance = clickPositonY - upPositionY;
                        if (sliceDistance > MIN_SLIDE_DISTANCE) {
                            showDeviceSelectPop();
                            RKUTCenter.bindDetectConnectableDevice(getUriSite());
                        }

                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the video on every start at the saved position; the first start uses playedTime
        // 0.
        if (videoView != null) {
            videoView.start();
            isVideoPlaying = true;
            videoView.seekTo(playedTime);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // A non-null popup means devices were found in this search. Those results are cleared
        // whenever the screen pauses, so coming back shows an empty list.
        if (popWindow != null) {
            clearDeviceData();
        }

        if (videoView != null) {
            // Saved before pausing so onStart can seek back to this point.
            playedTime = videoView.getCurrentPosition();
            Logger.d("onPause playedTime = " + playedTime);
            videoView.pause();
            isVideoPlaying = false;
            actionIconLayer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {

        // suspend releases the player, and nulling the field makes the null checks in the tap
        // handler and lifecycle methods skip the video afterward.
        if (videoView != null) {
            videoView.suspend();
            videoView = null;
        }
        super.onDestroy();
    }

    /**
     * Fills in the text, cover and video only when the detail bean, its guide and both of the
     * guide's helpers are present. Any missing piece is logged and leaves the screen unchanged.
     */
    public void initView(BinderDetailInfoBean binderDetailInfoBean) {

        if (binderDetailInfoBean == null) {
            Logger.d("binderDetailInfoBean is null");
            return;
        }

        GuideBean guideBean = binderDetailInfoBean.getGuide();
        if (guideBean == null) {
            Logger.d("guideBean is null");
            return;
        }

        if (guideBean.getUsageHelper() == null
                || binderDetailInfoBean.getGuide().getNoDeviceHelper() == null) {
            Logger.d("usageHelper or noDeviceHelper is null");
            return;
        }

        titleTxt.setText(guideBean.getTitle());
        firstSubtitle.setText(guideBean.getSubtitle());
        descriptionTxt.setText(guideBean.getDescription());
        // The no-device helper's button text goes on the search action, and the usage helper's
        // button text goes on the no-prompt link.
        actionTxt.setText(guideBean.getNoDeviceHelper().getButton());
        noPromptTxt.setText(guideBean.getUsageHelper().getButton());
        coverImg.setImageURI(guideBean.getCoverImageUrl());
        videoView.setVideoURI(Uri.parse(guideBean.getVideoUrl()));
    }

    /**
     * Handles one found device. A null device or a duplicate is dropped, the popup is created on
     * first use and given the device, and the bar count is set to the list size, for example 3
     * after three distinct devices.
     */
    public void addBtData(BTDeviceBean btDeviceBean) {
        if (btDeviceBean == null) {
            return;
        }

        if (btDeviceBeanList.contains(btDeviceBean)) {
            Logger.d(btDeviceBean.getName() + " has bean added, so don't add again");
            return;
        }
        btDeviceBeanList.add(btDeviceBean);
        //靠这个为btDeviceBean赋值
        if (popWindow == null) {
            popWindow = new DeviceChoosePopWindow(this);
        }
        popWindow.setBtDeviceBean(btDeviceBean);
        // The popup opens by itself only when it is not already showing and the bar is not
        // visible. Once the user has dismissed it and the bar is shown, new devices only raise the
        // count.
        if (!popWindow.isShowing() && deviceTipLayer.getVisibility() != View.VISIBLE) {
            popWindow.show();
        }
        deviceNumber.setText(String.valueOf(btDeviceBeanList.size()));

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Logger.d("device popupWindow is dismissed, and device count = " + btDeviceBeanList.size());
                //刷新bottom
                deviceTipLayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deviceTipLayer.setVisibility(CollectionUtils.isEmpty(btDeviceBeanList) ? View.GONE : View.VISIBLE);
                    }
                }, 200L);

                // Dismissing the popup also ends the searching look on the action button.
                progressBar.setVisibility(View.GONE);
                actionTxt.setText(R.string.binder_device_search_prompt_yes);

            }
        });
        popWindow.setConnectDeviceListener(new DeviceChoosePopWindow.ConnectDeviceListener() {
            @Override
            public void connectDevice(BTDeviceBean bean, int i) {
                Logger.d("\u8fde\u63a5" + bean.getName() + " index = " + i);
                // Remembered so that hideDevicePopWindow marks the connect result on this item.
                clickedPageIndex = i;
                Logger.d(" clickedPageIndex = " + clickedPageIndex);
                getPresenter().connectBT(bean.getName());
                // The analytics event receives the picked index as a string.
                RKUTCenter.bindConnectDevice(deviceTypeName, i + "");
            }
        });
    }

    /**
     * 展示设备选择弹窗
     */
    private void showDeviceSelectPop() {

        if (CollectionUtils.isEmpty(btDeviceBeanList)) {
            Logger.d("btDeviceBeanList is empty, so dont show popupWindow");
            return;
        }

        // INVISIBLE instead of GONE keeps the bar's space while the popup is open, and it still
        // passes the not-VISIBLE test in addBtData.
        deviceTipLayer.setVisibility(View.INVISIBLE);
        // Without a popup the list is replayed through addBtData; otherwise the existing popup is
        // shown again with its items.
        if (popWindow == null) { //初始化
            for (BTDeviceBean bean : btDeviceBeanList) {
                addBtData(bean);
            }
        } else {
            popWindow.show();
        }
    }

    /**
     * @param resultString 连接结果
     * @param isSuccess    连接结果成功
     */
    public void hideDevicePopWindow(final String resultString, final boolean isSuccess) {
        // The popup is checked here and again inside the posted runnable, because clearDeviceData
        // can null it on the UI thread before the runnable runs. Posting through runOnUiThread
        // also lets callers on other threads update the views.
        if (popWindow == null) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 切换  连接成功  连接失败
                if (popWindow == null) return;
                // The result text goes on the item picked in connectDevice. Only a success closes
                // the popup, so after a failure the list stays open.
                popWindow.resetConnectBtn(resultString, clickedPageIndex);
                if (isSuccess) {
                    popWindow.dismiss();
                }
            }
        });

    }

    /**
     * 提示蓝牙未打开
     */
    public void showBTOffTipDialog() {

        // This analytics event is sent on every call, even when the dialog is already showing.
        RKUTCenter.deviceBTDismiss(getUriSite(), isReconnect);

        // One dialog is built on first need and then reused. Its confirm button opens the system
        // Bluetooth settings and its cancel button only closes it.
        if (mDialog == null) {
            mDialog = MessageUtils.createDialog(this,
                    getResources().getString(R.string.binder_pebble_dialog_bt_off_title),
                    getResources().getString(R.string.binder_pebble_dialog_bt_off_content),
                    R.string.common_dialog_next,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            RKBinderCenter.Companion.getInstance().goSysBTSetting();

                        }
                    },
                    R.string.common_btn_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

        }

        // Returning while the dialog is shown stops repeated calls from stacking dialogs.
        if (mDialog.isShowing()) {
            return;
        }
        mDialog.show();
    }


    /**
     * 没有搜索到设备时，恢复按钮状态，点击过提示音按钮则跳转下一页。
     */
    public void hasNotSearchedDevice() {
        // Any found device means the search was not empty, so nothing changes.
        if (CollectionUtils.isNotEmpty(btDeviceBeanList)) {
            return;
        }

        resetPromptBtn(); //切换到  搜索结束的状态

        // Only a search started by the action button leads onward. The flag is cleared after
        // routing, so a second empty result does not open the network page again.
        if (isPromptBtnClick) {
            Logger.d("search device ble time out, route to next page");
            getPresenter().stopScan(true);
            // 停止搜索
            Router("qualerix://binder/network")
                    .putExtra("deviceType", deviceTypeName)
                    .start();
            isPromptBtnClick = false;
        }
    }

    /**
     * 界面恢复未搜索状态
     */
    public void resetPromptBtn() {
        progressBar.setVisibility(View.GONE);
        actionTxt.setText(R.string.binder_device_search_prompt_yes);

    }

    /**
     * 1.隐藏bottom bar
     * 2.清空list
     */
    public void clearDeviceData() {
        Logger.d("clearDeviceData is called");

        // Without a popup nothing is cleared, including the list and the count.
        if (popWindow == null) {
            return;
        }

        popWindow.clearViewList();
        popWindow.dismiss();
        // Dropping the popup reference makes addBtData build a fresh one for the next search.
        popWindow = null;

        deviceNumber.setText("");
        deviceTipLayer.setVisibility(View.GONE);

        //清空list对象
        btDeviceBeanList.clear();
    }

    @Override
    public String moduleTag() {
        return "device";
    }

}
