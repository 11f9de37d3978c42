/*
 * Empty-state item for search history. onBindView shows the QueryBean title and passes its tip
 * list through formatTips, which joins the non-empty tips one per line.
 */
package com.qualerix.mobile.media.v3.adapter.empty;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseDataItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.cloud.QueryBean;
import com.qualerix.mobile.media.R;

import java.util.List;

public class MediaSearchHistoryEmpty extends BaseDataItem<QueryBean> {

    @BindView(R.id.media_item_history_empty_title_txt)
    TextView emptyTitleTxt;
    @BindView(R.id.media_item_history_empty_tips_txt)
    TextView emptyTipsTxt;

    @Override
    public int getViewType() {
        return 0x5c;
    }

    public MediaSearchHistoryEmpty(QueryBean data) {
        super(data);

    }

    @Override
    public void onBindView(BaseViewHolder holder) {
        emptyTitleTxt.setText(getData().getQueryTitle());
        emptyTipsTxt.setText(formatTips(getData().getQueryTips()));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_item_history_empty_tips;
    }

    /**
     * For example, ["a", "", "b"] gives "a\nb\n": empty entries are skipped, and every kept tip,
     * including the last one, ends with a newline.
     */
    private String formatTips(List<String> tips) {
        // When the tip list is empty, the case is logged and an empty string is returned, so the
        // tips text is set to empty.
        if (CollectionUtils.isEmpty(tips)) {
            LogUtil.e("newLineTips tips is empty");
            return "";
        }
        StringBuilder sTips = new StringBuilder();
        for (String tip : tips) {
            if (!TextUtils.isEmpty(tip)) {
                sTips.append(tip).append("\n");
            }
        }
        return sTips.toString();
    }
}
