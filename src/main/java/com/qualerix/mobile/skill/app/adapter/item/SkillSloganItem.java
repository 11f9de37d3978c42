/*
 * List row showing one slogan string. onSetViewsData writes the item's string into the bound text
 * view, and onReleaseViews blanks it.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;

public class SkillSloganItem extends BaseItem<String> {

    @BindView(R2.id.skill_component_slogan_content)
    TextView contentTxt;

    public SkillSloganItem(String data) {
        super(data);
    }

    @Override
    public int getViewType() {
        // A fixed view type returned for every slogan row.
        return 1204;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_component_slogan;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int sectionPosition, int sectionItemPosition) {
        contentTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int sectionPosition, int sectionItemPosition) {
        // The data string is passed as is; a null value reaches setText, which TextView shows as
        // empty text.
        contentTxt.setText(getData());
    }
}
