/*
 * Header row for a recycler adapter. It inflates scene_head_common and writes its text into
 * headTxt, which is bound by SceneCommonHeadView_ViewBinding.
 */
package com.qualerix.mobile.scene.app.adapter.head;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.viewcomponent.utils.ReplaceQualerixUtil;

/**
 * Header row showing its String data as text, after it passes through
 * ReplaceQualerixUtil.replaceQualerix.
 */
public class SceneCommonHeadView extends BaseHead<String> {

    @BindView(R2.id.scene_head_common_txt)
    TextView headTxt;

    public SceneCommonHeadView(String data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_head_common;
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int viewType) {
        headTxt.setText(ReplaceQualerixUtil.replaceQualerix(getData()));
    }

    /**
     * Nothing needs clearing, because the text is overwritten on every bind.
     */
    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int viewType) {

    }
}
