/*
 * Binds BaseCategoryComponent's four view fields by id from a source view and sets them back to
 * null on unbind. Construction must come before unbind, and unbind works only once: it drops its
 * target first, so a second call throws IllegalStateException.
 */
package com.qualerix.mobile.media.app.adapter.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class BaseCategoryComponent_ViewBinding implements Unbinder {
  private BaseCategoryComponent target;

  @UiThread
  public BaseCategoryComponent_ViewBinding(BaseCategoryComponent target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent from source or the view is not of
    // the given class, so all four views must exist in the bound layout.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.common_component_head_title_txt, "field 'headTitle'", IconTextView.class);
    target.headActionTxt = Utils.findRequiredViewAsType(source, R.id.common_component_head_action_txt, "field 'headActionTxt'", TextView.class);
    target.actionLayer = Utils.findRequiredViewAsType(source, R.id.common_component_head_action_layer, "field 'actionLayer'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.common_component_content_scrollable_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCategoryComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.headActionTxt = null;
    target.actionLayer = null;
    target.rv = null;
  }
}
