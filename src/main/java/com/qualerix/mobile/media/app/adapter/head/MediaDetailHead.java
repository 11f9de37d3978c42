/*
 * Renders a list header whose data pair holds a title (first) and a sort order (second), with an
 * order toggle button. onSetViewsData fills the title, shows the button only for a non-empty
 * order, sets the button's state from the order and installs a click handler. onReleaseViews
 * clears the title and hides the button before the holder is reused. A click flips the button's
 * state and reports the new order string to the OrderButtonListener given to
 * setOrderButtonListener, if one was set.
 */
package com.qualerix.mobile.media.app.adapter.head;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.view.MediaOrderButton;

/**
 * 媒体详情标题 item
 */
public class MediaDetailHead extends BaseHead<Pair<String, String>> {

    @BindView(R.id.media_head_detail_title_txt)
    TextView titleTxt;
    @BindView(R.id.media_head_detail_order_btn)
    MediaOrderButton orderButton;

    public MediaDetailHead(Pair<String, String> data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_INDEX_HEAD;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_head_detail;
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int viewType) {
        // Resets the views so a recycled holder never shows the previous header's title or button;
        // onSetViewsData then sets the button's visibility again from the order.
        titleTxt.setText("");
        orderButton.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int viewType) {
        titleTxt.setText(getData().first);
        final String order = getData().second;
        if (TextUtils.isEmpty(order)) {
            orderButton.setVisibility(View.GONE);
        } else {
            orderButton.setVisibility(View.VISIBLE);
        }
        // Only the exact string "desc" selects the descending state; any other value, including
        // null or empty, puts the button in the ascending state.
        if ("desc".equals(order)) {
            orderButton.desc();
        } else {
            orderButton.asc();
        }
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("desc".equals(order)) {
                    orderButton.asc();
                    callbackOrderClick("asc");
                } else {
                    orderButton.desc();
                    callbackOrderClick("desc");
                }
            }
        });
    }

    private OrderButtonListener mListener;

    public interface OrderButtonListener {
        void onOrderBtnClick(String order);
    }

    public void setOrderButtonListener(OrderButtonListener listener) {
        this.mListener = listener;
    }

    /**
     * Does nothing when no listener has been registered.
     */
    private void callbackOrderClick(String order) {
        if (mListener != null) {
            mListener.onOrderBtnClick(order);
        }
    }
}
