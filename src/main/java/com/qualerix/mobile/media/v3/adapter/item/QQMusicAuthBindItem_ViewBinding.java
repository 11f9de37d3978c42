/*
 * Binds the title, image, content and button views of QQMusicAuthBindItem by id within a row, and
 * clears them on unbind.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.R;

public class QQMusicAuthBindItem_ViewBinding implements Unbinder {
  private QQMusicAuthBindItem target;

  @UiThread
  public QQMusicAuthBindItem_ViewBinding(QQMusicAuthBindItem target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view is of another class, naming the field
    // in the message.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_qq_music_bind_title_txt, "field 'titleTxt'", TextView.class);
    target.qqMusicImg = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_qq_music_bind_image, "field 'qqMusicImg'", SimpleImageView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_qq_music_bind_content_txt, "field 'contentTxt'", TextView.class);
    target.bindTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_qq_music_bind_txt, "field 'bindTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QQMusicAuthBindItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check instead of clearing the
    // fields again.
    this.target = null;

    target.titleTxt = null;
    target.qqMusicImg = null;
    target.contentTxt = null;
    target.bindTxt = null;
  }
}
