/*
 * Empty-state list item that reports a fixed view type and layout. When bound, it fills two tip
 * texts and an image from its MediaEmptyBean2, falling back to a built-in top tip and drawable
 * when those values are empty. MediaListV3Empty_ViewBinding assigns its view fields before
 * onBindView reads them.
 */
package com.qualerix.mobile.media.v3.adapter.empty;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseDataItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.entity.bean.media.MediaEmptyBean2;
import com.qualerix.mobile.media.R;

public class MediaListV3Empty extends BaseDataItem<MediaEmptyBean2> {

    /**
     * These fields are package-private so that the binding class in this package can assign them.
     */
    @BindView(R.id.media_item_empty_topTipText)
    TextView topTipsText;
    @BindView(R.id.media_item_empty_bottomTipText)
    TextView bottomTipsText;
    @BindView(R.id.media_item_empty_img)
    SimpleImageView emptyImg;

    public MediaListV3Empty(MediaEmptyBean2 data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 0x5A;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_item_common_list_emty;
    }

    @Override
    public void onBindView(BaseViewHolder holder) {
        if (TextUtils.isEmpty(getData().getTopTips())){
            topTipsText.setText(getString(R.string.media_music_empty_top_tips));
        }else {
            topTipsText.setText(getData().getTopTips());
        }
        bottomTipsText.setText(getData().getBottomTips());
        // An empty URL shows the bundled drawable instead of starting an image load.
        if (TextUtils.isEmpty(getData().getImageUrl())){
            emptyImg.setImageResource(R.drawable.media_empty);
        }else {
            ImageLoader.load(getData().getImageUrl()).into(emptyImg);
        }
    }
}
