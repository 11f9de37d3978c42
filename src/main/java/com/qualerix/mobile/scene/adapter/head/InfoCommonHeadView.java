/*
 * Header row that shows its String data in headTxt each time it binds. resetView leaves the text
 * alone because bindView always replaces it.
 */
package com.qualerix.mobile.scene.adapter.head;

import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseRVItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.scene.R;
import com.qualerix.mobile.scene.R2;

public class InfoCommonHeadView extends BaseRVItem<String> {

    @BindView(R2.id.scene_head_common_txt)
    TextView headTxt;

    /**
     * Data is marked non-null and is shown unchanged as the header text.
     */
    public InfoCommonHeadView(@NonNull String data) {
        super(data);
    }

    @Override
    public int getLayoutRes(int type) {
        return R.layout.scene_head_info_common;
    }

    @Override
    public void resetView(BaseViewHolder holder, int position, int type) {

    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        headTxt.setText(getData());
    }
}
