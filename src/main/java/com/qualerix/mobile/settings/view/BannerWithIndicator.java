/*
 * A FrameLayout that shows a swipeable device pager with a circle page indicator underneath. The
 * constructors inflate nothing, so initView must run before any other method that touches the
 * pager, the indicator or the adapter. After that, setData hands a device list to the adapter,
 * refreshes it and jumps to a page, while clearAdapter detaches the adapter from the pager.
 */
package com.qualerix.mobile.settings.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.widget.banner.CirclePageIndicator;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.adatper.item.SettingsDevicePagerAdapter;

import java.util.List;

public class BannerWithIndicator extends FrameLayout {
    View contentView;
    ViewPager viewPager;
    CirclePageIndicator indicator;
    SettingsDevicePagerAdapter adapter;
    QualerixActivity activity;

    /**
     * The listener goes to the indicator, which is bound to the pager, and indicator is null until
     * initView has run.
     */
    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        indicator.setOnPageChangeListener(listener);
    }

    public BannerWithIndicator(@NonNull Context context) {
        this(context, null);
    }

    public BannerWithIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here and only call super; the child views are added later by
     * initView.
     */
    public BannerWithIndicator(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initView(QualerixActivity activity) {
        this.activity = activity;
        // Inflated without a parent and then attached through addView, so the layout becomes this
        // frame's only child.
        contentView = LayoutInflater.from(activity).inflate(R.layout.settings_layout_banner_indicator, null);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) contentView.findViewById(R.id.viewIndicator);
        addView(contentView);
        adapter = new SettingsDevicePagerAdapter(this.activity);
        viewPager.setAdapter(adapter);
        // The indicator is bound after the pager has its adapter, so it can read the page count
        // from that adapter.
        indicator.setViewPager(viewPager);
    }

    /**
     * A null or empty list does nothing, leaving the current pages and page in place. The
     * indicator is made visible only for two or more devices, and this method never hides it
     * again. Example: one device with currentPosition 0 fills the adapter and selects page 0, and
     * the indicator's visibility is left as it was.
     */
    public void setData(List<RKDevice> devices, int currentPosition) {
        if (!CollectionUtils.isEmpty(devices)) {
            if (devices.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
            }
            adapter.addDevices(devices);
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentPosition);
        }
    }

    public SettingsDevicePagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Does nothing if initView has not run, because viewPager is still null.
     */
    public void clearAdapter() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
    }

    /**
     * An overload taking a boolean rather than View's int version, and it changes the inflated
     * content view, not this frame. Before initView it has no effect.
     */
    public void setVisibility(boolean isVisibility) {
        if (contentView != null) {
            contentView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }
}
