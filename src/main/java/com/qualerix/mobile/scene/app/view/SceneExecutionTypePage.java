/*
 * Grid of execution types, three columns wide. setData wraps each SceneExecutionTypeBean in a
 * private TypeItem, and the TypeItem binds the bean's icon and name into the
 * scene_item_execution_type layout. A tap on a row hands that row's bean to the callback.
 */
package com.qualerix.mobile.scene.app.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.lib.bean.SceneExecutionTypeBean;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行类型选择页：每页两行三列，点击回调所选执行类型
 */
public class SceneExecutionTypePage extends RecyclerView {

    private static final int SPAN_COUNT = 3;

    private final BaseRVAdapter<TypeItem> mAdapter = new BaseRVAdapter<>();
    private ICallback mCallback;

    public SceneExecutionTypePage(Context context) {
        super(context);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        // The callback field is checked when each click arrives. A callback set after the data
        // still receives clicks, and while none is set, taps do nothing.
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<TypeItem>() {
            @Override
            public void onItemViewClick(TypeItem item, int section, int position) {
                if (mCallback != null) {
                    mCallback.onExecutionClicked(item.getData());
                }
            }
        });
        setAdapter(mAdapter);
    }

    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    /**
     * The adapter's list is replaced, not appended to, so calling setData again discards the
     * earlier types.
     */
    public void setData(List<SceneExecutionTypeBean> types) {
        List<TypeItem> itemList = new ArrayList<>();
        for (SceneExecutionTypeBean type : types) {
            itemList.add(new TypeItem(type));
        }
        mAdapter.setItemViewList(itemList);
    }

    public interface ICallback {
        void onExecutionClicked(SceneExecutionTypeBean bean);
    }

    /**
     * Adapter row for one execution type. The row's bean is reached through getData.
     */
    private static class TypeItem extends BaseItem<SceneExecutionTypeBean> {

        TypeItem(SceneExecutionTypeBean data) {
            super(data);
        }

        @Override
        public int getViewType() {
            // Every TypeItem returns the same view type, so the adapter treats all rows as sharing
            // one layout.
            return 204;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.scene_item_execution_type;
        }

        @Override
        public void onSetViewsData(BaseViewHolder holder, int position, int count) {
            SimpleImageView icon = holder.getItemView().findViewById(R.id.scene_execution_type_icon);
            TextView name = holder.getItemView().findViewById(R.id.scene_execution_type_name);
            String iconUrl = getData().getIconUrl();
            // No image load is started when the bean has no icon URL. The name is still set.
            if (iconUrl != null) {
                ImageLoad.load(iconUrl).into(icon);
            }
            name.setText(getData().getName());
        }

        @Override
        public void onReleaseViews(BaseViewHolder holder, int position, int count) {
        }
    }
}
