/*
 * Binds MediaHomeV3Fragment's recyclerView field to an inflated view by id and clears it again.
 * Binding fails if the view is missing or is not a RecyclerView. unbind works only once, since a
 * second call throws IllegalStateException.
 */
package com.qualerix.mobile.media.v3.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;

public class MediaHomeV3Fragment_ViewBinding implements Unbinder {
   private MediaHomeV3Fragment target;

   @UiThread
   public MediaHomeV3Fragment_ViewBinding(MediaHomeV3Fragment target, View source) {
      this.target = target;
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.media_v3_home_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      MediaHomeV3Fragment target = this.target;
      // A null target means unbind has already run.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.recyclerView = null;
      }
   }
}
