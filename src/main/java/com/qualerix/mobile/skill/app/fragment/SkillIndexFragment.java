/*
 * Builds the skill discovery home screen: a recycler list under a title bar and a device switcher
 * that slide up and fade as the list scrolls. initVariables builds the title bar views and the
 * adapter, and initListeners then wires retry, load-more, scroll and search handlers to those same
 * objects, so it depends on initVariables having run first. The presenter drives the data side,
 * pushing rows in through setItemList and ending or hiding paging through endLoadMore and
 * hideLoadMore. The scroll listener is the only code that moves the title bar and switcher, and it
 * keeps both inside fixed bounds.
 */
package com.qualerix.mobile.skill.app.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.TitleBarMoveListener;
import com.qualerix.mobile.appbase.widget.BetterRecyclerView;
import com.qualerix.mobile.appbase.widget.MediaPlayAlbum;
import com.qualerix.mobile.appbase.widget.SearchButton;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.widget.switchview.SwitchDeviceView;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;
import com.qualerix.mobile.skill.app.presenter.SkillIndexFragmentPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragment;

import java.util.List;

public class SkillIndexFragment extends QualerixFragment<SkillIndexFragmentPresenter> {

    /**
     * Filled in from the layout by SkillIndexFragment_ViewBinding and set back to null when that
     * binding is unbound.
     */
    @BindView(R2.id.skill_fragment_index_rv)
    BetterRecyclerView rv;
    @BindView(R2.id.skill_fragment_index_titlebar)
    TitleBar titleBar;
    @BindView(R2.id.skill_fragment_index_switchDevice)
    SwitchDeviceView switchDeviceView;

    /**
     * Created in initAdapter; hideLoadMore and endLoadMore check it for null because the presenter
     * may call them before initVariables has run.
     */
    private BaseRVAdapter<BaseItem> mAdapter;
    /**
     * The three title bar views below are built in code rather than taken from the layout, and the
     * scroll listener changes their alpha and scale.
     */
    private TextView leftTitleTxt;
    private SearchButton searchIcon;
    private MediaPlayAlbum playingIcon;

    // 初始化布局
    @Override
    protected int getLayoutId() {
        return R.layout.skill_fragment_index;
    }

    /**
     * The same string is also sent to the tracking calls made when the playing icon is tapped.
     */
    @Override
    public String getUriSite() {
        Logger.d("UriSite: qualerix://discovery/index");
        return "qualerix://discovery/index";
    }

    @Override
    protected SkillIndexFragmentPresenter initPresenter() {
        return new SkillIndexFragmentPresenter(this);
    }

    // 初始化数据和设置数据
    @Override
    protected void initVariables(View mView, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both must finish before initListeners, which attaches handlers to mAdapter, searchIcon,
        // leftTitleTxt and playingIcon created here.
        initTitleBar();
        initAdapter();
    }

