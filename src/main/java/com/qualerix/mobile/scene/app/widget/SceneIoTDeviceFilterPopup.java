/*
 * Shows a drop-down list of filter rows under an anchor view, dims the screen below it, and
 * reports each tapped row through a callback. setData wraps every element of the caller's list in
 * a DataProvider with the caller's converter and highlights the row at the given index. It then
 * builds a new single-section adapter and sizes the list. The highlighted index in
 * mPreviousSelected is shared between setData and the click listener, which moves the highlight to
 * the tapped row. The views looked up in initViews must exist before setData, setItemRowLimit or
 * show are called.
 */
package com.qualerix.mobile.scene.app.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.qualerix.mobile.viewcomponent.popupwindow.BackgroundDarkPopupWindow;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.scene.app.R;
import com.qualerix.mobile.scene.app.adapter.item.iot.DataProvider;
import com.qualerix.mobile.scene.app.adapter.item.iot.SceneIoTDeviceFilterItem;
import com.qualerix.mobile.scene.app.view.SceneIoTDeviceFilterPopupView;

import java.util.ArrayList;
import java.util.List;

public class SceneIoTDeviceFilterPopup extends BackgroundDarkPopupWindow {

    /**
     * Rows shown before the list stops growing and scrolls instead. With 5.5, a list of six or
     * more rows is clipped to five and a half rows, so the sixth shows only half.
     */
    private static final float DEFAULT_ROW_LIMIT = 5.5f;

    /**
     * Every adapter call uses this section, and all rows live in it.
     */
    private static final int SECTION = 1;

    private final List<SceneIoTDeviceFilterItem> mItemList = new ArrayList<>();
    private float mRowLimit = DEFAULT_ROW_LIMIT;
    private int mRowHeight;
    /**
     * Index of the highlighted row, or -1 for none. setData sets it, and each click on a different
     * row updates it.
     */
    private int mPreviousSelected = -1;

    private ISceneIoTDeviceFilter mCallback;
    private RecyclerView mRecyclerView;
    private SceneIoTDeviceFilterPopupView mPopupView;
    private BaseRVAdapter<SceneIoTDeviceFilterItem> mAdapter;

    public SceneIoTDeviceFilterPopup(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scene_layout_iot_device_filter_popup;
    }

    @Override
    protected void setPopupWindowConfig() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(0);
        setTouchable(true);
        // The popup is neither focusable nor closed by outside touches. It closes through the
        // empty-area listener below or an explicit dismiss().
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(null);
    }

    @Override
    protected void initViews() {
        mPopupView = (SceneIoTDeviceFilterPopupView) mRootView.findViewById(R.id.scene_iot_device_filter_popup_frame);
        // Tapping the empty part of the layout closes the popup.
        View emptyView = mRootView.findViewById(R.id.scene_iot_device_filter_popup_empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.scene_iot_device_filter_popup_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // hardcode
        mRowHeight = SizeUtils.dp2px(60);
    }

    /**
     * Replaces all rows with one per element of dataList. A null list is ignored and keeps the old
     * rows, selection and adapter, while an empty list clears the rows. If selected is outside
     * 0..size-1, no row is highlighted, but the value is still stored, so the first click on any
     * row counts as a change.
     */
    public <T> void setData(List<T> dataList, DataProvider.IDataConverter<T> converter, int selected) {
        if (dataList == null) {
            return;
        }
        mPreviousSelected = selected;
        mItemList.clear();
        SceneIoTDeviceFilterItem item;
        DataProvider<T> provider;
        T data;
        int size = dataList.size();
        for (int i = 0;i < size;i++) {
            data = dataList.get(i);
            provider = new DataProvider<>(data, converter);
            item = new SceneIoTDeviceFilterItem(provider);
            if (i == mPreviousSelected) {
                item.setSelected(true);
            }
            mItemList.add(item);
        }
        // A new adapter and listener are built on every call, so nothing from an earlier list
        // carries over.
        mAdapter = new BaseRVAdapter<>();
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<SceneIoTDeviceFilterItem>() {
            @Override
            public void onItemViewClick(SceneIoTDeviceFilterItem itemData, int section, int position) {
                DataProvider data = itemData.getData();
                // Clicking the row that is already highlighted skips the highlight update but
                // still fires the callback.
                if (position != mPreviousSelected) {
                    // The bounds check skips unhighlighting when the stored index is -1 or past
                    // the end of the list, as setData may leave it.
                    if (mPreviousSelected >= 0 && mPreviousSelected < mAdapter.getItemList(SECTION).size()) {
                        SceneIoTDeviceFilterItem previousItem = mAdapter.getItemView(SECTION, mPreviousSelected);
                        previousItem.setSelected(false);
                        mAdapter.updateItemView(SECTION, previousItem);
                    }
                    itemData.setSelected(true);
                    mAdapter.updateItemView(SECTION, itemData);
                    mPreviousSelected = position;
                }
                if (mCallback != null) {
                    // Passes the tapped position and the value the row's DataProvider returns from
                    // getData().
                    mCallback.callback(position, data.getData());
                }
            }
        });
        mAdapter.setItemViewList(SECTION, mItemList);
        mRecyclerView.setAdapter(mAdapter);
        updateView();
    }

    /**
     * Caps the list height at mRowLimit rows of the fixed 60dp row height from initViews. For
     * example, eight rows with the default 5.5 limit and a 180px row give 180 * 5.5 = 990px, while
     * five rows stay WRAP_CONTENT.
     */
    private void updateView() {
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        if (mItemList.size() > mRowLimit) {
            layoutParams.height = (int)((float)mRowHeight * mRowLimit);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mRecyclerView.setLayoutParams(layoutParams);
    }

    public void setItemRowLimit(float rowLimit) {
        // A zero or negative limit falls back to 5.5. The height is recomputed at once, so the
        // list view must already exist.
        mRowLimit = (rowLimit > 0) ? rowLimit : DEFAULT_ROW_LIMIT;
        updateView();
    }

    public void setCallback(ISceneIoTDeviceFilter callback) {
        mCallback = callback;
    }

    /**
     * Dims the area below the anchor with the common_black_alpha_30 color and shifts the frame's
     * content by startOffset. It then opens the popup directly under the anchor with no extra
     * offset.
     */
    public void show(View anchor, int startOffset) {
        setDarkStyle(-1);
        setDarkColor(getResources().getColor(R.color.common_black_alpha_30));
        resetDarkPosition();
        darkBelow(anchor);
        mPopupView.setOffset(startOffset);
        showAsDropDown(anchor, 0 ,0);
    }

    /**
     * Gets the tapped row's index and its data. T is chosen by the implementation, and nothing
     * checks that it matches the list given to setData.
     */
    public interface ISceneIoTDeviceFilter {
        <T> void callback(int position, T data);
    }
}
