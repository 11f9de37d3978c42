/*
 * Shows a media home screen as a vertical RecyclerView list backed by one BaseRVAdapter, with a
 * MediaHomePresenter as the fragment's presenter. Results come back through setAdapterData,
 * addListDecoration and showCantPlayDialog. The two list methods post their view work through the
 * host activity's runOnUiThread, so they can be called off the main thread. setAdapterData and the
 * retry listener depend on initView having run first, since that is where the adapter is created
 * and attached.
 */
package com.qualerix.mobile.media.v3.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.mvp.BaseFragment;
import com.qualerix.mobile.appbase.mvp.FragmentPresenter;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.media.v3.presenter.MediaHomePresenter;
import com.qualerix.mobile.media.v3.adapter.decoration.ListLastItemDecoration;

import java.util.List;

public class MediaHomeV3Fragment extends BaseFragment {

    @BindView(R.id.media_v3_home_fragment_recyclerView)
    RecyclerView recyclerView;

    private ListLastItemDecoration decoration;
    private BaseRVAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.media_v3_fragment_home;
    }

    @Override
    protected FragmentPresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Protected, so a subclass can override it to supply a different presenter; createPresenter
     * only delegates here.
     */
    protected MediaHomePresenter buildPresenter() {
        return new MediaHomePresenter(this);
    }

    @Override
    protected void initView(View rootView, ViewGroup rootViewGroup, @Nullable Bundle savedInstanceState) {
        setupRecyclerView();
    }

    @Override
    protected void initData() {
        // Retry shows the loading state first and then asks the presenter to reload. The cast
        // assumes the presenter is the MediaHomePresenter made by buildPresenter.
        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                ((MediaHomePresenter) getPresenter()).loadHomeData();
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new BaseRVAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A list that CollectionUtils.isEmpty reports as empty is logged and ignored, so the items
     * already shown stay on screen rather than being cleared.
     */
    public void setAdapterData(List<RecyclerItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            Logger.error("setAdapterData items is empty do nothing");
            return;
        }
        // Posting to the UI thread lets background callers update the adapter. getActivity() must
        // be non-null here, which means the fragment must still be attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setItemList(items);
            }
        });
    }

    /**
     * Adds the last-item decoration at most once, so repeated calls do not stack it. The field is
     * assigned right away, before the UI-thread post runs, so a second call made straight after
     * the first already sees it set.
     */
    public void addListDecoration() {
        if (decoration == null) {
            decoration = new ListLastItemDecoration(25);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.addItemDecoration(decoration);
                }
            });
        }
    }

    /**
     * Builds and shows a one-button alert whose title, message and button text come from string
     * resources; the button only dismisses the dialog. It needs a valid context and must run on
     * the UI thread.
     */
    public void showCantPlayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.alien_cant_play_qq_music_dialog_title))
                .setMessage(getResources().getString(R.string.alien_cant_play_qq_music_dialog_content))
                .setPositiveButton(getResources().getString(R.string.alien_cant_play_qq_music_dialog_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
