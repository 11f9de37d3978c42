/*
 * Header that shows a single banner image whose URL is the header's data; an empty URL hides the
 * image instead of loading it.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;

public class SkillImgHeadItem extends BaseHead<String> {

    @BindView(R2.id.skill_item_img_head)
    SimpleImageView imageView;

    public SkillImgHeadItem(String data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_img_head;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int headerPosition, int sectionPosition) {
        // Fills imageView and any other @BindView fields from the holder's item view through
        // SkillImgHeadItem_ViewBinding.
        ButterKnife.bind(this, holder.getItemView());
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int headerPosition, int sectionPosition) {
        // Null or empty data sets the view to GONE and returns before any load starts.
        if (TextUtils.isEmpty(getData())) {
            imageView.setVisibility(View.GONE);
            return;
        }
        // Otherwise the URL is loaded with the default banner drawable as placeholder.
        ImageLoad.load(getData()).placeholder(R.drawable.banner_default).into(imageView);
    }
}
