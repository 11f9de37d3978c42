/*
 * Binds a discovered smart device into a list row: the device name, the driver's name as the
 * brand, a room label and an icon. The room label and the icon get click listeners taken from this
 * item's fields. The no-argument constructor passes null data, so getData() must return a
 * SmartDeviceBean by the time onSetViewsData runs.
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
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;

public class FindDeviceItem extends RecyclerItem<SmartDeviceBean> {

    @BindView(R.id.homebase_find_device_name_tv)
    TextView nameTxt;

    @BindView(R.id.homebase_find_device_brand_tv)
    TextView brandTxt;

    @BindView(R.id.homebase_find_device_room_tv)
    TextView roomTxt;

    @BindView(R.id.homebase_find_device_Iv)
    SimpleImageView iconIv;

    private View.OnClickListener roomClickListener;
    private View.OnClickListener iconClickListener;

    protected FindDeviceItem() {
        super(null);
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.homebase_item_find_device;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int position) {
        nameTxt.setText("");
        brandTxt.setText("");
        roomTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {
        nameTxt.setText(getData().getName());
        // With no driver the brand text is left untouched, keeping whatever onReleaseViews last
        // set it to.
        if (getData().getDriver() != null) {
            brandTxt.setText(getData().getDriver().getName());
        }
        // A null listener field leaves that view with no click handler.
        roomTxt.setOnClickListener(roomClickListener);
        iconIv.setOnClickListener(iconClickListener);
        ImageLoader.load(getData().getIcon()).centerCrop().withDefaultPlaceholder().into(iconIv);
    }
}
