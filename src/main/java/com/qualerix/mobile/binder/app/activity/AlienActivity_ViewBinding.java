/*
 * Connects the bottom bar view of an AlienActivity to its onNextBtnClick handler through a
 * debouncing click listener, and undoes that link in unbind. The one-argument constructor binds
 * against the activity window's decor view. unbind clears the target first, so it may run only
 * once and a second call throws.
 */
package com.qualerix.mobile.binder.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;

public class AlienActivity_ViewBinding implements Unbinder {
  private AlienActivity target;

  private View bottomBar;

  @UiThread
  public AlienActivity_ViewBinding(AlienActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlienActivity_ViewBinding(final AlienActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, quoting the given description, if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.binder_alien_bottomBar, "method 'onNextBtnClick'");
    bottomBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlienActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    bottomBar.setOnClickListener(null);
    bottomBar = null;
  }
}
