/*
 * Lays out a row of media entries as icon-and-title cells inside a GridLayout. bindData picks the
 * grid shape from the entry count and then inflates one cell per non-null entry through
 * addItemView. Each cell gets an end margin from calcItemMargin, a circular image and a click
 * handler that opens the entry and reports the tap. resetViews must run before each rebind,
 * because bindData only ever adds cells to rowLayer.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaHomeRowTemplate;
import com.qualerix.mobile.lib.xbase.track.EventTracker;
import com.qualerix.mobile.media.R;

import java.util.List;

public class HomeRowItem extends BaseMediaItem<MediaHomeRowTemplate> {
    @BindView(R.id.media_v3_item_home_layer)
    GridLayout rowLayer;

    public HomeRowItem(MediaHomeRowTemplate data) {
        super(data);
    }

    @Override
    public int getItemType() {
        return 122;
    }


    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_v3_template_home_row;
    }

    @Override
    public void resetViews(BaseViewHolder vh, int layoutRes, int position) {
        // Clears the cells added by the previous bind; without this a recycled holder would pile
        // old cells on top of new ones.
        rowLayer.removeAllViews();
    }

    @Override
    public void bindData(BaseViewHolder vh, int layoutRes, int position) {
        //设置每个行-Item
        int spaceSize = 0;
        final List<MediaItem> rowItems = getData().getMediaItems();
        if (CollectionUtils.isEmpty(rowItems)) {
            return;
        }
        // Six to eight entries use 4 columns over 2 rows, with margins sized as if 4 cells share
        // the width. Counts above 8 match neither branch, so spaceSize stays 0.
        if (rowItems.size() > 5 && rowItems.size() <= 8) {
            LogUtil.debug("MediaHomeRowItem rowSize=" + rowItems.size() + " is 2 Column 4 Row style");
            rowLayer.setColumnCount(4);
            rowLayer.setRowCount(2);
            spaceSize = 4;
        }
        // One to five entries share a single 5-column row, with margins sized by the real count.
        // For example, 3 entries give spaceSize 3.
        if (rowItems.size() > 0 && rowItems.size() <= 5) {
            LogUtil.debug("MediaHomeRowItem rowSize=" + rowItems.size() + " is 1 Column 5 Row style");
            rowLayer.setColumnCount(5);
            rowLayer.setRowCount(1);
            spaceSize = rowItems.size();
        }
        for (MediaItem item :
                rowItems) {
            if (item == null) continue;
            // indexOf returns the first matching position in the full list, nulls included. An
            // entry listed twice gets the same index, and so the same margin rule and tracking
            // index, both times.
            addItemView(item, rowItems.indexOf(item), spaceSize);
        }
    }

    private void addItemView(final MediaItem item, final int index, int rSize) {
        // Inflating with rowLayer as parent but not attached gives the cell
        // GridLayout.LayoutParams, which the cast below relies on. rowLayer.addView attaches it
        // afterwards.
        View rowItemView = LayoutInflater.from(rowLayer.getContext()).inflate(R.layout.media_v3_template_home_row_item, rowLayer, false);
        SimpleImageView iconIv = (SimpleImageView) rowItemView.findViewById(R.id.media_v3_item_row_item_iv);
        TextView titleTxt = (TextView) rowItemView.findViewById(R.id.media_v3_item_row_item_txt);

        int spaceWidth = calcItemMargin(rSize);
        // Each item gets an end margin unless it is the last column of its row. With 5 columns
        // items 0–3 get the margin and item 4 does not.
        if ((index + 1) % rowLayer.getColumnCount() != 0) {
            GridLayout.LayoutParams tempLayout = (GridLayout.LayoutParams) rowItemView.getLayoutParams();
            tempLayout.setMarginEnd(spaceWidth);
        }
        rowItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(item);
                // Reports the entry's list index and title along with the page name and id.
                EventTracker.report(pageName, pageId, index, item.getTitle());
            }
        });
        ImageLoader.load(item.getImageUrl()).placeholder(R.drawable.common_bg_circle_gray).defaultOptions().circle().noFade().into(iconIv);
        titleTxt.setText(item.getTitle());
        rowLayer.addView(rowItemView);
    }

    /**
     * Splits the screen width left over after rSize fixed 50 dp cells and 20 dp padding on each
     * side into rSize - 1 gaps. For rSize 5, 5*50 + 2*20 = 290 dp is converted to pixels and
     * subtracted, and the rest is divided by 4. With one cell there are no gaps to divide, so the
     * whole remainder is returned.
     */
    private int calcItemMargin(int rSize) {
        int itemWidth = 50; //dp
        int rowPadding = 20; //dp
        int sWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(rSize * itemWidth + rowPadding * 2);
        int itemSpace = rSize > 1 ? sWidth / (rSize - 1) : sWidth;
        return itemSpace;
    }

}
