/*
 * Tracks live BaseActivity screens in a most-recent-first list and finishes them in bulk by class
 * or module tag, holding the RKActivityManager.class lock. The single instance from getInstance
 * registers with EventBus. Logout, session-invalid, account-delete and device-list events route
 * from the top activity to a login or binder screen, then finish other modules. An update event
 * queues a dialog whose button calls checkDownloadPermission. That method and download hand
 * PermissionAspect a closure plus their @NeedPermission annotation, and running the closure
 * reaches the static Impl method that starts UpdaterService.
 */
package com.qualerix.mobile.appbase.activity;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.updater.UpdaterService;
import com.qualerix.mobile.appbase.widget.dialog.UpdateDialog;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.event.EventDeviceListChange;
import com.qualerix.mobile.core.storage.RKStorageCenter;
import com.qualerix.mobile.lib.annotation.NeedPermission;
import com.qualerix.mobile.lib.annotation.PermissionCanceled;
import com.qualerix.mobile.lib.annotation.PermissionDenied;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.EventActivityFinish;
import com.qualerix.mobile.lib.entity.event.EventModuleFinish;
import com.qualerix.mobile.lib.entity.event.EventUserAccountDelete;
import com.qualerix.mobile.core.account.model.event.EventUserLoginInvalid;
import com.qualerix.mobile.core.account.model.event.EventUserLogout;
import com.qualerix.mobile.lib.xbase.appserver.bean.UpdateInfoBean;
import com.qualerix.mobile.lib.xbase.permission.PermissionAspect;
import com.qualerix.mobile.lib.xbase.permission.PermissionDenyBean;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.viewcomponent.dialog.DialogManager;
import com.qualerix.mobile.viewcomponent.mvp.BaseActivity;

