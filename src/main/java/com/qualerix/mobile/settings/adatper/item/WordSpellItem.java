/*
 * Shows one WordSpellBean as a titled row that holds its own nested list, with one WordSelectItem
 * per entry in the bean's value list. Clicking a nested row marks that spelling selected and the
 * others unselected, then refreshes the nested list. It then reports the outer position, the spell
 * bean and the chosen spelling to the listener, so setListener must be called before any click
 * arrives.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.bean.WordSelectBean;
import com.qualerix.mobile.settings.bean.WordSpellBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WordSpellItem extends RecyclerItem<WordSpellBean> {
    private OnWordSelectListener listener;

    public WordSpellItem(WordSpellBean data) {
        super(data);
    }

    @BindView(R2.id.settings_item_word_spell_title_text)
    TextView titleText;

    @BindView(R2.id.settings_item_word_spell_value_view)
    RecyclerView valueView;

    private BaseRVAdapter<WordSelectItem> adapter;

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_item_word_sepll;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int closeLevel) {
        // The row ends with empty text at size 10, because the key written first is replaced
        // straight away.
        titleText.setText(getData().getKey());
        titleText.setTextSize(10);
        titleText.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, final int position, int openLevel) {
        final List<WordSelectBean> values = getData().getValue();
        String key = getData().getKey();
        // Size rises to 15 only for a non-empty key, and an empty key keeps the current size, such
        // as 10 after a release.
        if (!TextUtils.isEmpty(key)) {
            titleText.setTextSize(15);
        }
        titleText.setText(key);

        List<WordSelectItem> items = new ArrayList<>();
        for (WordSelectBean temp : values) {
            items.add(new WordSelectItem(temp));
        }
        // A new adapter and layout manager are made on every bind, so the field always holds the
        // adapter of the bean shown now.
        adapter = new BaseRVAdapter<>();
        valueView.setLayoutManager(new LinearLayoutManager(getContext()));
        valueView.setAdapter(adapter);
        adapter.setItems(items);
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<WordSelectItem>() {
            @Override
            public void onItemClick(WordSelectItem item, int i, int action) {

                // only the clicked spelling stays selected
                Iterator<WordSelectBean> it = values.iterator();
                while (it.hasNext()) {
                    WordSelectBean next = it.next();
                    // Matching uses equals, so clicking the second of three spellings leaves the
                    // flags false, true, false.
                    if (next.equals(item.getData())) {
                        next.setSelect(true);
                    } else {
                        next.setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // position is the outer row's index captured at bind time, not the nested index i.
                listener.onWordSelected(position,getData(), item.getData());

            }
        });
    }

    public void setListener(OnWordSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 单词选择回调
     */
    public interface OnWordSelectListener {
        void onWordSelected(int itemPosition, WordSpellBean spellBean, WordSelectBean selectBean);
    }
}
