/*
 * Shows a paged list of skills under a title bar, with an optional image header on top, and opens
 * a skill's detail screen when a row is tapped. The presenter created in initPresenter loads the
 * data. It pushes results back through setTitleBar, setImgData and setSkillListData, and through
 * the empty-view, load-more and toast methods. It can call isFirstLoad to tell a first page from a
 * later one. initListeners dereferences mAdapter, so it relies on initVariables having built the
 * adapter first. The load-more callback and the error-view retry both call the same presenter
 * request.
 */
package com.qualerix.mobile.skill.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.util.RecycleViewLastItemDecoration;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.adapter.item.SkillCommonItem;
import com.qualerix.mobile.skill.app.adapter.item.SkillImgHeadItem;
import com.qualerix.mobile.skill.app.presenter.SkillCategoryPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillCategoryActivity extends QualerixActivity<SkillCategoryPresenter> {

    /**
     * Filled in by SkillCategoryActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(2131427624)
    TitleBar titleBar;

    @BindView(2131427623)
    RecyclerView skillRv;

    /**
     * Created once in initAdapter. The null checks in the public methods below cover calls that
     * arrive before it exists.
     */
    private BaseRVAdapter<SkillCommonItem> mAdapter;

    /**
     * Kept so that the decoration is added to the RecyclerView only on the first data delivery and
     * is not stacked again by later pages.
     */
    private RecycleViewLastItemDecoration mLastItemDecoration;

    @Override
    protected int getLayoutId() {
        return R.layout.skill_activity_list;
    }

    @Override
    protected SkillCategoryPresenter initPresenter() {
        return new SkillCategoryPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        initAdapter();
    }

    @Override
    protected void initListeners() {
        // Fires when the adapter's load-more footer, enabled by openLoadMore in initAdapter, is
        // reached, and asks the presenter for more data.
        mAdapter.setOnLoadMoreListener(new BaseRVAdapter.OnLoadMoreListener() {
            @Override
            public void onLoading() {
                getPresenter().getSkillCategoryData();
            }
        });

        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches back to the loading view before retrying, so the error view is not left
                // on screen while the request runs.
                showLoadingView();
                getPresenter().getSkillCategoryData();
            }
        });

        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<SkillCommonItem>() {
            @Override
            public void onItemViewClick(SkillCommonItem data, int position, int viewType) {
                // Opens the detail screen for the tapped row, passing the skill's id as the
                // skillId URI parameter.
                Router("qualerix://discovery/skillDetail")
                        .putUriParameter("skillId", data.getData().getId())
                        .start();

                // Reports the tap as an analytics event carrying the skill's id and name.
                Map<String, String> params = new HashMap<>();
                params.put("skillId", data.getData().getId());
                params.put("skillName", data.getData().getName());
                RKUTCenter.cloudEvent(
                        "mobile.discovery.category.skill",
                        "\u70b9\u51fb\u53d1\u73b0\u5206\u7c7b\u8be6\u60c5\u4e2d\u7684\u6280\u80fd",
                        params
                );
            }
        });
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        // Turns on load-more, which is what makes the OnLoadMoreListener set in initListeners
        // fire.
        mAdapter.openLoadMore();
        skillRv.setLayoutManager(new LinearLayoutManager(this));
        skillRv.setAdapter(mAdapter);
    }

    public void setTitleBar(String title) {
        titleBar.setTitle(title);
    }

    public void setImgData(String imgUrl) {
        // A null or empty URL adds no header, so the list starts directly with the skill rows.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        SkillImgHeadItem skillImgHeadItem = new SkillImgHeadItem(imgUrl);
        mAdapter.addHeadView(skillImgHeadItem);
    }

    /**
     * The first page replaces the adapter's list and later pages are appended. For example, with
     * an empty adapter, 10 items go through setItemViewList and the list holds 10. The next 10 go
     * through addItemViewList, giving 20.
     */
    public void setSkillListData(List<SkillCommonItem> skillCommonItems) {
        if (CollectionUtils.isEmpty(mAdapter.getItemList())) {
            mAdapter.setItemViewList(skillCommonItems);
        } else {
            mAdapter.addItemViewList(skillCommonItems);
        }
        setLastItemDecoration();
    }

    public void showEmptyView() {
        if (mAdapter != null) {
            mAdapter.showEmptyView();
        }
    }

    private void setLastItemDecoration() {
        // The null check turns repeat calls into no-ops, so each page load does not add another
        // decoration.
        if (mLastItemDecoration == null) {
            mLastItemDecoration = new RecycleViewLastItemDecoration(25);
            skillRv.addItemDecoration(mLastItemDecoration);
        }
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

    public boolean isFirstLoad() {
        // Returns true before the adapter exists or while it holds no items, which lets the caller
        // tell an initial load from a load-more.
        return mAdapter == null || CollectionUtils.isEmpty(mAdapter.getItemList());
    }

    public void showFailedToast() {
        showToastShort(R.string.skill_data_request_failed);
    }

    @Override
    public String moduleTag() {
        return "app";
    }
}
