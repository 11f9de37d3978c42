/*
 * Renders a MediaItem as a list row with a cover image, a title and up to three info lines taken
 * from the item's info list. resetViews first blanks and hides every optional view. bindData then
 * colors the title by the enable flag, shows only the parts that have text, and hands the info
 * list and the image settings to bindInfos and bindImage. Binding only ever turns views visible,
 * so a recycled row relies on resetViews to hide what the previous item showed.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.ImageRequest;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.media.v3.InfoBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaItem;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;

import java.util.List;

public class MediaInfoPlanAItem extends MediaIndexItem2<MediaItem> {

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


    public MediaInfoPlanAItem(MediaItem data) {
        super(data);
    }

    @Override
    public int getItemType() {
        // A fixed type value for this row kind; getLayoutRes below ignores its viewType argument
        // and always returns the same layout.
        return 134;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_v3_item_mediainfo_plana;
    }

    @Override
    public void resetViews(BaseViewHolder holder, int position, int size) {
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
    public void bindData(BaseViewHolder holder, int position, int size) {
        // With no data, no text or image is set and no cover request is made; only an error line
        // is logged.
        if (getData() == null) {
            LogUtil.e("MediaInfoPlanAItem getData is null");
            return;
        }
        // The title color is chosen from the enable flag, the first color for an enabled item and
        // the second for a disabled one. It is set even when the title is empty.
        titleTxt.setTextColor(Color.parseColor(getData().isEnable() ? "#0B0F1B" : "#4D212137"));
        String title = getData().getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }
        bindInfos(getData().getInfos());
        bindImage();
    }

    /**
     * Maps infos by position: index 0 fills icon1 and amountTxt, index 1 fills icon2 and
     * durationTxt, and index 2 fills playedTxt alone, with no icon; entries past the third are
     * ignored. An entry that is null or has an empty title leaves its slot hidden, even if it
     * carries an icon URL. For example, a two-entry list whose second title is empty shows only
     * icon1 and amountTxt.
     */
    private void bindInfos(List<InfoBean> infos) {
        if (CollectionUtils.isEmpty(infos)) {
            LogUtil.e("MediaInfoPlanAItem getInfos is null or size equals 0");
            return;
        }
        if (infos.size() > 0) {
            if (infos.get(0) != null && !TextUtils.isEmpty(infos.get(0).getTitle())) {
                icon1.setVisibility(View.VISIBLE);
                ImageLoader.load(infos.get(0).getIconUrl()).centerCrop().into(icon1);
                amountTxt.setText(infos.get(0).getTitle());
                amountTxt.setVisibility(View.VISIBLE);
            }
        }

        if (infos.size() > 1) {
            if (infos.get(1) != null && !TextUtils.isEmpty(infos.get(1).getTitle())) {
                icon2.setVisibility(View.VISIBLE);
                ImageLoader.load(infos.get(1).getIconUrl()).centerCrop().into(icon2);
                durationTxt.setText(infos.get(1).getTitle());
                durationTxt.setVisibility(View.VISIBLE);
            }
        }

        if (infos.size() > 2) {
            if (infos.get(2) != null && !TextUtils.isEmpty(infos.get(2).getTitle())) {
                playedTxt.setText(infos.get(2).getTitle());
                playedTxt.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindImage() {
        // The shape comes from imageType: circle crops the cover round, while a null, empty or any
        // other value gives radius 3. The play mask is added only for non-circle shapes when the
        // item type is exactly play. The cover request to iv runs on every bind with data, so the
        // cover is requested anew each time.
        String type = getData().getImageType();
        ImageRequest imageRequest = ImageLoader.load(getData().getImageUrl()).centerCrop()
                .placeholder(R.drawable.media_default_radius3);

        if (TextUtils.isEmpty(type)) {
            imageRequest.radius(3);
        } else {
            switch (type) {
                case "circle":
                    imageRequest.circle();
                    break;
                case "square":
                default:
                    imageRequest.radius(3);
                    if ("play".equals(getData().getType())) {
                        maskIv.setVisibility(View.VISIBLE);
                        ImageLoader.load(R.drawable.mediaitem_play_mask).centerCrop().radius(3).noCache().into(maskIv);
                    }
                    break;
            }
        }
        imageRequest.into(iv);
    }
}
