/*
 * Shows an artist's name and picture from an ArtistBean. On bind the name is set and an image
 * request is built with a placeholder and centre crop. The request is then finished as a circle or
 * a rounded square with radius 3.0, depending on the shape string given to setShape. Release
 * clears only the name, and the image is replaced on the next bind.
 */
package com.qualerix.mobile.media.adapter.item;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.ImageRequestBuilder;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.entity.bean.media.cloud.ArtistBean;

public class MediaArtistItem extends RecyclerItem<ArtistBean> {

    @BindView(R.id.media_item_singer_artist_tv)
    TextView nameTxt;
    @BindView(R.id.media_item_artist_iv)
    SimpleImageView imageView;

    /**
     * Read on each bind. Only "circle", null or an empty string give a circular image.
     */
    private String shape;

    public MediaArtistItem(ArtistBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public int getLayoutId(int viewHolderType) {
        return R.layout.media_item_artist;
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int currentNum) {
        nameTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int currentNum) {
        nameTxt.setText(getData().getArtistName());

        final ImageRequestBuilder imageRequestBuilder = ImageLoader
                .load(getData().getArtistArt())
                .placeholder(R.drawable.media_default_circle)
                .centerCrop();
        // no shape given means a circular image
        if (TextUtils.isEmpty(shape)) {
            imageRequestBuilder
                    .circle()
                    .into(imageView);
        } else {
            // A null shape never reaches this switch, which would throw NullPointerException on a
            // null string. The isEmpty check above routes null away.
            switch (shape) {
                case "circle":
                    imageRequestBuilder
                            .circle()
                            .into(imageView);
                    break;
                // "square" and any unknown string share this branch, so for example "oval" yields
                // a 3.0 radius rather than a circle.
                case "square":
                default:
                    imageRequestBuilder
                            .radius(3.0F)
                            .into(imageView);
                    break;
            }
        }
    }

    /**
     * Takes effect on the next onSetViewsData. A holder that is already bound keeps its current
     * image shape until it is bound again.
     */
    public void setShape(String shape) {
        this.shape = shape;
    }

}
