/*
 * Activity that hosts a React component through a ReactDelegate, built in onCreate from
 * getMainComponentName and getLaunchOptions and fed lifecycle, result, intent, back and key-up
 * events after BaseActivity has run. On ROM types other than "Emui" it also pads the content 10 dp
 * from the top, paints it white and styles the status bar around the first child.
 */
package com.qualerix.mobile.appbase.mvp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.storage.LocalCacheManager;

public abstract class ReactActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

  private ReactDelegate reactDelegate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    LogUtil.debug(getClass().getSimpleName());
    super.onCreate(savedInstanceState);
    reactDelegate = new ReactDelegate(this, getMainComponentName(), getLaunchOptions());
    reactDelegate.onCreate(savedInstanceState);
    // On "Emui" rootView stays unset and no status-bar styling is applied.
    if (!"Emui".equals(LocalCacheManager.getInstance().getRomName())) {
      ViewGroup contentRoot = (ViewGroup) findViewById(android.R.id.content);
      contentRoot.setPadding(0, DensityUtils.dp2px(10f), 0, 0);
      contentRoot.setBackgroundColor(Color.WHITE);
      rootView = (ViewGroup) contentRoot.getChildAt(0);
      applyStatusBarStyle(rootView);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    reactDelegate.onResume();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    reactDelegate.onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  public void onNewIntent(Intent intent) {
    // When the delegate consumes the intent, BaseActivity's setIntent is skipped and getIntent
    // keeps the earlier intent.
    if (!reactDelegate.onNewIntent(intent)) {
      super.onNewIntent(intent);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    reactDelegate.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    reactDelegate.onDestroy();
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    // Calls the platform back handling directly, bypassing the override below so the delegate is
    // not asked again.
    super.onBackPressed();
  }

  @Override
  public void onBackPressed() {
    if (!reactDelegate.onBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // The delegate gets first chance; super runs only when it returns false.
    return (reactDelegate.onKeyUp(keyCode, event)
        || super.onKeyUp(keyCode, event));
  }

  protected abstract String getMainComponentName();

  protected abstract Bundle getLaunchOptions();
}
