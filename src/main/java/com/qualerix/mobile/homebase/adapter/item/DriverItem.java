/*
 * Shows one driver row in a list: the driver name, a status message coloured by its style, a
 * rounded icon and an optional divider. The list code sets the divider flag through
 * setDividerVisible before the row is bound. onSetViewsData then reads the bound DriverBean and
 * that flag to fill the views, and onReleaseViews blanks the two text views.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.R2;
import com.qualerix.mobile.lib.entity.bean.homebase.DriverBean;
import com.qualerix.mobile.lib.entity.bean.homebase.MessageStyle;

public class DriverItem extends RecyclerItem<DriverBean> {

    @BindView(R2.id.homebase_driver_Tv)
    TextView    driverTxt;

    @BindView(R2.id.homebase_driver_status_Tv)
    TextView    driverStatusTxt;

    @BindView(R2.id.homebase_driver_Iv)
    SimpleImageView driverImage;

    @BindView(R2.id.settings_device_common_split_line)
    View dividerLine;

    /**
     * Read only in onSetViewsData, so changing it after the row is bound has no visible effect
     * until the row is bound again.
     */
    private boolean dividerVisible;

    public boolean getDividerVisible() {
        return dividerVisible;
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
    }

    public DriverItem(DriverBean itemData) {
        super(itemData);
    }

    @Override
    public int getViewType() {
        return 300;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.homebase_item_driver;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int position) {
        driverTxt.setText("");
        driverStatusTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {
        driverTxt.setText(getData().getName());
        dividerLine.setVisibility(getDividerVisible() ? View.VISIBLE : View.GONE);
        // A null message clears the status text and resets it to the normal colour, so a reused
        // row does not keep an earlier error tint.
        if (getData().getMessage() == null) {
            driverStatusTxt.setText("");
            driverStatusTxt.setTextColor(getContext().getResources().getColor(R.color.homebase_index_status_normal));
        } else {
            driverStatusTxt.setText(getData().getMessage().getText());
            // Calling equals on the enum side means a null style string yields false and gets the
            // normal colour instead of throwing.
            if (MessageStyle.error.toString().equals(getData().getMessage().getStyle())) {
                driverStatusTxt.setTextColor(getContext().getResources().getColor(R.color.homebase_index_status_error));
            } else {
                driverStatusTxt.setTextColor(getContext().getResources().getColor(R.color.homebase_index_status_normal));
            }
        }
        // Loads the bean's icon into the image view with a square placeholder, centre crop and a
        // corner radius of 15.
        ImageLoader.load(getData().getIcon()).placeholder(R.drawable.base_default_image_square_radius15).centerCrop().radius(15f).into(driverImage);
    }
}
