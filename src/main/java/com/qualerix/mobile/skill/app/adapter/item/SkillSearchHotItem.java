/*
 * Shows a list of hot search words as tappable tags in a FlowLayout. For each word, onSetViewsData
 * creates a SkillSearchTagItem, labels it and adds it to the layout, with a click handler that
 * reports that word to the SearchHotClickListener. onReleaseViews removes every tag again.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.FlowLayout;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;

import java.util.List;

public class SkillSearchHotItem extends BaseItem<List<String>> {

    @BindView(R2.id.skill_item_search_flowlayer)
    FlowLayout searchLayer;

    public SearchHotClickListener hotClickListener;

    public SkillSearchHotItem(List<String> data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 1206;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_search_hot;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int sectionPosition, int sectionItemPosition) {
        // addView appends, so without this step a second onSetViewsData on the same layout would
        // show every word twice.
        searchLayer.removeAllViews();
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int sectionPosition, int sectionItemPosition) {
        final List<String> list = getData();

        // An empty list adds no tags. Each closure captures its own hotWord, so a tap on the third
        // tag reports the third word.
        for (final String hotWord : list) {
            SkillSearchTagItem tagItem = new SkillSearchTagItem(getContext());
            // The word is also stored as the view's tag object, besides being shown as its text.
            tagItem.setTag(hotWord);
            tagItem.setTagText(hotWord);
            tagItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hotClickListener == null) {
                        return;
                    }
                    hotClickListener.hotWordClick(hotWord);
                }
            });
            searchLayer.addView(tagItem);
        }
    }

    public void hotClickListener(@NonNull SearchHotClickListener listener) {
        this.hotClickListener = listener;
    }

    public interface SearchHotClickListener {
        void hotWordClick(String word);
    }
}
