/*
 * Shows one PhotoBean as a list row, with an image loaded from the bean's local file path and a
 * check box that mirrors the bean's chosen flag. onSetViewsData fills the bound views each time
 * the row is shown. Ticking the box writes straight back to the bean, so the selection lives in
 * the data rather than in the recycled view.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.bean.PhotoBean;

public class SettingsPhotoItem extends RecyclerItem<PhotoBean> {

    @BindView(R2.id.settings_item_photo_iv)
    SimpleImageView image;

    @BindView(R2.id.settings_item_photo_cb)
    CheckBox checkBox;

    public SettingsPhotoItem(PhotoBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_item_photo;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int closeLevel) {

    }

    @Override
    public void onSetViewsData(final BaseViewHolder holder,int position, int openLevel) {
        // A null or empty path skips loading, and the view keeps whatever image it already holds.
        if (!TextUtils.isEmpty(getData().getPath())) {
            LogUtil.debug("getData().getPath(): "+getData().getPath());
            ImageLoader.load("file://" + getData().getPath()).build().into(image);
        }
        // The listener is attached before setChecked below, so restoring the bean's flag may fire
        // it, which only writes the same value back.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.debug("position=+"+holder.getAdapterPosition()+" is checked="+isChecked);
                getData().setChoose(isChecked);
            }
        });
        checkBox.setChecked(getData().isChoose());
    }
}
