/*
 * Shows one track row with cover, name and artist, and forwards taps to a TrackItemListener.
 * bindView reads swipeMode and imageShape at bind time, so values set after a bind only show on
 * the next bind, while the listener is read at tap time. resetView hides and empties the three
 * text views, and bindView re-shows only those with non-empty data. The selected and cancel-like
 * flags are plain state kept for callers and are not read in bindView.
 */
package com.qualerix.mobile.media.adapter.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.ImageRequestBuilder;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;

public class MediaTrackNewItem extends RecyclerItem<TrackBean> {

    @BindView(R.id.media_item_trackinfo_coverIv)
    SimpleImageView imageView;
    @BindView(R.id.media_item_trackinfo_title)
    TextView nameTxt;
    @BindView(R.id.media_item_trackinfo_subtitle)
    TextView singerTxt;
    @BindView(R.id.media_v3_item_media_index_more)
    TextView moreTv;
    @BindView(R.id.media_item_trackinfo_content_layer)
    RelativeLayout contentLayer;

    private TrackItemListener listener;
    private String swipeMode;
    private String imageShape;
    private boolean selected;
    /** 取消喜欢的请求未回时为 true，见 MusicMorePopupWindow */
    private boolean cancelLikeRunning;

    public MediaTrackNewItem(TrackBean bean) {
        super(bean);
    }

    @Override
    public int getItemType() {
        return 4;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_item_new_track;
    }

    @Override
    public void resetView(BaseViewHolder holder, int row, int type) {
        nameTxt.setText("");
        nameTxt.setVisibility(View.GONE);
        singerTxt.setText("");
        singerTxt.setVisibility(View.GONE);
        moreTv.setText("");
        moreTv.setVisibility(View.GONE);
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int type) {
        // Track state 0 gives the name the same colour as the artist; any other state gives the
        // name a different colour, and the artist colour is the same in both branches.
        if(getData() != null && getData().getTrackState() == 0) {
            nameTxt.setTextColor(Color.parseColor("#A9ABB0"));
            singerTxt.setTextColor(Color.parseColor("#A9ABB0"));
        } else {
            nameTxt.setTextColor(Color.parseColor("#0B0F1B"));
            singerTxt.setTextColor(Color.parseColor("#A9ABB0"));
        }
        // An empty name or artist stays hidden and blank, as resetView left it.
        if(!TextUtils.isEmpty(getData().getTrackName())) {
            nameTxt.setVisibility(View.VISIBLE);
            nameTxt.setText(getData().getTrackName());
        }
        if(!TextUtils.isEmpty(getData().getArtistName())) {
            singerTxt.setVisibility(View.VISIBLE);
            singerTxt.setText(getData().getArtistName());
        }

        // The more button appears only when swipeMode is exactly "leftSwipe"; the isEmpty check
        // keeps equals off a null value, and any other mode hides the button.
        if(!TextUtils.isEmpty(swipeMode) && swipeMode.equals("leftSwipe")) {
            moreTv.setVisibility(View.VISIBLE);
            moreTv.setText(getString(R.string.icon_media_share));
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up when the tap happens, so one set after binding
                    // still gets the click; until then the tap is only logged.
                    if(listener == null) {
                        Logger.d("MediaDetailIndexItem moreClickListener is null");
                    } else {
                        listener.onMoreClick(MediaTrackNewItem.this);
                    }
                }
            });
        } else {
            moreTv.setVisibility(View.GONE);
        }
        contentLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener a content tap is dropped without logging.
                if(listener != null) {
                    listener.onContentClick(MediaTrackNewItem.this);
                }
            }
        });

        // A null or empty imageShape, "square", or any unknown value gives corners of radius 3;
        // only "circle" crops the cover round.
        ImageRequestBuilder builder = ImageLoader.load(getData().getCoverUrl())
                .centerCrop()
                .placeholder(R.drawable.media_default_radius3);
        if(TextUtils.isEmpty(imageShape)) {
            builder.radius(3.0F).into(imageView);
        } else {
            switch(imageShape) {
                case "circle":
                    builder.circle().into(imageView);
                    break;
                case "square":
                default:
                    builder.radius(3.0F).into(imageView);
                    break;
            }
        }
    }

    public void setSwipeMode(String swipeMode) {
        this.swipeMode = swipeMode;
    }

    public void setImageShape(String imageShape) {
        this.imageShape = imageShape;
    }

    public TrackBean getTrackBean() {
        return getData();
    }

    public boolean isCancelLikeRunning() {
        return cancelLikeRunning;
    }

    public void setCancelLikeRunning(boolean cancelLikeRunning) {
        this.cancelLikeRunning = cancelLikeRunning;
    }

    public void setTrackItemListener(TrackItemListener listener) {
        this.listener = listener;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Callbacks receive the item rather than the bean, so handlers can reach getTrackBean and the
     * selected and cancel-like flags.
     */
    public interface TrackItemListener {
        void onMoreClick(MediaTrackNewItem item);
        void onContentClick(MediaTrackNewItem item);
    }
}
