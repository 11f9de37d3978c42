/*
 * Binds one MediaItem into a list row with a title, a subtitle, a main image and an info strip
 * that has up to two icon-and-text slots. When onSetViewsData runs, it fills the text fields,
 * loads the image and then calls setInfoData. setInfoData hides the whole strip when there are no
 * infos. Otherwise it passes the first info, and the second one if there is one, to
 * setInfoIconAndTxt. The @BindView fields are filled by ListComponentChildItem_ViewBinding, so
 * they must be bound before any of these methods touch them.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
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

public class ListComponentChildItem extends BaseItem<MediaItem> {

    /**
     * Each view field below is assigned by the matching binding constructor and set back to null
     * by its unbind.
     */
    @BindView(R2.id.media_v3_item_child_list_title)
    TextView              titleTxt;
    @BindView(R2.id.media_v3_item_child_list_subtitle)
    TextView              subtitleTxt;
    @BindView(R2.id.media_v3_item_child_list_iv)
    SimpleImageView       iv;
    @BindView(R2.id.media_v3_item_child_list_icon1)
    SimpleImageView       icon1;
    @BindView(R2.id.media_v3_item_child_list_info1_txt)
    TextView              infoTxt1;
    @BindView(R2.id.media_v3_item_child_list_icon2)
    SimpleImageView       icon2;
    @BindView(R2.id.media_v3_item_child_list_info2_txt)
    TextView              infoTxt2;
    @BindView(R2.id.media_v3_item_child_list_info_layer)
    RelativeLayout        infoLayer;

    public ListComponentChildItem(MediaItem mediaItem) {
        super(mediaItem);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_item_child_list;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int dataPosition, int viewPosition) {
        String title = getData().getTitle();
        // The text is set even when the view is hidden, so a reused row never shows the previous
        // item's title, because null or empty text replaces it.
        titleTxt.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTxt.setText(title);

        String subtitle = getData().getSubtitle();
        subtitleTxt.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        subtitleTxt.setText(subtitle);

        // The main image is reloaded on every bind, with radius(6) and centerCrop passed to the
        // loader.
        ImageLoad.load(getData().getImageUrl()).radius(6).centerCrop().into(iv);
        setInfoData();
    }

    /**
     * Shows or hides the info strip and fills at most two slots from the item's info list.
     */
    private void setInfoData() {
        List<InfoBean> infos = getData().getInfos();
        // CollectionUtils.isEmpty covers both a null and an empty list, so the later get(0) only
        // runs on a non-empty list.
        if (CollectionUtils.isEmpty(infos)) {
            Logger.w("ListComponentChildItem infos is null or size equals 0");
            infoLayer.setVisibility(View.GONE);
            return ;
        } else {
            infoLayer.setVisibility(View.VISIBLE);
        }
        setInfoIconAndTxt(infos.get(0), icon1, infoTxt1);
        // Only the first two infos are ever shown. With one info the second slot gets null and is
        // hidden, and with three infos the third is ignored.
        setInfoIconAndTxt(infos.size() > 1 ? infos.get(1) : null, icon2, infoTxt2);
    }

    /**
     * A null InfoBean hides this slot's icon and text. A non-null one makes both visible, loads
     * its icon with centerCrop and sets its title.
     */
    private void setInfoIconAndTxt(InfoBean infoBean, SimpleImageView icon, TextView infoTxt) {
        if (infoBean == null) {
            icon.setVisibility(View.GONE);
            infoTxt.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            infoTxt.setVisibility(View.VISIBLE);
            ImageLoad.load(infoBean.getIconUrl()).centerCrop().into(icon);
            infoTxt.setText(infoBean.getTitle());
        }
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.MEDIA_LIST_CHILD;
    }

    /**
     * Nothing needs resetting here, because onSetViewsData rewrites or hides every view this row
     * shows.
     */
    @Override
    public void onReleaseViews(BaseViewHolder holder, int dataPosition, int viewPosition) {

    }
}
