/*
 * Shows a header with a rounded banner image and a guide area that opens a web page when tapped.
 * The framework inflates the layout returned by getLayoutId.
 * VideoContactListHeadViewNodevice_ViewBinding then fills the BindView fields from that layout.
 * onSetViewsData loads the image and attaches the click handler, and onReleaseViews does nothing.
 * The Boolean passed to the constructor is kept by BaseHead and read back through getData.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class VideoContactListHeadViewNodevice extends BaseHead<Boolean> {

    private static final String PHONE_H5_URL = "https://cdn.example/app/discover-page/Banner/atp-0621.html";
    private static final String BANNER_URL = "https://cdn.example/app/discover-page/Banner/smartphone0621.png";

    @BindView(R2.id.cloudphone_banner)
    SimpleImageView bannerImg;
    @BindView(R2.id.cloudphone_guide_view)
    View view;
    @BindView(R2.id.videochat_device)
    View videochat_device;

    public VideoContactListHeadViewNodevice(Boolean data) {
        super(data);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_head_no_contacts_video_list;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int i, int i1) {
        // Loads BANNER_URL with corners rounded by 6.0 into bannerImg. bannerImg must already be
        // bound, or it is null here.
        ImageLoad.load(BANNER_URL)
                .radius(6.0F)
                .into(bannerImg);

        // Each tap passes PHONE_H5_URL to Router and starts it, then reports the same address
        // through RKUTCenter.deviceContactPhoneBanner. The listener is set again on every bind,
        // and setOnClickListener replaces the previous one.
        view.setOnClickListener(view -> {
            Router(PHONE_H5_URL).start();
            RKUTCenter.deviceContactPhoneBanner(PHONE_H5_URL);
        });

        getData().booleanValue();
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int i, int i1) { }
}
