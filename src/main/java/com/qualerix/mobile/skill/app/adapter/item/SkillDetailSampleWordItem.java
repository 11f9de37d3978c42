/*
 * Compound view that inflates the sample-word layout into itself and lets callers set the word it
 * shows.
 */
package com.qualerix.mobile.skill.app.adapter.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.mobile.skill.app.R;

public class SkillDetailSampleWordItem extends LinearLayout {

    public SkillDetailSampleWordItem(Context context) {
        // Both shorter constructors chain to the three-argument one, so inflation happens exactly
        // once whichever constructor is used.
        this(context, null);
    }

    public SkillDetailSampleWordItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkillDetailSampleWordItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.skill_item_detail_sample_word, this);
    }

    public void setTagText(String tagText) {
        // The text view is looked up on each call. If the inflated layout lacks this id,
        // findViewById returns null and setText throws.
        TextView textView = (TextView) findViewById(R.id.skill_item_detail_sample_word_txt);
        textView.setText(tagText);
    }
}
