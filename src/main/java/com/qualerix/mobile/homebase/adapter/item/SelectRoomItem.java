/*
 * Shows a room name with a check icon whose visibility follows this item's checked flag. Releasing
 * the view blanks the name and hides the icon.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;

public class SelectRoomItem extends RecyclerItem<RoomBean> {

    @BindView(R.id.homebase_select_room_tv)
    TextView roomTxt;

    @BindView(R.id.homebase_select_room_check_icon)
    IconTextView checkIcon;

    /**
     * Starts unchecked, and the flag reaches the icon only in onSetViewsData.
     */
    private boolean checked = false;

    public SelectRoomItem(RoomBean itemData) {
        super(itemData);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.homebase_item_select_room;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int position) {
        roomTxt.setText("");
        checkIcon.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {
        roomTxt.setText(getData().getName());
        checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the flag. The icon updates the next time the row is bound, so callers must
     * trigger a rebind to see the change.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
