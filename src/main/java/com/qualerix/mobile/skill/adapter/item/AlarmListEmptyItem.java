/*
 * Fills the placeholder row shown for an empty alarm list from an AlarmEmptyInfo. It shows a top
 * tip as plain text, a bottom tip passed through SpanUtil.colorize, and an image loaded by URL
 * with the loader's defaults. clearContent empties the two texts but leaves the image view as it
 * is.
 */
package com.qualerix.mobile.skill.adapter.item;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.util.SpanUtil;
import com.qualerix.mobile.skill.R;
import com.qualerix.mobile.skill.R2;
import com.qualerix.mobile.skill.adapter.model.AlarmEmptyInfo;

public class AlarmListEmptyItem extends RecyclerItem<AlarmEmptyInfo> {

    @BindView(R2.id.skill_alarm_list_empty_iv)
    SimpleImageView emptyIv;
    @BindView(R2.id.skill_alarm_list_empty_top_tips)
    TextView        emptyTopTips;
    @BindView(R2.id.skill_alarm_list_empty_bottom_tips)
    TextView        emptyBottomTips;

    public AlarmListEmptyItem(AlarmEmptyInfo data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        // View type 4 differs from the values returned by the other items in this package.
        return 4;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_alarm_list_empty;
    }

    @Override
    public void clearContent(BaseViewHolder holder, int viewType, int position) {
        emptyTopTips.setText("");
        emptyBottomTips.setText("");
    }

    @Override
    public void bindContent(BaseViewHolder holder, int viewType, int position) {
        // The bottom tip is styled with the given color before it is set, while the top tip is set
        // unstyled.
        SpannableStringBuilder builder = SpanUtil.colorize(getData().getBottomTips(), 0x80ffffff);
        emptyTopTips.setText(getData().getTopTips());
        emptyBottomTips.setText(builder);
        // withDefaults() is applied before into(), so the loader's default settings govern this
        // load.
        ImageLoader.load(getData().getImageUrl()).withDefaults().into(emptyIv);
    }
}
