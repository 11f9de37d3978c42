/*
 * A drawee view subclass that adds nothing of its own: each of its four constructors passes its
 * arguments straight to the matching SimpleDraweeView constructor, so it can stand in wherever
 * that view is used, including XML layouts through the attribute-set constructors.
 */
package com.qualerix.mobile.appbase.imageload;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class SimpleImageView extends SimpleDraweeView {

  public SimpleImageView(Context context, GenericDraweeHierarchy hierarchy) {
    super(context, hierarchy);
  }

  public SimpleImageView(Context context) {
    super(context);
  }

  public SimpleImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SimpleImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }


}
