/*
 * Fills MediaMainSearchHead's query text view from the source view by id and throws if it is
 * absent. unbind nulls the field, and because the target reference is dropped first, unbind works
 * only once.
 */
package com.qualerix.mobile.media.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class MediaMainSearchHead_ViewBinding implements Unbinder {
  private MediaMainSearchHead target;

  @UiThread
  public MediaMainSearchHead_ViewBinding(MediaMainSearchHead target, View source) {
    this.target = target;

    target.searchQueryTxt = Utils.findRequiredViewAsType(source, R.id.media_music_search_query_txt, "field 'searchQueryTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaMainSearchHead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchQueryTxt = null;
  }
}
