/*
 * Binds the three view fields of FileShowActivity by id and clears them again. The one-argument
 * constructor searches the window's decor view, while the two-argument one searches any given
 * root. Each lookup throws if the id is missing or the view has the wrong type, naming the field
 * in the message. unbind can run only once: it nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.qualerix.mobile.filemanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class FileShowActivity_ViewBinding implements Unbinder {
  private FileShowActivity target;

  @UiThread
  public FileShowActivity_ViewBinding(FileShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileShowActivity_ViewBinding(FileShowActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.filemanager_show_title, "field 'mTitleBar'", TitleBar.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.filemanager_show_img, "field 'mImageView'", SimpleImageView.class);
    target.mPlayImageView = Utils.findRequiredViewAsType(source, R.id.filemanager_show_play_img, "field 'mPlayImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mImageView = null;
    target.mPlayImageView = null;
  }
}
