/*
 * Shows a list of BannerBean items in a Banner view inside a list row and reports banner clicks.
 * onSetViewsData fills and shows the banner and installs a click handler that passes the clicked
 * link to Router(...).start() and then calls buryingPoint. buryingPoint picks its tracking calls
 * by the moduleType given at construction. onReleaseViews empties and hides the banner and drops
 * the handler.
 */
package com.qualerix.mobile.appbase.widget.component;

import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.R2;
import com.qualerix.mobile.appbase.widget.banner.Banner;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.skill.discovery.model.BannerBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerComponent extends BaseComponent<List<BannerBean>> {

    private static final int COMPONENT_BANNER = 121;

    @BindView(R2.id.common_component_banner)
    Banner banner;

    /**
     * Selects the tracking branch in buryingPoint; only "media" and "skill" send events, and any
     * other value sends nothing.
     */
    private String moduleType;

    public BannerComponent(List<BannerBean> data, String moduleType) {
        super(data);
        this.moduleType = moduleType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.common_component_banner;
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int itemPosition, int listSize) {
        // Reverses onSetViewsData: releaseAllView clears the banner's views, then the banner is
        // hidden and its click handler removed, so nothing from the previous data stays active.
        banner.releaseAllView();
        banner.setVisibility(View.GONE);
        banner.setBannerItemClickListener(null);
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int itemPosition, int listSize) {

        // 配置banner
        List<BannerBean> data = getData();

        if (CollectionUtils.isEmpty(data)) {
            Logger.d("banner list is empty");
            // On a null or empty list the banner keeps whatever visibility it already had, for
            // example GONE after onReleaseViews, and no click handler is set.
            return;
        }

        banner.setVisibility(View.VISIBLE);
        banner.setData(data);
        banner.setBannerItemClickListener((linkUrl, position) -> {
            Router(linkUrl).start();

            buryingPoint(linkUrl, position);
        });

    }

    /**
     * banner ut 埋点
     */
    private void buryingPoint(String linkUrl, int position) {
        // moduleType must be non-null, because a switch on a null String throws
        // NullPointerException. mAppId, dataType and url come from the BaseComponent setters.
        switch (moduleType) {
            case "media":
                //点击banner
                RKUTCenter.mediaV3Banner(mAppId, dataType, position, linkUrl, url);

              // 多媒体cloud埋点
              RKUTCenter.cloudMediaBanner(url, mAppId, linkUrl);
              break;
            case "skill":
                Map<String, String> map = new HashMap<>();
                map.put("url", linkUrl);
                // position must be a valid index into getData(); the banner passes it back
                // together with the clicked link.
                map.put("title", getData().get(position).getTitle());
                RKUTCenter.cloudEvent("mobile.discovery.index.banner", "点击发现Banner", map);
                break;
            default:
                break;
        }
    }

    @Override
    public int getViewType() {
        return COMPONENT_BANNER;
    }
}
