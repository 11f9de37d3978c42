/*
 * Shows a title bar over a tab strip and a pager of collection fragments, one fragment per tab
 * model. initVariables styles the title bar and the tab indicator. setTabView later receives the
 * tab models, hides the strip and divider when there are fewer than two, builds the fragments and
 * gives them to the pager. When models exist, each tab gets a custom title view, and a listener
 * bolds the selected title and unbolds the one left. The holder field is shared by that loop and
 * the listener.
 */
package com.qualerix.mobile.media.app.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.TabLayoutUtil;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.adapter.item.SearchResultViewPagerAdapter;
import com.qualerix.mobile.media.app.fragment.MediaCollectionFragment;
import com.qualerix.mobile.media.app.presenter.MediaCollectionPresenter;
import com.qualerix.mobile.media.app.view.MediaViewHolder;
import com.qualerix.mobile.skill.media.model.MediaCollectionTabModel;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MediaCollectionActivity extends MediaBaseActivity<MediaCollectionPresenter> {
    @BindView(R.id.media_collection_tab_layout)
    TabLayout collectionTab;
    @BindView(R.id.media_collection_viewPager)
    ViewPager collectionVP;
    @BindView(R.id.media_collection_titleBar)
    TitleBar titleBar;
    @BindView(R.id.media_collection_line)
    View dividerLine;

    /**
     * Pairs each fragment with an empty title for the pager adapter; both lists only grow, so a
     * second setTabView appends to the earlier pages.
     */
    private List<SearchResultViewPagerAdapter.Node> mFragmentList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Rewritten on each use; it always wraps the tab view touched most recently.
     */
    private MediaViewHolder holder;

    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public MediaCollectionActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_activity_collection;
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        initTitlebar();
        setTitle(getString(R.string.media_collection_defaule_title));
        initTabLayout();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    @Nullable
    protected MediaCollectionPresenter initPresenter() {
        return new MediaCollectionPresenter(this);
    }

    private void initTitlebar() {
        buildTitlebarRightLayer(titleBar);
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    private void initTabLayout() {
        collectionTab.setSelectedTabIndicatorColor(getCompatColor(R.color.qualerix_main_color));
        // Indicator height is 3dp turned into pixels for the current screen density.
        collectionTab.setSelectedTabIndicatorHeight(SizeUtils.dp2px(3));
        collectionTab.setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    public void setTabView(List<MediaCollectionTabModel> tabs) {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        // With zero or one tab the strip and divider are hidden, but fragments are still built;
        // for one tab the pager shows a single page with no strip.
        if (CollectionUtils.isEmpty(tabs) || tabs.size() < 2) {
            Logger.d("tabs is empty or lower than 2, so don't show tabview");
            collectionTab.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        initFragment(tabs);
    }

    private void initFragment(List<MediaCollectionTabModel> tabs) {
        int size = tabs.size();
        // An empty list still produces one fragment, so the pager never has zero pages.
        if (size == 0) {
            size = 1;
        }
        String appId = getPresenter().getAppId();

        // The fragment at index i gets tab i's intent, or an empty string when the list is empty
        // or tab i is null.
        for (int i = 0; i < size; i++) {
            MediaCollectionFragment fragment = MediaCollectionFragment.newInstance(appId
                    , CollectionUtils.isNotEmpty(tabs) && tabs.get(i) != null ? tabs.get(i).getIntent() : "");
            mFragmentList.add(new SearchResultViewPagerAdapter.Node("", fragment));
            mFragments.add(fragment);
        }
        SearchResultViewPagerAdapter adapter = new SearchResultViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        collectionVP.setAdapter(adapter);
        collectionVP.setCurrentItem(0);
        // setupWithViewPager creates one tab per adapter page, so setTabItemView must run after it
        // for getTabAt to find them.
        collectionTab.setupWithViewPager(collectionVP);

        // Custom titles are set only when models exist; the lone page built for an empty list
        // keeps the adapter's empty title.
        if (CollectionUtils.isNotEmpty(tabs)) {
            setTabItemView(tabs);
        }
    }

    private void setTabItemView(List<MediaCollectionTabModel> tabs) {
        holder = null;
        // Iterates over the fragment list, whose size equals tabs.size() on a first call with a
        // non-empty list.
        for (int i = 0; i < mFragmentList.size(); i++) {
            TabLayout.Tab tabAt = collectionTab.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(R.layout.media_v3_all_search_item_tab);
            }
            holder = new MediaViewHolder(tabAt.getCustomView());
            holder.tabTitle.setText(tabs.get(i) != null ? tabs.get(i).getTitle() : "");
            // The pager starts at page 0, and the listener is added only after this loop, so the
            // first tab's bold style is set here directly.
            if (i == 0) {
                holder.tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

        // Selecting a tab marks its title selected and bold; the tab left behind goes back to
        // unselected and normal weight.
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new MediaViewHolder(tab.getCustomView());
                holder.tabTitle.setSelected(true);
                holder.tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new MediaViewHolder(tab.getCustomView());
                holder.tabTitle.setSelected(false);
                holder.tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        TabLayoutUtil.setIndicator(collectionTab);
        collectionTab.addOnTabSelectedListener(tabSelectedListener);
    }


}
