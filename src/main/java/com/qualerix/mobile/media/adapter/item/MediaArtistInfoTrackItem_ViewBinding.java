/*
 * Binds MediaArtistInfoTrackItem's index and title text views from the source view by id, and each
 * lookup throws if its id is missing. unbind drops the target reference first and then nulls both
 * fields. A repeated call throws IllegalStateException.
 */
package com.qualerix.mobile.media.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class MediaArtistInfoTrackItem_ViewBinding implements Unbinder {
  private MediaArtistInfoTrackItem target;

  @UiThread
  public MediaArtistInfoTrackItem_ViewBinding(MediaArtistInfoTrackItem target, View source) {
    this.target = target;

    target.numIndexTxt = Utils.findRequiredViewAsType(source, R.id.media_item_singerInfo_numTxt, "field 'numIndexTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.media_item_singerInfo_content, "field 'contentTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaArtistInfoTrackItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numIndexTxt = null;
    target.contentTxt = null;
  }
}
