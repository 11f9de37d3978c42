/*
 * One selectable filter option in a list: it shows the text its DataProvider produces and, when
 * selected, highlights it in the main color, bold, with an indicator icon. Selection is kept in
 * mIsSelected, set through setSelected, and appears on screen only the next time onSetViewsData
 * runs. onReleaseViews resets the row to empty, unselected text so a recycled view shows nothing
 * stale.
 */
package com.qualerix.mobile.scene.app.adapter.item.iot;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

/**
 * Uses raw DataProvider, so content() runs whatever converter the provider was built with.
 */
public class SceneIoTDeviceFilterItem extends BaseItem<DataProvider> {

    private boolean mIsSelected = false;

    @BindView(R2.id.scene_item_iot_device_filter_content)
    TextView mContentView;
    @BindView(R2.id.scene_item_iot_device_filter_indicator)
    IconTextView mSelectIndicator;

    public SceneIoTDeviceFilterItem(DataProvider data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 300;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_item_iot_device_filter;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int count) {
        // Empty text and unselected styling, so a recycled view does not show the previous
        // option's state.
        updateView("", false);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int count) {

        DataProvider dataProvider = getData();
        // With no provider the row keeps whatever the view shows, blank only if onReleaseViews ran
        // first.
        if (dataProvider == null) {
            return;
        }
        String content = dataProvider.content();
        updateView(content, mIsSelected);
    }


    public void setSelected(boolean selected) {
        // Only stores the flag; the caller must rebind the row for the change to show.
        this.mIsSelected = selected;
    }

    /**
     * Both branches set text color, typeface and indicator visibility, so a recycled view never
     * mixes styles.
     */
    private void updateView(String target, boolean selected) {
        mContentView.setText(target);
        if (selected) {
            mContentView.setTextColor(getColor(R.color.qualerix_main_color));
            mContentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mSelectIndicator.setVisibility(View.VISIBLE);
        } else {
            mContentView.setTextColor(getColor(R.color.common_text_black_color));
            mContentView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mSelectIndicator.setVisibility(View.GONE);
        }
    }

}
