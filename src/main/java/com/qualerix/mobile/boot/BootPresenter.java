/*
 * Drives the boot screen: it shows an optional launch ad with a per-second skip countdown and a
 * fade, and waits on a latch until the ad ends or times out. It then checks the account, refreshes
 * the token and routes by the user's device list. The latch bootAdLatch is the hand-off point:
 * createBootAd releases it at once when there is no ad, and skip, ad click or onDestroy release it
 * early. In parallel it starts a JCRoom client; on its Login event it fetches call history and
 * queries the latest qualifying meeting, and a query success opens the video-call screens, with
 * the records field carrying the history between the two handlers.
 */
package com.qualerix.mobile.boot;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AlphaAnimation;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.juphoon.cloud.juphooncommon.SplashActivity;
import com.juphoon.cloud.juphooncommon.helper.JCCommonEvent;
import com.juphoon.cloud.room.JoinActivity;
import com.juphoon.cloud.room.helper.JCRoom;
import com.juphoon.cloud.room.helper.JCRoomEvent;
import com.qualerix.mobile.R;
import com.qualerix.mobile.base.app.AppCenter;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.RefreshQueueExtensionsKt;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.storage.RKStorageCenter;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.EventModuleFinish;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.lib.xbase.media.helper.CallHistoryBean;
import com.qualerix.mobile.lib.xbase.media.helper.DeviceContactHelper;
import com.qualerix.mobile.lib.xbase.push.RKPushManager;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.network.http.callback.HttpCallback;
import com.qualerix.mobile.router.Router;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BootPresenter extends QualerixActivityPresenter<BootActivity> {

    /**
     * Count of one: released by the no-ad path, skip, ad click or destroy; otherwise
     * prepareStartNext waits out its timeout.
     */
    private CountDownLatch bootAdLatch        = new CountDownLatch(1);
    /**
     * Seconds left on the ad: 5 until createBootAd replaces it with the saved show time, then
     * lowered by each countdown tick and read for the latch timeout.
     */
    private int            bootAdTimeout      = 5;
    private AlphaAnimation mAlphaAnim;
    private List<CallHistoryBean.Records> records;
    /**
     * True from onCreate until a call-history record triggers a meeting query, so history is
     * fetched on each Login event until one qualifies.
     */
    private boolean                       isLogIn = false;

    public BootPresenter(BootActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        // The room client is initialized before super.onCreate, and EventBus registration comes
        // before tryLogin so a Login event posted after it can reach onEvent.
        JCRoom.Companion.get().initialize();
        super.onCreate();
        createBootAd();
        isLogIn = true;
        EventBus.getDefault().register(this);
        JCRoom.Companion.get().start();
        JCRoom.Companion.get().getMediaChannel().enableUploadAudioStream(true);
        JCRoom.Companion.get().getMediaChannel().enableUploadVideoStream(true);
        JCRoom.Companion.get().getMediaChannel().enableAudioOutput(true);
        JCRoom.Companion.get().tryLogin();
    }

    /**
     * Returns true only when the reflected checkOpNoThrow reports MODE_ALLOWED for this app; any
     * failure in lookup, access, invocation or unboxing is logged and gives false.
     */
    public static boolean canBackgroundStart(Context context) {
        AppOpsManager ops        = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // Hidden API, so it is looked up by reflection; op 10021 is checked for this app's uid.
            Method checkOp =
                    ops.getClass().getMethod("checkOpNoThrow", int.class, int.class, String.class);
            return (Integer) checkOp.invoke(ops, 10021, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.d("BootPresenter", "not support" + e);
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        canBackgroundStart(getActivity());
    }

    /**
     * Waits off the UI thread for at most bootAdTimeout + 1 seconds, read when await is called;
     * since the countdown lowers it each second, if it has already dropped to 2 the wait is at
     * most 3 seconds. startNext runs in finally, so routing follows a release, a timeout or an
     * interruption alike.
     */
    public void prepareStartNext() {
        ThreadPoolHelper.INSTANCE.threadExecute(() -> {
            try {
                bootAdLatch.await(bootAdTimeout + 1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                startNext();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and releases the latch so the waiting pool task ends instead of
        // running out its timeout.
        ThreadPoolHelper.INSTANCE.shutDownScheduledTask();
        countDownAllLatch(bootAdLatch);
        EventBus.getDefault().unregister(this);
    }

    // Count down all the latch.
    private void countDownAllLatch(CountDownLatch latch) {
        // Null is ignored; with bootAdLatch's count of one the loop runs once, since after the
        // count drops to 0 the check 1 < 0 ends it.
        if (latch == null) {
            return;
        }

        for (int i = 0; i < latch.getCount(); i++) {
            latch.countDown();
        }
    }

    /**
     * Called for skip and ad taps: stops further countdown ticks, releases the latch so
     * prepareStartNext proceeds, and cancels the fade if one was started.
     */
    void countDownBootAd() {
        ThreadPoolHelper.INSTANCE.shutDownScheduledTask();
        bootAdLatch.countDown();
        if (mAlphaAnim != null) {
            mAlphaAnim.cancel();
        }
    }

    /**
     * When the ad may not be shown or has no image file, the latch is released at once so booting
     * does not wait. Otherwise the saved show time replaces the default 5 seconds before the
     * countdown starts, the show timestamp is stored and the impression is reported.
     */
    private void createBootAd() {
        File adFile = RKAppServerManager.launchAd().getAdImageFile();
        if (!RKAppServerManager.launchAd().isCanShowAd() || adFile == null) {
            bootAdLatch.countDown();
            return;
        }

        bootAdTimeout = RKAppServerManager.launchAd().getSavedAdShowTime();
        getActivity().setLaunchAD(adFile);
        startCountDown();
        RKAppServerManager.launchAd().saveLastShowAdTimestamp(System.currentTimeMillis());
        RKUTCenter.launchAdShow(
                RKAppServerManager.launchAd().getSavedAdName(),
                RKAppServerManager.launchAd().getSavedAdImagePath(),
                RKAppServerManager.launchAd().getSavedAdLinkUrl());
    }

    /**
     * Ticks every 1000 ms from time zero on a scheduled pool task, showing the skip text with the
     * remaining seconds and then decrementing. With bootAdTimeout 3 the label reads 3, 2, 1, 0,
     * and the tick that finds 0 shuts the schedule down but still shows 0. Ticks after the
     * activity is unbound update nothing.
     */
    private void startCountDown() {
        String skipText = getString(R.string.boot_ad_skip_text);
        ThreadPoolHelper.INSTANCE.startScheduleTask(new Runnable() {
            @Override
            public void run() {
                if (bootAdTimeout <= 0) {
                    bootAdTimeout = 0;
                    ThreadPoolHelper.INSTANCE.shutDownScheduledTask();
                }

                if(!isActivityBind()){
                    return;
                }
                getActivity().setLaunchAdSkip(skipText + "  " + bootAdTimeout);
                --bootAdTimeout;
            }
        }, 0, 1000);

        // The overlay fades from transparent to 0.9 alpha over bootAdTimeout + 1 seconds (4000 ms
        // for 3), and fillAfter holds it at 0.9 afterwards.
        mAlphaAnim = new AlphaAnimation(0f, 0.9f);
        mAlphaAnim.setFillAfter(true);
        mAlphaAnim.setDuration((bootAdTimeout + 1) * 1000);
        getActivity().showAlphaAnim(mAlphaAnim);
    }

    /**
     * 判断用户是否已经登录,
     */
    private void startNext() {
        // Runs on the pool thread that waited on the latch. A lost activity stops here, an invalid
        // user goes to the account index, and otherwise the token is refreshed if needed and
        // routing continues by device list.
        if (!isActivityBind()) {
            Logger.e("The activity is destroy.");
            return;
        }

        if (!RKAccountCenter.Companion.getInstance().isUserValid()) {
            Logger.d("The user is not login.");
            startToAccountIndex();
            return;
        }

        // On success the cached device list is used when present, otherwise it is fetched with one
        // retry; on failure the user is sent to login with a sessionInvalid extra and this screen
        // closes.
        RefreshQueueExtensionsKt.refreshTokenIfNeed(RKAccountCenter.Companion.getInstance(), new VoidCallback() {
            @Override
            public void onSucceed() {
                if(!isActivityBind()){
                    return;
                }
                // fetch the device list
                if (RKStorageCenter.Companion.device().isHaveDeviceListCache()) {
                    checkBindDeviceList(
                            RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance()));
                } else {
                    getDeviceList(true);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if(!isActivityBind()){
                    return;
                }
                getActivity().Router("qualerix://account/login")
                        .putExtra("sessionInvalid", "sessionInvalid")
                        .start();
                getActivity().finish();
            }
        });
    }

    /**
     * Opens the account index and closes the boot screen.
     */
    private void startToAccountIndex() {
        getActivity().Router("qualerix://account/index").start();
        getActivity().finish();
    }

    /**
     * Starts the push channel for the user when a token is present, then routes: no devices go to
     * the binder index with flag haveLogout, and devices go to home, or to home followed by the
     * page in the url extra.
     */
    private void checkBindDeviceList(List<RKDevice> deviceList) {
        if (!TextUtils.isEmpty(RKAccountCenter.Companion.getInstance().getUserToken())) {
            RKPushManager.initCloudChannel(BaseLibrary.getInstance().getContext(),
                    RKAccountCenter.Companion.getInstance().getUserId());
        }

        if (CollectionUtils.isEmpty(deviceList)) {
            Logger.i("current user not have bind device start to device main");
            getActivity().Router("qualerix://binder/index")
                    .putExtra("flag", "haveLogout")
                    .start();
            getActivity().finish();
            return;
        } else {
            Logger.i("current user have bind device start to main");
            Router.Builder builder = new Router.Builder(getActivity(), "qualerix://home/index");
            // Only an app route (the router's scheme) is forwarded: the activity is exported, so the
            // extra may come from any app.
            if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("url"))
                    && AppCenter.Companion.getRouterInfo().getRouterScheme()
                    .equals(Uri.parse(getIntent().getStringExtra("url")).getScheme())) {
                Logger.d("This intent have a uri, so start the uri.");
                String uri = getIntent().getStringExtra("url");
                // A missing or empty title extra becomes an empty string before being added as a
                // uri parameter.
                String title = !TextUtils.isEmpty(
                        getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title")
                        : "";
                Router.Builder routerBuilder = new Router.Builder(getActivity(), uri);
                routerBuilder.putUriParameter("title", title);
                // 当前界面 --> 设备首页 --> 传入的 uri 页面
                getActivity().startActivities(new Intent[]{builder.getIntent(), routerBuilder.getIntent()});
            } else {
                Logger.d("Come from the Launcher. so start Home Index.");
                getActivity().Router("qualerix://home/index").start();
            }

            //通知account模块结束
            EventBus.getDefault().post(new EventModuleFinish("account"));
        }

        // The empty-list branch already finished and returned; this finish covers the home routes
        // and is skipped if the activity went away meanwhile.
        if(!isActivityBind()){
            return;
        }
        getActivity().finish();
    }

    /**
     * again is true only on the first call, which allows exactly one retry; results are ignored
     * once the activity is unbound.
     */
    private void getDeviceList(boolean again) {
        RKDeviceCenterExt.getDeviceListFromServer(RKDeviceCenter.Companion.getInstance(),
                new RKCallback<List<RKDevice>>() {
                    @Override
                    public void onSucceed(List<RKDevice> deviceList) {
                        if(!isActivityBind()){
                            return;
                        }
                        checkBindDeviceList(deviceList);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if(!isActivityBind()){
                            return;
                        }
                        getDeviceListFailed(again);
                    }
                });
    }

    /**
     * With again set it retries once with again false; the second failure shows a toast, opens the
     * account index, calls BaseLibrary.release and closes, all on the UI thread.
     */
    private void getDeviceListFailed(boolean again) {
        if (again) {
            Logger.w("Fetch the deviceList is failed, so retry.");
            getDeviceList(false);
        } else {
            ThreadPoolHelper.INSTANCE.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().showToastShort(R.string.boot_get_device_list_failed);
                    getActivity().Router("qualerix://account/index").start();
                    BaseLibrary.release();
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Delivered on the main thread. Only a query success with stored records opens the room
     * screens and the video-call intent built from the first record; JCRoom is uninitialized after
     * every JCRoomEvent, whatever its type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JCRoomEvent jcRoomEvent) {
        Object event = jcRoomEvent.getEvent();
        if (event instanceof JCRoomEvent.onQuerySucceed) {
            if (records != null && records.size() > 0) {
                final CallHistoryBean.Records feedBackRoom = records.get(0);
                JoinActivity.startActivity(getActivity(),(Application) getActivity().getApplicationContext());
                SplashActivity.startActivity(getActivity(),(Application) getActivity().getApplicationContext());
                Intent intent = new Intent("com.qualerix.action.video_call");
                intent.addCategory("android.intent.category.DEFAULT");
                // NEW_TASK runs the call screen in its own task, and EXCLUDE_FROM_RECENTS keeps it
                // out of the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("deviceid", feedBackRoom.getDeviceId());
                intent.putExtra("devicetypeid", feedBackRoom.getDeviceTypeId());
                intent.putExtra("id", feedBackRoom.getMeetingId());
                intent.putExtra("uuid", feedBackRoom.getMeetingUuid());
                intent.putExtra("tag", "push");
                getActivity().startActivity(intent);

            }

        }
        JCRoom.Companion.get().uninitialize();


    }

    /**
     * Handles Login only while isLogIn is set. The fetched history is parsed with Gson and kept in
     * records for the query handler. The meeting is queried when the latest record is outgoing, or
     * is incoming with neither a join nor a leave time, and isLogIn is then cleared. Any other
     * record leaves isLogIn set, so a later Login fetches again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JCCommonEvent jcCommonEvent) {
        Object event = jcCommonEvent.getEvent();
        if ((event instanceof JCCommonEvent.Login)) {

            if (isLogIn) {
                DeviceContactHelper.getInstance().getCallhistory(new HttpCallback<JsonObject>() {
                    @Override
                    public void onSucceed(JsonObject jsonObject) {
                        CallHistoryBean historyBean = new Gson().fromJson(jsonObject, CallHistoryBean.class);
                        records = historyBean.getRecords();
                        if (records == null) {
                            return;
                        }

                        if (records.size() < 1 || records.get(0) == null) {
                            return;
                        }
                        Logger.d("onSucceed: " + records.toString());
                        CallHistoryBean.Records feedBackRoom = records.get(0);
                        if (feedBackRoom.isOut() || (!feedBackRoom.isOut() && TextUtils.isEmpty(feedBackRoom.getGmtJoin()) && TextUtils.isEmpty(feedBackRoom.getGmtLeave()))) {
                            if (JCRoom.Companion.get() != null && JCRoom.Companion.get().getMediaChannel() != null) {
                                JCRoom.Companion.get().getMediaChannel().query(records.get(0).getMeetingUuid());
                            }
                            isLogIn = false;
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {

                    }
                });
            }

        }

    }

}
