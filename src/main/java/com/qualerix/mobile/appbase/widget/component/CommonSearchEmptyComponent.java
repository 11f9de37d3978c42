/*
 * Fills an empty-search-result row from a CommonEmptyBean with a title, a subtitle and an image.
 * When the bean's image URL is non-empty, the image is loaded with fitCenter and shows a default
 * placeholder while loading. Otherwise the same default drawable is set as the view's background.
 * getLayoutId and getViewType supply the layout and the row type used by the list.
 */
package com.qualerix.mobile.appbase.widget.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.R2;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseEmpty;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.skill.media.model.CommonEmptyBean;

/**
 * @ClassName CommonSearchEmptyComponent
 * @Description 公共的搜索空的组件
 */
public class CommonSearchEmptyComponent extends BaseEmpty<CommonEmptyBean> {

    private static final int MEDIA_SEARCH_EMPTY = 204;

    @BindView(R2.id.common_empty_search_result_img)
    SimpleImageView imageView;

    @BindView(R2.id.common_empty_search_result_subtitle)
    TextView subtitleTxt;

    @BindView(R2.id.common_empty_search_result_title)
    TextView titleTxt;

    /**
     * @Description: 构造函数
     */
    public CommonSearchEmptyComponent(CommonEmptyBean data) {
        super(data);
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder) {
        // getData() must be non-null here, because its title and subtitle go straight into the
        // text views.
        titleTxt.setText(getData().getTitle());
        subtitleTxt.setText(getData().getSubtitle());
        // Both branches make the image visible; they differ only in the source, either a loaded
        // URL or the default background drawable.
        if (!TextUtils.isEmpty(getData().getImageUrl())) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoad.load(getData().getImageUrl()).placeholder(R.drawable.common_search_empty_default).fitCenter().into(imageView);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(R.drawable.common_search_empty_default);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_empty_search;
    }

    @Override
    public int getViewType() {
        return MEDIA_SEARCH_EMPTY;
    }
}
