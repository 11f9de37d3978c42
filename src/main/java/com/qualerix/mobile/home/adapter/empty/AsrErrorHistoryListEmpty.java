/*
 * Supplies the placeholder row for an ASR error history list with no data: a fixed layout with
 * nothing to bind, so onSetViewsData is intentionally empty.
 */
package com.qualerix.mobile.home.adapter.empty;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseEmpty;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;

/*
 * 无数据
 */
public class AsrErrorHistoryListEmpty extends BaseEmpty {
    public AsrErrorHistoryListEmpty() {
        super("");
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_item_asr_error_history_list_empty;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder) {
    }
}
