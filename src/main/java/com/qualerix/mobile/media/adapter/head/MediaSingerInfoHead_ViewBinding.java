/*
 * Binds MediaSingerInfoHead's title text view by id when constructed and throws if the layout
 * lacks it. unbind drops the target, then nulls the field, and a second unbind throws
 * IllegalStateException.
 */
package com.qualerix.mobile.media.adapter.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class MediaSingerInfoHead_ViewBinding implements Unbinder {
  private MediaSingerInfoHead target;

  @UiThread
  public MediaSingerInfoHead_ViewBinding(MediaSingerInfoHead target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_artistInfo_listTitle_txt, "field 'titleTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaSingerInfoHead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
  }
}
