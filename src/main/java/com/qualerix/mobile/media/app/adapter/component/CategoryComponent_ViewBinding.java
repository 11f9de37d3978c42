/*
 * Looks up CategoryComponent's title, tip, more-link and grid views by id in a source view and
 * assigns them to its fields, then sets them back to null on unbind. unbind clears its target
 * before the fields, so calling it twice throws IllegalStateException.
 */
package com.qualerix.mobile.media.app.adapter.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;

public class CategoryComponent_ViewBinding implements Unbinder {
  private CategoryComponent target;

  @UiThread
  public CategoryComponent_ViewBinding(CategoryComponent target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // header and grid views must exist in the bound layout.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_header_title_txt, "field 'titleTxt'", TextView.class);
    target.tipTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_header_tip_txt, "field 'tipTxt'", TextView.class);
    target.moreTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_more_txt, "field 'moreTxt'", TextView.class);
    target.categoryRv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_content_rv, "field 'categoryRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.tipTxt = null;
    target.moreTxt = null;
    target.categoryRv = null;
  }
}
