/*
 * A LinearLayout that inflates its tag layout into itself on construction and offers setTagText to
 * put a string into the tag's text view. Both shorter constructors delegate down to the
 * three-argument one, so the inflation runs once in any case.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.mobile.media.R;

public class MediaSearchTagItem extends LinearLayout {

    public MediaSearchTagItem(Context context) {
        this(context, null);
    }

    public MediaSearchTagItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaSearchTagItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.media_item_music_search_tag, this);
    }

    public void setTagText(String tag) {
        // The text view is looked up on each call rather than kept in a field; if the inflated
        // layout lacks the id, tv is null and setText throws.
        TextView tv = findViewById(R.id.music_search_tag_tv);
        tv.setText(tag);
    }
}
