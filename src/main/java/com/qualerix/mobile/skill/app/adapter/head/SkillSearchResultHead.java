/*
 * A list head row that shows a title and an optional subtitle from a string pair, and passes
 * subtitle taps to a listener set from outside. onSetViewsData writes first into the title view
 * and writes second only when it is non-empty. It then attaches a click handler that reads the
 * listener field at tap time, so a listener set after binding still receives clicks.
 * onReleaseViews blanks both texts.
 */
package com.qualerix.mobile.skill.app.adapter.head;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;

public class SkillSearchResultHead extends BaseHead<Pair<String, String>> {

    /**
     * Fixed view type 11, returned by getViewType for every instance of this head.
     */
    private static final int SEARCH_RESULT_HEAD = 11;
    @BindView(R2.id.skill_search_header_tv)
    TextView searchHeaderTxt;
    @BindView(R2.id.skill_search_header_subtitle_tv)
    TextView searchHeaderSubTxt;

    public SubtitleClickListener subtitleClickListener;

    public SkillSearchResultHead(Pair<String, String> data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_search_header;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int sectionItemPosition) {
        searchHeaderTxt.setText("");
        searchHeaderSubTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int sectionItemPosition) {
        searchHeaderTxt.setText(getData().first);
        // When second is null or empty, the subtitle text is not touched, so it keeps whatever it
        // held before this call.
        if (!TextUtils.isEmpty(getData().second)) {
            searchHeaderSubTxt.setText(getData().second);
        }

        searchHeaderSubTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener set only logs an error and does nothing else.
                if (null == subtitleClickListener) {
                    Logger.e("MediaSearchResultHead subtitleClickListener is null");
                    return;
                }

                subtitleClickListener.subtitleClick();
            }
        });
    }

    public interface SubtitleClickListener {
        void subtitleClick();
    }

    public void subtitleClickListener(@NonNull SubtitleClickListener subtitleClickListener) {
        this.subtitleClickListener = subtitleClickListener;
    }

    @Override
    public int getViewType() {
        return SEARCH_RESULT_HEAD;
    }
}
