/*
 * A LinearLayout that inflates a search tag layout into itself and offers one setter for the tag's
 * text.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.mobile.media.app.R;

public class MediaSearchTagItem extends LinearLayout {
  public MediaSearchTagItem(Context context) {
    // The one- and two-argument constructors pass null attributes and a zero style to the
    // three-argument one, so the layout is inflated once whichever is used.
    this(context, null);
  }

  public MediaSearchTagItem(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MediaSearchTagItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.media_item_music_search_tag, this);
  }

  public void setTagText(String tagText) {
    // The text view is looked up on every call; if the inflated layout lacks it, setText fails
    // with a NullPointerException.
    TextView tvSearchTag = findViewById(R.id.music_search_tag_tv);
    tvSearchTag.setText(tagText);
  }

}
