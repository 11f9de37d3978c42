/*
 * Renders a richer media row: a title, up to three info entries (two of them with icons), a cover
 * whose shape follows imageType, and a mask that marks the playing item. onSetViewsData fills the
 * views in a fixed order (title, infos, cover, then playing state), so the playing color and mask
 * override the normal look. The isPlaying flag lives on the item, not on the views, so callers can
 * switch play state with changeItemStateToPlaying or changeItemStateToDefault while the row is off
 * screen, and the next bind reapplies it. onReleaseViews hides every optional view, so binding
 * only has to turn things on.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.InfoBean;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoadBuilder;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;

import java.util.List;

public class MediaInfoPlanAItem extends MediaDetailIndexBaseItem<MediaItem> {
    @BindView(R2.id.media_v3_item_mediaInfo_iv)
    SimpleImageView iv;
    @BindView(R2.id.media_v3_item_mediaInfo_mask_iv)
    SimpleImageView maskIv;
    @BindView(R2.id.media_v3_item_mediaInfo_plana_title)
    TextView titleTxt;
    @BindView(R2.id.media_v3_item_mediaInfo_plana_icon1)
    SimpleImageView icon1;
    @BindView(R2.id.media_v3_item_mediaInfo_plana_amount)
    TextView amountTxt;
    @BindView(R2.id.media_v3_item_mediaInfo_plana_icon2)
    SimpleImageView icon2;
    @BindView(R2.id.media_v3_item_mediaInfo_plana_duration)
    TextView durationTxt;
    @BindView(R2.id.media_v3_item_mediaInfo_plana_played_time)
    TextView playedTxt;

    /**
     * onReleaseViews does not reset this flag, so a playing item comes back in the playing state
     * when it is rebound.
     */
    private boolean isPlaying;

    public MediaInfoPlanAItem(MediaItem data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_item_mediainfo_plana;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int adapterPosition, int viewType) {
        // isPlaying is left untouched here. Only the views go back to their empty, hidden state.
        maskIv.setVisibility(View.GONE);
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
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int adapterPosition, int viewType) {
        // A null data object is logged, and the row stays as onReleaseViews left it.
        if (getData() == null) {
            Logger.e("MediaInfoPlanAItem getData is null");
            return;
        }
        // The title color comes from the enable flag first. For a playing item it is replaced at
        // the end of this method.
        titleTxt.setTextColor(getColor(getData().getEnable() ? R.color.common_text_black_color : R.color.common_gray_text));
        String title = getData().getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
        setInfosData(getData().getInfos());
        setMediaImage();

        // 如果正在播放，设置播放态
        if (isPlaying) {
            // This runs last, so its main-color title and playing mask win over the values set
            // above.
            changeItemStateToPlaying();
        }

    }

    private void setInfosData(List<InfoBean> infos) {
        // A null or empty list leaves all three info slots hidden.
        if (CollectionUtils.isEmpty(infos)) {
            Logger.e("MediaInfoPlanAItem getInfos is null or size equals 0");
            return;
        }
        // Entries map by position: index 0 fills icon1 and amountTxt, index 1 fills icon2 and
        // durationTxt, index 2 fills only playedTxt, and any later entries are ignored. Each slot
        // is skipped on its own when its entry is null or has an empty title. For example,
        // [A("12"), null, C("3:00")] shows icon1 with "12" and playedTxt with "3:00", and the
        // second slot stays hidden.
        if (infos.size() > 0 && infos.get(0) != null && !TextUtils.isEmpty(infos.get(0).getTitle())) {
            icon1.setVisibility(View.VISIBLE);
            ImageLoad.load(infos.get(0).getIconUrl()).centerCrop().into(icon1);
            amountTxt.setText(infos.get(0).getTitle());
            amountTxt.setVisibility(View.VISIBLE);
        }

        if (infos.size() > 1 && infos.get(1) != null && !TextUtils.isEmpty(infos.get(1).getTitle())) {
            icon2.setVisibility(View.VISIBLE);
            ImageLoad.load(infos.get(1).getIconUrl()).centerCrop().into(icon2);
            durationTxt.setText(infos.get(1).getTitle());
            durationTxt.setVisibility(View.VISIBLE);
        }
        if (infos.size() > 2 && infos.get(2) != null && !TextUtils.isEmpty(infos.get(2).getTitle())) {
            playedTxt.setText(infos.get(2).getTitle());
            playedTxt.setVisibility(View.VISIBLE);
        }
    }

    private void setMediaImage() {
        String imageType = getData().getImageType();

        // 加载图片
        ImageLoadBuilder builder = ImageLoad.load(getData().getImageUrl()).centerCrop().placeholder(R.drawable.media_default_radius3);
        if (TextUtils.isEmpty(imageType)) {
            builder.radius(3);
        } else {
            // Only "circle" differs: it crops the cover to a circle. "square", unknown and empty
            // types all get radius 3.
            switch (imageType) {
                case "square":
                    // 用圆角3
                    builder.radius(3);
                    break;
                case "circle":
                    // 圆形
                    builder.circle();
                    break;
                default:
                    builder.radius(3);
                    break;
            }
        }
        builder.into(iv);
    }

    /**
     * 改变正在播放的item的UI效果
     */
    public void changeItemStateToPlaying() {
        isPlaying = true;
        // titleTxt is null before binding and after unbind. The flag is still set, so the next
        // onSetViewsData shows the playing state.
        if (titleTxt == null) {
            return;
        }
        titleTxt.setTextColor(getColor(R.color.qualerix_main_color));
        maskIv.setVisibility(View.VISIBLE);
        // The mask is made visible before its drawable loads. Its radius 3 matches the corners
        // used for non-circle covers.
        ImageLoad.load(R.drawable.media_item_playing_mask).centerCrop().radius(3).resize().into(maskIv);
    }

    /**
     * 播放暂停，改变item为默认状态
     */
    public void changeItemStateToDefault() {
        // The flag is cleared before the view check, so an unbound row stays default on rebind.
        // This restores the same enable-based title color as onSetViewsData.
        isPlaying = false;
        if (titleTxt == null) {
            return;
        }
        titleTxt.setTextColor(getColor(getData().getEnable() ? R.color.common_text_black_color : R.color.common_gray_text));
        maskIv.setVisibility(View.GONE);
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_INFO_PLANA;
    }

}
