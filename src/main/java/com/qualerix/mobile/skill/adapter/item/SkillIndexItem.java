/*
 * Shows one skill entry from an InternalAppBean: its icon image, its title, and the first entry of
 * its tips list. resetView clears the image drawable and both texts. bindView overwrites the image
 * and the tip only when there is something to show, so empty values leave the cleared state in
 * place.
 */
package com.qualerix.mobile.skill.adapter.item;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.xbase.mobile.bean.InternalAppBean;
import com.qualerix.mobile.skill.R;
import com.qualerix.mobile.skill.R2;

public class SkillIndexItem extends RecyclerItem<InternalAppBean> {

    @BindView(R2.id.skill_item_image)
    SimpleImageView itemImage;
    @BindView(R2.id.skill_item_name_txt)
    TextView        nameTxt;
    @BindView(R2.id.skill_item_tips_txt)
    TextView        tipsTxt;

    public SkillIndexItem(InternalAppBean data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_index;
    }

    @Override
    public void resetView(BaseViewHolder holder, int viewType, int position) {
        itemImage.setImageDrawable(null);
        nameTxt.setText("");
        tipsTxt.setText("");
    }

    @Override
    public void bindView(BaseViewHolder holder, int viewType, int position) {
        // A null or empty URL skips the load and leaves the drawable as resetView set it.
        if (!TextUtils.isEmpty(getData().getIconUrl())) {
            ImageLoader.load(getData().getIconUrl()).into(itemImage);
        }
        nameTxt.setText(getData().getTitle());
        // A tip is shown only if the list is non-empty and its first entry is non-empty. For
        // example, a list of ["", "b"] shows no tip, because only index 0 is checked.
        if (!CollectionUtils.isEmpty(getData().getTips()) && getData().getTips().size() >= 1 && !TextUtils
                .isEmpty(getData().getTips().get(0))) {
            tipsTxt.setText(getData().getTips().get(0));
        }
    }
}
