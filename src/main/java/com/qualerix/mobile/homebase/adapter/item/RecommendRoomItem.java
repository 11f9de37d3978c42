/*
 * A custom LinearLayout that inflates homebase_item_recommend_room into itself and lets callers
 * set and read the text of the TextView it holds.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.mobile.homebase.R;

public class RecommendRoomItem extends LinearLayout {

    private Context context;

    public RecommendRoomItem(Context context) {
        this(context, null);
    }

    /**
     * The shorter constructors chain down to the three-argument one, so every way of creating this
     * view inflates the layout.
     */
    public RecommendRoomItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendRoomItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.homebase_item_recommend_room, this);
    }

    public void setRoomText(String roomText) {
        // The TextView is looked up on each call rather than cached. It exists because the
        // constructor inflated the layout into this view.
        TextView recommendTv = findViewById(R.id.homebase_recommend_room_tv);
        recommendTv.setText(roomText);
    }

    public String getText() {
        TextView recommendTv = findViewById(R.id.homebase_recommend_room_tv);
        return recommendTv.getText().toString();
    }
}
