/*
 * Shows a card listing slogans from SkillCardData three at a time, with a header action that swaps
 * in the next three. setSloganData copies a window of the slogan list into itemList, which is
 * handed to the adapter, and currentIndex marks where the next window starts. The adapter is
 * created once and reused, and a plain rebind keeps the current window while the adapter still
 * holds items.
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
import com.qualerix.mobile.skill.app.adapter.item.SkillSloganItem;
import com.qualerix.mobile.skill.discovery.model.SkillCardData;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class SkillSloganComponent extends BaseItem<SkillCardData> {

    @BindView(R2.id.common_component_head_title_txt)
    IconTextView titleTxt;
    @BindView(R2.id.common_component_head_action_layer)
    LinearLayout actionLayer;
    @BindView(R2.id.common_component_head_action_txt)
    TextView actionTxt;
    @BindView(R2.id.common_component_head_action_icon)
    IconTextView actionIcon;
    @BindView(R2.id.common_component_content_scrollable_rv)
    RecyclerView rv;

    private List<String> skillSloganList;
    private BaseRVAdapter<SkillSloganItem> mAdapter;
    /**
     * Refilled in place by setSloganData; this same list object is passed to the adapter on every
     * bind.
     */
    private List<SkillSloganItem> itemList = new ArrayList<>();

    /**
     * Start of the next window; it sits one past the last slogan shown and wraps to 0 on reaching
     * the list size.
     */
    private int currentIndex = 0;

    public SkillSloganComponent(SkillCardData data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 1203;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.common_component_content;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int dataPosition) {
        setHeadData();
        initAdapter(holder);

        setAdapterData();
    }

    private void setHeadData() {
        titleTxt.setText(getData().getTitle());
        // The action label is fixed and its icon hidden, whatever the card data holds.
        actionTxt.setText("换一批");
        actionIcon.setVisibility(View.GONE);
    }

    private void initAdapter(BaseViewHolder holder) {
        if (mAdapter == null) {
            mAdapter = new BaseRVAdapter<>();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);
        holder.getItemView().setPadding(0, SizeUtils.dp2px(19), 0, SizeUtils.dp2px(34));
    }

    private void setAdapterData() {
        if (mAdapter == null) {
            return;
        }

        if (getData() == null) {
            Logger.d("SkillListComponent data is null");
            mAdapter.clearAllItemView();
            return;
        }

        // With no slogans nothing is loaded and the action area gets no click listener.
        if (CollectionUtils.isEmpty(getData().getSlogans())) {
            Logger.d("SkillListComponent contents data is null");
            return;
        }


        skillSloganList = getData().getSlogans();
        setSloganData(false);
        mAdapter.setItemViewList(itemList);

        changeSlogan();
    }

    private void changeSlogan() {

        actionLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // true forces the next window even though the adapter already has items; the
                // refresh then redraws the list.
                setSloganData(true);
                mAdapter.notifyDataSetChanged();
            }
        });

    }


    // 每次取三条标语，取到末尾后从头开始
    private void setSloganData(boolean isCurrentIndexUsed) {
        // On a plain bind, an adapter that already has items keeps its window, so rebinding does
        // not advance the slogans.
        if (!isCurrentIndexUsed && CollectionUtils.isNotEmpty(mAdapter.getItemList())) {
            return;
        }

        if (currentIndex >= skillSloganList.size()) {
            currentIndex = 0;
        }

        itemList.clear();
        int startIndex = currentIndex;
        // With 7 slogans, windows start at 0, 3 and 6; the last holds one slogan and leaves
        // currentIndex at 7, so the next click wraps to 0.
        for (int index = startIndex; index < startIndex + 3 && index < skillSloganList.size(); index++) {
            SkillSloganItem skillSloganItem = new SkillSloganItem(skillSloganList.get(index));
            itemList.add(skillSloganItem);
            currentIndex += 1;
        }
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int dataPosition) {

    }

}
