/*
 * A single scene card in a horizontal strip. On each bind it tints the icon white and loads it
 * from the bean's URL, fills in the name and summary, and recolors the row background from the
 * bean's color code. The constructor is package-private, so only classes in this package, such as
 * SceneCardsItem, create cards.
 */
package com.qualerix.mobile.scene.app.adapter.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.scene.SceneBgDrawableUtils;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.lib.bean.SceneCardBean;

public class SceneCardItem extends BaseItem<SceneCardBean> {

    @BindView(R2.id.scene_home_card_icon)
    SimpleImageView mIcon;

    @BindView(R2.id.scene_home_card_name)
    TextView mName;

    @BindView(R2.id.scene_home_card_trigger)
    TextView mTrigger;

    SceneCardItem(SceneCardBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        // This must differ from the view types of other items in the same adapter, so that a
        // holder inflated for one layout is never reused for another.
        return 170;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_item_home_card;
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int viewType) {
        SceneCardBean bean = getData();
        // The tint is set before loading, so it also applies to the image that arrives later.
        mIcon.setColorFilter(Color.WHITE);
        if (bean.getIconUrl() != null) {
            ImageLoad.load(bean.getIconUrl()).into(mIcon);
        } else {
            // Clearing the drawable stops a recycled holder from showing the icon of an earlier
            // card.
            mIcon.setImageDrawable(null);
        }
        // A null or empty name or summary is shown as an empty string.
        mName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        mTrigger.setText(TextUtils.isEmpty(bean.getSummary()) ? "" : bean.getSummary());

        String colorCode = bean.getColorCode();
        // A null or blank color code skips setColor and leaves the background drawable untouched.
        if (colorCode != null && colorCode.trim().length() > 0) {
            SceneBgDrawableUtils.INSTANCE.setColor(getHolder().itemView.getBackground(), colorCode);
        }
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int viewType) {

    }

}
