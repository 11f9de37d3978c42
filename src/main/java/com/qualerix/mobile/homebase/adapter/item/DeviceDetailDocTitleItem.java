/*
 * Shows the document heading, taken from a SmartDeviceBean's doc title, in a single text view.
 * Binding fills it and release blanks it. Both use the text view that
 * DeviceDetailDocTitleItem_ViewBinding places in docTitleTxt.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.R2;
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;

public class DeviceDetailDocTitleItem extends RecyclerItem<SmartDeviceBean> {

    @BindView(R2.id.homebase_device_detail_doc_title_txt)
    TextView docTitleTxt;

    public DeviceDetailDocTitleItem(SmartDeviceBean smartDeviceBean) {
        super(smartDeviceBean);
    }

    @Override
    public int getViewType() {
        // View type 275 is paired with the doc-title layout in getLayoutId, and it differs from
        // the other detail item types shown here.
        return 275;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.homebase_item_device_detail_doc_title;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int position, int viewType) {
        docTitleTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int position, int viewType) {
        docTitleTxt.setText(getData().getDocTitle());
    }
}
