/*
 * Looks up ten required child views of the fragment's layout by resource id, casts each one to its
 * declared type and stores it in the matching field of the HomeQualerixFragment, then clears those
 * fields again in unbind. The constructor must run with the inflated root view before the fragment
 * touches any of these fields. unbind may run only once per instance, because the held target
 * reference is the only guard against a second call.
 */
package com.qualerix.mobile.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

public class HomeQualerixFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose view fields are filled; unbind sets this to null, which marks the binding as
     * cleared.
     */
    private HomeQualerixFragment target;

    @UiThread
    public HomeQualerixFragment_ViewBinding(HomeQualerixFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source hierarchy or the view is not of
        // the given class; the quoted field name is used only in that error message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.home_qualerix_titleBar, "field 'titleBar'", TitleBar.class);
        target.mCardRv = Utils.findRequiredViewAsType(source, R.id.home_qualerix_card_rv, "field 'mCardRv'", RecyclerView.class);
        target.editRootLayer = Utils.findRequiredViewAsType(source, R.id.home_qualerix_chat_layout, "field 'editRootLayer'", LinearLayout.class);
        target.editRl = Utils.findRequiredViewAsType(source, R.id.home_qualerix_edit_layer, "field 'editRl'", LinearLayout.class);
        target.editFrame = Utils.findRequiredViewAsType(source, R.id.home_qualerix_edit_frame_layer, "field 'editFrame'", LinearLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.home_qualerix_editText, "field 'editText'", EditText.class);
        target.moreIcon = Utils.findRequiredViewAsType(source, R.id.home_qualerix_icon, "field 'moreIcon'", ImageView.class);
        target.changeIcon = Utils.findRequiredViewAsType(source, R.id.home_qualerix_change_icon, "field 'changeIcon'", ImageView.class);
        target.customTab = Utils.findRequiredViewAsType(source, R.id.home_qualerix_custom_keyboard_tab_view, "field 'customTab'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_qualerix_custom_keyboard_container, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeQualerixFragment target = this.target;
        // A second unbind finds target already null and fails at once instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the destroyed views be collected even while the fragment object
        // itself outlives them.
        target.titleBar = null;
        target.mCardRv = null;
        target.editRootLayer = null;
        target.editRl = null;
        target.editFrame = null;
        target.editText = null;
        target.moreIcon = null;
        target.changeIcon = null;
        target.customTab = null;
        target.viewPager = null;
    }
}
