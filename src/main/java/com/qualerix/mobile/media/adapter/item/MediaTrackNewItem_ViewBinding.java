/*
 * Attaches the five annotated views of MediaTrackNewItem to views found by id under the source
 * view, and nulls them on unbind. findRequiredViewAsType throws when an id is missing or the view
 * has another type, so the track row layout must contain all five ids. unbind clears its own
 * target reference first, so calling it a second time throws IllegalStateException instead of
 * nulling the fields again.
 */
package com.qualerix.mobile.media.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class MediaTrackNewItem_ViewBinding implements Unbinder {
  private MediaTrackNewItem target;

  @UiThread
  public MediaTrackNewItem_ViewBinding(MediaTrackNewItem target, View source) {
    this.target = target;

    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.media_item_trackinfo_title, "field 'nameTxt'", TextView.class);
    target.singerTxt = Utils.findRequiredViewAsType(source, R.id.media_item_trackinfo_subtitle, "field 'singerTxt'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.media_item_trackinfo_coverIv, "field 'imageView'", SimpleImageView.class);
    target.contentLayer = Utils.findRequiredViewAsType(source, R.id.media_item_trackinfo_content_layer, "field 'contentLayer'", RelativeLayout.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_media_index_more, "field 'moreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaTrackNewItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTxt = null;
    target.singerTxt = null;
    target.imageView = null;
    target.contentLayer = null;
    target.moreTv = null;
  }
}
