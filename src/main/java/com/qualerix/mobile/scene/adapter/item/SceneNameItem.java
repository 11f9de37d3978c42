/*
 * Row showing a scene name in bold, with view type 12, in the shared scene_item_common layout. The
 * whole row view carries the click listener, so setClickListener must be called before binding for
 * taps to reach it.
 */
package com.qualerix.mobile.scene.adapter.item;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.scene.R;
import com.qualerix.mobile.scene.R2;

public class SceneNameItem extends RecyclerItem<String> {

    @BindView(R2.id.scene_common_txt)
    TextView sceneNameTxt;

    private View.OnClickListener clickListener;

    public SceneNameItem(@NonNull String data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return 12;
    }

    @Override
    public int getLayoutRes(int type) {
        return R.layout.scene_item_common;
    }

    @Override
    public void resetView(BaseViewHolder holder, int position, int type) {
        sceneNameTxt.setText("");
        // The cast assumes the item view sits in a RecyclerView. The 30dp bottom margin is set on
        // reset and written back through setLayoutParams so the new margin is applied.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
        lp.bottomMargin = DensityUtils.dp2px(30.0F);
        holder.getItemView().setLayoutParams(lp);
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        sceneNameTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        sceneNameTxt.setText(getData());
        // If no listener was set, null is passed on as is.
        holder.getItemView().setOnClickListener(clickListener);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
