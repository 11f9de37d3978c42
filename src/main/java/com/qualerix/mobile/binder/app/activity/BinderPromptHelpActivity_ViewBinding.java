/*
 * Connects the help activity's four view fields to views found by id under a root view, and sets
 * them back to null on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup checks the view's type and fails if the view is absent. unbind may run
 * only once, because a second call finds no target and throws.
 */
package com.qualerix.mobile.binder.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class BinderPromptHelpActivity_ViewBinding implements Unbinder {
  private BinderPromptHelpActivity target;

  @UiThread
  public BinderPromptHelpActivity_ViewBinding(BinderPromptHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BinderPromptHelpActivity_ViewBinding(BinderPromptHelpActivity target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.binder_device_prompt_title, "field 'titleTxt'", TextView.class);
    target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.binder_device_prompt_tips, "field 'subtitleTxt'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.binder_device_prompt_videoView, "field 'imageView'", SimpleImageView.class);
    target.tipRv = Utils.findRequiredViewAsType(source, R.id.binder_device_prompt_tip_rv, "field 'tipRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BinderPromptHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored activity before nulling its fields marks this binding as spent for any
    // later unbind call.
    this.target = null;

    target.titleTxt = null;
    target.subtitleTxt = null;
    target.imageView = null;
    target.tipRv = null;
  }
}
