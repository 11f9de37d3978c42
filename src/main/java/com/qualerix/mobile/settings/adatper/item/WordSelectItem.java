/*
 * Shows one WordSelectBean as a row with a selection icon and its display spelling. onSetViewsData
 * sets the icon, its color and the text from the bean on every bind, so a row reused for another
 * bean is fully redrawn. onReleaseViews clears only the text. WordSpellItem builds these rows for
 * its nested list and changes their select flags before it refreshes them.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.bean.WordSelectBean;

public class WordSelectItem extends RecyclerItem<WordSelectBean> {


    public WordSelectItem(WordSelectBean data) {
        super(data);
    }

    @BindView(R2.id.settings_item_spell_parent_view)
    ViewGroup parentVG;

    @BindView(R2.id.settings_item_spell_status_view)
    IconTextView statusView;

    @BindView(R2.id.settings_item_spell_value_text)
    TextView valueView;

    @Override
    public int getViewType() {
        // View type 2 is not returned by any other item type shown here.
        return 2;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_item_word_spell_select;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int closeLevel) {
        valueView.setText("");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int openLevel) {

        // Selected beans get icon_selected in the select color, and all others get icon_unseleted
        // in the normal color.
        if (getData().isSelect()) {
            statusView.setIcon(R.string.icon_selected);
            statusView.setTextColor(getResources().getColor(R.color.settings_spell_select));
        } else {
            statusView.setIcon(R.string.icon_unseleted);
            statusView.setTextColor(getResources().getColor(R.color.settings_spell_normal));
        }

        String displaySpelling = getData().getDisplaySpelling();
        // A null or empty spelling leaves the row text empty.
        if (TextUtils.isEmpty(displaySpelling)) {
            valueView.setText("");
        } else {
            valueView.setText(displaySpelling);
        }
    }

}
