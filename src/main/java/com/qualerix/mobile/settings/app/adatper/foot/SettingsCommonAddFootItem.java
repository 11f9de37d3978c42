/*
 * Add-button footer: the constructor string becomes the button label. On each bind, the
 * caller-supplied click listener is put on the whole row.
 */
package com.qualerix.mobile.settings.app.adatper.foot;

import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SettingsCommonAddFootItem extends BaseFoot<String> {

    @BindView(R2.id.settings_common_add_Btn)
    IconTextView addBtn;

    /**
     * Set through setOnClickListener and read only when the row is bound.
     */
    private View.OnClickListener mOnClickListener;

    public SettingsCommonAddFootItem(String data) {
        super(data);
    }

    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.settings_footer_common_add;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int totalItemCount) {
        addBtn.setText(getData());
        // The listener goes on the item view, so the whole row is the tap target. If none was set,
        // null is installed and taps do nothing.
        holder.getItemView().setOnClickListener(mOnClickListener);
    }

    /**
     * Call before the row binds; a later call takes effect only at the next bind.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int totalItemCount) {

    }
}
