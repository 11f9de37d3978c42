/*
 * Renders one TipBean as a line of text, as used in the nested tip list of
 * DeviceDetailDocWithUrlItem. A tip with no url shows plain text in the white color. A tip with a
 * url gets an icon appended through IconTextUtils and the helper color.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.util.IconTextUtils;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.R2;
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;

public class DeviceDetailTxtDocItem extends RecyclerItem<SmartDeviceBean.TipBean> {

    @BindView(R2.id.homebase_device_detail_doc)
    IconTextView docTxt;
    @BindView(R2.id.homebase_device_detail_ll)
    ViewGroup parentView;

    public DeviceDetailTxtDocItem(SmartDeviceBean.TipBean tipBean) {
        super(tipBean);
    }

    @Override
    public int getViewType() {
        return 301;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.homebase_item_device_detail_txt_doc;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int position, int viewType) {
        docTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int position, int viewType) {
        // The url test matches the one in the parent's click listener, so the styled rows are the
        // ones that react to taps. Both text and color are set on every bind, so a recycled row
        // never keeps the other style.
        if (TextUtils.isEmpty(getData().getUrl())) {
            docTxt.setText(getData().getTxt());
            docTxt.setTextColor(getContext().getResources().getColor(R.color.common_white));
        } else {
            docTxt.setText(IconTextUtils.appendIcon(getData().getTxt(), 14));
            docTxt.setTextColor(getContext().getResources().getColor(R.color.homebase_device_solution_helper));
        }
    }
}
