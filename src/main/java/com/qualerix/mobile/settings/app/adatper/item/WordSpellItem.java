/*
 * A list row that shows a titled group of spelling options and lets the user pick one. When the
 * row is filled, it builds a nested vertical list with one WordSelectItem per WordSelectBean in
 * the data's value list. A click marks only the clicked bean as selected, redraws the nested list,
 * and reports the section key, the group and the chosen bean to the listener set through
 * setmListener. The beans are changed in place, so the data object itself holds the selection.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.bean.WordSelectBean;
import com.qualerix.mobile.settings.app.bean.WordSpellBean;

import java.util.ArrayList;
import java.util.List;

public class WordSpellItem extends BaseItem<WordSpellBean> {

    /**
     * View type returned for every row of this class.
     */
    public static final int SETTINGS_ITEM_TYPE_VRWROD = 1;

    @BindView(R2.id.settings_vtword_title)
    TextView                    titleText;
    @BindView(R2.id.settings_vtword_multi_value)
    RecyclerView                valueView;
    /**
     * The click handler reads this field when the click happens, so it notifies the adapter made
     * by the latest onSetViewsData call.
     */
    private BaseRVAdapter<WordSelectItem> mCardRvAdapter;
    private SpellItemClickListener           mListener;

    public WordSpellItem(WordSpellBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return SETTINGS_ITEM_TYPE_VRWROD;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_word_sepll;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int parentSectionKey, int position) {
        titleText.setText(getData().getKey());
        titleText.setTextSize(10);
        titleText.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int parentSectionKey, int position) {
        final List<WordSelectBean> valueList = getData().getValue();
        String key = getData().getKey();
        // Size 15 is applied only for a non-empty key; for an empty or null key the size stays as
        // it was, for example 10 after onReleaseViews.
        if (!TextUtils.isEmpty(key)) {
            titleText.setTextSize(15);
        }
        titleText.setText(key);

        List<WordSelectItem> valueItems = new ArrayList<>();
        // valueList must not be null; an empty list gives a nested list with no rows.
        for (WordSelectBean data : valueList) {
            valueItems.add(new WordSelectItem(data));
        }

        // Each bind sets a new adapter and layout manager, so the nested list shows only the
        // current data's beans.
        mCardRvAdapter = new BaseRVAdapter<>();
        valueView.setLayoutManager(new LinearLayoutManager(getContext()));
        valueView.setAdapter(mCardRvAdapter);
        mCardRvAdapter.setItemViewList(valueItems);
        mCardRvAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<WordSelectItem>() {
            @Override
            public void onItemViewClick(WordSelectItem item, int position, int viewType) {
                // Only the clicked spelling stays selected
                for (WordSelectBean word : valueList) {
                    // Matching uses WordSelectBean.equals, which compares only display spellings.
                    // With values "a", "b", "a", a click on either "a" marks both of them selected
                    // and "b" unselected.
                    if (word.equals(item.getData())) {
                        word.setSelect(true);
                    } else {
                        word.setSelect(false);
                    }
                }
                // Redraws every nested row so each one shows its new selection state.
                mCardRvAdapter.notifyDataSetChanged();
                // setmListener must have been called before any click; otherwise this call throws
                // a NullPointerException.
                mListener.onItemClick(parentSectionKey, getData(), item.getData());
            }
        });
    }


    public interface SpellItemClickListener {
        /**
         * Called after the selection flags have already been updated, so data is the bean now
         * marked selected.
         */
        void onItemClick(int parentSectionKey, WordSpellBean spell, WordSelectBean data);
    }

    public void setmListener(SpellItemClickListener mListener) {
        this.mListener = mListener;
    }
}
