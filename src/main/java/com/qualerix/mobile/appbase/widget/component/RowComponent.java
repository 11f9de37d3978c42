/*
 * Lays out a list of models as a grid of icon-and-title cells and reports taps. onSetViewsData
 * chooses the grid shape from the list size, then builds one cell per non-null element. initView
 * inflates each cell into shared fields and sets its end margin. A setter chosen by element type
 * fills the title, image builder and click handler. generateRowItem then loads the image and adds
 * the cell. Taps go to onComponentItemClick and to tracking calls.
 */
package com.qualerix.mobile.appbase.widget.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.R2;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.model.BaseModel;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoadBuilder;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.skill.discovery.model.SkillCategoryData;
import com.qualerix.mobile.skill.media.model.MediaRowGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RowComponent<T extends BaseModel> extends BaseComponent<List<T>> {

    private static final int FIVE_ROW = 5;
    private static final int EIGHT_ROW = 8;
    private static final int COMPONENT_ROW = 122;
    /**
     * rowIv, titleTv, view and imageLoadBuilder hold the cell currently being built. Each
     * generateRowItem call overwrites them, so its steps must run in order, one cell at a time.
     */
    private SimpleImageView rowIv;
    private TextView titleTv;
    private View view;
    private List<T> baseItems;
    private ImageLoadBuilder imageLoadBuilder;

    @BindView(R2.id.common_component_row_layer)
    GridLayout rowLayer;

    public RowComponent(List<T> data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.common_component_row;
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int itemPosition, int listSize) {
        // Cells are only ever appended with addView, so this lets the next bind start from an
        // empty grid.
        rowLayer.removeAllViews();
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int itemPosition, int listSize) {
        baseItems = getData();
        if (CollectionUtils.isEmpty(baseItems))
            return;
        // rawSize is the cell count used for spacing. Six to eight items give four columns, two
        // rows and spacing for 4 cells. One to five items give five columns, one row and spacing
        // for the actual count; for example, 3 items divide the gap by 2. Above eight items,
        // rawSize stays 0 and the grid keeps its previous counts.
        int rawSize = 0;
        if (baseItems.size() > FIVE_ROW && baseItems.size() <= EIGHT_ROW) {
            Logger.i("MediaHomeRowItem rowSize=" + baseItems.size() + " is 2 Column 4 Row style");
            rawSize = 4; // 一行放4个 放两行
            rowLayer.setColumnCount(4);
            rowLayer.setRowCount(2);
        }
        if (baseItems.size() > 0 && baseItems.size() <= FIVE_ROW) {
            Logger.i("MediaHomeRowItem rowSize=" + baseItems.size() + " is 1 Column 5 Row style");
            rawSize = baseItems.size();
            rowLayer.setColumnCount(FIVE_ROW);
            rowLayer.setRowCount(1);
        }
        setRowItemData(rawSize);
    }

    private void setRowItemData(int rawSize) {
        // Null elements are skipped, but they still count toward the size that chose the grid
        // shape.
        for (T baseItem : baseItems) {
            if (baseItem == null) {
                continue;
            }
            generateRowItem(baseItem, rawSize);
        }
    }

    /**
     * 初始化每个item 空间   设置相邻两个item空间
     */
    private void initView(int rowSize, int index) {
        // The cell is inflated with rowLayer as parent but not attached, so getLayoutParams
        // returns the GridLayout.LayoutParams the cast below expects. generateRowItem attaches the
        // cell later.
        view = LayoutInflater.from(rowLayer.getContext()).inflate(R.layout.common_component_row_item, rowLayer, false);
        rowIv = view.findViewById(R.id.common_component_row_item_iv);
        titleTv = view.findViewById(R.id.common_component_row_item_txt);
        // 获取行间距
        int lineSpace = setRawItemLineSpace(rowSize);
        GridLayout.LayoutParams item0Params = (GridLayout.LayoutParams) view.getLayoutParams();
        // The last item in each row gets no end margin. With 5 columns indexes 0 to 3 get an end
        // margin and index 4 gets none.
        if ((index + 1) % rowLayer.getColumnCount() != 0) {
            item0Params.setMarginEnd(lineSpace);
        }
    }



    private void generateRowItem(T baseItem, int rowSize) {
        // index is the position of the first element equal to baseItem, and it drives both the
        // margin rule and tracking.
        int index = baseItems.indexOf(baseItem);
        initView(rowSize, index);

        if (baseItem instanceof MediaItem) {
            MediaItem mediaItem = (MediaItem) baseItem;
            setMediaRowData(mediaItem, index);
        } else if (baseItem instanceof MediaRowGroup) {
            setMediaRowData((MediaRowGroup) baseItem, index);
        } else {
            // Any element that is not a MediaItem or MediaRowGroup must be a SkillCategoryData, or
            // this cast throws ClassCastException.
            SkillCategoryData categoryData =  (SkillCategoryData)baseItem;
            setSkillRowData(categoryData);
        }

        // The builder left by the type-specific setter is finished here as a centre-cropped circle
        // with a gray placeholder.
        if (imageLoadBuilder != null) {
            imageLoadBuilder.placeholder(R.drawable.common_bg_circle_gray)
                    .centerCrop()
                    .circle()
                    .into(rowIv);
        }

        rowLayer.addView(view);
    }

    private void setMediaRowData (final MediaItem item, final int index) {
        titleTv.setText(item.getTitle());
        imageLoadBuilder = ImageLoad.load(item.getImageUrl());

        // The lambda parameter named view shadows the field. The handler captures item and index
        // rather than the shared fields that later cells overwrite.
        view.setOnClickListener(view -> {
            onComponentItemClick(item);
            // 多媒体row 分类点击埋点
            RKUTCenter.mediaV3Row(mAppId, dataType, index, item.getTitle(), url);
            // 多媒体cloud埋点
            RKUTCenter.cloudMediaRow(url, mAppId, item.getTitle());
        });
    }

    private void setMediaRowData(final MediaRowGroup item, final int index) {
        titleTv.setText(item.getGroupName());
        List<MediaItem> mediaItems = item.getItems();
        // With no child items, the cell keeps its group name but gets no image request or click
        // handler from this call.
        if (mediaItems == null || mediaItems.size() == 0) {
            return;
        }
        // The first child supplies the image and the title sent to tracking, while the click
        // callback receives the whole group.
        MediaItem mediaItem = item.getItems().get(0);
        imageLoadBuilder = ImageLoad.load(mediaItem.getImageUrl());

        view.setOnClickListener(v -> {
            onComponentItemClick(item);
            // 多媒体row 分类点击埋点
            RKUTCenter.mediaV3Row(mAppId, dataType, index, mediaItem.getTitle(), url);
            // 多媒体cloud埋点
            RKUTCenter.cloudMediaRow(url, mAppId, mediaItem.getTitle());
        });
    }

    private void setSkillRowData (final SkillCategoryData item) {
        titleTv.setText(item.getName());
        imageLoadBuilder = ImageLoad.load(item.getIconUrl());
        view.setOnClickListener(v -> {
            onComponentItemClick(item);

            // 发现模块分类Row 点击埋点
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(item.getId()));
            map.put("name", item.getName());
            RKUTCenter.cloudEvent("mobile.discovery.index.category", "点击发现分类", map);
        });
    }

    /**
     * 返回线间距距
     */
    private int setRawItemLineSpace(int rowSize) {
        int itemMargin = 56;
        int contentMargin = 48;
        // Gap width is the screen width from SizeUtils.getWidth() minus dp2px of 48 plus 56 per
        // cell. For five cells, usedSpace is 48 + 5 * 56 = 328. If getWidth gives 1080 and
        // dp2px(328) gives 984, space is 96 and each of the 4 gaps is 24. With one cell, or with
        // rawSize 0, the remainder is returned undivided.
        int usedSpace = contentMargin + rowSize * itemMargin;
        int space = (SizeUtils.getWidth() - SizeUtils.dp2px(usedSpace));
        if (rowSize > 1) {
            space = space / (rowSize - 1);
        }

        return space;
    }

    @Override
    public int getViewType() {
        return COMPONENT_ROW;
    }
}
