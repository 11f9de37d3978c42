/*
 * Footer row whose String data is passed to addIcon.setIcon during bindView, with the stored click
 * listener attached to the same view. bindView reads the listener field each time, so
 * setClickListener must be called before the row binds; a later change takes effect only at the
 * next bind.
 */
package com.qualerix.mobile.scene.adapter.foot;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseFooterItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.scene.R;
import com.qualerix.mobile.scene.R2;

public class InfoCommonFootView extends BaseFooterItem<String> {

    @BindView(R2.id.scene_foot_add_icon)
    IconTextView addIcon;

    private View.OnClickListener clickListener;

    public InfoCommonFootView(String data) {
        super(data);
    }

    @Override
    public int getLayoutRes(int type) {
        return R.layout.scene_foot_info_common;
    }

    /**
     * Nothing is cleared here, because bindView overwrites both the icon and the listener.
     */
    @Override
    public void resetView(BaseViewHolder holder, int position, int type) {
        // do nothing
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        // 设置点击事件
        addIcon.setIcon(getData());
        addIcon.setOnClickListener(clickListener);
    }

    public void setClickListener(@NonNull View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
