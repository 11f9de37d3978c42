/*
 * Shows a row with an optional header title above a vertical RecyclerView of skills, one
 * SkillCommonItem per SkillItemBean in the data list. Each bind creates a fresh adapter, fills it,
 * and sets a click listener that opens the skill detail route with the clicked skill's id. The
 * isFirst flag from the constructor decides whether the header appears.
 */
package com.qualerix.mobile.skill.app.adapter.component;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.app.R;
import com.qualerix.mobile.skill.app.R2;
import com.qualerix.mobile.skill.app.adapter.item.SkillCommonItem;
import com.qualerix.mobile.skill.discovery.model.SkillItemBean;

import java.util.ArrayList;
import java.util.List;

public class SkillAllComponent extends BaseItem<List<SkillItemBean>> {

    @BindView(R2.id.skill_item_component_all_head_title_txt)
    TextView titleTxt;
    @BindView(R2.id.skill_item_component_all_rv)
    RecyclerView rv;

    private BaseRVAdapter<SkillCommonItem> mAdapter;
    /**
     * When true the title is visible with a 19 dp top margin; when false it is GONE.
     */
    private boolean isFirst;


    public SkillAllComponent(List<SkillItemBean> data,boolean isFirst) {
        super(data);
        this.isFirst = isFirst;
    }

    @Override
    public int getViewType() {
        // Differs from the other components' codes (1201, 1202, 1203) so RecyclerView keeps their
        // view holders apart.
        return 1205;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skill_item_component_all;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int dataPosition) {
        titleTxt.setText("所有技能");
        titleTxt.setVisibility(isFirst?View.VISIBLE:View.GONE);
        // The cast below requires the title's parent to be a LinearLayout; the margin is left
        // untouched when the title is hidden.
        if(isFirst){
            ((LinearLayout.LayoutParams)titleTxt.getLayoutParams()).topMargin = SizeUtils.dp2px(19);
        }
        // Because a new adapter is built on each bind, a recycled row never keeps items or
        // listeners from its previous data.
        initAdapter();
        setAdapterData();
    }

    private void initAdapter() {
        mAdapter = new BaseRVAdapter<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);
    }


    private void setAdapterData() {
        if (mAdapter == null) {
            return;
        }

        if (getData() == null) {
            Logger.d("SkillAllComponent data is null");
            mAdapter.clearAllItemView();
            return;
        }

        // An empty list only logs, leaving the just-created empty adapter attached, so the row
        // shows no entries.
        if (CollectionUtils.isEmpty(getData())) {
            Logger.d("SkillAllComponent list data is null");
            return;
        }

        List<SkillCommonItem> itemViewList = new ArrayList<>();
        for (SkillItemBean skillItemBean : getData()) {
            itemViewList.add(new SkillCommonItem(skillItemBean));
        }

        mAdapter.setItemViewList(itemViewList);

        // Each click reads the id from the clicked item's own bean, so every entry routes to its
        // own detail page.
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<SkillCommonItem>() {
            @Override
            public void onItemViewClick(SkillCommonItem item, int viewType, int itemPosition) {
                // 跳转路由
                Router("qualerix://discovery/skillDetail").putUriParameter("skillId",item.getData().getId()).start();
            }
        });
    }


    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int dataPosition) {

    }

}
