package com.qualerix.mobile.media.app.adapter.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.component.BaseComponent;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.template.MediaHomeCopyrightTemplate;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;

public class CopyrightComponent extends BaseComponent<MediaHomeCopyrightTemplate> {

    @BindView(R.id.media_v3_item_copyright_iv)
    SimpleImageView copyrightIv;
    @BindView(R.id.media_v3_item_copyright_txt)
    TextView copyrightTxt;

    public CopyrightComponent(MediaHomeCopyrightTemplate data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_template_home_copyright;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int total) {
        // The image and text are only hidden here, not cleared; the next bind overwrites them
        // whenever it shows them.
        copyrightIv.setVisibility(View.GONE);
        copyrightTxt.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int total) {
        MediaHomeCopyrightTemplate data = getData();
        String iconUrl = data.getIconUrl();
        // A blank icon URL skips the image load and leaves the image view hidden as release left
        // it.
        if (!TextUtils.isEmpty(iconUrl)) {
            copyrightIv.setVisibility(View.VISIBLE);
            ImageLoad.load(iconUrl).centerCrop().resize().into(copyrightIv);
        }
        String summary = data.getSummary();
        // A blank summary leaves the text view hidden, with whatever text it last held.
        if (!TextUtils.isEmpty(summary)) {
            copyrightTxt.setVisibility(View.VISIBLE);
            copyrightTxt.setText(summary);
        }
    }

    @Override
    public int getViewType() {
        return MediaAdapterConstants.ItemTypeV3.COMPONENT_COPYRIGHT;
    }
}
