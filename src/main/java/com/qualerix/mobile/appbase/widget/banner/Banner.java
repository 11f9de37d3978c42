/*
 * Shows a horizontally paged image carousel inside a RelativeLayout. Construction inflates the
 * layout, reads the style and maximum-size attributes, fixes the pager height from the screen
 * width and registers a page listener. setData then trims the list to maxSize and builds one
 * clickable image page per entry. The page listener and the rebuild share previousPosition, so
 * reloading data reopens the last selected page. releaseAllView replaces the adapter to drop the
 * current pages.
 */
package com.qualerix.mobile.appbase.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.discovery.model.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 轮播图
 *
 */
public class Banner extends RelativeLayout {

    //高度与宽度的比例
    private static final Double BANNER_PERCENT = 0.376D;

    //默认最多展示的item数量
    private static final int DEFAULT_MAX_SIZE = 10;

    private ViewPager bannerPager;

    /**
     * Last page the user settled on. It starts at 0, is updated by onPageSelected and is reapplied
     * after each rebuild.
     */
    private int previousPosition;

    private BannerItemClickListener mListener;

    /**
     * The list from setData, or after checkSize a subList view over that same list rather than a
     * copy.
     */
    private List<BannerBean> mDataList;

    private int style;

    /**
     * Defaults to 10 but is overwritten from the bannerMaxSize attribute in initView.
     */
    private int maxSize = DEFAULT_MAX_SIZE;

    public Banner(@NonNull Context context) {
        this(context, null);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run before initListener, because the listener is attached to bannerPager,
        // which initView looks up.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Banner);
        initView(context, typedArray);
        typedArray.recycle();
        initListener();

    }

    private void initView(Context context, TypedArray typedArray) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_layout_banner, this, true);
                bannerPager = (ViewPager) view.findViewById(R.id.common_banner);
        // Height is applied once here and does not change when data arrives.
        buildRootStyle(bannerPager);
        style = typedArray.getInt(R.styleable.Banner_bannerStyle, 0);
        maxSize = typedArray.getInt(R.styleable.Banner_bannerMaxSize, DEFAULT_MAX_SIZE);
        Logger.d("banner initView style=" + style + " maxSize=" + maxSize);
    }

    private void buildRootStyle(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        //屏幕宽度减去两边margin之和 设置为total
        int total = SizeUtils.getWidth() - SizeUtils.dp2px(48);
        // Example: with a 1080px screen and a density of 3, total is 1080 - 144 = 936, and the
        // height is (int)(936 * 0.376) = 351, the cast truncating 351.936.
        layoutParams.height = (int) (total * BANNER_PERCENT);
        view.setLayoutParams(layoutParams);
    }

    private void buildShadowStyle(View view) {

        view.setBackgroundResource(R.drawable.common_banner_shadow);
    }

    private void buildImageStyle(SimpleImageView image, String url) {
        ImageLoad.load(url).placeholder(R.drawable.common_bg_square_gray_radius6)
                .radius(6.0F)
                .centerCrop()
                .resize()
                .into(image);
    }

    private void buildBannerViews() {
        if (CollectionUtils.isEmpty(mDataList)) {
            Logger.e("Banner setData dataList is empty");
            return;
        }
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            //将布局转化为view
            View view = LayoutInflater.from(getContext()).inflate(R.layout.common_item_banner, bannerPager, false);
            SimpleImageView image = (SimpleImageView) view.findViewById(R.id.common_item_banner_image);
            final BannerBean bannerData = mDataList.get(i);

            buildShadowStyle(view);

            buildImageStyle(image, bannerData.getImageUrl());

            // The loop counter is copied into a final local so the anonymous click listener can
            // capture it.
            final int index = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击
                    callBackItemClick(bannerData.getLinkUrl(), index);
                }
            });
            viewList.add(view);
        }
        CommonBannerAdapter adapter = new CommonBannerAdapter(viewList);
        bannerPager.setAdapter(adapter);
        // Restores the page from before the rebuild instead of jumping back to the first page.
        bannerPager.setCurrentItem(previousPosition);
        // Keeping every page alive avoids re-inflating pages and reloading images while swiping,
        // at the cost of holding all pages in memory.
        bannerPager.setOffscreenPageLimit(mDataList.size());
        bannerPager.setPageMargin(SizeUtils.dp2px(12));
    }

    private void initListener() {

        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the selection is recorded; scroll progress and state changes are ignored.
                previousPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void callBackItemClick(String linkUrl, int index) {
        // Without a registered listener, taps on pages do nothing.
        if (mListener != null) {
            mListener.onItemClick(linkUrl, index);
        }
    }

    //banner最多展示maxSize个item，超出不做展示
    private void checkSize() {
        Logger.d(" Banner checkSize before size=" + mDataList.size());
        if (CollectionUtils.isEmpty(mDataList)) {
            return;
        }
        if (mDataList.size() <= maxSize) {
            return;
        }
        // Example: with maxSize 10 and 15 entries, only entries 0 to 9 are kept and shown.
        mDataList = mDataList.subList(0, maxSize);
        Logger.d(" Banner checkSize after size=" + mDataList.size());
    }

    public void setBannerItemClickListener(BannerItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 页面中只需要调用该方法，即可显示ui
     */
    public void setData(List<BannerBean> dataList) {

        // Null or empty input returns early, so any pages already shown stay on screen.
        if (CollectionUtils.isEmpty(dataList)) {
            Logger.e("Banner setData dataList is empty");
            return;
        }
        mDataList = dataList;
        checkSize();
        buildBannerViews();
    }

    public void releaseAllView() {
        if (bannerPager == null) {
            return;
        }
        // Setting a new adapter makes the pager discard the pages of the old one.
        bannerPager.setAdapter(new CommonBannerAdapter(null));
    }

    /**
     * Receives the tapped entry's link URL and its index within the possibly truncated list.
     */
    public interface BannerItemClickListener {
        /**
         * @param linkUrl url详情
         * @param index   位置
         */
        void onItemClick(String linkUrl, int index);
    }
}
