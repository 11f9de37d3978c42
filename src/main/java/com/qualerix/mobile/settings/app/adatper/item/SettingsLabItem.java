/*
 * Shows a fixed lab banner image that opens a route when tapped. The item carries no real data.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;

public class SettingsLabItem extends BaseItem<String> {

    @BindView(R2.id.settings_item_index_lab)
    SimpleImageView labImg;

    public SettingsLabItem() {
        // Empty string as data, which binding never reads.
        super("");
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_index_lab;
    }

    @Override
    public int getViewType() {
        // Fixed view type, distinct from the types of the other items here.
        return 10000;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {
        // Hidden on release and shown again on bind, so a recycled view stays blank until it is
        // rebound.
        labImg.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        labImg.setVisibility(View.VISIBLE);
        // Loads a bundled drawable with rounded corners of radius 8.
        ImageLoad.load(R.drawable.settings_index_lab).radius(8).into(labImg);
        // Each bind sets a fresh listener that replaces the previous one, so repeated binds do not
        // stack handlers.
        labImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router("qualerix://flutter/index?router=lab").start();
            }
        });
    }
}
