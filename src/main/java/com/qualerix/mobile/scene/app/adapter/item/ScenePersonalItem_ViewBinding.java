/*
 * Connects ScenePersonalItem's view fields to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each view by ID under source and assigns it to the
 * matching field; Butter Knife's findRequiredViewAsType throws when a view is missing or has
 * another type. unbind nulls every field and clears target, so it may run only once per binding.
 */
package com.qualerix.mobile.scene.app.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class ScenePersonalItem_ViewBinding implements Unbinder {
  private ScenePersonalItem target;

  @UiThread
  public ScenePersonalItem_ViewBinding(ScenePersonalItem target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.scene_personal_root, "field 'mRoot'", RelativeLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.scene_personal_icon, "field 'mIcon'", SimpleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.scene_personal_name, "field 'mName'", TextView.class);
    target.mTrigger = Utils.findRequiredViewAsType(source, R.id.scene_personal_trigger, "field 'mTrigger'", TextView.class);
    target.mOperate = Utils.findRequiredViewAsType(source, R.id.scene_personal_operate, "field 'mOperate'", IconTextView.class);
    target.iconLayer = Utils.findRequiredViewAsType(source, R.id.scene_personal_excution_icon_layer, "field 'iconLayer'", LinearLayout.class);
    // executionLayer is bound too, so the layout must contain this ID even though only the other
    // fields are drawn into.
    target.executionLayer = Utils.findRequiredViewAsType(source, R.id.scene_personal_excution_layer, "field 'executionLayer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenePersonalItem target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mIcon = null;
    target.mName = null;
    target.mTrigger = null;
    target.mOperate = null;
    target.iconLayer = null;
    target.executionLayer = null;
  }
}
