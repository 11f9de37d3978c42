/*
 * A language-choice row bound to a LngBean. bindView shows the language type and tip text and
 * shows the status icon only for the chosen entry. Taps on the row layer go to an optional
 * LngClickListener, together with this item and its layout position.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;
import com.qualerix.mobile.settings.bean.LngBean;

public class SettingsLngItem extends RecyclerItem<LngBean> {

    @BindView(R2.id.settings_item_layer)
    RelativeLayout clickLayer;

    @BindView(R2.id.settings_item_lng_type_txt)
    TextView lngTypeTxt;
    @BindView(R2.id.settings_item_lng_tips)
    TextView lngTipsTxt;
    @BindView(R2.id.settings_item_status_icon)
    IconTextView statusIcon;

    /**
     * Read when a tap happens, not at bind time, so it can be set or replaced after binding; when
     * it is null, taps do nothing.
     */
    private LngClickListener clickListener;

    public void setClickListener(LngClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.settings_item_lng;
    }

    @Override
    public void resetView(BaseViewHolder vh, int position, int layoutPosition) {
        lngTypeTxt.setText("");
        lngTipsTxt.setText("");
        statusIcon.setVisibility(View.GONE);
    }

    @Override
    public void bindView(BaseViewHolder vh, int position, int layoutPosition) {
        // A new listener is installed on each bind and captures that bind's layoutPosition, so a
        // tap reports the position from the latest bind.
        clickLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {clickListener.onClick(SettingsLngItem.this, layoutPosition);}
            }
        });

        lngTypeTxt.setText(getData().getLngType());
        lngTipsTxt.setText(getData().getLngTips());
        // Only rows whose bean reports isChoose show the status icon.
        statusIcon.setVisibility(getData().isChoose() ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts with null data; getData() must return a bean before bindView, which reads it without
     * a null check.
     */
    protected SettingsLngItem() {
        super(null);
    }

    /**
     * Receives the tapped item and the layout position captured at its last bind.
     */
    public interface LngClickListener {
        void onClick(SettingsLngItem item, int position);
    }
}
