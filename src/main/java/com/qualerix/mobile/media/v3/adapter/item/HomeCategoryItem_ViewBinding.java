/*
 * Connects a HomeCategoryItem to its inflated view. The constructor looks up the title, tip and
 * more text views and the category RecyclerView by id and writes them into the item's fields. Each
 * lookup fails with the field name when the view is missing or has the wrong type. unbind nulls
 * all four fields and the target reference, and once that has happened, another unbind call throws
 * IllegalStateException.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualerix.mobile.media.R;

public class HomeCategoryItem_ViewBinding implements Unbinder {
    private HomeCategoryItem target;

    @UiThread
    public HomeCategoryItem_ViewBinding(HomeCategoryItem target, View source) {
        this.target = target;

        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_header_title_txt, "field 'titleTxt'", TextView.class);
        target.tipTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_header_tip_txt, "field 'tipTxt'", TextView.class);
        target.moreTxt = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_more_txt, "field 'moreTxt'", TextView.class);
        target.categoryRv = Utils.findRequiredViewAsType(source, R.id.media_v3_item_category_content_rv, "field 'categoryRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCategoryItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTxt = null;
        target.tipTxt = null;
        target.moreTxt = null;
        target.categoryRv = null;
    }
}
