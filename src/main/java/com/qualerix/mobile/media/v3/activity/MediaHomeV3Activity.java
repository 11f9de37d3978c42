/*
 * Hosts the media home page: it shows a loading state, binds the title bar and a plain
 * BaseRVAdapter, and waits for a MediaHomeV3Presenter to fill the adapter. The presenter delivers
 * ready-made RecyclerItems through setAdapterData, and it can add a bottom decoration or open a
 * dialog when something cannot be played. Tapping the empty view shows loading again and asks the
 * presenter to reload.
 */
package com.qualerix.mobile.media.v3.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.activity.MediaBaseActivity;
import com.qualerix.mobile.media.v3.presenter.MediaHomeV3Presenter;
import com.qualerix.mobile.media.v3.adapter.decoration.ListLastItemDecoration;

import java.util.List;

public class MediaHomeV3Activity extends MediaBaseActivity {

    @BindView(R.id.media_v3_home_titleBar)
    TitleBar titleBar;
    @BindView(R.id.media_v3_home_recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds any RecyclerItem subtype, so the presenter picks the row types; each setAdapterData
     * call replaces the whole list.
     */
    private BaseRVAdapter<RecyclerItem> adapter;
    private ListLastItemDecoration lastItemDecoration;

    @Override
    protected BasePresenter createPresenter() {
        // The retry listener casts getPresenter() to MediaHomeV3Presenter, so an override of
        // buildPresenter has to keep that type.
        return buildPresenter();
    }

    @Override
    public String getPageType() {
        return "media";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_activity_home;
    }

    protected MediaHomeV3Presenter buildPresenter() {
        return new MediaHomeV3Presenter(this);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        showLoading();
        initTitleBar();
        // initListeners attaches listeners to the adapter created here, so this must run before
        // it.
        initRecyclerView();
    }

    @Override
    protected void initListeners() {
        addEmptyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                ((MediaHomeV3Presenter) getPresenter()).reload();
            }
        });

        // On this page load-more only logs, and initRecyclerView never calls enableLoadMore.
        adapter.setOnLoadMoreListener(new BaseRVAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtil.debug("sdfadfadfadsfadf");
            }
        });
    }

    private void initRecyclerView() {
        adapter = new BaseRVAdapter<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    public void setPageTitle(String title) {
        // An empty or null title is ignored, and the previous title stays.
        if (TextUtils.isEmpty(title)) {
            LogUtil.warn("MediaHomeV3Activity setTitle title is empty");
        } else {
            titleBar.setTitle(title);
        }
    }

    public void setAdapterData(final List<RecyclerItem> items) {
        // An empty or null list is dropped, so it never clears rows already shown; a non-empty
        // list replaces the whole adapter list.
        if (CollectionUtils.isEmpty(items)) {
            LogUtil.error("setAdapterData items is empty do nothing");
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setItemList(items);
                }
            });
        }
    }

    public void addLastItemDecoration() {
        // The null check runs on the caller's thread before posting, so repeated calls add the
        // decoration only once.
        if (lastItemDecoration == null) {
            lastItemDecoration = new ListLastItemDecoration(25);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.addItemDecoration(lastItemDecoration);
                }
            });
        }
    }

    public void showCantPlayDialog() {
        // The builder takes getActivityContext(), and the single button just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setTitle(getResources().getString(R.string.alien_cant_play_qq_music_dialog_title))
                .setMessage(getResources().getString(R.string.alien_cant_play_qq_music_dialog_content))
                .setPositiveButton(getResources().getString(R.string.alien_cant_play_qq_music_dialog_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    private void initTitleBar() {
        bindTitleBar(titleBar);
    }
}
