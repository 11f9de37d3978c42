/*
 * Shows one selectable option, with its name and a check icon when the option is chosen.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.bean.SelectionBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SettingsSelectionItem extends BaseItem<SelectionBean> {

    /**
     * Public view type that getViewType also returns.
     */
    public static final int SELECTION_TYPE = 1;

    @BindView(R2.id.settings_item_selection_chooseIcon)
    IconTextView chooseIcon;
    @BindView(R2.id.settings_item_selection_nameTxt)
    TextView nameTxt;

    public SettingsSelectionItem(SelectionBean selectionBean) {
        super(selectionBean);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_selection;
    }

    @Override
    public int getViewType() {
        return SELECTION_TYPE;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {
        nameTxt.setText("");
        // INVISIBLE rather than GONE keeps the icon's space, so the name does not shift between
        // chosen and unchosen rows.
        chooseIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        nameTxt.setText(getData().getName());
        // The icon reflects the bean's flag at bind time, so a later change to the flag shows only
        // after the row is bound again.
        chooseIcon.setVisibility(getData().isChoose() ? View.VISIBLE : View.INVISIBLE);
    }
}
