/*
 * Binds MediaArtistItem's name text view and artist image view from the source view by id. The
 * image lookup is typed as SimpleImageView, so the layout must use that view class. unbind clears
 * both fields and refuses a second call with IllegalStateException.
 */
package com.qualerix.mobile.media.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class MediaArtistItem_ViewBinding implements Unbinder {
  private MediaArtistItem target;

  @UiThread
  public MediaArtistItem_ViewBinding(MediaArtistItem target, View source) {
    this.target = target;

    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.media_item_singer_artist_tv, "field 'nameTxt'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.media_item_artist_iv, "field 'imageView'", SimpleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaArtistItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTxt = null;
    target.imageView = null;
  }
}
