/*
 * Renders the placeholder row for an empty search history, with a title and tips taken from a
 * QueryBean. Each time bindView runs, it reads the bean again and passes its tip list through
 * joinTips to build one multi-line string. It reports the empty-history view type. The two text
 * fields are filled by MediaSearchHistoryEmpty_ViewBinding before use.
 */
package com.qualerix.mobile.media.adapter.empty;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.base.logger.Logger;
import com.qualerix.mobile.lib.entity.bean.media.cloud.QueryBean;
import com.qualerix.mobile.media.app.MediaAdapterConstants;

import java.util.List;

public class MediaSearchHistoryEmpty extends RecyclerItem<QueryBean> {

    @BindView(R.id.media_item_history_empty_title_txt)
    TextView emptyTitleTxt;
    @BindView(R.id.media_item_history_empty_tips_txt)
    TextView emptyTipsTxt;

    @Override
    public int getLayoutId(int position) {
        return R.layout.media_item_history_empty_tips;
    }

    public MediaSearchHistoryEmpty(QueryBean bean) {
        super(bean);
    }

    @Override
    public int getViewType() {
        // This is a different constant from the empty-list type, so the list decorations that
        // check for the empty list do not treat this row as their placeholder.
        return MediaAdapterConstants.ItemType.EMPTY_HISTORY;
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        // 页面没有拿到缺省词时标题和提示都留空
        QueryBean query = getData();
        emptyTitleTxt.setText(query == null ? null : query.getQueryTitle());
        emptyTipsTxt.setText(joinTips(query == null ? null : query.getQueryTips()));
    }

    // joins the non-empty tips, one per line
    private String joinTips(List<String> tips) {
        // A null or empty list logs a debug line and returns an empty string, so the tips view is
        // cleared rather than left with old text.
        if (CollectionUtils.isEmpty(tips)) {
            Logger.debug("newLineTips tips is empty");
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : tips) {
            // Null or empty entries are skipped, and each kept tip is followed by a newline, so
            // the result always ends with one. For example, ["a", "", "b"] gives "a\nb\n".
            if (TextUtils.isEmpty(s)) continue;
            sb.append(s).append("\n");
        }
        return sb.toString();
    }
}
