/*
 * One row of the search history list: the stored query text with a delete icon beside it.
 * onSetViewsData shows the text, makes the icon visible and attaches click handlers that forward
 * to a SearchHistoryItemClickListener. onReleaseViews empties the text and hides the icon. Neither
 * callback receives the query or a position, so the listener has to know which entry it belongs
 * to.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SkillSearchHistoryItem extends BaseItem<String> {

    @BindView(R2.id.skill_item_search_history_tv)
    TextView historyTxt;

    @BindView(R2.id.skill_item_search_history_delete_icon)
    IconTextView deleteIcon;

    /**
     * The field is public, so it can be assigned directly as well as through
     * historyItemClickListener(). It is read only when a click happens.
     */
    public SearchHistoryItemClickListener historyItemClickListener;

    public SkillSearchHistoryItem(String data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 1207;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_search_history;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int sectionPosition, int sectionItemPosition) {
        historyTxt.setText("");
        deleteIcon.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int sectionPosition, int sectionItemPosition) {
        // With null data the method returns before the text, the icon visibility or the click
        // handlers are touched, so the views keep their previous state.
        if (getData() == null) {
            Logger.d("SkillSearchHistoryItem data is empty");
            return;
        }
        historyTxt.setText(getData());
        deleteIcon.setVisibility(View.VISIBLE);

        historyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener registered is logged as an error and otherwise ignored;
                // the delete handler below behaves the same way.
                if (historyItemClickListener == null) {
                    Logger.e("SkillSearchHistoryItem historyItemClickListener is null");
                    return;
                }
                historyItemClickListener.itemClick();
            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyItemClickListener == null) {
                    Logger.e("SkillSearchHistoryItem historyItemClickListener is null");
                    return;
                }
                historyItemClickListener.deleteHistoryItem();
            }
        });
    }

    public void historyItemClickListener(@NonNull SearchHistoryItemClickListener listener) {
        this.historyItemClickListener = listener;
    }

    public interface SearchHistoryItemClickListener {
        void itemClick();

        void deleteHistoryItem();
    }
}
