/*
 * Looks up the subtitle and title text views of MediaSearchV3Empty under a source view and assigns
 * them to its fields; unbind nulls both fields and clears the target.
 */
package com.qualerix.mobile.media.v3.adapter.empty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.R;

public class MediaSearchV3Empty_ViewBinding implements Unbinder {
  private MediaSearchV3Empty target;

  @UiThread
  public MediaSearchV3Empty_ViewBinding(MediaSearchV3Empty target, View source) {
    this.target = target;

    // If either id is missing from the inflated layout, construction fails, so the layout must
    // contain both views.
    target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_empty_search_result_subtitle, "field 'subtitleTxt'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_empty_search_result_title, "field 'titleTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaSearchV3Empty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subtitleTxt = null;
    target.titleTxt = null;
  }
}
