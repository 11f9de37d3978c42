/*
 * Shows one device tile: a picture loaded from the bean's image URL and a "new" badge driven by
 * isNew. onSetViewsData fills views that BindIndexDeviceItem_ViewBinding has bound. onReleaseViews
 * hides both, so a recycled row starts blank before its next bind.
 */
package com.qualerix.mobile.binder.app.adatper.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.core.device.model.bindconfig.BinderBriefInfoBean;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;

public class BindIndexDeviceItem extends BaseItem<BinderBriefInfoBean> {

    public BindIndexDeviceItem(BinderBriefInfoBean data) {
        super(data);
    }

    @BindView(R2.id.binder_item_index_device_pic)
    SimpleImageView deviceImg;
    @BindView(R2.id.binder_item_index_device_new_icon)
    ImageView newIcon;

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.binder_item_index_device;
    }

    @Override
    public int getViewType() {
        // View type 1 tells the recycler base which layout this row needs.
        return 1;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int groupPosition) {

        // With a null or empty URL nothing is loaded, and the picture keeps its previous
        // visibility. After onReleaseViews that visibility is GONE.
        if (!TextUtils.isEmpty(getData().getImageUrl())) {
            ImageLoad.load(getData().getImageUrl())
                    .placeholder(R.drawable.binder_device_default)
                    .into(deviceImg);
            deviceImg.setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the badge's space, so the tile does not shift between
        // new and old devices.
        newIcon.setVisibility(getData().isNew() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int groupPosition) {
        // The picture comes back only on a later bind whose URL is non-empty.
        deviceImg.setVisibility(View.GONE);
        newIcon.setVisibility(View.GONE);
    }
}
