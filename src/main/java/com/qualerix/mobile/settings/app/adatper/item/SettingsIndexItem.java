/*
 * Binds one settings entry from a SettingIndexBean to a row with an icon, a name, a new-marker and
 * detail text.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.device.model.SettingIndexBean;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class SettingsIndexItem extends BaseItem<SettingIndexBean> {

    @BindView(R2.id.settings_item_common_image)
    SimpleImageView iconImg;
    @BindView(R2.id.settings_device_common_item_name)
    TextView nameText;
    @BindView(R2.id.settings_device_common_item_new_iv)
    View newIv;
    @BindView(R2.id.settings_device_common_item_detail)
    TextView detail;

    public SettingsIndexItem(SettingIndexBean settingIndexBean) {
        super(settingIndexBean);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_index;
    }

    /**
     * Nothing needs resetting because every bind overwrites all four views, including the marker's
     * visibility.
     */
    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        nameText.setText(getData().getName());
        // The icon loads from the bean's URL with centre cropping.
        ImageLoad.load(getData().getIconUrl()).centerCrop().into(iconImg);
        // GONE rather than INVISIBLE, so a row without the marker reserves no space for it.
        newIv.setVisibility(getData().isNew() ? View.VISIBLE : View.GONE);
        detail.setText(getData().getDetail());
    }

    @Override
    public int getViewType() {
        // Fixed view type for this row. It differs from the types returned by the other items
        // shown here.
        return 100;
    }
}
