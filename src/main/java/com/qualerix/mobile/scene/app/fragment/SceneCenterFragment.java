/*
 * Shows a vertical list of scene center items. The framework inflates the layout and builds the
 * presenter, then calls initVariables, which sets the layout manager and attaches one empty
 * adapter. After that, setItemList swaps in whatever items it is given. Tapping the error view
 * asks the presenter to fetch the data again.
 */
package com.qualerix.mobile.scene.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.presenter.SceneCenterPresenter;
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragment;

import java.util.List;

public class SceneCenterFragment extends QualerixFragment<SceneCenterPresenter> {

    @BindView(R.id.scene_rv_center)
    RecyclerView mRecyclerView;

    private BaseRVAdapter<BaseItem> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.scene_fragment_center;
    }

    @Override
    protected SceneCenterPresenter initPresenter() {
        return new SceneCenterPresenter(this);
    }

    @Override
    protected void initVariables(View rootView, ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
        // The layout manager is set before the adapter is attached. mAdapter exists only after
        // this call, so setItemList must not run before initVariables.
        initView();
        initAdapter();
    }

    @Override
    protected void initListeners() {
        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().getSceneCenterData();
            }
        });
    }

    public void setItemList(@NonNull List<BaseItem> itemList) {
        // Replaces the whole list rather than appending to it; an empty list simply leaves no
        // rows.
        mAdapter.setItemViewList(itemList);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false));
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        mRecyclerView.setAdapter(mAdapter);
    }
}
