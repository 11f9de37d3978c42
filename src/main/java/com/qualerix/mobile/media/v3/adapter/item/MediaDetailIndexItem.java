/*
 * Shows one numbered entry of a media index list, with a title, an optional subtitle and a more
 * button that reports the entry's MediaItem to an OnMoreClickListener. bindData dims the title
 * colour when the item is not enabled, and shows the subtitle only when it is non-empty. resetView
 * empties the texts and hides the subtitle again, so a reused row never keeps an old subtitle.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;

public class MediaDetailIndexItem extends RecyclerItem<MediaItem> {

    @BindView(R.id.media_v3_item_media_indexNumTxt)
    TextView numTxt;
    @BindView(R.id.media_v3_item_media_index_content)
    TextView contentTxt;
    @BindView(R.id.media_v3_item_media_index_subtitle)
    TextView subtitleTxt;
    @BindView(R.id.media_v3_item_media_index_more)
    TextView moreTxt;
    private OnMoreClickListener listener;

    public MediaDetailIndexItem(MediaItem bean) {
        super(bean);
    }

    @Override
    public int getItemType() {
        return 127;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_v3_item_media_index;
    }

    @Override
    public void resetView(BaseViewHolder holder, int row, int type) {
        numTxt.setText("");
        contentTxt.setText("");
        subtitleTxt.setText("");
        subtitleTxt.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder holder, int section, int position) {
        contentTxt.setTextColor(Color.parseColor(getBean().isEnable()? "#000000": "#4D212137"));
        // Numbering starts at one, so position 0 shows "1" and position 4 shows "5".
        numTxt.setText(String.valueOf(position + 1));
        contentTxt.setText(getBean().getTitle());

        if(!TextUtils.isEmpty(getBean().getSubtitle())) {
            subtitleTxt.setVisibility(View.VISIBLE);
            subtitleTxt.setText(getBean().getSubtitle());
        }
        moreTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setListener may come after binding; until
                // it is set, taps are only logged.
                if(listener == null) {
                    Logger.d("MediaDetailIndexItem moreClickListener is null");
                } else {
                    listener.onMoreClick(getBean());
                }
            }
        });
    }

    public void setListener(@NonNull OnMoreClickListener listener) {
        this.listener = listener;
    }

    public interface OnMoreClickListener {
        void onMoreClick(MediaItem bean);
    }
}
