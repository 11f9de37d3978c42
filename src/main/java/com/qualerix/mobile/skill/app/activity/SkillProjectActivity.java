/*
 * Shows a list of skills under a title bar, with an optional image header, and opens a skill's
 * detail screen on tap. It works like SkillCategoryActivity but without paging. The adapter has no
 * load-more, every batch from the presenter is appended, and the error-view retry asks the
 * presenter for the data again without switching to the loading view first. initListeners uses
 * mAdapter, so initVariables must have created it beforehand.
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
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.adapter.item.SkillCommonItem;
import com.qualerix.mobile.skill.app.adapter.item.SkillImgHeadItem;
import com.qualerix.mobile.skill.app.presenter.SkillProjectPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillProjectActivity extends QualerixActivity<SkillProjectPresenter> {

    @BindView(2131427624)
    TitleBar titleBar;

    @BindView(2131427623)
    RecyclerView skillRv;

    /**
     * Created in initAdapter. The public methods here use it without null checks, so they must run
     * after initVariables.
     */
    private BaseRVAdapter<SkillCommonItem> mAdapter;

    private RecycleViewLastItemDecoration mLastItemDecoration;

    @Override
    protected int getLayoutId() {
        return R.layout.skill_activity_list;
    }

    @Override
    protected SkillProjectPresenter initPresenter() {
        return new SkillProjectPresenter(this);
    }

    @Override
    protected void initVariables(@Nullable Bundle savedInstanceState) {
        initAdapter();
    }

    @Override
    protected void initListeners() {
        setOnErrorViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().getSkillProjectData();
            }
        });

        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<SkillCommonItem>() {
            @Override
            public void onItemViewClick(SkillCommonItem data, int position, int viewType) {
                // Uses the same route and skillId parameter as the category list, so both lists
                // lead to the same detail screen.
                Router("qualerix://discovery/skillDetail")
                        .putUriParameter("skillId", data.getData().getId())
                        .start();

                // The event differs from the category screen's event only in its key and label;
                // the id and name parameters are the same.
                Map<String, String> params = new HashMap<>();
                params.put("skillId", data.getData().getId());
                params.put("skillName", data.getData().getName());
                RKUTCenter.cloudEvent(
                        "mobile.discovery.topic.skill",
                        "\u70b9\u51fb\u53d1\u73b0\u4e13\u9898\u8be6\u60c5\u4e2d\u7684\u6280\u80fd",
                        params
                );
            }
        });
    }

    private void initAdapter() {
        // openLoadMore is not called, so this list shows no load-more footer and never asks for
        // further pages.
        mAdapter = new BaseRVAdapter<>();
        skillRv.setLayoutManager(new LinearLayoutManager(this));
        skillRv.setAdapter(mAdapter);
    }

    public void setTitleBar(String title) {
        titleBar.setTitle(title);
    }

    public void setImgData(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        SkillImgHeadItem skillImgHeadItem = new SkillImgHeadItem(imgUrl);
        mAdapter.addHeadView(skillImgHeadItem);
    }

    /**
     * Always appends. With an empty adapter, 8 items give 8 rows, and a second call with 8 more
     * gives 16.
     */
    public void setSkillListData(List<SkillCommonItem> skillCommonItems) {
        mAdapter.addItemViewList(skillCommonItems);

        setLastItemDecoration();
    }

    private void setLastItemDecoration() {
        // The null check makes sure the spacing decoration is attached only once, however many
        // batches arrive.
        if (mLastItemDecoration == null) {
            mLastItemDecoration = new RecycleViewLastItemDecoration(25);
            skillRv.addItemDecoration(mLastItemDecoration);
        }
    }

    @Override
    public String moduleTag() {
        return "app";
    }
}
