/*
 * Fills the empty-state row of a list with a title, subtitle and image from a CommonEmptyBean, and
 * uses a default string and drawable when the bean has no title or image URL. The view fields are
 * assigned by MediaListV3Empty_ViewBinding, so onSetViewsData needs that binding to have run
 * first. getViewType reports EMPTY_LIST.
 */
package com.qualerix.mobile.media.app.adapter.empty;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseEmpty;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.skill.media.model.CommonEmptyBean;

public class MediaListV3Empty extends BaseEmpty<CommonEmptyBean> {

    @BindView(R2.id.media_item_empty_topTipText)
    TextView topTipsText;
    @BindView(R2.id.media_item_empty_bottomTipText)
    TextView bottomTipsText;
    @BindView(R2.id.media_item_empty_img)
    SimpleImageView emptyImg;


    public MediaListV3Empty(CommonEmptyBean data) {
        super(data);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.media_v3_item_common_list_emty;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder) {
        // TextUtils.isEmpty treats a null title and a zero-length title alike, so both show the
        // default top tip.
        if (TextUtils.isEmpty(getData().getTitle())) {
            topTipsText.setText(getString(R.string.media_music_empty_top_tips));
        } else {
            topTipsText.setText(getData().getTitle());
        }
        // The subtitle has no fallback and is set as given.
        bottomTipsText.setText(getData().getSubtitle());

        if (TextUtils.isEmpty(getData().getImageUrl())) {
            emptyImg.setImageResource(R.drawable.media_empty);
        } else {
            ImageLoad.load(getData().getImageUrl()).into(emptyImg);
        }
    }


    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemType.EMPTY_LIST;
    }
}
