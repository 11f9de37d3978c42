/*
 * Shows one SelectionBean as a list row with its name and a check icon that is visible only while
 * the bean is chosen. onSetViewsData writes both views from the bean. onReleaseViews blanks the
 * name and hides the icon, so a recycled row shows nothing stale.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.bean.SelectionBean;

public class SettingsSelectionItem extends RecyclerItem<SelectionBean>{


    @BindView(R2.id.settings_item_selection_nameTxt)
    TextView nameTxt;

    @BindView(R2.id.settings_item_selection_chooseIcon)
    IconTextView chooseIcon;

    public SettingsSelectionItem(SelectionBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        // Type 1, which differs from the 0 returned by SettingsPhotoItem and SettingsSwitchItem.
        return 1;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_item_selection;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int closeLevel) {
        nameTxt.setText("");
        // INVISIBLE rather than GONE keeps the icon's space reserved in the layout.
        chooseIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int openLevel) {
        nameTxt.setText(getData().getName());
        chooseIcon.setVisibility(getData().isChoose() ? View.VISIBLE : View.INVISIBLE);
    }
}
