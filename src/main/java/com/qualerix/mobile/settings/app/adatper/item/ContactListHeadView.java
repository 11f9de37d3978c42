/*
 * Header for the contact list showing a remote banner image, a clickable guide area and a tip
 * line. The Boolean passed in decides only whether the tip is shown. Each bind loads the banner
 * again and replaces the guide view's click handler.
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

public class ContactListHeadView extends BaseHead<Boolean> {

    /**
     * Fixed remote addresses: the first is the banner image and the second is the page opened when
     * the guide area is tapped.
     */
    private static final String BANNER_URL = "https://cdn.example/app/discover-page/Banner/smartphone0621.png";
    private static final String PHONE_H5_URL = "https://cdn.example/app/discover-page/Banner/atp-0621.html";

    @BindView(R2.id.cloudphone_banner)
    SimpleImageView bannerImg;
    @BindView(R2.id.cloudphone_guide_view)
    View view;
    @BindView(R2.id.cloudphone_desc_tip)
    View tipView;

    public ContactListHeadView(Boolean exist) {
        super(exist);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_head_contacts_list;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int i, int i1) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int i, int i1) {
        // Loads the banner into bannerImg with corners rounded by a radius of 6.
        ImageLoad.load(BANNER_URL).radius(6.0F).into(bannerImg);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page first, then reports the tap to RKUTCenter with the same address.
                Router(PHONE_H5_URL).start();
                RKUTCenter.deviceContactPhoneBanner(PHONE_H5_URL);
            }
        });
        // True shows the tip and false hides it; the value is the one given to the constructor.
        if (getData()) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }
}
