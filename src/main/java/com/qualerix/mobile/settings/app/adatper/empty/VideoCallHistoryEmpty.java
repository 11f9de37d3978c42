/*
 * Footer shown when call history is empty. It puts the constructor string into its text view, but
 * only when that string is non-empty.
 */
package com.qualerix.mobile.settings.app.adatper.empty;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class VideoCallHistoryEmpty extends BaseFoot<String> {

    @BindView(R2.id.tv_empty_content)
    TextView tv_empty_content;

    public VideoCallHistoryEmpty(String data) {
        super(data);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int totalItemCount) {
        String data = getData();
        // For null or an empty string the TextView is left untouched, so it keeps the text from
        // the layout or from an earlier bind of the same view.
        if (!TextUtils.isEmpty(data)) {
            tv_empty_content.setText(data);
        }
    }

    @Override
    public int getViewType() {
        // Same 102 as the two contacts empty footers, although this one inflates
        // settings_callhistory_empty.
        return 102;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int totalItemCount) {

    }

    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.settings_callhistory_empty;
    }
}
