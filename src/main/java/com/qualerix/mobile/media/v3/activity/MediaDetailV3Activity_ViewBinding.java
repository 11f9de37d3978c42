/*
 * Connects the activity's view fields to the inflated layout and releases them again. The
 * constructor looks up each view by id and required type in the source view and stores it on the
 * target activity; unbind sets every one of those fields back to null. unbind works only once,
 * because it clears the stored target and a second call finds it null and throws
 * IllegalStateException.
 */
package com.qualerix.mobile.media.v3.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.appbase.widget.SubscribeButton;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.media.R;

public class MediaDetailV3Activity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which uses it to reach the fields and then sets it to null.
   */
  private MediaDetailV3Activity target;

  @UiThread
  public MediaDetailV3Activity_ViewBinding(MediaDetailV3Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or of another type, and the quoted field
    // name identifies it in that error.
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_backIcon, "field 'backIcon'", IconTextView.class);
    target.titleBarLayer = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_titlebar_layer, "field 'titleBarLayer'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_titleBar, "field 'titleBar'", TitleBar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.mediaItemRv = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_rv, "field 'mediaItemRv'", RecyclerView.class);
    target.infoBgIv = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_info_bgIv, "field 'infoBgIv'", SimpleImageView.class);
    target.infoIv = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_info_iv, "field 'infoIv'", SimpleImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_info_titleTxt, "field 'titleTxt'", TextView.class);
    target.subscibeButton = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_control_layer, "field 'subscibeButton'", SubscribeButton.class);
    target.copyrightTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_copyright_txt, "field 'copyrightTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaDetailV3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call fail on the check above.
    this.target = null;

    target.backIcon = null;
    target.titleBarLayer = null;
    target.titleBar = null;
    target.appBarLayout = null;
    target.mediaItemRv = null;
    target.infoBgIv = null;
    target.infoIv = null;
    target.titleTxt = null;
    target.subscibeButton = null;
    target.copyrightTxt = null;
  }
}
