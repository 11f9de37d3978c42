/*
 * Binds the detail activity's views to its fields and releases them again. The one-argument
 * constructor searches the window's decor view, and the two-argument constructor searches any
 * given root. The lookup assigns each required view by id and type, then loads the list background
 * drawable from the root's context. unbind reverses this and can run only once: it clears the
 * stored activity first, then nulls each view field, and a second call throws
 * IllegalStateException.
 */
package com.qualerix.mobile.media.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.widget.SubscribeButton;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class MediaDetailV3Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; the constructor sets it and unbind sets it back to null,
   * which is how a repeated unbind is detected.
   */
  private MediaDetailV3Activity target;

  @UiThread
  public MediaDetailV3Activity_ViewBinding(MediaDetailV3Activity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set,
    // because each required lookup fails when its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaDetailV3Activity_ViewBinding(MediaDetailV3Activity target, View source) {
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class; the quoted
    // field description appears only in the error raised when the id is absent or the type does
    // not match.
    target.titleBarLayer = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_titlebar_layer, "field 'titleBarLayer'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_titleBar, "field 'titleBar'", TitleBar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.mediaItemRv = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_rv, "field 'mediaItemRv'", RecyclerView.class);
    target.infoBgIv = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_info_bgIv, "field 'infoBgIv'", SimpleImageView.class);
    target.infoIv = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_info_iv, "field 'infoIv'", SimpleImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_info_titleTxt, "field 'titleTxt'", TextView.class);
    target.subscibeButton = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_control_layer, "field 'subscibeButton'", SubscribeButton.class);
    target.copyrightTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_copyright_txt, "field 'copyrightTxt'", TextView.class);
    target.infoLayer = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_detail_info_layer, "field 'infoLayer'", RelativeLayout.class);
    // Bound as a plain View, so no type check is made for this field.
    target.mTitleBarBottom = Utils.findRequiredView(source, R.id.media_v3_titlebar_bottom, "field 'mTitleBarBottom'");
    // A drawable resource, not a view: it is loaded through the root's context rather than looked
    // up by id.
    target.mDetailBg = ContextCompat.getDrawable(source.getContext(), R.drawable.media_detail_rv_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaDetailV3Activity target = this.target;
    // A second unbind fails here because the reference was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call reaches the check above.
    this.target = null;

    target.titleBarLayer = null;
    target.titleBar = null;
    target.appBarLayout = null;
    target.mediaItemRv = null;
    target.infoBgIv = null;
    target.infoIv = null;
    target.titleTxt = null;
    target.subscibeButton = null;
    target.copyrightTxt = null;
    target.infoLayer = null;
    target.mTitleBarBottom = null;
  }
}
