/*
 * Renders the placeholder row shown when a media list has no entries. MediaListEmpty_ViewBinding
 * fills the three view fields, and they must be set before bindView runs. bindView copies the
 * bean's tips into the two text views and picks either a remote or a bundled image. The view type
 * it reports is the empty-list constant that the list decorations test for.
 */
package com.qualerix.mobile.media.adapter.empty;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.entity.bean.media.cloud.MediaEmptyBean;
import com.qualerix.mobile.media.app.MediaAdapterConstants;

public class MediaListEmpty extends RecyclerItem<MediaEmptyBean> {

    @BindView(R.id.media_item_empty_topTipText)
    TextView topTipsText;
    @BindView(R.id.media_item_empty_bottomTipText)
    TextView bottomTipsText;
    @BindView(R.id.media_item_empty_img)
    SimpleImageView emptyImg;

    public MediaListEmpty(MediaEmptyBean mMediaBean) {
        super(mMediaBean);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.media_item_common_emty;
    }

    @Override
    public int getViewType() {
        // CategoryListDecoration and TrackListDecoration compare the first item's type against
        // this value, and skip their spacing when they match.
        return MediaAdapterConstants.ItemType.EMPTY_LIST;
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {

        // A null or empty top tip falls back to the default string resource.
        if (TextUtils.isEmpty(getData().getTopTips())) {
            topTipsText.setText(getString(R.string.media_music_empty_top_tips));
        } else {
            topTipsText.setText(getData().getTopTips());
        }
        // The bottom tip has no fallback, so a null value leaves this line blank.
        bottomTipsText.setText(getData().getBottomTips());
        // fall back to the bundled image when no image url is given
        if (TextUtils.isEmpty(getData().getImageUrl())) {
            emptyImg.setImageResource(R.drawable.media_empty);
        } else {
            // A non-empty URL is loaded into the image view through ImageLoader, instead of the
            // bundled drawable.
            ImageLoader.load(getData().getImageUrl()).into(emptyImg);
        }

    }


}
