/*
 * Shows a list of items in a dialog docked to the bottom of the screen and reports the picked
 * item's data, or null, to a listener when it closes. A Builder sets the data source, whose item
 * list fills a RecyclerView adapter, and the dismiss listener. show() refuses to open while no
 * data source is set. While open, the dialog redraws its rows on EventBus device status events.
 * Item clicks, taps on the root, cancel or container views, and any call to dismiss() all end in
 * dismissMyself, which closes the window, unregisters from the bus, drops the data source and then
 * calls the listener.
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
import com.qualerix.mobile.appbase.widget.actionsheet.datasource.ActionSheetDataSource;
import com.qualerix.mobile.appbase.widget.dialog.BaseDialog;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.device.model.event.EventDeviceStatus;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: ToggleActionSheetDialog
 */
public class ToggleActionSheet<T> extends BaseDialog {

    private static final float MAX_ROW_COUNT = 5.5f;
    private static final int ROW_HEIGHT = SizeUtils.dp2px(52);

    private RecyclerView              actionSheetRv;
    private BaseRVAdapter<BaseItem> mAdapter;
    private ActionSheetDataSource<T>         datasource;
    private View cancelView;
    private LinearLayout containerLl;
    private DisMissListener<T> mDismissListener;

    public ToggleActionSheet(@NonNull Context context) {
        super(context);
    }

    private void callBackDismiss(T selectedData) {
        if (mDismissListener != null) {
            mDismissListener.onDismiss(selectedData);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_layout_toggle_action_sheet;
    }

    @Override
    public void initViews() {
        actionSheetRv = mRootView.findViewById(R.id.common_action_sheet_rv);
        cancelView = mRootView.findViewById(R.id.common_action_sheet_cancel_Tv);
        containerLl = mRootView.findViewById(R.id.common_toggle_devic_ll);

        initRv();
        initListener();

        // Paired with the unregister in dismissMyself; while registered, device status events
        // redraw the rows.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setDialogConfig() {
        Window dialogWindow = getWindow();

        dialogWindow.setWindowAnimations(R.style.toggle_dialog_anim);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.getDecorView().setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(15));

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChange(EventDeviceStatus eventDeviceStatus) {
        mAdapter.notifyDataSetChanged();
    }

    private void initRv() {
        actionSheetRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseRVAdapter<>();
        actionSheetRv.setAdapter(mAdapter);
    }

    /**
     * datasource must be non-null, and mAdapter and actionSheetRv must already exist, because the
     * Builder calls this as soon as the source is set. An empty item list is logged and leaves the
     * adapter untouched.
     */
    private void setAdapterData() {
        List<BaseItem> rvItemList = datasource.getRvItemList();
        if (CollectionUtils.isEmpty(rvItemList)) {
            Logger.e("DropActionSheet Datasource is empty");
            return;
        }

        mAdapter.setItemViewList(rvItemList);

        // Counts setDatasource() entries: 6 or more exceed 5.5 and fix the height at ROW_HEIGHT ×
        // 5.5, i.e. 286 dp in pixels. With 5 or fewer the layout height is kept.
        if (datasource.setDatasource().size() > MAX_ROW_COUNT) {
            ViewGroup.LayoutParams layoutParams = actionSheetRv.getLayoutParams();
            layoutParams.height = (int) (ROW_HEIGHT * MAX_ROW_COUNT);
            actionSheetRv.setLayoutParams(layoutParams);
        }
    }

    protected void initListener() {

        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
            @Override
            public void onItemViewClick(BaseItem baseItem, int itemViewType, int position) {
                // The source is told first; the item's data, cast unchecked to T, then becomes the
                // reported selection.
                datasource.itemClicked(baseItem, position);
                dismissMyself((T)baseItem.getData());
            }
        });

        // Taps on the root, cancel and container views each close the dialog with a null
        // selection.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMyself(null);
            }
        });


        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMyself(null);
            }
        });

        containerLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMyself(null);
            }
        });


    }

    /**
     * Calls super.dismiss() because dismiss() is overridden to route here, so calling it would
     * recurse without end. The listener runs last, once the window is closed, the bus unregistered
     * and datasource cleared.
     */
    public void dismissMyself(T selectedData){
        super.dismiss();

        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        datasource = null;

        callBackDismiss(selectedData);
    }

    @Override
    public void dismiss() {
        // Back key and outside touches end here; close the sheet with a null selection.
        dismissMyself(null);
    }

    @Override
    public void show() {
        // Every close nulls datasource, so the same instance opens again only after a new source
        // is set through the Builder.
        if (datasource == null) {
            Logger.e("Action sheet datasource can't be null!");
            return;
        }

        super.show();
    }

    public static <T> Builder newBuilder(Context context) {
        return new Builder<>(context);
    }

    public interface DisMissListener<T> {
        void onDismiss(T selectedData);
    }

    /**
     * Holds one dialog created in the constructor; build() returns that same instance each time.
     */
    public static class Builder<T> {

        private ToggleActionSheet<T> actionSheet;

        private Builder(@NonNull Context context) {
            actionSheet = new ToggleActionSheet<T>(context);
        }

        /**
         * Loads the rows immediately; a non-null source is also what lets show() open the dialog.
         */
        public Builder datasource(@NonNull ActionSheetDataSource source) {
            actionSheet.datasource = source;
            actionSheet.setAdapterData();
            return this;
        }

        public Builder dissmissListener(DisMissListener listener) {
            actionSheet.mDismissListener = listener;
            return this;
        }

        public ToggleActionSheet<T> build() {
            return actionSheet;
        }
    }
}
