/*
 * Row for one spelling option that shows a selected or unselected icon and the display spelling
 * from a WordSelectBean. getViewType returns SETTINGS_ITEM_TYPE_VRWROD_SELECT and getLayoutId
 * supplies the row layout. onSetViewsData draws the selection state and the text, and
 * onReleaseViews clears the text.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.bean.WordSelectBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class WordSelectItem extends BaseItem<WordSelectBean> {

    /**
     * Public constant, value 2, that getViewType returns for every row of this kind.
     */
    public static final int SETTINGS_ITEM_TYPE_VRWROD_SELECT = 2;

    @BindView(R2.id.settings_item_spell)
    ViewGroup parentVG;
    @BindView(R2.id.settings_item_spell_icon)
    IconTextView statusView;
    @BindView(R2.id.settings_item_spell_value)
    TextView valueView;

    public WordSelectItem(WordSelectBean wordSelectBean) {
        super(wordSelectBean);
    }

    @Override
    public int getViewType() {
        return SETTINGS_ITEM_TYPE_VRWROD_SELECT;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_item_word_spell_select;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int i, int i1) {
        valueView.setText("");
    }

    /**
     * RequiresApi marks this method as needing API level 21 (Lollipop) or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int i, int i1) {
        // Selected rows get the selected icon in the main color. Other rows get the unselected
        // icon in the common gray text color.
        if (getData().isSelect()) {
            statusView.setIcon(R.string.icon_selected);
            statusView.setTextColor(getResources().getColor(R.color.qualerix_main_color));
        } else {
            statusView.setIcon(R.string.icon_unseleted);
            statusView.setTextColor(getResources().getColor(R.color.common_gray_text));
        }

        String displaySpelling = getData().getDisplaySpelling();
        // TextUtils.isEmpty is true for both null and "", so a missing spelling shows as blank
        // text and null is never passed to setText.
        if (TextUtils.isEmpty(displaySpelling)) {
            valueView.setText("");
        } else {
            valueView.setText(displaySpelling);
        }
    }
}
