/*
 * Grid of color choices, four columns wide. setData wraps each color string in a
 * SceneEditColorItem and replaces the adapter's list. A tap on an item reports that item's color
 * string through the callback.
 */
package com.qualerix.mobile.scene.app.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.scene.app.adapter.item.edit.info.SceneEditColorItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 颜色选择页：一页四个颜色，点击回调所选颜色
 */
public class SceneColorPage extends RecyclerView {

    private static final int SPAN_COUNT = 4;

    private final BaseRVAdapter<SceneEditColorItem> mAdapter = new BaseRVAdapter<>();
    private ICallback mCallback;

    public SceneColorPage(Context context) {
        super(context);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        // mCallback is read at click time, not when the listener is created. So setCallback can
        // run before or after setData, and clicks are dropped while no callback is set.
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<SceneEditColorItem>() {
            @Override
            public void onItemViewClick(SceneEditColorItem item, int section, int position) {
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
     * Each call replaces the whole item list. A null list throws NullPointerException in the loop,
     * and an empty list clears the grid.
     */
    public void setData(List<String> colors) {
        List<SceneEditColorItem> itemList = new ArrayList<>();
        for (String color : colors) {
            itemList.add(new SceneEditColorItem(color));
        }
        mAdapter.setItemViewList(itemList);
    }

    public interface ICallback {
        void onExecutionClicked(String color);
    }
}
