/*
 * Assigns the image, subtitle and title views of CommonSearchEmptyComponent from the source view
 * by id and nulls all three on unbind. Each lookup fails if its view is missing or has a different
 * type from the one requested, so the layout must contain all three ids.
 */
package com.qualerix.mobile.appbase.widget.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class CommonSearchEmptyComponent_ViewBinding implements Unbinder {
  private CommonSearchEmptyComponent target;

  @UiThread
  public CommonSearchEmptyComponent_ViewBinding(CommonSearchEmptyComponent target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.common_empty_search_result_img, "field 'imageView'", SimpleImageView.class);
    target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.common_empty_search_result_subtitle, "field 'subtitleTxt'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.common_empty_search_result_title, "field 'titleTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSearchEmptyComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw IllegalStateException
    // instead of nulling the fields twice.
    this.target = null;

    target.imageView = null;
    target.subtitleTxt = null;
    target.titleTxt = null;
  }
}
