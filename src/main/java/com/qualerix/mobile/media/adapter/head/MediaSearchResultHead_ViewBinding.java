/*
 * Looks up MediaSearchResultHead's header text view by id in the constructor and assigns it to the
 * item's field, so that view must exist in the bound layout. unbind clears the field and throws
 * IllegalStateException if it is called a second time.
 */
package com.qualerix.mobile.media.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class MediaSearchResultHead_ViewBinding implements Unbinder {
  private MediaSearchResultHead target;

  @UiThread
  public MediaSearchResultHead_ViewBinding(MediaSearchResultHead target, View source) {
    this.target = target;

    target.searchHeaderTxt = Utils.findRequiredViewAsType(source, R.id.media_music_search_header_tv, "field 'searchHeaderTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaSearchResultHead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchHeaderTxt = null;
  }
}
