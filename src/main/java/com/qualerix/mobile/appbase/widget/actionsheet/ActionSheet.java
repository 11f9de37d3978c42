/*
 * Bottom-anchored dialog that lists the items of an ActionDataSource in a RecyclerView and lets
 * the user pick one. initViews finds the views and builds the adapter and listeners. setDataSource
 * then wraps each item in an ActionItem that shares the same source and hands the rows to the
 * adapter. show refuses to open without a source. Any dismiss (cancel, the toggle area or a pick)
 * drops the source and notifies the listener, so setDataSource must be called again before the
 * next show.
 */
package com.qualerix.mobile.appbase.widget.actionsheet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.dialog.BaseDialog;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet<T> extends BaseDialog {

    /**
     * Pixel height of one row, used only to cap the list at five and a half rows.
     */
    private static final int ITEM_HEIGHT = DensityUtils.dp2px(52.0F);

    private LinearLayout toggleLayout;
    private RecyclerView recyclerView;
    private View cancelView;

    private ActionDataSource<T> dataSource;
    private OnDismissListener dismissListener;
    private BaseRVAdapter<ActionItem> adapter;

    public ActionSheet(@NonNull Context context) {
        super(context);
    }

    private void notifyDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_layout_action_sheet;
    }

    @Override
    public void initViews() {
        recyclerView = ((RecyclerView) contentView.findViewById(R.id.common_action_sheet_rv));
        cancelView = contentView.findViewById(R.id.common_action_sheet_cancel_Tv);
        toggleLayout = (LinearLayout) contentView.findViewById(R.id.common_toggle_devic_ll);

        initRecyclerView();
        initListeners();
    }

    @Override
    public void initData() {
        final Window window = getWindow();
        // Anchors the sheet to the bottom, makes the window background transparent so only the
        // layout draws, and pads the decor view 10 dp on three sides and 15 dp at the bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.toggle_device_anim);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(DensityUtils.dp2px(10.0F),
                DensityUtils.dp2px(10.0F),
                DensityUtils.dp2px(10.0F),
                DensityUtils.dp2px(15.0F));
        // Full width inside that padding and height from content; the changed attributes apply
        // once written back with setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度持平
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseRVAdapter<>();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载dataSource
     */
    private void loadItems() {
        List<T> infos = dataSource.getItemList();
        // An empty list only logs and leaves the adapter's rows untouched.
        if (CollectionUtils.isEmpty(infos)) {
            LogUtil.error("ActionSheet Datasource is empty");
        } else {
            List<ActionItem> items = new ArrayList<>();
            for (T info : infos) {
                ActionItem item = new ActionItem(info);
                item.setDataSource(dataSource);
                items.add(item);
            }
            adapter.setItemViewList(items);
            // An int size above 5.5 means six or more items. Those lists are capped at 5.5 row
            // heights so the last visible row is cut in half; five or fewer keep their natural
            // height.
            if (dataSource.getItemList().size() > 5.5f) {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                layoutParams.height = ((int) (ITEM_HEIGHT * 5.5f));
                recyclerView.setLayoutParams(layoutParams);
            }
        }
    }

    protected void initListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemClickListener<ActionItem>() {
            // If the source rejects the pick, the check marks stay unchanged and the sheet stays
            // open.
            @Override
            public void onItemClick(ActionItem actionItem, int viewType, int position) {
                // 先判断同意设置选项
                if(dataSource.onItemSelected(actionItem.getData())){
                    // 同步选项
                    for(ActionItem item : adapter.getItemList()){
                        // Check marks are set by identity with the clicked row and each row is
                        // refreshed, so the previous selection loses its mark without asking the
                        // source again.
                        item.setChecked(actionItem == item);
                        adapter.updateItemView(item);
                    }
                    dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // The source is cleared after closing, so a later show only logs until a new source is
        // set; the listener runs last.
        super.dismiss();
        dataSource = null;
        notifyDismiss();
    }

    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void show() {
        if (this.dataSource == null) {
            LogUtil.error("Action sheet datasource can't be null!");
        } else {
            super.show();
        }
    }

    /**
     * Loads rows at once, so the adapter created in initViews must already exist.
     */
    public void setDataSource(@NonNull ActionDataSource<T> dataSource) {
        this.dataSource = dataSource;
        loadItems();
    }

    /**
     * Receives this sheet after its data source has already been cleared.
     */
    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }
}
