/*
 * Renders one numbered track row from a MediandexBean, which carries a display index and a
 * possibly null TrackBean. On bind it picks the title colour from the track's state, then writes
 * the index and the track name. On release both texts are cleared.
 */
package com.qualerix.mobile.media.adapter.item;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;
import com.qualerix.mobile.media.adapter.bean.MediandexBean;

public class MediaArtistInfoTrackItem extends RecyclerItem<MediandexBean> {

    @BindView(R.id.media_item_singerInfo_numTxt)
    TextView numIndexTxt;
    @BindView(R.id.media_item_singerInfo_content)
    TextView contentTxt;

    public MediaArtistInfoTrackItem(MediandexBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public int getLayoutId(int viewHolderType) {
        return R.layout.media_item_artistinfo_song;
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int currentNum) {
        numIndexTxt.setText("");
        contentTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int currentNum) {
        // The track may be null. The colour then takes the dark branch and the name becomes empty.
        TrackBean bean = getData().getSongBean();
        // tracks in state 0 are shown greyed out
        if (bean != null && bean.getTrackState() == 0) {
            contentTxt.setTextColor(Color.parseColor("#A9ABB0"));
        } else {
            // Set in both branches because a recycled view may still carry the grey colour from an
            // earlier row, and onReleaseViews does not reset colour.
            contentTxt.setTextColor(Color.parseColor("#0B0F1B"));
        }
        numIndexTxt.setText(getData().getIndex());
        contentTxt.setText(bean != null ? bean.getTrackName() : "");
    }

}
