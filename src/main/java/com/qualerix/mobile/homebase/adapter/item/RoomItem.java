/*
 * Renders a room row inside a swipe layout, with the room name, a delete button and an optional
 * divider. Clicks on the content layer and on delete are forwarded to an ActionListener together
 * with the bind-time position. The delete callback also receives the swipe layout, so the caller
 * can act on it. onReleaseViews blanks the name and removes both click listeners.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.SwipeMenuLayout;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;

public class RoomItem extends RecyclerItem<RoomBean> {

    @BindView(R.id.homebase_room_item_swipe_layer)
    SwipeMenuLayout     swipeMenuLayout;

    @BindView(R.id.homebase_item_content_layer)
    RelativeLayout      contentLayer;

    @BindView(R.id.homebase_common_text_Tv)
    TextView    commonTxt;

    @BindView(R.id.homebase_item_room_delete)
    TextView    deleteBtn;

    @BindView(R.id.settings_device_common_split_line)
    View        dividerLine;

    /**
     * Read only in onSetViewsData, so set it before the row is bound.
     */
    private boolean dividerVisible;

    public boolean getDividerVisible() {
        return dividerVisible;
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
    }

    public RoomItem(RoomBean itemData) {
        super(itemData);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.homebase_item_room;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int position) {
        commonTxt.setText("");
        deleteBtn.setOnClickListener(null);
        contentLayer.setOnClickListener(null);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, final int position, int viewType) {
        commonTxt.setText(getData().getName());
        dividerLine.setVisibility(getDividerVisible() ? View.VISIBLE : View.GONE);
        // A new listener is attached on each bind and captures that bind's position value, so the
        // callbacks report the index from the most recent bind.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so setActionListener may be called
                // after binding. If no listener is set, the click does nothing.
                if (actionListener != null)
                    actionListener.onDeleteClick(position, swipeMenuLayout);
            }
        });
        contentLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onContentClick(position);
            }
        });
    }

    private ActionListener actionListener;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callback for taps on the row and on delete; pos is the position captured when the row was
     * bound.
     */
    public interface ActionListener {
        void onContentClick(int pos);

        void onDeleteClick(int pos, SwipeMenuLayout swipeMenuLayout);
    }
}
