/*
 * Empty-search-result item with a fixed view type and layout; onBindView copies the MediaEmptyBean
 * title and subtitle into two text views.
 */
package com.qualerix.mobile.media.v3.adapter.empty;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseDataItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaEmptyBean;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;

public class MediaSearchV3Empty extends BaseDataItem<MediaEmptyBean> {

    /**
     * These fields stay null until MediaSearchV3Empty_ViewBinding assigns them, so onBindView
     * depends on that binding having run first.
     */
    @BindView(R2.id.media_v3_empty_search_result_subtitle)
    TextView subtitleTxt;
    @BindView(R2.id.media_v3_empty_search_result_title)
    TextView titleTxt;

    public MediaSearchV3Empty(MediaEmptyBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 0x81;
    }

    @Override
    public void onBindView(BaseViewHolder holder) {
        titleTxt.setText(getData().getTitle());
        subtitleTxt.setText(getData().getSubtitle());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_empty_search;
    }
}
