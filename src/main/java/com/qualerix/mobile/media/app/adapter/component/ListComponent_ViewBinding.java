/*
 * Connects ListComponent's annotated view fields to the views with matching ids under a root view,
 * and disconnects them again. The constructor looks up all five views and assigns them to the
 * target. unbind sets the same fields to null and can succeed only once per binding.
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

public class ListComponent_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value here marks the binding as already released.
     */
    private ListComponent target;

    @UiThread
    public ListComponent_ViewBinding(ListComponent target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view has another type.
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.common_component_head_title_txt, "field 'titleTxt'", IconTextView.class);
        target.actionTxt = Utils.findRequiredViewAsType(source, R.id.common_component_head_action_txt, "field 'actionTxt'", TextView.class);
        target.actionIcon = Utils.findRequiredViewAsType(source, R.id.common_component_head_action_icon, "field 'actionIcon'", IconTextView.class);
        target.actionLayer = Utils.findRequiredViewAsType(source, R.id.common_component_head_action_layer, "field 'actionLayer'", LinearLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.common_component_content_scrollable_rv, "field 'rv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ListComponent target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, touching any of these fields on the component throws a NullPointerException
        // until it is bound again.
        target.titleTxt = null;
        target.actionTxt = null;
        target.actionIcon = null;
        target.actionLayer = null;
        target.rv = null;
    }
}
