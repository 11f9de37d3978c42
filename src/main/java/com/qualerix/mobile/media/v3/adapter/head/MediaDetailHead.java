/*
 * Renders a list header with a title and a sort-order button from a pair of title and order
 * strings, and reports order changes to an optional listener. onSetViewsData shows the button only
 * when the order is non-empty and draws it as descending for "desc" and ascending otherwise. On a
 * click it flips the drawing and passes the opposite order through dispatchOrder. onReleaseViews
 * blanks the title and hides the button so the view can be reused.
 */
package com.qualerix.mobile.media.v3.adapter.head;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseRVItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;
import com.qualerix.mobile.media.view.MediaOrderButton;

/**
 * 文件描述：列表详情头部<br>
 */
public class MediaDetailHead extends BaseRVItem<Pair<String, String>> {

    @BindView(R2.id.media_head_detail_title_txt)
    TextView titleTxt;
    @BindView(R2.id.media_head_detail_order_btn)
    MediaOrderButton orderButton;

    private OrderChangeListener listener;


    public MediaDetailHead(Pair<String, String> data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 131;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_head_detail;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {
        titleTxt.setText("");
        orderButton.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        titleTxt.setText(getData().first);
        final String order = getData().second;
        orderButton.setVisibility(TextUtils.isEmpty(order) ? View.GONE : View.VISIBLE);
        // Any value other than "desc", including null or empty, is drawn as ascending; for
        // example, both "asc" and "" call showAsc.
        if ("desc".equals(order)) {
            orderButton.showDesc();
        } else {
            orderButton.showAsc();
        }
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("desc".equals(order)) {
                    orderButton.showAsc();
                    dispatchOrder("asc");
                } else {
                    orderButton.showDesc();
                    dispatchOrder("desc");
                }
            }
        });
    }

    public void setListener(OrderChangeListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, the change is drawn on the button but not reported.
     */
    private void dispatchOrder(String order) {
        if (null != listener) {
            listener.onOrderChanged(order);
        }
    }

    /**
     * Receives the new order, which the shown code passes only as "asc" or "desc".
     */
    public interface OrderChangeListener {
        void onOrderChanged(String order);
    }

}
