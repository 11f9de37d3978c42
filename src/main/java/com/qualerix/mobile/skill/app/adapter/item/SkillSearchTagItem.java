/*
 * Compound view for one search word that inflates its tag layout into itself and exposes a setter
 * for the text.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.mobile.skill.app.R;

/**
 * Tag view showing a single search word.
 */
public class SkillSearchTagItem extends LinearLayout {

    public SkillSearchTagItem(Context context) {
        // Delegates down to the three-argument constructor, which does the inflation.
        this(context, null);
    }

    public SkillSearchTagItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkillSearchTagItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.skill_item_search_tag, this);
    }

    public void setTagText(String tagText) {
        // The text view is looked up on every call; a layout lacking this id would make setText
        // throw on a null reference.
        TextView textView = (TextView) findViewById(R.id.skill_search_tag_tv);
        textView.setText(tagText);
    }
}