    // 初始化监听
    @Override
    protected void initListeners() {
        // 重试按钮
        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry switches back to the loading view before asking the presenter for the home
                // data again.
                showLoadingView();
                getPresenter().getSkillHomeData();
            }
        });

        // 加载更多
        mAdapter.setOnLoadMoreListener(new BaseRVAdapter.OnLoadMoreListener() {
            @Override
            public void onLoading() {
                // A load-more request fetches the full skill list rather than the home data.
                getPresenter().getAllSkillData();
            }
        });

        // RV滑动移动title和switch
        rv.addOnScrollListener(new TitleBarMoveListener() {
            @Override
            public void onViewMove(int movedY, float scale) {
                float surPlusMaxY;

                //  设置切换设备的滑动
                float goY = switchDeviceView.getTranslationY() - movedY;
                surPlusMaxY = goY;
                // The divider line is hidden on every move and shown again only when the switcher
                // reaches its -TOTAL_MOVE limit, so it is visible only while the switcher is fully
                // pushed up.
                if (titleBar.isLineVisible()) {
                    titleBar.setLineVisibility(false);
                }
                if (goY > 0) {
                    surPlusMaxY = 0;
                }
                if (goY < -TOTAL_MOVE) {
                    surPlusMaxY = -TOTAL_MOVE;
                    if (!titleBar.isLineVisible()) {
                        titleBar.setLineVisibility(true);
                    }
                }
                Logger.d("onSwitchDeviceMove goY=" + surPlusMaxY);
                switchDeviceView.setTranslationY(surPlusMaxY);


                //  设置移动标题栏和移动标题
                float toY = titleBar.getTranslationY() - movedY;
                surPlusMaxY = toY;
                if (toY > 0) {
                    surPlusMaxY = 0;
                }

                if (toY < -FIRST_MOVE) {
                    surPlusMaxY = -FIRST_MOVE;
                }
                // The int cast truncates toward zero, so an offset of -12.7 is applied as -12.
                titleBar.setTranslationY((int) surPlusMaxY);
                // As scale rises the left title and the icon backgrounds fade out together, while
                // the playing and search icons resize with the same value.
                leftTitleTxt.setAlpha(1 - scale);
                playingIcon.setBackgroundAlpha(1 - scale);
                playingIcon.setScale(scale);
                searchIcon.setBackgroundAlpha(1 - scale);
                searchIcon.moveIconAndScale(scale);
            }
        });

        // 搜索
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping search opens the search route and then records a tracking event.
                Router("qualerix://discovery/search").start();
                RKUTCenter.discoveryHomeSearch();
            }
        });
    }

    private void initTitleBar() {
        initTitleBarLeftLayer();
        initTitleBarRightLayer();
    }

    private void initTitleBarLeftLayer() {
        leftTitleTxt = new TextView(getActivity());
        leftTitleTxt.setText(getString(R.string.skill_index_title));
        leftTitleTxt.setTextSize(30);
        leftTitleTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        leftTitleTxt.setTextColor(getCompatColor(R.color.common_text_black_color));
        leftTitleTxt.setGravity(4);

        RelativeLayout.LayoutParams leftLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 24 dp start margin is converted to pixels for the current screen density.
        leftLayout.setMarginStart(SizeUtils.dp2px(24));

        titleBar.setLeftView(leftTitleTxt, leftLayout);
    }

    private void initTitleBarRightLayer() {
        LinearLayout rightLayout = new LinearLayout(getActivity());
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);

        searchIcon = new SearchButton(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(SizeUtils.dp2px(20));
        // This empty listener is set again in initListeners with the search routing action.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rightLayout.addView(searchIcon, lp);

        playingIcon = new MediaPlayAlbum(getActivity());
        playingIcon.setStyle(1);
        playingIcon.setOnClickListener(new MediaPlayAlbum.IconClickListener() {
            @Override
            public void onClick() {
                // Both tracking calls are given this fragment's site string so the event is tied
                // to this screen.
                RKUTCenter.mediaPlayIcon(getUriSite());
                RKUTCenter.cloudMediaPlayerIcon(getUriSite());
            }
        });
        lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(SizeUtils.dp2px(10));
        rightLayout.addView(playingIcon, lp);

        RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the icon row to the end edge of the title bar, opposite the left title.
        rightLp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        titleBar.setRightView(rightLayout, rightLp);
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        // Load more is switched on here, but the listener that fetches more data is attached only
        // later in initListeners.
        mAdapter.openLoadMore();
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(mAdapter);
        // Adds one header row with empty string data and the placeholder layout; its bind and
        // release callbacks do nothing.
        mAdapter.addHeadView(new BaseHead<String>("") {

            @Override
            public int getLayoutId(int position) {
                return R.layout.common_head_placeholder;
            }

            @Override
            public void onSetViewsData(BaseViewHolder viewHolder, int position, int viewType) {

            }

            @Override
            public void onReleaseViews(BaseViewHolder viewHolder, int position, int viewType) {

            }
        });
    }

    public void setItemList(final List<BaseItem> itemList) {
        // A null or empty list returns early, so the rows already shown stay in place instead of
        // being cleared.
        if (CollectionUtils.isEmpty(itemList)) {
            return;
        }
        // The update is posted to the UI thread, so the presenter may call this method from any
        // thread; setItemViewList then replaces the adapter's rows with the new list.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setItemViewList(itemList);
            }
        });
    }

    public void hideLoadMore() {
        if (mAdapter != null) {
            mAdapter.hideLoadMoreView();
        }
    }

    public void endLoadMore() {
        if (mAdapter != null) {
            mAdapter.endLoadMore();
        }
    }

    public void showFailedToast() {
        showToastShort(R.string.skill_data_request_failed);
    }

    @Override
    protected boolean ignoreStatusViewBg() {
        return true;
    }
}
