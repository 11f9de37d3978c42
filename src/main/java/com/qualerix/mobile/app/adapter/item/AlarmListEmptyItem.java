/*
 * Fills the placeholder row for an empty alarm list from an AlarmEmptyData. It shows a plain top
 * tip, a bottom tip passed through SpanUtils.buildColorSpan, and an image loaded from a URL.
 * resetView blanks both tip texts but does not clear the image.
 */
package com.qualerix.mobile.app.adapter.item;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.app.adapter.bean.AlarmEmptyData;
import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.util.SpanUtils;

public class AlarmListEmptyItem extends RecyclerItem<AlarmEmptyData> {

    @BindView(R.id.app_alarm_list_empty_iv)
    SimpleImageView emptyIv;

    @BindView(R.id.app_alarm_list_empty_top_tips)
    TextView emptyTopTips;

    @BindView(R.id.app_alarm_list_empty_bottom_tips)
    TextView emptyBottomTips;

    public AlarmListEmptyItem(AlarmEmptyData data) {
        super(data);
    }

    @Override
    public int getItemType() {
        // Type 4, different from the other items here that set a type.
        return 4;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.app_item_alarm_list_empty;
    }

    @Override
    public void resetView(BaseViewHolder baseViewHolder, int i, int i1) {
        emptyTopTips.setText("");
        emptyBottomTips.setText("");
    }

    @Override
    public void bindView(BaseViewHolder baseViewHolder, int i, int i1) {

        // The bottom tip is styled with the fixed color value 0x80FFFFFF, the same value
        // CommonTipsItem uses; the top tip is set as plain text.
        SpannableStringBuilder result = SpanUtils.buildColorSpan(getData().getBottomTips(), 0x80FFFFFF);

        emptyTopTips.setText(getData().getTopTips());
        emptyBottomTips.setText(result);

        // The image request goes through ImageLoader with withOptions() on every bind, and the
        // target is emptyIv.
        ImageLoader.load(getData().getImageUrl()).withOptions().into(emptyIv);
    }
}
