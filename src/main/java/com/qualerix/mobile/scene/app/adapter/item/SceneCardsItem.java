/*
 * A row that shows a title above a nested horizontal RecyclerView of SceneCardItem cards, built
 * from the bean's item list. The inner adapter, layout manager and spacing decoration are created
 * on the first bind and reused after that. Each later bind with a non-empty list replaces the
 * cards and the click listener. A card click finds the bean by position in the list captured at
 * that bind, reports it to the optional ISceneCard callback and passes the card name to
 * RKUTCenter.sceneCenterComponentClick. onReleaseViews empties the title and the inner list.
 */
package com.qualerix.mobile.scene.app.adapter.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.BetterRecyclerView;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.R2;
import com.qualerix.mobile.scene.app.adapter.SceneCardsItemDecoration;
import com.qualerix.mobile.scene.lib.bean.SceneCardBean;
import com.qualerix.mobile.scene.lib.bean.SceneCardsBean;

import java.util.ArrayList;
import java.util.List;

public class SceneCardsItem extends BaseItem<SceneCardsBean> {

    private final ISceneCard mCallback;
    /**
     * Created lazily in onSetViewsData. While it is null, the nested RecyclerView has not been set
     * up.
     */
    private BaseRVAdapter<BaseItem> mAdapter;

    @BindView(R2.id.scene_home_cards_title)
    TextView mTextView;

    @BindView(R2.id.scene_home_cards_rv)
    BetterRecyclerView mRecyclerView;


    public SceneCardsItem(SceneCardsBean data, ISceneCard iSceneCard) {
        super(data);
        this.mCallback = iSceneCard;
    }

    @Override
    public int getViewType() {
        return 160;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.scene_item_home_cards;
    }

    @Override
    public void onSetViewsData(BaseViewHolder viewHolder, int position, int viewType) {
        mTextView.setText(TextUtils.isEmpty(getData().getTitle()) ? "" : getData().getTitle());
        // The guard stops the decoration from being added again on later binds. RecyclerView adds
        // up the offsets of all its decorations, so a second copy would make the gap 20 dp.
        if (mAdapter == null) {
            mAdapter = new BaseRVAdapter<>();
            mRecyclerView.addItemDecoration(new SceneCardsItemDecoration());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.setAdapter(mAdapter);
        }

        final List<SceneCardBean> sceneCardBeanList = getData().getItems();
        // With a null or empty list the method returns here. The inner adapter keeps its current
        // list, and the click listener is not replaced.
        if (CollectionUtils.isEmpty(sceneCardBeanList)) {
            return;
        }

        List<BaseItem> items = new ArrayList<>();
        // Each bean becomes one card in the same order, so adapter position i matches
        // sceneCardBeanList index i.
        for (SceneCardBean bean: sceneCardBeanList) {
          items.add(new SceneCardItem(bean));
        }
        mAdapter.setItemViewList(items);

        // The listener captures this bind's sceneCardBeanList, so clicks map onto the list as it
        // stood at this bind.
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
            @Override
            public void onItemViewClick(BaseItem baseItem, int section, int position) {
                Logger.e("SceneCardsItem onItemViewClick: " + section + " " + position);
                // position, not section, is used as the index. It must lie in 0..size-1, or get
                // throws IndexOutOfBoundsException.
                SceneCardBean bean = sceneCardBeanList.get(position);
                // The callback is optional. RKUTCenter.sceneCenterComponentClick is called with
                // the card name whether or not a callback is set.
                if (mCallback != null) {
                    mCallback.onSceneCardClicked(position, bean);
                }
                RKUTCenter.sceneCenterComponentClick(bean.getName());
            }
        });
    }

    @Override
    public void onReleaseViews(BaseViewHolder viewHolder, int position, int viewType) {
        // Passing an empty list rather than null clears the cards and keeps the adapter ready for
        // the next bind.
        mTextView.setText("");
        if (mAdapter != null) {
            mAdapter.setItemViewList(new ArrayList<BaseItem>());
        }
    }


    public interface ISceneCard {
        void onSceneCardClicked(int position, @NonNull SceneCardBean bean);
    }
}
