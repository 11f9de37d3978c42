/*
 * Looks up the origin text, target text and more icon views of AsrErrorCorrectItem by resource id
 * and assigns them to its fields, then clears those fields on unbind.
 */
package com.qualerix.mobile.home.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

/**
 * error correction item
 */
public class AsrErrorCorrectItem_ViewBinding implements Unbinder {

  private AsrErrorCorrectItem target;

  @UiThread
  public AsrErrorCorrectItem_ViewBinding(AsrErrorCorrectItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout or has another view
    // type, so the layout must contain all three views with these types.
    target.originTxt = Utils
        .findRequiredViewAsType(source, R.id.home_item_asr_error_correct_origin_txt, "field 'originTxt'", TextView.class);
    target.targetTxt = Utils
        .findRequiredViewAsType(source, R.id.home_item_asr_error_correct_target_txt, "field 'targetTxt'", TextView.class);
    target.moreIcon = Utils
        .findRequiredViewAsType(source, R.id.home_item_asr_error_correct_more_icon, "field 'moreIcon'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AsrErrorCorrectItem target = this.target;
    // Unbinding twice throws, because the first call sets target to null before it clears the
    // fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.originTxt = null;
    target.targetTxt = null;
    target.moreIcon = null;
  }
}
