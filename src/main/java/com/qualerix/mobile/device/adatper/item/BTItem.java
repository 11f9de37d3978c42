/*
 * List item showing one Bluetooth device's name, with a progress bar that bind and reset both
 * hide. Only showProgress makes it visible, and hideProgress hides it again.
 */
package com.qualerix.mobile.device.adatper.item;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.entity.bean.bluetooth.BTDeviceBean;

public class BTItem extends RecyclerItem<BTDeviceBean> {

    @BindView(R.id.device_item_btName_txt)
    TextView nameTxt;
    @BindView(R.id.device_item_progress)
    ProgressBar progressBar;

    public BTItem(BTDeviceBean data) {
        super(data);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId(int type) {
        // The same layout is returned whatever the type argument is.
        return R.layout.device_item_btsearch;
    }

    @Override
    public void reset(BaseViewHolder holder, int position, int orientation) {
        nameTxt.setText("");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void bind(BaseViewHolder holder, int position, int orientation) {
        // The name comes from the bound BTDeviceBean.
        nameTxt.setText(getData().getName());
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The null check makes the call a no-op while the field is null, before views are bound or
     * after they are unbound.
     */
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
