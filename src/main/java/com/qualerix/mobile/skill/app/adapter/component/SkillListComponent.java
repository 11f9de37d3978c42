/*
 * Shows a card with a header (title and optional action link) over a vertical list of skills from
 * SkillCardData. onSetViewsData either blanks the row when there are no skills, or fills the
 * header, builds a new adapter with its spacing, and loads one SkillCommonItem per skill.
 * Header-action and skill clicks each route to a link and then report an analytics event through
 * RKUTCenter.cloudEvent.
 */
package com.qualerix.mobile.skill.app.adapter.component;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.skill.app.R2;
import com.qualerix.mobile.skill.app.adapter.item.SkillCommonItem;
import com.qualerix.mobile.skill.discovery.model.SkillCardData;
import com.qualerix.mobile.skill.discovery.model.SkillItemBean;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkillListComponent extends BaseItem<SkillCardData<?>> {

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

    private BaseRVAdapter<SkillCommonItem> mAdapter;

    public SkillListComponent(SkillCardData data) {
        super(data);
    }

    @Override
    public int getViewType() {
        // Code kept apart from the recommend (1202), slogan (1203) and all-skills (1205) rows so
        // their holders are not mixed.
        return 1201;
    }

    @Override
    public int getLayoutId(int viewType) {
        // Uses the shared common_component_content layout from the appbase R imported here, the
        // same layout the slogan card inflates.
        return R.layout.common_component_content;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int dataPosition) {

        // Null data or no skills clears the header and skill list, then returns.
        if (getData() == null || CollectionUtils.isEmpty(getData().getSkills())) {
            Logger.i("the skill card data is empty");
            // Clearing the title, hiding the action area and detaching the adapter keeps a
            // recycled row from showing the previous card.
            titleTxt.setText(null);
            actionLayer.setVisibility(View.GONE);
            rv.setAdapter(null);
            return;
        }

        setHeadData();
        initAdapter(holder);
        setAdapterData();
    }

    private void initAdapter(BaseViewHolder holder) {
        mAdapter = new BaseRVAdapter<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);
        ((LinearLayout.LayoutParams) rv.getLayoutParams()).topMargin = SizeUtils.dp2px(11);
        // The row gets 19 dp top and 34 dp bottom padding on every bind; the cast just above
        // requires rv's parent to be a LinearLayout and puts an 11 dp gap under the header.
        holder.getItemView().setPadding(0, SizeUtils.dp2px(19), 0, SizeUtils.dp2px(34));
    }

    private void setHeadData() {
        titleTxt.setText(getData().getTitle());
        // The action area appears only when getMore() has text, which becomes its label.
        if (TextUtils.isEmpty(getData().getMore())) {
            actionLayer.setVisibility(View.GONE);
        } else {
            actionLayer.setVisibility(View.VISIBLE);
            actionTxt.setText(getData().getMore());
            actionLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转路由
                    String linkUrl = getData().getLinkUrl();
                    // Without a linkUrl the click falls back to the project detail route keyed by
                    // the card id; otherwise the card's link is opened directly.
                    if (TextUtils.isEmpty(linkUrl)) {
                        Router("qualerix://discovery/projectDetail").putUriParameter("id", String.valueOf(getData().getId())).start();
                    } else {
                        Router(linkUrl).start();
                    }

                    // Sent after routing; topicId and topicTitle are read from the data when
                    // clicked, not when bound.
                    RKUTCenter.cloudEvent(
                            "mobile.discovery.index.topic.more",
                            "点击发现分栏更多",
                            new HashMap<String, String>() {
                                {
                                    put("topicId", String.valueOf(getData().getId()));
                                    put("topicTitle", getData().getTitle());
                                }
                            }
                    );
                }
            });
        }
    }

    private void setAdapterData() {
        // initAdapter runs just before this in onSetViewsData, so mAdapter is set whenever this is
        // reached from there.
        if (mAdapter == null) {
            return;
        }

        List<SkillCommonItem> itemViewList = new ArrayList<>();
        // getSkills() is non-empty here because onSetViewsData returned early for a null or empty
        // list.
        for (SkillItemBean skillItemBean : getData().getSkills()) {
            itemViewList.add(new SkillCommonItem(skillItemBean));
        }

        mAdapter.setItemViewList(itemViewList);

        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<SkillCommonItem>() {
            // Item clicks open the skill's own linkUrl, with no fallback route, then report the
            // skill id.
            @Override
            public void onItemViewClick(final SkillCommonItem item, int viewType, int itemPosition) {
                // 跳转路由
                Router(item.getData().getLinkUrl()).start();

                RKUTCenter.cloudEvent(
                        "mobile.discovery.index.topic.skill",
                        "点击发现分栏技能",
                        new HashMap<String, String>() {
                            {
                                put("skillId", item.getData().getId());
                            }
                        }
                );
            }
        });
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int dataPosition) {

    }
}
