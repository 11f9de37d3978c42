/*
 * Renders an authorization prompt from a MediaAuthItem: a title, an image, a content text and an
 * action button. resetViews clears and hides the three texts. bindData shows each text only when
 * it is non-empty, loads the image only when a URL is given, and wires the button to open the
 * button's link. The button shows only when both its title and its link URL are non-empty.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaAuthItem;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;

public class QQMusicAuthBindItem extends RecyclerItem<MediaAuthItem> {

    @BindView(R2.id.media_v3_qq_music_bind_title_txt)
    TextView titleTxt;
    @BindView(R2.id.media_v3_activity_qq_music_bind_image)
    SimpleImageView qqMusicImg;
    @BindView(R2.id.media_v3_activity_qq_music_bind_content_txt)
    TextView contentTxt;
    @BindView(R2.id.media_v3_activity_qq_music_bind_txt)
    TextView bindTxt;

    public QQMusicAuthBindItem(MediaAuthItem data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return 132;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_v3_activity_qq_music_bind;
    }

    @Override
    public void resetViews(BaseViewHolder holder, int position, int size) {
        titleTxt.setText("");
        titleTxt.setVisibility(View.GONE);
        contentTxt.setText("");
        contentTxt.setVisibility(View.GONE);
        bindTxt.setText("");
        bindTxt.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, int size) {
        if (!TextUtils.isEmpty(getData().getTitle())) {
            titleTxt.setText(getData().getTitle());
            titleTxt.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(getData().getImageUrl())) {
            ImageLoader.load(getData().getImageUrl()).centerCrop().noCache().into(qqMusicImg);
        }

        if (!TextUtils.isEmpty(getData().getContent())) {
            contentTxt.setText(getData().getContent());
            contentTxt.setVisibility(View.VISIBLE);
        }

        // getButton() is called without a null check, so the bean must carry a button object or
        // binding throws.
        if (!TextUtils.isEmpty(getData().getButton().getTitle())
                && !TextUtils.isEmpty(getData().getButton().getLinkUrl())) {
            bindTxt.setText(getData().getButton().getTitle());
            bindTxt.setVisibility(View.VISIBLE);
            bindTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is read from the data when the click happens, not captured at bind
                    // time, so the click opens whatever link the data holds at that moment.
                    openLink(getData().getButton().getLinkUrl()).start();
                }
            });
        }
    }
}
