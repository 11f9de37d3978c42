/*
 * Connects an AuthBindItem to its layout. The constructor finds the title, image, content and bind
 * views by id and assigns them to the item's fields, and unbind clears all four. Whichever of the
 * item's two layouts is inflated has to contain these ids.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.R;

public class AuthBindItem_ViewBinding implements Unbinder {
  private AuthBindItem target;

  @UiThread
  public AuthBindItem_ViewBinding(AuthBindItem target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is missing or the
    // view is not of the given class.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_qq_music_bind_title_txt, "field 'titleTxt'", TextView.class);
    target.qqMusicImg = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_qq_music_bind_image, "field 'qqMusicImg'", SimpleImageView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_qq_music_bind_content_txt, "field 'contentTxt'", TextView.class);
    target.bindTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_activity_qq_music_bind_txt, "field 'bindTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthBindItem target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.qqMusicImg = null;
    target.contentTxt = null;
    target.bindTxt = null;
  }
}
