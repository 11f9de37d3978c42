/*
 * The item carries no data of its own; its row is always the search-empty layout, whatever view
 * type is asked for.
 */
package com.qualerix.mobile.media.adapter.empty;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;

/**
 * 搜索没有结果时的提示行，内容全在布局里
 */
public class MediaSearchEmpty extends RecyclerItem<String> {

    public MediaSearchEmpty() {
        super("");
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_item_search_empty;
    }
}
