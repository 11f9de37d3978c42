/*
 * Runs a five-page image guide in a ViewPager with a row of page points beneath it. initView
 * builds one inflated page per image for GuideViewPagerAdapter and one point per image, with only
 * the first point enabled. The page change listener moves the enabled state to the selected point
 * and hides the skip button and points on the last page. The skip button and a tap on the last
 * page's image each report a stat, finish the activity and route to the home screen.
 */
package com.qualerix.mobile.device.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.mvp.ActivityPresenter;
import com.qualerix.mobile.appbase.mvp.BaseActivity;
import com.qualerix.mobile.device.adatper.GuideViewPagerAdapter;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.xbase.stat.MediaStatReporter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.device_guide_pager)
    ViewPager guidePager;

    @BindView(R.id.device_guide_skip_btn)
    Button skipBtn;

    @BindView(R.id.device_guide_point_layer)
    LinearLayout pointLayer;

    /**
     * The array order is the page order. Its length sets the page count, the number of points, and
     * which page counts as the last one.
     */
    private int[] guideImageIds = new int[]{
            R.drawable.device_pebble_help_step1,
            R.drawable.device_pebble_help_step2,
            R.drawable.device_pebble_help_step3,
            R.drawable.device_pebble_help_step4,
            R.drawable.device_pebble_help_step5
    };

    /**
     * Index of the point that is currently enabled; onPageSelected reads it to disable the old
     * point before enabling the new one.
     */
    private int currentPage = 0;

    @Override
    public String getModuleName() {
        return "device";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_activity_guide;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        GuideViewPagerAdapter pagerAdapter = new GuideViewPagerAdapter(createGuideViews());
        guidePager.setAdapter(pagerAdapter);

        // One params object is shared by all the points, each 23dp square.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(23f), DensityUtils.dp2px(23f));
        for (int i = 0; i < guideImageIds.length; i++) {
            View point = new View(this);
            point.setBackgroundResource(R.drawable.device_point_selector);
            point.setLayoutParams(params);

            // The selector background shows the current page through the enabled state; only point
            // 0 starts enabled, matching the pager's first page.
            point.setEnabled(i == 0);
            pointLayer.addView(point);
        }

    }

    @Override
    protected void initListener() {
        guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on each page having a point at the same index, which holds because both
                // loops run over guideImageIds.
                pointLayer.getChildAt(currentPage).setEnabled(false);
                pointLayer.getChildAt(position).setEnabled(true);

                // the last page hides the skip button and the page points
                if (position >= guideImageIds.length - 1) {
                    // With five images the last index is 4. Selecting page 4 hides both, and
                    // swiping back to page 3 shows them again.
                    skipBtn.setVisibility(View.GONE);
                    pointLayer.setVisibility(View.GONE);
                } else {
                    skipBtn.setVisibility(View.VISIBLE);
                    pointLayer.setVisibility(View.VISIBLE);
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.device_guide_skip_btn)
    public void onSkipBtnClick(View view) {
        // The current page index goes into the skip stat as a string, e.g. "2" when skipped on the
        // third page.
        MediaStatReporter.reportGuideSkip(getContext(), String.valueOf(guidePager.getCurrentItem()));
        buildRouter("qualerix://home/index").start();
        finish();
    }

    private List<View> createGuideViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < guideImageIds.length; i++) {
            // Inflating with a null root means the item layout's root layout params are not
            // applied here.
            View view = LayoutInflater.from(this).inflate(R.layout.device_item_guide, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.device_guide_item_image);
            imageView.setImageResource(guideImageIds[i]);
            // Only the last page's image gets a click action; the earlier pages are changed by
            // swiping.
            if (i == guideImageIds.length - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MediaStatReporter.reportGuideFinish(getContext());
                        finish();
                        buildRouter("qualerix://home/index").start();
                    }
                });
            }
            views.add(view);
        }
        return views;
    }
}
