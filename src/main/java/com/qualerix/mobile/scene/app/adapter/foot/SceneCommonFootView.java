/*
 * Footer row with one icon button. Its icon string is the footer's data passed through
 * ReplaceQualerixUtil.replaceQualerix. The click listener and visibility are kept in fields and
 * applied on every bind, so either one can be set before the view exists.
 */
package com.qualerix.mobile.scene.app.adapter.foot;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;
import com.qualerix.mobile.viewcomponent.utils.ReplaceQualerixUtil;

public class SceneCommonFootView extends BaseFoot<String> {

    /**
     * Remembers the requested visibility so that a value set before binding is applied when
     * onSetViewsData runs.
     */
    private boolean isShow = true;

    @BindView(R2.id.scene_foot_add_icon)
    IconTextView addIcon;

    private View.OnClickListener mClickListener;

    public SceneCommonFootView(String data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_foot_common;
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int viewType) {
        addIcon.setIcon(ReplaceQualerixUtil.replaceQualerix(getData()));
        // The listener is read only here. Calling setOnClickListener after a bind has no effect
        // until the next bind.
        addIcon.setOnClickListener(mClickListener);
        addIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int viewType) {

    }

    public void setOnClickListener(@NonNull View.OnClickListener listener) {
        this.mClickListener = listener;
    }

    public void setVisible(boolean isShow) {
        this.isShow = isShow;
        // addIcon is null until the first bind. The flag is still stored and takes effect in
        // onSetViewsData.
        if (addIcon == null) {
            return;
        }
        addIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
