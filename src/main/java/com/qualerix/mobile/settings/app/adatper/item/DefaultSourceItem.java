/*
 * Renders one selectable media source row. onSetViewsData fills the title and icon from the
 * wrapped MediaSkill and shows the check icon when the skill's getDefaultX() flag is true.
 * setChoose lets a caller switch that icon afterwards. ButterKnife assigns the three view fields
 * through DefaultSourceItem_ViewBinding, so they are null until the row's views are bound.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.skill.media.model.MediaSkill;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class DefaultSourceItem extends BaseItem<MediaSkill> {

    @BindView(R2.id.settings_item_default_source_chooseIcon)
    IconTextView chooseIcon;

    @BindView(R2.id.settings_item_default_source_iv)
    SimpleImageView iv;

    @BindView(R2.id.settings_item_default_source_title)
    TextView title;

    /**
     * Selection state kept beside the MediaSkill. setChoose writes it, but onSetViewsData decides
     * the icon from getDefaultX(), so after a rebind the icon follows the data flag.
     */
    private boolean isChoose;

    public DefaultSourceItem(MediaSkill data) {
        super(data);

    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_default_source;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        title.setText(getData().getName());

        ImageLoad.load(getData().getIconUrl())
                .centerCrop()
                .into(iv);

        chooseIcon.setVisibility(getData().getDefaultX() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {

    }

    /**
     * The field is always stored. The null check lets this run before ButterKnife has injected
     * chooseIcon, and in that case only the field changes.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
        if (chooseIcon != null) {
            chooseIcon.setVisibility(choose ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isChoose() {
        return isChoose;
    }

}
