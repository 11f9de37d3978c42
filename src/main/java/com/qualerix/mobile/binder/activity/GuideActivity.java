/*
 * Runs an image walkthrough in a ViewPager with a row of indicator dots. stepImages sets the
 * number of pages, the number of dots and the index of the last page, so adding an image changes
 * all three together. initData builds one page and one dot per image and enables the first dot.
 * The page-change listener moves the enabled state from currentPage to the new page and hides the
 * skip button and dots on the last page. Skip and a tap on the last page's image both open the
 * home route and finish this activity.
 */
package com.qualerix.mobile.binder.activity;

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

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.R2;
import com.qualerix.mobile.binder.adatper.GuideViewPagerAdapter;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.xbase.track.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends QualerixActivity {

    @BindView(R2.id.binder_guide_skip_btn)
    Button skipBtn;
    @BindView(R2.id.binder_guide_pager)
    ViewPager guidePager;
    @BindView(R2.id.binder_guide_point_layer)
    LinearLayout pointLayer;

    /**
     * The order of this array is the page order; the last entry is the page whose image finishes
     * the guide.
     */
    private int[] stepImages = new int[] {R.drawable.binder_pebble_help_step1,
            R.drawable.binder_pebble_help_step2,
            R.drawable.binder_pebble_help_step3,
            R.drawable.binder_pebble_help_step4,
            R.drawable.binder_pebble_help_step5};

    /**
     * Index of the dot that is currently enabled. It starts at 0 to match the pager's first page
     * and the dot enabled in initData.
     */
    private int currentPage = 0;

    @Override
    public String getPageType() {
        return "device";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binder_activity_guide;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(buildGuideViews());
        guidePager.setAdapter(adapter);

        // All dots are 23dp squares and share this one LayoutParams instance.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(23.0F),
                DensityUtils.dp2px(23.0F));
        // 添加页面指示点
        for (int i = 0 ; i < stepImages.length ; i++) {
            View point = new View(this);
            // The selector's look follows each dot's enabled state, so the one enabled dot marks
            // the current page.
            point.setBackgroundResource(R.drawable.binder_point_selector);
            point.setLayoutParams(layoutParams);
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
            }
            pointLayer.addView(point);
        }
    }

    @Override
    protected void initListeners() {
        guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The old dot is disabled before the new one is enabled. With five images, moving
                // from page 1 to page 4 turns off dot 1 and turns on dot 4. Since 4 >= 4, skip and
                // the dots are hidden; swiping back to page 3 shows them again.
                pointLayer.getChildAt(currentPage).setEnabled(false);
                pointLayer.getChildAt(position).setEnabled(true);
                if (position >= stepImages.length - 1) {
                    skipBtn.setVisibility(View.GONE);
                    pointLayer.setVisibility(View.GONE);
                } else {
                    skipBtn.setVisibility(View.VISIBLE);
                    pointLayer.setVisibility(View.VISIBLE);
                }
                // Saved last, so the next page change knows which dot to turn off.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R2.id.binder_guide_skip_btn})
    public void onSkipBtnClick(View v) {
        // The page index is sent as a string, for example "2" for the third page.
        EventTracker.trackGuideSkipClick(getUriSite(), String.valueOf(guidePager.getCurrentItem()));
        startRouter("qualerix://home/index").start();
        // Finishing after routing keeps the guide out of the back stack.
        finish();
    }

    private List<View> buildGuideViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0 ; i < stepImages.length ; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.binder_item_guide, null);
            ImageView image = (ImageView) view.findViewById(R.id.binder_guide_item_image);
            image.setImageResource(stepImages[i]);
            // Only the last page's image has a click listener. The earlier pages leave only by
            // swiping or by skip.
            if (i == stepImages.length - 1) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.trackGuideFinishClick(getUriSite());
                        // Finishes before routing, the reverse of the skip order. Both paths end
                        // with home started and the guide finished.
                        finish();
                        startRouter("qualerix://home/index").start();
                    }
                });
            }
            views.add(view);
        }
        return views;
    }
}
