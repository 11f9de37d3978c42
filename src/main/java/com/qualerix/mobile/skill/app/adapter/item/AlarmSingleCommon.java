/*
 * A single row with a title and a content text, taken from the first and second strings of a pair;
 * the content text can pass clicks to an outside View.OnClickListener. The listener has to be set
 * through setThemeTVClickListener before onSetViewsData runs. A listener set later is not applied
 * until the row is bound again. onReleaseViews empties both texts.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.adapter.AppConstants;

public class AlarmSingleCommon extends BaseItem<Pair<String, String>> {

    @BindView(R.id.skill_item_alarm_single_title)
    TextView singleTitle;
    @BindView(R.id.skill_item_alarm_single_content)
    TextView singleContent;

    private View.OnClickListener listener;

    public AlarmSingleCommon(Pair<String, String> data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_alarm_single_common;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int sectionItemPosition) {
        singleTitle.setText("");
        singleContent.setText("");
        // A recycled view drops the listener of the row it showed before.
        singleContent.setOnClickListener(null);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int sectionItemPosition) {
        singleTitle.setText(getData().first);
        singleContent.setText(getData().second);
        // A null listener skips this call and leaves the content view's current handler as it is.
        if (listener != null) {
            singleContent.setOnClickListener(listener);
        }
    }

    public void setThemeTVClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewType() {
        return AppConstants.Item.THEME_BOTTOM_TYPE;
    }
}
