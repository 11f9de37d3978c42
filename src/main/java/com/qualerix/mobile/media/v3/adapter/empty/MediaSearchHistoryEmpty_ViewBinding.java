/*
 * Assigns the title and tips text views of MediaSearchHistoryEmpty from ids under a source view,
 * and unbind clears them so the item no longer holds the views.
 */
package com.qualerix.mobile.media.v3.adapter.empty;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.R;

public class MediaSearchHistoryEmpty_ViewBinding implements Unbinder {
  private MediaSearchHistoryEmpty target;

  @UiThread
  public MediaSearchHistoryEmpty_ViewBinding(MediaSearchHistoryEmpty target, View source) {
    this.target = target;

    target.emptyTitleTxt = Utils.findRequiredViewAsType(source, R.id.media_item_history_empty_title_txt, "field 'emptyTitleTxt'", TextView.class);
    target.emptyTipsTxt = Utils.findRequiredViewAsType(source, R.id.media_item_history_empty_tips_txt, "field 'emptyTipsTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaSearchHistoryEmpty target = this.target;
    // unbind works once: it drops its target reference first, so a repeated call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyTitleTxt = null;
    target.emptyTipsTxt = null;
  }
}
