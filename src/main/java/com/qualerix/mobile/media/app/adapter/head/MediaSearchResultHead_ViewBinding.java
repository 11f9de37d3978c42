/*
 * Connects a MediaSearchResultHead to its layout. The constructor finds the header and subtitle
 * text views by id and assigns them to the item, and unbind sets both back to null.
 */
package com.qualerix.mobile.media.app.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;

public class MediaSearchResultHead_ViewBinding implements Unbinder {
  private MediaSearchResultHead target;

  @UiThread
  public MediaSearchResultHead_ViewBinding(MediaSearchResultHead target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view is not a
    // TextView.
    target.searchHeaderTxt = Utils.findRequiredViewAsType(source, R.id.media_music_search_header_tv, "field 'searchHeaderTxt'", TextView.class);
    target.searchHeaderSubTxt = Utils.findRequiredViewAsType(source, R.id.media_music_search_header_subtitle_tv, "field 'searchHeaderSubTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaSearchResultHead target = this.target;
    // A second unbind throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchHeaderTxt = null;
    target.searchHeaderSubTxt = null;
  }
}
