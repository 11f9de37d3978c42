/*
 * Home-screen list header that feeds a list of BannerBean into a Banner widget. bind shows the
 * banner with the list; on a tap it opens a route for the tapped picture URL and reports the tap.
 * reset releases the banner, hides it and drops the listener. startBanner and stopBanner forward
 * to the widget and do nothing while it is unbound.
 */
package com.qualerix.mobile.home.adapter.banner;

import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.item.BaseListItem;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.widget.banner.Banner;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.BannerBean;
import com.qualerix.mobile.lib.xbase.report.MediaStatReporter;

import java.util.List;

/**
 * 首页Banner数据
 */
public class HomeBannerHead extends BaseListItem<List<BannerBean>> {
    @BindView(R.id.home_head_banner)
    Banner banner;

    public HomeBannerHead(List<BannerBean> data) {
        super(data);
    }

    @Override
    public int getType() {
        return 31000;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.home_head_banner;
    }

    @Override
    public void reset(BaseViewHolder holder, int position, int orientation) {
        banner.release();
        banner.setVisibility(View.GONE);
        banner.setBannerItemClickListener(null);
    }

    @Override
    public void bind(BaseViewHolder holder, int position, int orientation) {
        List<BannerBean> bannerBeans = getData();
        // An empty or missing list only logs; the banner keeps its current visibility, which is
        // GONE if reset ran before.
        if (CollectionUtils.isEmpty(bannerBeans)) {
            Logger.d("banner list is emty");
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setData(bannerBeans);
            banner.setBannerItemClickListener(new Banner.OnBannerItemClickListener() {
                @Override
                public void onBannerItemClick(String picUrl, int position) {
                    router(picUrl).start();
                    // The position is reported as text, so position 2 is sent as "2" along with
                    // the picture URL.
                    MediaStatReporter.report("app://home/index", String.valueOf(position), picUrl);
                }
            });
        }
    }

    /**
     * The null check skips the call while the banner field is not bound.
     */
    public void startBanner() {
        if (banner != null) {
            banner.start();
        }
    }

    public void stopBanner() {
        if (banner != null) {
            banner.stop();
        }
    }
}
