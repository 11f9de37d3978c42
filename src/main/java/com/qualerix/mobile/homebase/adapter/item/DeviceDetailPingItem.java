/*
 * Shows a tappable ping row with a progress bar whose visibility follows the pinging flag. A
 * caller sets the click listener and the flag, and both take effect only when onSetViewsData next
 * runs. onReleaseViews hides the progress bar so a recycled row starts idle.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.R2;
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;

public class DeviceDetailPingItem extends RecyclerItem<SmartDeviceBean> {
    private View.OnClickListener pingClickListener;
    /**
     * The flag is kept on the item rather than the view, so the progress state survives the row
     * being released and rebound.
     */
    private boolean pinging;

    @BindView(R2.id.homebase_device_detail_ping)
    RelativeLayout pingRl;
    @BindView(R2.id.homebase_device_detail_ping_rbar)
    ProgressBar pingRbar;

    public DeviceDetailPingItem(SmartDeviceBean smartDeviceBean) {
        super(smartDeviceBean);
    }

    @Override
    public int getViewType() {
        return 250;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.homebase_item_device_detail_ping;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int position, int viewType) {
        pingRbar.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int position, int viewType) {
        pingRl.setOnClickListener(pingClickListener);
        pingRbar.setVisibility(pinging ? View.VISIBLE : View.GONE);
    }

    public void setPingClickListener(View.OnClickListener pingClickListener) {
        this.pingClickListener = pingClickListener;
    }

    /**
     * Only stores the flag; the progress bar changes on the next bind.
     */
    public void setPinging(boolean pinging) {
        this.pinging = pinging;
    }
}
