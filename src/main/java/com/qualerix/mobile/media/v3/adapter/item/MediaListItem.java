/*
 * Renders a MediaItem as a category list row: a rounded cover, an optional play mask over it, a
 * title and a subtitle. resetViews clears and hides the texts and the mask. bindData then shows
 * each text only when it is non-empty, and the mask only for items whose type is play. The cover
 * is requested on every bind, whatever the data holds.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;

public class MediaListItem extends RecyclerItem<MediaItem> {

    @BindView(R2.id.media_v3_item_list_coverIv)
    SimpleImageView imageView;
    @BindView(R2.id.media_v3_item_list_mask_coverIv)
    SimpleImageView imageMaskView;
    @BindView(R2.id.media_v3_item_category_list_title)
    TextView titleTxt;
    @BindView(R2.id.media_v3_item_category_list_subtitle)
    TextView subtitleTxt;

    public MediaListItem(MediaItem data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return 126;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_v3_item_category_list;
    }

    @Override
    public void resetViews(BaseViewHolder holder, int position, int size) {
        titleTxt.setText("");
        titleTxt.setVisibility(View.GONE);
        subtitleTxt.setText("");
        subtitleTxt.setVisibility(View.GONE);
        imageMaskView.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, int size) {
        // Unlike the title color, the subtitle color does not depend on enable. Both are set on
        // every bind, so a recycled row takes its colors from the current item.
        titleTxt.setTextColor(Color.parseColor(getData().isEnable() ? "#292948" : "#A9ABB0"));
        subtitleTxt.setTextColor(Color.parseColor("#A9ABB0"));

        if (!TextUtils.isEmpty(getData().getTitle())) {
            titleTxt.setText(getData().getTitle());
            titleTxt.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(getData().getSubtitle())) {
            subtitleTxt.setText(getData().getSubtitle());
            subtitleTxt.setVisibility(View.VISIBLE);
        }

        ImageLoader.load(getData().getImageUrl()).placeholder(R.drawable.media_default_radius3).centerCrop()
                .radius(3).noCache().into(imageView);
        // The match is exact and case-sensitive; any other type, including null, leaves
        // imageMaskView untouched here.
        if ("play".equals(getData().getType())) {
            imageMaskView.setVisibility(View.VISIBLE);
            ImageLoader.load(R.drawable.mediaitem_play_mask).centerCrop().radius(3).into(imageMaskView);
        }
    }

}
