/*
 * Displays one image row: the item's data is an image URL, which is loaded into the bound
 * SimpleImageView each time the row is bound. The row also supplies its layout and a view type
 * that differs from the other preset items here.
 */
package com.qualerix.mobile.scene.app.adapter.item.preset;

import android.text.TextUtils;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;

/**
 * Image
 */

public class ScenePresetImageItem extends BaseItem<String>
{
    @BindView(R2.id.scene_preset_image)
    SimpleImageView mImage;

    public ScenePresetImageItem(String data)
    {
        super(data);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int itemType)
    {
        // A null or empty URL starts no load, so the image view keeps whatever it already holds.
        if(!TextUtils.isEmpty(getData()))
        {
            ImageLoad.load(getData()).into(mImage);
        }


    }

    @Override
    public int getLayoutId(int itemType)
    {
        return R.layout.scene_item_preset_image;
    }

    @Override
    public int getViewType() {
        return 190;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int itemType)
    {

    }
}
