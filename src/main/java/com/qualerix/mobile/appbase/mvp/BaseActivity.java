package com.qualerix.mobile.appbase.mvp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.dialog.RKAlertDialog;
import com.qualerix.mobile.appbase.router.UrlRouter;
import com.qualerix.mobile.appbase.toast.CenterToast;
import com.qualerix.mobile.appbase.updater.UpdaterService;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.analytics.EventTracker;
import com.qualerix.mobile.lib.xbase.media.MediaManager;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.viewcomponent.dialog.DialogManager;
import com.qualerix.mobile.viewcomponent.dialog.PushDialog;
import com.qualerix.mobile.viewcomponent.utils.NotificationsUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

  /**
   * Only the exact value "dark" makes isDarkTheme true; any other value, including this default,
   * counts as light.
   */
  public String theme = "light";
  /**
   * 根布局
   */
  public ViewGroup rootView;

  /**
   * Callback of the latest requestPermissions call that actually had to ask; a later request
   * replaces it, and it is not cleared after a result arrives.
   */
  private PermissionCallback permissionCallback;
  /**
   * True while the push prompt has not yet been enqueued for this instance; onCreate arms it and
   * onResume clears it only when the dialog is actually shown, so a resume where the check says no
   * leaves it armed for the next resume.
   */
  private AtomicBoolean pushCheckPending = new AtomicBoolean(true);

  /**
   * Outcome of requestPermissions: onGranted when everything is already held or gets granted,
   * onDenied on a denial.
   */
  public interface PermissionCallback {
    void onGranted();

    void onDenied();
  }

  /**
   * Override to return false to skip the UpdaterService check in onCreate.
   */
  protected boolean shouldCheckUpdate() {
    return true;
  }

  /**
   * Override to return false to suppress the push prompt; shouldShowPushDialog checks this before
   * reading or changing stored state.
   */
  protected boolean canShowPushDialog() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    LogUtil.debug(getClass().getSimpleName());
    super.onCreate(savedInstanceState);
    if (shouldCheckUpdate()) {
      LogUtil.debug(getClass().getSimpleName() + " ,Start to checkUpdate.");
      UpdaterService.checkUpdate(this);
    }
    // Arms the push check; the check itself happens in onResume.
    pushCheckPending.set(true);
  }

  private void showPushDialog() {
    LogUtil.debug("createPushDialog is called ");
    // The action dismisses the dialog, opens the system notification settings and tracks the
    // enable action; the dialog is handed to DialogManager's queue with the argument 20 instead of
    // being shown directly.
    PushDialog dialog = PushDialog.Companion.newBuilder().with(this)
        .title(this.getString(R.string.push_dialog_title))
        .subtitle(this.getString(R.string.push_dialog_subtitle))
        .actionListener(this.getString(R.string.push_dialog_action), new PushDialog.OnClickListener() {
          @Override
          public void onClick(PushDialog dialog, View view) {
            dialog.dismiss();
            NotificationsUtils.gotoSysNotification(BaseActivity.this);
            EventTracker.trackPushEnabled(true);
          }
        })
        .build();
    DialogManager.INSTANCE.enqueue(20, dialog);
  }

  /**
   * Decides whether to prompt, and updates the stored disable time, where 0 means never recorded.
   * Trace: first run with notifications off reads 0, records now and returns true; a resume three
   * days later finds a nonzero time inside the seven-day window (604800000 ms = 7 × 24 × 3600 ×
   * 1000) and returns false; after eight days it records now again and returns true.
   */
  private boolean shouldShowPushDialog() {
    if (!canShowPushDialog()) {
      return false;
    }
    long pushDisableTime = RKStorageCenter.getInstance().getPushDisableTime();
    boolean enable = NotificationsUtils.isNotificationEnabled(this);
    LogUtil
        .debug("shouldShowPushDialog pushDisableTime=" + pushDisableTime + " push is " + (enable ?
            "enable" : " disable"));
    // A negative stored time is treated as invalid and blocks the prompt without repairing the
    // stored value.
    if (pushDisableTime < 0) { //不能小于0
      LogUtil.error("shouldShowPushDialog pushDisableTime <0  illegal");
      return false;
    }

    // Clearing makes a later disable count as first use; the local copy is not re-read, but
    // neither branch below can fire here because both require notifications to be off.
    if (enable && pushDisableTime != 0) {
      LogUtil.debug("shouldShowPushDialog push is enable clear disable time");
      RKStorageCenter.getInstance().clearPushDisableTime();
    }

    if (0 == pushDisableTime && !enable) {
      LogUtil.debug("shouldShowPushDialog the device is first use and push is disable "
          + " should show push dialog");
      // 首次使用且push关闭时弹框，并记录push禁用时间
      RKStorageCenter.getInstance().updatePushDisableTime();
      return true;
    }

    // Recording now restarts the seven-day window, so a user who keeps notifications off is asked
    // at most once per window.
    if (System.currentTimeMillis() - pushDisableTime > 604800000L
        && !enable) {
      LogUtil.debug("shouldShowPushDialog More than seven days push still disable "
          + " should show push dialog");
      // 过了7天用户还是不想收push
      RKStorageCenter.getInstance().updatePushDisableTime();
      return true;
    }
    return false;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    LogUtil.debug(getClass().getSimpleName());
    super.onNewIntent(intent);
    // Replacing the stored intent makes getIntentUri, and so the tracked page key, follow the
    // newest launch.
    setIntent(intent);
  }

  @Override
  protected void onStart() {
    LogUtil.debug(getClass().getSimpleName());
    super.onStart();
  }

  @Override
  protected void onRestart() {
    LogUtil.debug(getClass().getSimpleName());
    super.onRestart();
  }

  @Override
  protected void onResume() {
    // Tracking runs before super and the push check, keyed by getUriSite, which is empty when the
    // intent carries no data.
    EventTracker.trackPageResume(getUriSite());
    EventTracker.trackActivityResume(this);
    LogUtil.debug(getClass().getSimpleName());
    super.onResume();
    if (pushCheckPending.get()) {
      if (shouldShowPushDialog()) {
        pushCheckPending.set(false);
        showPushDialog();
      }
    }
  }

  @Override
  protected void onPause() {
    EventTracker.trackPagePause(getUriSite());
    EventTracker.trackActivityPause(this);
    LogUtil.debug(getClass().getSimpleName());
    super.onPause();
  }

  @Override
  protected void onStop() {
    LogUtil.debug(getClass().getSimpleName());
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    LogUtil.debug(getClass().getSimpleName());
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Pages typed "account" or "device" get plain default key handling; all others also forward
    // volume up and down to MediaManager (false for up, true for down), yet every key still
    // reaches super, so the event is not consumed here.
    if ("account".equals(getPageType()) || "device".equals(getPageType())) {
      return super.onKeyDown(keyCode, event);
    } else {
      switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
          LogUtil.debug("HomeIndex activity  volume Key up");
          MediaManager.getInstance().adjustVolume(false);
          break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
          LogUtil.debug("HomeIndex activity  volume Key down");
          MediaManager.getInstance().adjustVolume(true);
          break;
        case KeyEvent.KEYCODE_VOLUME_MUTE:
          LogUtil.debug("HomeIndex activity  volume Key MUTE");
          break;
        default:
          break;
      }
      return super.onKeyDown(keyCode, event);
    }
  }

  // dark 黑色主题文字为白色
  protected boolean isDarkTheme() {
    // Compares under the activity's monitor; null or any value other than "dark" yields false.
    synchronized (this) {
      return "dark".equals(theme);
    }
  }

  // 目前的主题 dark or light
  public String getThemeName() {
    return theme;
  }

  /**
   * Returns null when there is no intent; an intent without data also yields null through getData.
   */
  public Uri getIntentUri() {
    if (getIntent() == null) {
      LogUtil.debug("The intent is empty.");
      return null;
    }
    return getIntent().getData();
  }

  public String getUriSite() {
    if (getIntentUri() == null) {
      LogUtil.warn(getClass().getSimpleName() + " ,The Uri is empty.");
      return "";
    }
    String uri =
        getIntentUri().getScheme() + "://" + getIntentUri().getHost() + getIntentUri().getPath();
    LogUtil.debug(getClass().getSimpleName() + " ,UriSite: " + uri);
    return uri;
  }

  protected Context getActivityContext() {
    return this;
  }

  protected String[] getStringArray(@ArrayRes int resId) {
    return getResources().getStringArray(resId);
  }

  protected int getResColor(@ColorRes int resId) {
    return ContextCompat.getColor(this, resId);
  }

  protected int parseColor(String colorString) {
    return Color.parseColor(colorString);
  }

  protected Drawable getResDrawable(@DrawableRes int resId) {
    return ContextCompat.getDrawable(this, resId);
  }

  /**
   * 通过Uri路由启动页面
   *
   * @param uri 要启动页面的Uri
   */
  public UrlRouter.RouterBuilder startRouter(@NonNull String uri) {
    // Only prepares a routing builder carrying the app's router action; the caller must complete
    // and launch it.
    LogUtil.info(getClass().getSimpleName() + " Begin to start activity Uri: " + uri);
    return new UrlRouter.RouterBuilder(this, uri).setAction("com.qualerix.action.ROUTER");
  }

  /**
   * 显示Toast
   *
   * @param resId 字符串资源ID
   */
  public void showToast(@StringRes int resId) {
    showToast(getString(resId));
  }

  public void showToastCentered(@StringRes int resId) {
    showToastCentered(getString(resId));
  }

  /**
   * 显示Toast
   *
   * @param text 显示内容
   */
  public void showToast(final CharSequence text) {
    // Posting to the UI thread lets callers on any thread use it; the toast is built on
    // getActivityContext.
    LogUtil.info(getClass().getSimpleName() + " The toast context: " + text);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CenterToast.builder(getActivityContext())
            .setText(text)
            .setDuration(Toast.LENGTH_SHORT)
            .build().show();
      }
    });
  }

  /**
   * Builds the same short centered toast as showToast.
   */
  public void showToastCentered(final CharSequence text) {
    LogUtil.info(getClass().getSimpleName() + " The toast context: " + text);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        CenterToast.builder(getActivityContext())
            .setText(text)
            .setDuration(Toast.LENGTH_SHORT)
            .build().show();
      }
    });
  }

  public AlertDialog.Builder createAlertDialogBuilder() {
    return RKAlertDialog.newBuilder(this);
  }

  /**
   * 设置底部Margin
   */
  public void applyBottomMargin(int bottomMargin) {
    setBottomMargin(bottomMargin);
  }

  public void setBottomMargin(int bottomMargin) {
    // Rewrites the bottom margin of the window's android.R.id.content view; the cast requires its
    // layout params to be LinearLayout.LayoutParams, otherwise it throws ClassCastException, and
    // setLayoutParams is what requests the new layout.
    View content = getWindow().getDecorView().findViewById(android.R.id.content);
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
    lp.bottomMargin = bottomMargin;
    content.setLayoutParams(lp);
  }

  public void resetBottomMargin() {
    // Same effect as setBottomMargin(0).
    View content = getWindow().getDecorView().findViewById(android.R.id.content);
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
    lp.bottomMargin = 0;
    content.setLayoutParams(lp);
  }

  /**
   * 设置状态栏样式
   */
  protected void applyStatusBarStyle(@NonNull View root) {
    // Skipped entirely for page type "boot". Otherwise the root fits system windows, KitKat-only
    // releases get a translucent status bar, Android M and later with a light theme get dark
    // status-bar icons, and two ROM types get a reflective equivalent whose failures are logged
    // and ignored.
    if (!"boot".equals(getPageType())) { //启动页不处理状态栏
      ViewCompat.setFitsSystemWindows(root, true);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
          Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
      {
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        winParams.flags |= bits;
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isDarkTheme()) {
        // Replaces every system UI visibility flag with exactly these two; the light-status-bar
        // flag draws dark icons over a light bar.
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
      // The ROM type comes from RKStorageCenter; each reflective branch lands in its catch when
      // the looked-up class, field or method is missing.
      if ("Miui".equals(RKStorageCenter.getInstance().getRomType())) {
        // MIUI 通过反射设置状态栏文字颜色
        Class clazz = getWindow().getClass();
        try {
          Class layoutParams =
              Class.forName("android.view.MiuiWindowManager$LayoutParams");
          Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
          int darkModeFlag = field.getInt(layoutParams);
          Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
          // setExtraFlags takes a value and a mask: the light theme sets the dark-mode bit, the
          // dark theme clears it, and the mask limits the change to that bit.
          extraFlagField.invoke(getWindow(), isDarkTheme() ? 0 : darkModeFlag, darkModeFlag);
        } catch (Exception e) {
          LogUtil.warn(getClass().getSimpleName() + " ,This is not Miui");
        }
      } else if ("Flyme".equals(RKStorageCenter.getInstance().getRomType())) {
        // Flyme 通过反射设置状态栏图标颜色
        try {
          WindowManager.LayoutParams winParams = getWindow().getAttributes();
          Field darkFlag = WindowManager.LayoutParams.class
              .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
          Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
          darkFlag.setAccessible(true);
          meizuFlags.setAccessible(true);
          // The flag is a static field, so null serves as the receiver; the bit is changed in a
          // copy of the flags, which only takes effect once written back and re-applied with
          // setAttributes.
          int bit = darkFlag.getInt(null);
          int value = meizuFlags.getInt(winParams);
          if (isDarkTheme()) {
            value &= ~bit;
          } else {
            value |= bit;
          }
          meizuFlags.setInt(winParams, value);
          getWindow().setAttributes(winParams);
        } catch (Exception e) {
          LogUtil.warn(getClass().getSimpleName() + " ,This is not MEIZU");
        }
      }
    }
  }

  protected int getStatusBarHeight() {
    int result = 0;
    // getIdentifier returns 0 when the platform dimension is absent, in which case the reported
    // height is 0 pixels.
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      LogUtil.debug("resourceId: " + resourceId);
      result = getResources().getDimensionPixelSize(resourceId);
    }
    LogUtil.debug("The result: " + result);
    return result;
  }

  /**
   * 申请权限
   *
   * @param rationale Rationale的内容
   * @param permissions 需要申请的权限列表
   * @param callback 申请结果回调
   */
  protected void requestPermissions(@NonNull String rationale,
      @NonNull String[] permissions, @NonNull PermissionCallback callback) {
    // When every permission is already held the callback fires synchronously and the stored
    // callback is left as it was.
    if (EasyPermissions.hasPermissions(this, permissions)) {
      callback.onGranted();
      return;
    }
    this.permissionCallback = callback;
    // nextInt(0x10000) gives 0 to 65535, keeping the code within the 16 bits FragmentActivity
    // accepts for permission requests; the result handlers below ignore the code.
    EasyPermissions.requestPermissions(this, rationale,
        new Random().nextInt(0x10000), permissions);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passing this as receiver routes the outcome to onPermissionsGranted or onPermissionsDenied
    // below.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    // A null callback means no request went through the asking path, so the result is dropped.
    if (permissionCallback != null) {
      permissionCallback.onGranted();
    }
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    if (permissionCallback != null) {
      // For a permanent denial the app-settings dialog is shown with the same request code before
      // onDenied; otherwise only onDenied runs.
      if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
        showSettingsDialog(requestCode);
        permissionCallback.onDenied();
      } else {
        permissionCallback.onDenied();
      }
    }
  }

  private void showSettingsDialog(int requestCode) {
    new AppSettingsDialog.Builder(this)
        .setRationale(getString(R.string.common_permission_deny))
        .setTitle(getString(R.string.common_permission_deny_again_title))
        .setPositiveButton(getString(R.string.common_permission_deny_again_positive))
        .setNegativeButton(getString(R.string.common_permission_deny_again_nagative))
        .setRequestCode(requestCode)
        .build()
        .show();
  }

  /**
   * Page category; the values "account", "device" and "boot" change key and status-bar handling in
   * this class.
   */
  public abstract String getPageType();
}
