/*
 * A compound view showing an order label and an arrow icon; asc and desc switch between the two
 * orders. The layout is inflated into the view itself and the icon starts unrotated, while the
 * label text is set only by asc or desc.
 */
package com.qualerix.mobile.media.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.mobile.media.app.R;

public class MediaOrderButton extends RelativeLayout {

    private TextView      txt;
    private ImageView     icon;
    /**
     * Reflects the last asc or desc call and starts true; nothing in this class reads it.
     */
    private boolean       isAsc = true;

    public MediaOrderButton(Context context) {
        this(context, null);
    }

    public MediaOrderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaOrderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.media_v3_view_order_button, this);
        icon = view.findViewById(R.id.media_order_button_icon);
        txt = view.findViewById(R.id.media_order_button_txt);

        icon.setImageResource(R.drawable.media_detail_order);
    }

    public void desc() {
        txt.setText(R.string.media_detail_order_desc);
        // Descending rotates the same icon by 180 degrees instead of swapping drawables, and asc
        // rotates it back to 0.
        icon.setRotation(180);
        isAsc = false;
    }

    public void asc() {
        txt.setText(R.string.media_detail_order_asc);
        icon.setRotation(0);
        isAsc = true;
    }
}
