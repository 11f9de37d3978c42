/*
 * Binds SystemUpdateActivity's title bar, content container, loading layer and loading-animation
 * container from an inflated view by id. Binding fails if any of them is missing or has the wrong
 * type. unbind nulls the four fields and the target. A second unbind throws IllegalStateException,
 * since a null target marks the bindings as already cleared.
 */
package com.qualerix.mobile.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.TitleBar;

public class SystemUpdateActivity_ViewBinding implements Unbinder {
   private SystemUpdateActivity target;

   @UiThread
   public SystemUpdateActivity_ViewBinding(SystemUpdateActivity target, View source) {
      this.target = target;
      target.titleBar = Utils.findRequiredViewAsType(source, R.id.settings_system_update_titleBar, "field 'titleBar'", TitleBar.class);
      // rootView is the container that the activity's show methods inflate their update layouts
      // into.
      target.rootView = Utils.findRequiredViewAsType(source, R.id.settings_system_update_container, "field 'rootView'", LinearLayout.class);
      target.loadingLayer = Utils.findRequiredViewAsType(source, R.id.settings_system_update_loading_layer, "field 'loadingLayer'", ViewGroup.class);
      target.loadingAnimLayer = Utils.findRequiredViewAsType(source, R.id.settings_system_update_loading_anim, "field 'loadingAnimLayer'", ViewGroup.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      SystemUpdateActivity target = this.target;
      // A null target means unbind has already run.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.titleBar = null;
         target.rootView = null;
         target.loadingLayer = null;
         target.loadingAnimLayer = null;
      }
   }
}
