/*
 * Shows a title and a content string, taken from the Pair's first and second values, with an
 * optional click listener on the content text. setClickListener stores the listener, bindContent
 * attaches it, and clearContent removes it. A reused view therefore carries only the listener of
 * the row it now shows.
 */
package com.qualerix.mobile.skill.adapter.item;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.skill.R;
import com.qualerix.mobile.skill.R2;

public class AlarmSingleCommon extends RecyclerItem<Pair<String, String>> {

    @BindView(R2.id.skill_item_alarm_single_title)
    TextView singleTitle;
    @BindView(R2.id.skill_item_alarm_single_content)
    TextView singleContent;
    private View.OnClickListener clickListener;

    public AlarmSingleCommon(Pair<String, String> data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        // View type 7, distinct from the other items in this package.
        return 7;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_alarm_single_common;
    }

    @Override
    public void clearContent(BaseViewHolder holder, int viewType, int position) {
        singleTitle.setText("");
        singleContent.setText("");
        // A recycled view drops the listener of the row it showed before.
        singleContent.setOnClickListener(null);
    }

    @Override
    public void bindContent(BaseViewHolder holder, int viewType, int position) {
        singleTitle.setText(getData().first);
        singleContent.setText(getData().second);
        // With no listener set, the content text keeps whatever listener it already has, and
        // clearContent sets that listener to null.
        if(null!=clickListener){
            singleContent.setOnClickListener(clickListener);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // Takes effect at the next bindContent; a row that is already bound keeps its earlier
        // listener.
        this.clickListener = clickListener;
    }
}
