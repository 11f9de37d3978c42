/*
 * Shows one local photo as a thumbnail with a checkbox and keeps the bean's chosen flag in step
 * with the checkbox.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.bean.PhotoBean;

public class SettingsPhotoItem extends BaseItem<PhotoBean> {

    @BindView(R2.id.settings_item_photo_iv)
    SimpleImageView image;
    @BindView(R2.id.settings_item_photo_cb)
    CheckBox checkBox;

    public SettingsPhotoItem(PhotoBean photoBean) {
        super(photoBean);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_photo;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {

    }

    @Override
    public void onSetViewsData(final BaseViewHolder holder, int position, int viewType) {
        // The path is turned into a file URI for the loader. An empty path loads nothing into the
        // image.
        if (!TextUtils.isEmpty(getData().getPath())) {
            Logger.d("getData().getPath(): " + getData().getPath());
            ImageLoad.load("file://" + getData().getPath()).centerCrop().into(image);
        }
        // Attaching the listener before setChecked matters. If it were set afterwards, the
        // previous item's listener would still be attached when setChecked runs and would record
        // this value on that other photo's bean.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Logs the holder's adapter position at click time, not the position passed to the
                // bind.
                Logger.d("position=+" + holder.getAdapterPosition() + " is checked=" + isChecked);
                getData().setChoose(isChecked);
            }
        });
        // This fires this item's listener, which writes the same value back to the bean.
        checkBox.setChecked(getData().isChoose());
    }
}
