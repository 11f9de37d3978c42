/*
 * Shows one color swatch in a recycler list, where the item's data is a hex color string without
 * the leading '#'. onSetViewsData parses it and paints it onto a private copy of the swatch
 * background, so each row can carry its own color. View type 203 and the color layout tell the
 * adapter how to build the row.
 */
package com.qualerix.mobile.scene.app.adapter.item.edit.info;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;

public class SceneEditColorItem extends BaseItem<String> {

    @BindView(R2.id.scene_edit_color_item_view)
    View mColorView;

    public SceneEditColorItem(String data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 203;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_item_edit_color;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int count) {

        String colorValue = getData();

        if (colorValue != null) {

            try {
                // The '#' is prepended here, so data "FF0000" becomes "#FF0000" and parses to
                // opaque red; a value already starting with '#' or holding non-hex text throws and
                // lands in the catch below.
                int colorInt = Color.parseColor("#" + colorValue);
                // mutate() gives this row its own drawable state, so recoloring it does not
                // recolor other views loaded from the same resource.
                Drawable shapeDrawable = getDrawable(R.drawable.scene_edit_color_item_bg).mutate();
                //根据返回类型强转，修改颜色
                if (shapeDrawable instanceof ShapeDrawable) {
                    ((ShapeDrawable) shapeDrawable).getPaint().setColor(colorInt);
                } else if (shapeDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) shapeDrawable).setColor(colorInt);
                } else if (shapeDrawable instanceof ColorDrawable) {
                    ((ColorDrawable) shapeDrawable).setColor(colorInt);
                }

                // A drawable of none of the three handled types is still applied, just with its
                // resource color unchanged.
                mColorView.setBackground(shapeDrawable);

            } catch (Exception e) {
                // On a parse failure the view keeps whatever background it already had, which for
                // a recycled row may be an earlier item's color.
                Logger.e("set color item error");
            }
        }
    }

    /**
     * Nothing to undo: the background is fully replaced on every successful bind.
     */
    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int count) {

    }
}
