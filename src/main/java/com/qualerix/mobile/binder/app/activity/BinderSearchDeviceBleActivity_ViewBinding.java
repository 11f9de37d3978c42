/*
 * Connects the search activity's twelve view fields to views found by id under a root view, and
 * sets them back to null on unbind. The one-argument constructor takes the activity window's decor
 * view as that root, so the activity's content must already be set. Each lookup checks the view's
 * type and fails when a required view is missing. unbind may run only once: it drops the target
 * first and throws if called again.
 */
package com.qualerix.mobile.binder.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class BinderSearchDeviceBleActivity_ViewBinding implements Unbinder {
  private BinderSearchDeviceBleActivity target;

  @UiThread
  public BinderSearchDeviceBleActivity_ViewBinding(BinderSearchDeviceBleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BinderSearchDeviceBleActivity_ViewBinding(BinderSearchDeviceBleActivity target, View source) {
    this.target = target;

    // A view of the wrong type in the layout fails here at bind time rather than at the view's
    // first use.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.binder_device_search_title, "field 'titleTxt'", TextView.class);
    target.firstSubtitle = Utils.findRequiredViewAsType(source, R.id.binder_device_search_tips, "field 'firstSubtitle'", TextView.class);
    target.descriptionTxt = Utils.findRequiredViewAsType(source, R.id.binder_device_search_help, "field 'descriptionTxt'", TextView.class);
    target.actionTxt = Utils.findRequiredViewAsType(source, R.id.binder_device_search_action_txt, "field 'actionTxt'", TextView.class);
    target.noPromptTxt = Utils.findRequiredViewAsType(source, R.id.binder_device_search_no_prompt, "field 'noPromptTxt'", TextView.class);
    target.deviceNumber = Utils.findRequiredViewAsType(source, R.id.binder_device_search_bottom_device_number, "field 'deviceNumber'", TextView.class);
    target.deviceTipLayer = Utils.findRequiredViewAsType(source, R.id.binder_device_search_bottom_tip_layer, "field 'deviceTipLayer'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.binder_device_search_action_pb, "field 'progressBar'", ProgressBar.class);
    target.actionLayer = Utils.findRequiredViewAsType(source, R.id.binder_device_search_layer, "field 'actionLayer'", RelativeLayout.class);
    // The activity also sets this field to null itself in onDestroy, so an unbind after that only
    // writes null again.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.binder_device_search_videoView, "field 'videoView'", VideoView.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.binder_cover_img, "field 'coverImg'", SimpleImageView.class);
    target.actionIconLayer = Utils.findRequiredViewAsType(source, R.id.binder_device_search_videoView_icon_layer, "field 'actionIconLayer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BinderSearchDeviceBleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields marks this binding as spent, so any later
    // unbind throws.
    this.target = null;

    target.titleTxt = null;
    target.firstSubtitle = null;
    target.descriptionTxt = null;
    target.actionTxt = null;
    target.noPromptTxt = null;
    target.deviceNumber = null;
    target.deviceTipLayer = null;
    target.progressBar = null;
    target.actionLayer = null;
    target.videoView = null;
    target.coverImg = null;
    target.actionIconLayer = null;
  }
}
