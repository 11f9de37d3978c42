/*
 * Binds the collection activity's title bar, tab layout, pager and divider line to views found by
 * id, and nulls them again on unbind. A second unbind throws, because the target is cleared on the
 * first call.
 */
package com.qualerix.mobile.media.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class MediaCollectionActivity_ViewBinding implements Unbinder {
  private MediaCollectionActivity target;

  @UiThread
  public MediaCollectionActivity_ViewBinding(MediaCollectionActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaCollectionActivity_ViewBinding(MediaCollectionActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.media_collection_titleBar, "field 'titleBar'", TitleBar.class);
    target.collectionTab = Utils.findRequiredViewAsType(source, R.id.media_collection_tab_layout, "field 'collectionTab'", TabLayout.class);
    target.collectionVP = Utils.findRequiredViewAsType(source, R.id.media_collection_viewPager, "field 'collectionVP'", ViewPager.class);
    // The divider field is a plain View, so it is looked up without a type cast.
    target.dividerLine = Utils.findRequiredView(source, R.id.media_collection_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind stops at the null check above.
    this.target = null;

    target.titleBar = null;
    target.collectionTab = null;
    target.collectionVP = null;
    target.dividerLine = null;
  }
}
