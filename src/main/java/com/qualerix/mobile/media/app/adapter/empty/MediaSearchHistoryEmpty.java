/*
 * Shows the empty search-history state as a title and a block of tips, one per line, taken from a
 * SearchQueryBean. The views come from MediaSearchHistoryEmpty_ViewBinding, onSetViewsData fills
 * them, and getViewType reports EMPTY_HISTORY.
 */
package com.qualerix.mobile.media.app.adapter.empty;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseEmpty;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.skill.media.model.SearchQueryBean;

import java.util.List;

public class MediaSearchHistoryEmpty extends BaseEmpty<SearchQueryBean> {

    @BindView(R2.id.media_item_history_empty_title_txt)
    TextView emptyTitleTxt;
    @BindView(R2.id.media_item_history_empty_tips_txt)
    TextView emptyTipsTxt;

    public MediaSearchHistoryEmpty(SearchQueryBean data) {
        super(data);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder) {
        emptyTitleTxt.setText(getData().getQueryTitle());
        emptyTipsTxt.setText(newLineTips(getData().getQueryTips()));
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.media_item_history_empty_tips;
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemType.EMPTY_HISTORY;
    }

    /**
     * Puts a newline after each kept tip, the last one included: for tips a, empty and b, the
     * result is a, newline, b, newline.
     */
    private String newLineTips(List<String> tips) {
        // When CollectionUtils.isEmpty reports the list empty, an error is logged and an empty
        // string is returned, which leaves the tips view blank.
        if (CollectionUtils.isEmpty(tips)) {
            Logger.e("newLineTips tips is empty");
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String tip : tips) {
            // Null or empty tips are skipped, so they add no blank lines.
            if (TextUtils.isEmpty(tip)) {
                continue;
            }
            sb.append(tip).append("\n");
        }
        return sb.toString();
    }
}
