/*
 * A LinearLayout that inflates the suggestion layout into itself and lets callers set and read the
 * text of its suggestion TextView. The two shorter constructors chain to the three-argument one,
 * so inflation happens once whichever constructor is used.
 */
package com.qualerix.mobile.home.adapter.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.mobile.R;

public class HomeSuggestItem extends LinearLayout {
    private Context context;

    public HomeSuggestItem(Context context) {
        this(context, null);
    }

    public HomeSuggestItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeSuggestItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.home_item_suggest, this);
    }

    public void setSuggestText(String str) {
        // The view is looked up on every call rather than cached; both methods need the inflated
        // layout to contain home_suggest_text.
        TextView suggestTextTv = findViewById(R.id.home_suggest_text);
        suggestTextTv.setText(str);
    }

    public String getText() {
        TextView suggestTextTv = findViewById(R.id.home_suggest_text);
        return suggestTextTv.getText().toString();
    }

}
