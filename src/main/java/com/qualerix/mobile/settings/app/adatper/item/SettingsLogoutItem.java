/*
 * Footer row whose whole view passes taps to a listener supplied from outside.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.view.View;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;

public class SettingsLogoutItem extends BaseFoot<String> {

    /**
     * Applied only during binding, so it must be set before the row binds.
     */
    private View.OnClickListener mClickListener;

    public SettingsLogoutItem() {
        super("");
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_logout;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        // Attaches the stored listener to the holder's root view. With a null listener the row has
        // no click handler.
        getHolder().itemView.setOnClickListener(mClickListener);
    }

    /**
     * A listener set after binding takes effect only at the next bind.
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
