/*
 * Holds the tab title TextView found once in a tab view, so the title can be set without looking
 * the view up again.
 */
package com.qualerix.mobile.media.app.view;

import android.view.View;
import android.widget.TextView;

import com.qualerix.mobile.media.app.R;

public class MediaViewHolder {

    public TextView tabTitle;

    public MediaViewHolder(View view) {
        tabTitle = (TextView) view.findViewById(R.id.media_search_tab_title);
    }
}
