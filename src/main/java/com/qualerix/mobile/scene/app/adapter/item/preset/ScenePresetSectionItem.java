/*
 * Shows a section heading row: the item holds one string, which goes into a single TextView when
 * the row is bound. It works like the description row but uses its own layout, view id and view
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
 * Section
 */

public class ScenePresetSectionItem extends BaseItem<String>
{

    @BindView(R2.id.scene_preset_section)
    TextView mDesc;

    public ScenePresetSectionItem(String data)
    {
        super(data);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int itemType)
    {
        String data = getData();
        // Null or empty text is skipped, leaving the TextView unchanged.
        if(!TextUtils.isEmpty(data))
        {
            mDesc.setText(data);
        }
    }

    @Override
    public int getLayoutId(int itemType)
    {
        return R.layout.scene_item_preset_section;
    }

    @Override
    public int getViewType() {
        return 210;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int itemType)
    {

    }
}
