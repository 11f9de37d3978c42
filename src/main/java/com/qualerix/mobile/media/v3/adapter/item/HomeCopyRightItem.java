package com.qualerix.mobile.media.v3.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.imageload.ImageLoader;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaHomeCopyrightTemplate;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;

/**
 * 文件描述：首页版权视图<br>
 */
public class HomeCopyRightItem extends BaseTemplateItem<MediaHomeCopyrightTemplate> {

    @BindView(R2.id.media_v3_item_copyright_txt)
    TextView copyrightTxt;
    @BindView(R2.id.media_v3_item_copyright_iv)
    SimpleImageView copyrightIv;

    private String style;

    public HomeCopyRightItem(MediaHomeCopyrightTemplate data) {
        super(data);
    }

    @Override
    public int getViewType() {
        style = getData().getStyle();
        return 124;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_template_home_copyright;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {
        copyrightIv.setVisibility(View.GONE);
        copyrightTxt.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        MediaHomeCopyrightTemplate data = getData();
        String iconUrl = data.getIconUrl();
        // An empty or null url leaves the icon hidden, since TextUtils.isEmpty treats both cases
        // alike.
        if (!TextUtils.isEmpty(iconUrl)) {
            copyrightIv.setVisibility(View.VISIBLE);
            ImageLoader.load(iconUrl).asBitmap().fitCenter().into(copyrightIv);
        }
        String summary = data.getSummary();
        // An empty summary likewise keeps the text hidden, so the row can show the icon only, the
        // text only, both or neither.
        if (!TextUtils.isEmpty(summary)) {
            copyrightTxt.setVisibility(View.VISIBLE);
            copyrightTxt.setText(summary);
        }
    }
}
