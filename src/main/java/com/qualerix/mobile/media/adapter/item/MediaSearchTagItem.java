/*
 * A LinearLayout that inflates the search tag layout into itself and shows one line of tag text.
 * Both shorter constructors chain to the three-argument one, so every construction path inflates
 * the layout. setTagText then looks up the tag TextView inside that inflated layout and sets its
 * text.
 */
package com.qualerix.mobile.media.adapter.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.mobile.R;

public class MediaSearchTagItem extends LinearLayout {

    public MediaSearchTagItem(Context context) {
        this(context, null);
    }

    public MediaSearchTagItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaSearchTagItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.media_item_music_search_tag, this);
    }

    public void setTagText(String text) {
        TextView tagTv = (TextView) findViewById(R.id.music_search_tag_tv);
        tagTv.setText(text);
    }
}
