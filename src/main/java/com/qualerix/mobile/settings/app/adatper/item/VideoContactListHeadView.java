/*
 * Header for the video contact list. On each bind it loads a remote banner image with rounded
 * corners and wires two click targets: one opens a web page through the router and records a usage
 * event, and the other routes to the video chat settings screen. The Boolean data is read but does
 * not change what is shown, and onReleaseViews leaves the views as they are.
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

public class VideoContactListHeadView extends BaseHead<Boolean> {

    /**
     * Fixed remote locations for the banner image and for the page that the guide view opens.
     */
    private static final String BANNER_URL = "https://cdn.example/app/discover-page/Banner/smartphone0621.png";
    private static final String PHONE_H5_URL = "https://cdn.example/app/discover-page/Banner/atp-0621.html";


    public VideoContactListHeadView(Boolean data) {
        super(data);
    }

    @BindView(R2.id.cloudphone_banner)
    SimpleImageView bannerImg;

    @BindView(R2.id.cloudphone_guide_view)
    View view;

    @BindView(R2.id.videochat_view)
    View videochat_view;

    @BindView(R2.id.videochat_device)
    View videochat_device;

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_head_contacts_video_list;
    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int i, int i1) {

        ImageLoad.load(BANNER_URL)
                .radius(6f)
                .into(bannerImg);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page and then reports the same address to RKUTCenter, so the event is
                // recorded on each tap.
                Router(PHONE_H5_URL)
                        .start();
                RKUTCenter.deviceContactPhoneBanner(PHONE_H5_URL);
            }
        });

        videochat_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router("qualerix://settings/device/video_chat_setting")
                        .start();
            }
        });

        // Unboxing needs non-null data: a null Boolean throws NullPointerException here, after the
        // listeners are already set.
        getData().booleanValue();
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int i, int i1) {

    }
}