import java.lang.annotation.Annotation;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RKActivityManager {

    private static Annotation checkDownloadPermissionAnnotation;

    private static Annotation downloadAnnotation;

    /**
     * Static parts describing checkDownloadPermission and download, filled once in the static
     * block and turned into a fresh JoinPoint on each call.
     */
    private static final JoinPoint.StaticPart CHECK_DOWNLOAD_PERMISSION_PART;

    private static final JoinPoint.StaticPart DOWNLOAD_PART;

    /**
     * volatile so the double-checked read in getInstance sees a fully constructed instance.
     */
    private static volatile RKActivityManager mInstance;

    /**
     * Index 0 is the most recently added activity, which getTopActivity reports as the top. The
     * list is changed only while holding the RKActivityManager.class lock.
     */
    private LinkedList<BaseActivity> activityList = new LinkedList<>();

    // Join points used to route the permission-guarded methods through PermissionAspect
    static {
        Factory factory = new Factory("RKActivityManager.java", RKActivityManager.class);
        CHECK_DOWNLOAD_PERMISSION_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkDownloadPermission",
                        "com.qualerix.mobile.appbase.activity.RKActivityManager", "", "", "", "void"), 266);
        DOWNLOAD_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "download", "com.qualerix.mobile.appbase.activity.RKActivityManager",
                        "java.lang.String:java.lang.String", "url:name", "", "void"), 275);
    }

    private RKActivityManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads from both constructing one.
     */
    public static RKActivityManager getInstance() {
        if (null == mInstance) {
            synchronized (RKActivityManager.class) {
                if (null == mInstance) {
                    mInstance = new RKActivityManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Moves an already tracked activity to the front instead of listing it twice. For example,
     * with [B, A], add(A) gives [A, B].
     */
    public void add(@NonNull BaseActivity activity) {
        synchronized (RKActivityManager.class) {
            if (activityList.contains(activity)) {
                Logger.w("ActivityList have this activity. so remove it.");
                activityList.remove(activity);
            }
            activityList.addFirst(activity);
            Logger.i(activity.getClass().getSimpleName() + " add to the Top.");
        }
    }

    /**
     * Removing an activity that isn't tracked leaves the list unchanged.
     */
    public void remove(@NonNull BaseActivity activity) {
        synchronized (RKActivityManager.class) {
            activityList.remove(activity);
            Logger.i("Remove the ", activity.getClass().getSimpleName());
        }
    }

    /**
     * LinkedList.getFirst throws NoSuchElementException when the list is empty, and the same holds
     * for isTopActivity and isTopModule.
     */
    public BaseActivity getTopActivity() {
        synchronized (RKActivityManager.class) {
            Logger.i("The top activity: ", activityList.getFirst().getClass().getSimpleName());
            return activityList.getFirst();
        }
    }

    public boolean isTopActivity(@NonNull String className) {
        synchronized (RKActivityManager.class) {
            Logger.i("The className: ", className ,"; The top activity: " + activityList.getFirst().getClass().getName());
            // Compares the fully qualified class name, so a simple name such as "MainActivity"
            // never matches.
            return activityList.getFirst().getClass().getName().equals(className);
        }
    }

    public boolean isTopModule(@NonNull String moduleName) {
        synchronized (RKActivityManager.class) {
            Logger.i("The top module: ", activityList.getFirst().moduleTag());
            return activityList.getFirst().moduleTag().equals(moduleName);
        }
    }

    public void finishModule(@NonNull String moduleName , @NonNull List<Class<? extends Activity>> ignoreActivityList) {
        synchronized (RKActivityManager.class) {
            // The loop only asks each activity to finish and never edits activityList itself.
            // Ignored classes match exactly, so a subclass of an ignored class is still finished.
            for (BaseActivity activity : activityList) {
                if (activity.moduleTag().equals(moduleName) && (!ignoreActivityList.contains(activity.getClass()))) {
                    activity.finish();
                }
            }
        }
    }

    public void finishActivity(@NonNull List<Class<? extends Activity>> finishList) {
        synchronized (RKActivityManager.class) {
            for (BaseActivity activity : activityList) {
                if (finishList.contains(activity.getClass())) {
                    activity.finish();
                }
            }
        }
    }

    public void finishAllModule() {
        synchronized (RKActivityManager.class) {
            for (BaseActivity activity : activityList) {
                activity.finish();
            }
        }
    }

    public void finishAllIgnoreModule(@NonNull String moduleTag) {
        synchronized (RKActivityManager.class) {
            // Keeps only activities whose tag equals moduleTag. For example, with tags device,
            // account and home, finishAllIgnoreModule("account") finishes the device and home
            // activities.
            for (BaseActivity activity : activityList) {
                if (!activity.moduleTag().equals(moduleTag)) {
                    activity.finish();
                }
            }
        }
    }

    public boolean isActivityListEmpty() {
        return CollectionUtils.isEmpty(activityList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModuleFinishEvent(EventModuleFinish event) {
        // A null event or an empty tag finishes nothing and is only logged.
        if (null != event && !TextUtils.isEmpty(event.getModuleTag())) {
            finishModule(event.getModuleTag(), event.getIgnoreActivityList());
        } else {
            Logger.d(getClass().getSimpleName() + "Event is null.");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityFinishEvent(EventActivityFinish event) {
        // The guard checks the array form of the finish targets but passes the list form to
        // finishActivity.
        if (null != event && null != event.getFinishActivities() && 0 != event.getFinishActivities().length) {
            finishActivity(event.getFinishActivityList());
        } else {
            Logger.d(getClass().getSimpleName() + "Event is null.");
        }
    }

    /**
     * 退出登录事件监听，关闭所用模块Activity，除了登录模块的Activity
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserLogOut(EventUserLogout logout) {
        // Runs on a background thread, where the top-module check and the finish loop take the
        // class lock like the other callers.
        if (null == logout) {
            Logger.d(getClass().getSimpleName() + "Event is null.");
            return;
        }

        Logger.d(getClass().getSimpleName() + " get the log out Event.");
        // The route is started from the current top activity before the finish loop runs, and
        // nothing new is started when the account module is already on top.
        if (! isTopModule("account")) {
            Logger.d("The account module is not in the top, so to start it.");
            getTopActivity().Router("qualerix://account/login").start();
        }
        finishAllIgnoreModule("account");
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSessionInvalid(EventUserLoginInvalid logout) {
        if (null == logout) {
            Logger.d(getClass().getSimpleName() + "Event is null.");
            return;
        }

        Logger.d(getClass().getSimpleName() + " get the log out Event.");
        if (! isTopModule("account")) {
            Logger.d("The account module is not in the top, so to start it.");
            getTopActivity()
                .Router("qualerix://account/login")
                .putExtra("sessionInvalid", "sessionInvalid")
                .start();
        }
        finishAllIgnoreModule("account");
        RKStorageCenter.Companion.account().clearUserInfo();
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAccountDelete(EventUserAccountDelete logout) {
        if (null == logout) {
            Logger.d(getClass().getSimpleName() + "Event is null.");
            return;
        }
        Logger.d(getClass().getSimpleName() + " get the log out Event.");
        if (! isTopModule("account")) {
            Logger.d("The account module is not in the top, so to start it.");
            getTopActivity().Router("qualerix://account/login").start();
        }
        finishAllIgnoreModule("account");
        RKStorageCenter.Companion.account().clearUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDeviceListChange(EventDeviceListChange eventDeviceListChange){
        Logger.d("onDeviceListChange is called type: " + eventDeviceListChange.getType());

        // A null or empty type is logged and ignored. The event itself is dereferenced above
        // without a null check.
        if (TextUtils.isEmpty(eventDeviceListChange.getType())){
            Logger.e("event type is null do nothing ");
            return;
        }

        // deviceClear, and a deviceDelete that leaves no device, send the user to the binder
        // module. Other non-empty types are ignored.
        if ("deviceClear".equals(eventDeviceListChange.getType())
            || ("deviceDelete".equals(eventDeviceListChange.getType())
                && RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance()).isEmpty())) {
            doHaveNoDevice();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateInfoBean event) {
        Logger.i("Receive the update Event.");
        // Built on the main thread from the current top activity. cancelable is the inverse of
        // isForceUpdate, so a forced update cannot be dismissed by cancelling.
        final UpdateDialog updateDialog = UpdateDialog.newBuilder().with(getTopActivity())
                .title(event.getTitle())
                .subTitle(event.getVersionName())
                .message(event.getSummary())
                .cancelable(!event.isForceUpdate())
                .actionListener(getTopActivity().getString(R.string.common_download_ok), (dialog, actionID) -> {
                    // The button dismisses the dialog, starts the permission-guarded download, and
                    // records the choice with RKUTCenter.
                    dialog.dismiss();
                    checkDownloadPermission();
                    RKUTCenter.updateDialog(true);
                })
                .build();
        // The dialog goes through DialogManager's queue instead of being shown directly.
        DialogManager.INSTANCE.enqueue(100, updateDialog);
    }

    /**
     * This is the real body of checkDownloadPermission, reached only through
     * CheckDownloadPermissionClosure.run. It shows a loading dialog on the top activity before
     * starting the update download there.
     */
    static final void checkDownloadPermissionImpl(RKActivityManager manager, JoinPoint joinPoint) {
        manager.getTopActivity().showLoadingDialog(true);
        UpdaterService.startDownload(manager.getTopActivity());
    }

    @NeedPermission(requestCode = 1, value = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"})
    public void checkDownloadPermission() {
        try {
            JoinPoint joinPoint = Factory.makeJP(CHECK_DOWNLOAD_PERMISSION_PART, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new CheckDownloadPermissionClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = checkDownloadPermissionAnnotation;
            if (annotation == null) {
                annotation = RKActivityManager.class.getDeclaredMethod("checkDownloadPermission")
                        .getAnnotation(NeedPermission.class);
                checkDownloadPermissionAnnotation = annotation;
            }
            aspect.aroundMethod(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            // Any failure, including checked reflection errors from getDeclaredMethod, passes on
            // unwrapped through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * This is the real body of download, reached through DownloadClosure.run, and it starts the
     * given url and name on the top activity.
     */
    static final void downloadImpl(RKActivityManager manager, String url, String name, JoinPoint joinPoint) {
        UpdaterService.startDownload(manager.getTopActivity(), url, name);
    }

    @NeedPermission(requestCode = 1, value = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"})
    public void download(String url, String name) {
        try {
            JoinPoint joinPoint = Factory.makeJP(DOWNLOAD_PART, this, this, url, name);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The order {this, url, name, joinPoint} must match the indices read in
            // DownloadClosure.run.
            Object[] state = {this, url, name, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new DownloadClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = downloadAnnotation;
            if (annotation == null) {
                // The parameter types looked up here must match the download signature, or
                // getDeclaredMethod throws and rethrow passes that error on.
                annotation = RKActivityManager.class.getDeclaredMethod("download", String.class, String.class)
                        .getAnnotation(NeedPermission.class);
                downloadAnnotation = annotation;
            }
            aspect.aroundMethod(proceedingJoinPoint, (NeedPermission) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @PermissionCanceled
    private void onPermissionCancel(int requestCode) {
        // Carries @PermissionCanceled and is not called within this class. requestCode is not
        // read, and it shows the same toast as onPermissionDenied.
        getTopActivity().showToastLong("下载失败");
    }

    @PermissionDenied
    private void onPermissionDenied(PermissionDenyBean deniedBean) {
        // Carries @PermissionDenied and is not called within this class. deniedBean is not read.
        getTopActivity().showToastLong("下载失败");
    }

    private void doHaveNoDevice() {
        // When the top module's tag isn't "device", this opens the binder index route with flag
        // haveLogout. It then finishes every activity whose tag isn't "device".
        if (! isTopModule("device")) {
            Logger.d("The device module is not in the top, so to start it.");
            getTopActivity()
                .Router("qualerix://binder/index")
                .putExtra("flag", "haveLogout")
                    .start();
        }
        finishAllIgnoreModule("device");
    }

    // Rethrows any throwable unchecked, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable, checked or not, leaves here unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(t), and no value is
        // ever returned.
        throw (T) thrown;
    }

}
