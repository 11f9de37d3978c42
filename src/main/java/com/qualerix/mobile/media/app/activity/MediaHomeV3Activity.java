/*
 * Hosts the home list, its title bar and an authorization web view, with loading driven by its
 * presenter. initVariables shows the loading view, then sets up the title bar and an empty
 * adapter. The presenter fills rows through setAdapterData and may add a bottom spacing decoration
 * once. When several media items are offered, a switch view in the title bar lets the user pick
 * one. Picking one clears the list and reloads through the presenter unless it repeats the last
 * clicked title. showAuthWebView and hideAuthWebView change the web view's visibility.
 */
package com.qualerix.mobile.media.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.actionsheet.datasource.SkillDataSource;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.switchview.SwitchSkillView;
import com.qualerix.mobile.core.channel.model.MediaItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.media.app.R2;
import com.qualerix.mobile.media.app.adapter.decoration.ListLastItemDecoration;
import com.qualerix.mobile.media.app.presenter.MediaHomeActivityPresenter;
import com.qualerix.mobile.media.app.view.RKAuthWebView;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;

import java.util.List;

/**
 * 对外的首页
 */
public class MediaHomeV3Activity extends MediaBaseActivity<MediaHomeActivityPresenter> {

    /**
     * 首页标题栏
     */
    @BindView(R2.id.media_v3_home_titleBar)
    TitleBar titleBar;

    /**
     * 首页列表视图
     */
    @BindView(R2.id.media_v3_home_recyclerView)
    RecyclerView recyclerView;

    /**
     * 首页adapter
     */
    private BaseRVAdapter<BaseItem> mAdapter;
    /**
     * 列表最后一个item的padding
     */
    private ListLastItemDecoration mLastItemDecoration;

    @BindView(R2.id.webview)
    RKAuthWebView webview;

    /**
     * Title of the last chosen item, set from outside through setLastClickSkill; refreshMediaData
     * skips the reload when the new choice has this title.
     */
    private String lastClickSkill;

    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_activity_home;
    }

    @Override
    protected MediaHomeActivityPresenter initPresenter() {
        return new MediaHomeActivityPresenter(this);
    }


    /**
     * 初始化视图View
     * 初始化变量
     */

    @Override
    protected void initVariables(@Nullable Bundle saveInstanceState) {
        showLoadingView();
        initTitleBar();
        initAdapter();
    }

    /**
     * 初始化视图View的监听事件
     */
    @Override
    protected void initListeners() {
        // Retrying from the error view shows loading again and calls the presenter's onLoadData.
        setOnErrorViewClick(view -> {
            showLoadingView();
            getPresenter().onLoadData();
        });
    }

    /**
     * Returns the adapter, which stays null until initVariables has run.
     */
    @Override
    public BaseRVAdapter getRvAdapter() {
        return mAdapter;
    }


    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // A null or empty title is only logged, so the previous title remains.
        if (TextUtils.isEmpty(title)) {
            Logger.w("MediaHomeV3Activity setTitle title is empty");
        } else {
            titleBar.setTitle(title);
        }
    }

    /**
     * 设置数据源
     */
    public void setAdapterData(List<BaseItem> items) {
        // A null or empty list leaves the current rows in place rather than clearing them.
        if (CollectionUtils.isEmpty(items)) {
            Logger.e("setAdapterData items is empty do nothing");
            return;
        }
        // Replaces every row, on the UI thread.
        runOnUiThread(() -> mAdapter.setItemViewList(items));
    }

    /**
     * 添加最后一个Item的占位Decoration
     */

    public void setLastItemDecoration() {
        // The field guards this block, so repeated calls add the decoration only once; the field
        // is set immediately, before the posted add runs.
        if (mLastItemDecoration == null) {
            mLastItemDecoration = new ListLastItemDecoration(25);
            runOnUiThread(() -> recyclerView.addItemDecoration(mLastItemDecoration));
        }
    }

    private void initTitleBar() {
        buildTitlebarRightLayer(titleBar);
    }

    public void buildSwitchSkillViewByMediaItems(String title,List<MediaItem> mediaItems) {
        if (CollectionUtils.isEmpty(mediaItems)) {
            return;
        }
        //当长度为1时候,不需要设置点击事件
        if (mediaItems.size() == 1) {
            // A single item simply becomes the title, and the title argument is not used in this
            // case.
            titleBar.setTitle(mediaItems.get(0).getTitle());
            return;
        }
        SwitchSkillView switchSkillView = new SwitchSkillView(this);
        switchSkillView.setDataSource(new SkillDataSource(title,mediaItems));
        // When the switch view is dismissed, the chosen item is passed to refreshMediaData.
        switchSkillView.setDismissListener(this::refreshMediaData);
        titleBar.setTitleView(switchSkillView);
    }

    private void refreshMediaData(MediaItem item) {
        if(item==null){
            return;
        }
        // Choosing the title already recorded as last clicked does nothing; this method does not
        // update lastClickSkill.
        if (!TextUtils.isEmpty(lastClickSkill) && lastClickSkill.equals(item.getTitle())) {
            return;
        }
        // Rows are cleared and loading is shown before the presenter switches to the new item, so
        // old rows do not stay under the new selection.
        mAdapter.clearAllItemView();
        showLoadingView();
        //更新当前presenter的当前选中的Item
        getPresenter().setCurrent(item);
        // For this one title, the presenter's auth flag is set to false before loading.
        if ("若琪音乐".equals(item.getTitle())) {
            getPresenter().setAuth(false);
        }
        getPresenter().realLoadData();
    }

    public void setLastClickSkill(String lastClickSkill) {
        this.lastClickSkill = lastClickSkill;
    }

    public void showAuthWebView(String url) {
        // A non-empty url loads and shows the page; a null or empty url only hides the view.
        if(!TextUtils.isEmpty(url)){
            webview.loadUrl(url);
            webview.setVisibility(View.VISIBLE);
        }else {
            webview.setVisibility(View.GONE);
        }
    }

    public void hideAuthWebView(){
        if(webview.getVisibility()==View.VISIBLE){
            webview.setVisibility(View.GONE);
        }
    }

    @Override
    public String moduleTag() {
        return "media";
    }

}
