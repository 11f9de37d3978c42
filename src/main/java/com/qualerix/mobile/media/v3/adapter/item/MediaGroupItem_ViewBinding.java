/*
 * Fills the title, icon and nested RecyclerView fields of MediaGroupItem from views found by id
 * under the source view, and nulls them on unbind. A missing id or a view of another type makes
 * findRequiredViewAsType throw. A second unbind call throws IllegalStateException because the
 * first one already cleared the target.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class MediaGroupItem_ViewBinding implements Unbinder {
  private MediaGroupItem target;

  @UiThread
  public MediaGroupItem_ViewBinding(MediaGroupItem target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_group_item_title, "field 'titleTxt'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.media_group_item_icon, "field 'icon'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.media_group_item_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaGroupItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.icon = null;
    target.rv = null;
  }
}
