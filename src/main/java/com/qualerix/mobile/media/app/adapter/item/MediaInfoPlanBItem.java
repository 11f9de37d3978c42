/*
 * Renders a media row like the plan A item, but with a fixed 3-radius cover, a sub layer that
 * groups the info views, and no playing state. onSetViewsData sets the title, then the info
 * entries, then the cover. onReleaseViews hides the title, the info views and the sub layer, so
 * the next bind starts from empty. The sub layer is revealed only when at least one info entry has
 * a title, so a row without usable info drops that whole area.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.InfoBean;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;

import java.util.List;

public class MediaInfoPlanBItem extends MediaDetailIndexBaseItem<MediaItem> {

    @BindView(R2.id.media_v3_item_mediaInfo_planb_iv)
    SimpleImageView iv;
    @BindView(R2.id.media_v3_item_mediaInfo_planb_mask_iv)
    ImageView maskIv;
    @BindView(R2.id.media_v3_item_mediaInfo_planb_title)
    TextView titleTxt;
    @BindView(R2.id.media_v3_item_mediaInfo_planb_icon1)
    SimpleImageView icon1;
    @BindView(R2.id.media_v3_item_mediaInfo_planb_amount)
    TextView amountTxt;
    @BindView(R2.id.media_v3_item_mediaInfo_planb_icon2)
    SimpleImageView icon2;
    @BindView(R2.id.media_v3_item_mediaInfo_planb_duration)
    TextView durationTxt;
    @BindView(R2.id.media_v3_item_mediaInfo_planb_played_time)
    TextView playedTxt;
    @BindView(R2.id.media_v3_item_mediaInfo_planb_sub_layer)
    RelativeLayout subLayer;

    public MediaInfoPlanBItem(MediaItem data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_PLANB;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_item_mediainfo_planb;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int adapterPosition, int viewType) {
        // The mask and the cover image are not reset here. Only the texts, the icons and the info
        // area are reset.
        titleTxt.setText("");
        titleTxt.setVisibility(View.GONE);
        icon1.setVisibility(View.GONE);
        amountTxt.setText("");
        amountTxt.setVisibility(View.GONE);
        icon2.setVisibility(View.GONE);
        durationTxt.setText("");
        durationTxt.setVisibility(View.GONE);
        playedTxt.setText("");
        playedTxt.setVisibility(View.GONE);
        subLayer.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int adapterPosition, int viewType) {
        // A null data object is logged, and the row keeps the hidden state that onReleaseViews
        // set.
        if (getData() == null) {
            Logger.e("MediaInfoPlanAItem getData is null");
            return;
        }
        // Only the title reacts to the enable flag. The info texts are not recolored in this
        // class.
        titleTxt.setTextColor(getColor(getData().getEnable() ? R.color.common_text_black_color : R.color.common_gray_text));
        String title = getData().getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
        setInfosData(getData().getInfos());
        setMediaImage();
    }

    private void setInfosData(List<InfoBean> infos) {
        // With no entries, subLayer stays GONE from the last release.
        if (CollectionUtils.isEmpty(infos)) {
            Logger.e("MediaInfoPlanAItem getInfos is null or size equals 0");
            return;
        }
        // The positional mapping matches plan A: index 0 goes to icon1 and amountTxt, index 1 to
        // icon2 and durationTxt, index 2 to playedTxt, and later entries are ignored. Every slot
        // that is shown also turns on subLayer, so one valid entry is enough. For example, [null,
        // B("5 min")] shows subLayer with only icon2 and "5 min".
        if (infos.size() > 0 && infos.get(0) != null && !TextUtils.isEmpty(infos.get(0).getTitle())) {
            subLayer.setVisibility(View.VISIBLE);
            icon1.setVisibility(View.VISIBLE);
            ImageLoad.load(infos.get(0).getIconUrl()).centerCrop().into(icon1);
            amountTxt.setText(infos.get(0).getTitle());
            amountTxt.setVisibility(View.VISIBLE);
        }

        if (infos.size() > 1 && infos.get(1) != null && !TextUtils.isEmpty(infos.get(1).getTitle())) {
            subLayer.setVisibility(View.VISIBLE);
            icon2.setVisibility(View.VISIBLE);
            ImageLoad.load(infos.get(1).getIconUrl()).centerCrop().into(icon2);
            durationTxt.setText(infos.get(1).getTitle());
            durationTxt.setVisibility(View.VISIBLE);
        }
        if (infos.size() > 2 && infos.get(2) != null && !TextUtils.isEmpty(infos.get(2).getTitle())) {
            subLayer.setVisibility(View.VISIBLE);
            playedTxt.setText(infos.get(2).getTitle());
            playedTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * imageType is not read here, so every cover gets radius 3 corners and the rounded
     * placeholder.
     */
    private void setMediaImage() {
        // 加载图片
        ImageLoad.load(getData().getImageUrl()).centerCrop().placeholder(R.drawable.media_default_radius3).radius(3).into(iv);
    }

}
