/*
 * Shows a title and a content line taken from a Pair's first and second strings, with an optional
 * click listener on the content text. setClickListener only stores the listener; it reaches the
 * view at the next bindView.
 */
package com.qualerix.mobile.app.adapter.item;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;

public class AlarmSingleCommon extends RecyclerItem<Pair<String, String>> {

    @BindView(R.id.app_item_alarm_single_title)
    TextView singleTitle;

    @BindView(R.id.app_item_alarm_single_content)
    TextView singleContent;

    private View.OnClickListener clickListener;

    public AlarmSingleCommon(Pair<String, String> data) {
        super(data);
    }

    @Override
    public int getItemType() {
        // Type 7, different from the other items here.
        return 7;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.app_item_alarm_single_common;
    }

    @Override
    public void resetView(BaseViewHolder baseViewHolder, int i, int i1) {


        singleTitle.setText("");
        singleContent.setText("");
        // This clearing is needed because bindView sets a listener only when one is stored.
        // Without it, a content view that had a listener from an earlier bind would keep it for an
        // item whose clickListener is null.
        if (singleContent.hasOnClickListeners()) singleContent.setOnClickListener(null);

    }

    @Override
    public void bindView(BaseViewHolder baseViewHolder, int i, int i1) {

        singleTitle.setText(getData().first);
        singleContent.setText(getData().second);

        if (clickListener != null) singleContent.setOnClickListener(clickListener);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
