/*
 * Shows a single timestamp string as a list row, hiding its text view while released and showing
 * it again when data is set.
 */
package com.qualerix.mobile.home.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;

/**
 * < 时间戳 Item >
 */
public class TimestampItem extends BaseItem<String> {
    @BindView(R.id.home_item_timestamp_txt)
    TextView timestampTxt;

    public TimestampItem(String data) {
        super(data);
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int payloads) {
        timestampTxt.setText("");
        // GONE removes the text from layout, so a released row takes no space; onSetViewsData has
        // to set VISIBLE again before showing text.
        timestampTxt.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int payloads) {
        timestampTxt.setVisibility(View.VISIBLE);
        timestampTxt.setText(getData());
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.home_item_timestamp;
    }

    @Override
    public int getViewType() {
        // Fixed view type 150 for timestamp rows.
        return 150;
    }
}
