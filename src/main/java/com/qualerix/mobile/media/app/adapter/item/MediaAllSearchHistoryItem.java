/*
 * Shows one search-history word with a delete icon and forwards taps to a listener the owner
 * registers. onSetViewsData writes the title, shows the icon and attaches click handlers. Each
 * handler looks up the listener only when the tap happens. onReleaseViews clears the text and
 * hides the icon before the view is reused.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.skill.media.model.allin.HotWordsBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class MediaAllSearchHistoryItem extends BaseItem<HotWordsBean> {

    @BindView(R2.id.media_v3_item_allsearch_history_tv)
    TextView      historyTxt;
    @BindView(R2.id.media_v3_item_allsearch_history_delete_icon)
    IconTextView  deleteIcon;

    /**
     * The listener may still be null when views are bound. The click handlers check it when tapped
     * and only log if it is missing.
     */
    private SearchHistoryItemClickListener historyItemClickListener;

    public MediaAllSearchHistoryItem(HotWordsBean data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_item_allsearch_history;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int dataPosition, int viewPosition) {
        // Clearing here matters because the early return in onSetViewsData for null data leaves
        // the views in this reset state.
        historyTxt.setText("");
        deleteIcon.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int dataPosition, int viewPosition) {
        // With no data, the row stays blank and no click handlers are attached.
        if (getData() == null) {
            Logger.d("MediaAllSearchHistoryItem data is empty");
            return;
        }
        historyTxt.setText(getData().getTitle());
        deleteIcon.setVisibility(View.VISIBLE);
        historyTxt.setOnClickListener(view -> {
            if (historyItemClickListener == null) {
                Logger.e("MediaAllSearchHistoryItem historyItemClickListener is null");
                return;
            }
            // The callbacks carry no arguments, so the listener has to know which item it was
            // registered on.
            historyItemClickListener.itemClick();
        });
        deleteIcon.setOnClickListener(v -> {
            if (historyItemClickListener == null) {
                Logger.e("MediaAllSearchHistoryItem historyItemClickListener is null");
                return;
            }
            historyItemClickListener.deleteHistoryItem();
        });
    }

    /**
     * Can be called before or after binding, since the handlers read the field only at click time.
     */
    public void historyItemClickListener(@NonNull SearchHistoryItemClickListener historyItemClickListener) {
        this.historyItemClickListener = historyItemClickListener;
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_ALL_SEARCH_HISTORY;
    }

    public interface SearchHistoryItemClickListener {

        void itemClick();

        void deleteHistoryItem();
    }
}
