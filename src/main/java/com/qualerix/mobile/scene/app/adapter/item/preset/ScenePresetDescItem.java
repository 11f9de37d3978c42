/*
 * Shows one plain text string as a list row: the string held by the item is written into a single
 * bound TextView each time the row is bound, and the row also reports its own layout and view
 * type.
 */
package com.qualerix.mobile.scene.app.adapter.item.preset;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;

/**
 * Desc
 */

public class ScenePresetDescItem extends BaseItem<String>
{

    @BindView(R2.id.scene_preset_desc)
    TextView mDesc;

    public ScenePresetDescItem(String data)
    {
        super(data);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int itemType)
    {
        String data = getData();
        // A null or empty string leaves the TextView's current text as it is.
        if(!TextUtils.isEmpty(data))
        {
            mDesc.setText(data);
        }
    }

    @Override
    public int getLayoutId(int itemType)
    {
        return R.layout.scene_item_preset_desc;
    }

    @Override
    public int getViewType() {
        return 200;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int itemType)
    {

    }
}
