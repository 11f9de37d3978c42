/*
 * Looks up the sidebar item's text and image views by ID inside a given root view and stores them
 * in the item's package-visible fields, then nulls them on unbind. The target is held only from
 * construction until the first unbind.
 */
package com.qualerix.mobile.home.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

/**
 * < 侧边栏设置选项 绑定器 >
 */
public class SidebarMenuItem_ViewBinding implements Unbinder {
    private SidebarMenuItem target;

    @UiThread
    public SidebarMenuItem_ViewBinding(SidebarMenuItem target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the ID is absent or the view has a
        // different class; the quoted field name appears in that error.
        target.textView = Utils.findRequiredViewAsType(source, R.id.home_item_left_menu_name, "field 'textView'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.home_item_left_menu_image, "field 'image'", SimpleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SidebarMenuItem target = this.target;
        // A second unbind lands here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.image = null;
    }
}
