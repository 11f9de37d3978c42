/*
 * Header that shows a list of device cards as pages in a ViewPager, with a circle indicator below.
 * On each bind it turns every card bean into a view, wraps the views in a banner adapter, and
 * restores the last selected page. A page-change listener writes the selected index back into
 * currentPosition, so the next bind opens on the same page.
 */
package com.qualerix.mobile.settings.app.adatper.head;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.banner.CirclePageIndicator;
import com.qualerix.mobile.appbase.widget.banner.CommonBannerAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.bean.CardSettingBean;
import com.qualerix.mobile.settings.app.view.DeviceSettingAddCard;
import com.qualerix.mobile.settings.app.view.DeviceSettingMoreCard;
import com.qualerix.mobile.settings.app.view.DeviceSettingNormalCard;

import java.util.ArrayList;
import java.util.List;

public class SettingsIndexHead extends BaseHead<List<CardSettingBean>> {

    @BindView(R2.id.setting_index_head_indicator)
    CirclePageIndicator indicator;
    @BindView(R2.id.setting_index_head_viewpager)
    ViewPager viewPager;

    /**
     * Starts at 1, so with two or more cards the pager opens on the second page; onPageSelected
     * keeps it up to date afterwards.
     */
    private int currentPosition = 1;

    public SettingsIndexHead(List<CardSettingBean> data) {
        super(data);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_banner_devices;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int total) {

    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int total) {
        // With a null or empty list the pager and indicator are left as they were, and no listener
        // is added.
        if (CollectionUtils.isEmpty(getData())) {
            return;
        }

        List<View> views = new ArrayList<>();
        for (CardSettingBean data : getData()) {
            views.add(generateView(data));
        }

        CommonBannerAdapter adapter = new CommonBannerAdapter(views);
        viewPager.setAdapter(adapter);
        // For one card this gives page 0. For three cards with currentPosition 1 it gives page 1.
        viewPager.setCurrentItem(views.size() <= 1 ? 0 : currentPosition);
        // Keeps every card page in memory. With three cards the limit is 3, so none of the pages
        // is destroyed while swiping.
        viewPager.setOffscreenPageLimit(views.size());
        // The indicator receives currentPosition directly, not the index chosen just above for the
        // pager.
        indicator.setViewPager(viewPager, currentPosition);

        // A new listener is added on every bind; each one records the selected page in the shared
        // currentPosition field.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps the bean's type string to a card view. Only "normal" cards get the bean's data. "add"
     * and "more" cards are built from the context alone. Any other type returns null, and that
     * null is then added to the page list.
     */
    private View generateView(CardSettingBean data) {
        switch (data.getType()) {
            case "normal":
                DeviceSettingNormalCard deviceSettingNormalCard = new DeviceSettingNormalCard(getContext());
                deviceSettingNormalCard.setData(data);
                return deviceSettingNormalCard;
            case "add":
                return new DeviceSettingAddCard(getContext());
            case "more":
                return new DeviceSettingMoreCard(getContext());
        }
        return null;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
