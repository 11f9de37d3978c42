/*
 * Shows one media source app as a row with an icon loaded from a URL, a title, the first tip line,
 * a default-source label and an optional bottom divider. The owner sets the grouped and
 * showDivider flags before binding. grouped chooses between the in-group style with no padding and
 * the standalone style with 10dp padding. showGuide posts a guide tip on the default-source label
 * to the UI thread and hands its finish listener through, which MediaGroupItem uses to chain its
 * own tip.
 */
package com.qualerix.mobile.media.adapter.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.guide.GuideTipsView;
import com.qualerix.mobile.lib.base.thread.UiThreadExecutor;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.xbase.mobile.bean.InternalAppBean;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;

/**
 * 媒体源的Item
 */
public class MediaIndexItem extends RecyclerItem<InternalAppBean> {

    // view
    @BindView(R2.id.media_item_rootLayer)
    RelativeLayout rootLayer;
    @BindView(R2.id.media_item_image)
    SimpleImageView image;
    @BindView(R2.id.media_item_name_txt)
    TextView nameTxt;
    @BindView(R2.id.media_item_tips_txt)
    TextView tipsTxt;
    @BindView(R2.id.media_item_default_sourceTxt)
    TextView defaultSourceTxt;
    @BindView(R2.id.media_item_line)
    View line;

    /**
     * False unless set, so standalone rows draw no divider.
     */
    private boolean showDivider;
    private boolean grouped;

    public MediaIndexItem(InternalAppBean data) {
        super(data);
    }

    @Override
    public int getItemType() {
        // View type, distinct from the group row's 20.
        return 21;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_item_index;
    }

    @Override
    public void resetView(BaseViewHolder holder, int position, int offset) {
        nameTxt.setText("");
        // Cleared because bindView sets the tip only when a non-empty first tip exists.
        tipsTxt.setText("");
        line.setVisibility(View.GONE);
        defaultSourceTxt.setVisibility(View.GONE);
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int offset) {
        // 分组与单独显示使用不同的背景
        if (grouped) {
            rootLayer.setBackgroundResource(R.drawable.media_group_common_bg_selector);
            rootLayer.setPadding(0, 0, 0, 0);
        } else {
            rootLayer.setBackgroundResource(R.drawable.media_common_bg_selector);
            // 10dp is converted to pixels for the screen density before padding is applied on all
            // four sides.
            int padding = DensityUtils.dp2px(10.0F);
            rootLayer.setPadding(padding, padding, padding, padding);
        }

        // INVISIBLE rather than GONE, so the label keeps its space whether shown or not.
        defaultSourceTxt.setVisibility(getData().isDefaultSource() ? View.VISIBLE : View.INVISIBLE);
        line.setVisibility(showDivider ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(getData().getIconUrl())) {
            ImageLoader.load(getData().getIconUrl())
                    .into(image);
        } else {
            // No URL clears the image, so a recycled row does not keep the previous icon.
            image.setImageDrawable(null);
        }
        nameTxt.setText(getData().getTitle());
        // Only the first tip is used; if it is empty, the text cleared in resetView remains.
        if (!CollectionUtils.isEmpty(getData().getTips()) && getData().getTips().size() >= 1) {
            if (!TextUtils.isEmpty(getData().getTips().get(0)))
                tipsTxt.setText(getData().getTips().get(0));
        }
    }

    /**
     * 引导更改默认来源
     */
    public void showGuide(final GuideTipsView.OnGuideFinishListener guide) {
        // The tip is built and shown inside a Runnable posted to the UI thread.
        UiThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The item context must be an Activity for the cast to succeed.
                GuideTipsView.newBuilder().setActivity((Activity) getViewHolder().getItemContext())
                        .setCancelable(true)
                        .setTips(getString(R.string.media_guide_tips_step2))
                        .setTargetView(defaultSourceTxt)
                        .setListener(guide).show();
            }
        });

    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setGrouped(boolean grouped) {
        this.grouped = grouped;
    }

}
