/*
 * Shows a carousel of banners from a home-page template and opens a banner's link when it is
 * tapped. onSetViewsData reads the banner list and, only when the list is non-empty, shows the
 * carousel, gives it the list and installs a click handler. That handler routes to the tapped link
 * and records the click with its position. An empty list is only logged and nothing else is
 * changed. onReleaseViews releases the carousel, hides it and removes the handler.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.widget.banner.Banner;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.BannerBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.HomeBannerTemplate;
import com.qualerix.mobile.lib.xbase.report.EventTracker;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;

import java.util.List;

/**
 * 文件描述：首页Banner<br>
 */
public class HomeBannerItem extends BaseTemplateItem<HomeBannerTemplate> {

    @BindView(R2.id.media_v3_item_banner)
    Banner banner;

    public HomeBannerItem(HomeBannerTemplate data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 121;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_v3_template_home_banner;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {
        banner.release();
        banner.setVisibility(View.GONE);
        banner.setBannerItemClickListener(null);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
        List<BannerBean> bannerList = getData().getBannerList();
        if (CollectionUtils.isEmpty(bannerList)) {
            LogUtil.debug("banner list is empty");
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setData(bannerList);
            banner.setBannerItemClickListener(new Banner.OnBannerItemClickListener() {
                @Override
                public void onItemClick(final String packLink, final int position) {
                    // Navigation starts before the click is recorded, and the event carries the
                    // item's appId and pageName along with the tapped position and link.
                    buildRouter(packLink)
                            .start();
                    EventTracker.trackBannerClick(appId, pageName, position, packLink);
                }
            });
        }
    }
}
