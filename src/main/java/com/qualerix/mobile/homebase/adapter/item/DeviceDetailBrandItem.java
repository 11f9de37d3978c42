/*
 * Shows one SmartDeviceBean as a list row with a single text view holding the bean's supplement
 * text. onSetViewsData fills the text and onReleaseViews blanks it. Both use detailTypeTxt, so
 * DeviceDetailBrandItem_ViewBinding must have set that field before either runs.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.R2;
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;

public class DeviceDetailBrandItem extends RecyclerItem<SmartDeviceBean> {

    @BindView(R2.id.homebase_device_detail_type_tv)
    TextView detailTypeTxt;

    public DeviceDetailBrandItem(SmartDeviceBean smartDeviceBean) {
        super(smartDeviceBean);
    }

    @Override
    public int getViewType() {
        // View type 1 is paired with the brand layout in getLayoutId, and it differs from every
        // other detail item type shown here (0, 250, 275, 300, 301, 310).
        return 1;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.homebase_item_device_detail_brand;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int position, int viewType) {
        // Blanking the text keeps a reused row from showing another device's supplement.
        detailTypeTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int position, int viewType) {
        detailTypeTxt.setText(getData().getSupplement());
    }
}
