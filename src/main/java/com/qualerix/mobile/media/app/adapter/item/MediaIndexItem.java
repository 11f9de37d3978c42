/*
 * Binds a media entry row with an image, a name, tips text and an optional divider line, using a
 * MediaMoreItem. Two layout options, needLine and ignoreBg, are set through setters and read only
 * in onSetViewsData, so they take effect on the next bind. showGuideTips posts a guide tooltip
 * onto the UI thread, applied to the Activity that hosts the row.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.guide.GuideTipsView;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.skill.media.model.MediaMoreItem;

public class MediaIndexItem extends BaseItem<MediaMoreItem> {

    @BindView(R2.id.media_item_rootLayer)
    RelativeLayout    rootLayer;
    @BindView(R2.id.media_item_image)
    SimpleImageView   image;
    @BindView(R2.id.media_item_name_txt)
    TextView          nameTxt;
    @BindView(R2.id.media_item_tips_txt)
    TextView          tipsTxt;
    @BindView(R2.id.media_item_line)
    View              line;


    /**
     * When true, the divider below the row is shown.
     */
    private boolean   needLine      = false;
    /**
     * When true, the row uses the group background with no padding instead of the padded common
     * background.
     */
    private boolean   ignoreBg      = false;

    public MediaIndexItem(MediaMoreItem data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_item_index;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int position) {
        nameTxt.setText("");
        tipsTxt.setText("");
        // The divider is hidden here and shown again by the bind only when needLine is set.
        line.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {
        if (ignoreBg) {
            rootLayer.setBackgroundResource(R.drawable.media_group_common_bg_selector);
            rootLayer.setPadding(0, 0, 0, 0);
        } else {
            rootLayer.setBackgroundResource(R.drawable.media_common_bg_selector);
            // 10 dp is converted to pixels for the current screen density and applied to all four
            // sides.
            int padding = SizeUtils.dp2px(10);
            rootLayer.setPadding(padding, padding, padding, padding);
        }
        line.setVisibility(needLine ? View.VISIBLE : View.GONE);
        // An empty icon URL leaves the image untouched.
        if (!TextUtils.isEmpty(getData().getIconUrl())) {
            ImageLoad.load(getData().getIconUrl()).into(image);
        }
        nameTxt.setText(getData().getTitle());
        // Empty tips leave the text as onReleaseViews cleared it.
        if (!TextUtils.isEmpty(getData().getTips())) tipsTxt.setText(getData().getTips());
    }

    public void showGuideTips(GuideTipsView.GuideTipsDismissListener dismissListener) {
        // The holder's context is cast to Activity, so the row must be hosted in an Activity for
        // the guide to apply.
        ThreadPoolHelper.INSTANCE.runOnUiThread(
                () -> GuideTipsView.newBuilder().apply((Activity) getHolder().getContext())
                .dismissOnTouch(true)
                .setInfoText(getString(R.string.media_guide_tips_step2))
                .dismissListener(dismissListener)
                .show());
    }

    public void setNeedLine(boolean needLine) {
        this.needLine = needLine;
    }

    public void setIgnoreBg(boolean ignoreBg) {
        this.ignoreBg = ignoreBg;
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemType.MEDIA_INDEX;
    }
}
