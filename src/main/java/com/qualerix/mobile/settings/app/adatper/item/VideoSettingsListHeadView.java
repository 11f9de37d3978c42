/*
 * Header for the video settings list that shows a rounded banner and wires two tap targets. The
 * framework inflates settings_head_contacts_video_seting_list from getLayoutId.
 * VideoSettingsListHeadView_ViewBinding fills the three annotated fields. onSetViewsData then
 * loads the image and sets both listeners, and onReleaseViews leaves the views as they are.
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

public class VideoSettingsListHeadView extends BaseHead<Boolean> {

    private static final String PHONE_H5_URL = "https://cdn.example/app/discover-page/Banner/atp-0621.html";
    private static final String BANNER_URL = "https://cdn.example/app/discover-page/Banner/smartphone0621.png";

    @BindView(R2.id.cloudphone_banner)
    SimpleImageView bannerImg;
    @BindView(R2.id.cloudphone_guide_view)
    View view;
    @BindView(R2.id.videochat_view)
    View videochat_view;

    public VideoSettingsListHeadView(Boolean data) {
        super(data);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.settings_head_contacts_video_seting_list;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int i, int i1) {
        // Loads BANNER_URL into bannerImg with a 6.0 corner radius each time the header is bound.
        ImageLoad.load(BANNER_URL)
                .radius(6.0F)
                .into(bannerImg);

        // Tapping the guide area routes to PHONE_H5_URL and reports the same address through
        // RKUTCenter.deviceContactPhoneBanner.
        view.setOnClickListener(view -> {
            Router(PHONE_H5_URL).start();
            RKUTCenter.deviceContactPhoneBanner(PHONE_H5_URL);
        });

        // videochat_view routes to the in-app video chat settings address rather than to a web
        // page.
        videochat_view.setOnClickListener(view -> {
            Router("qualerix://settings/device/video_chat_setting").start();
        });

        getData().booleanValue();
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int i, int i1) { }
}
