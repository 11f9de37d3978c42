/*
 * Row for one IoT device: an icon loaded from a URL, the device name, and optional home and room
 * labels drawn on one shared rounded gray background. onReleaseViews hides both labels and, the
 * first time it runs, builds that background and applies it. onSetViewsData fills the views,
 * showing each label only when its name is non-null, so rows without a home or room take less
 * space.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTDeviceBean;

public class SceneIoTDeviceItem extends BaseItem<SceneIoTDeviceBean> {

    @BindView(R2.id.scene_iot_device_icon)
    SimpleImageView iconView;
    @BindView(R2.id.scene_iot_device_name)
    TextView nameView;
    @BindView(R2.id.scene_iot_device_home)
    TextView homeView;
    @BindView(R2.id.scene_iot_device_room)
    TextView roomView;

    /**
     * One drawable object serves as background for both labels.
     */
    private GradientDrawable labelBg;

    public SceneIoTDeviceItem(@NonNull SceneIoTDeviceBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 301;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_item_iot_device;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int count) {
        homeView.setVisibility(View.GONE);
        roomView.setVisibility(View.GONE);

        if (labelBg == null) {
            labelBg = new GradientDrawable();
            // Radius of 12.5 dp, converted to pixels once when the drawable is built.
            labelBg.setCornerRadius(SizeUtils.dp2px(12.5f));
            labelBg.setColor(getColor(R.color.common_gray_bg));
            homeView.setBackground(labelBg);
            roomView.setBackground(labelBg);
        }
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int count) {

        SceneIoTDeviceBean deviceBean = getData();
        // With no device bean the views keep whatever state they already show.
        if (deviceBean == null) {
            return;
        }

        // With no URL the icon view keeps whatever image it already shows, which on a recycled
        // view may belong to another device.
        if (deviceBean.getIconUrl() != null) {
            ImageLoad.load(deviceBean.getIconUrl()).into(iconView);
        }
        nameView.setText(deviceBean.getName());

        // Only null hides the label; an empty string still shows an empty gray pill.
        if (deviceBean.getHomeName() != null) {
            homeView.setVisibility(View.VISIBLE);
            homeView.setText(deviceBean.getHomeName());
        } else {
            homeView.setVisibility(View.GONE);
        }

        if (deviceBean.getRoomName() != null) {
            roomView.setVisibility(View.VISIBLE);
            roomView.setText(deviceBean.getRoomName());
        } else {
            roomView.setVisibility(View.GONE);
        }

    }
}
