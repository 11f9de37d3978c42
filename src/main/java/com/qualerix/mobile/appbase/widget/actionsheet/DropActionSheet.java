/*
 * Shows a list of items as a popup dropped below an anchor view, with the screen dimmed beneath
 * it, and reports the picked item's data to a listener when it closes. A Builder sets a data
 * source, whose item list fills a RecyclerView adapter. It can also set an optional dismiss
 * listener and reveal a device-management row. While open, the sheet listens on the default
 * EventBus: device status and battery events redraw the rows, and a ping event reloads them from
 * the data source. The overridden dismiss() unregisters from the bus before the dismiss listener
 * reports selectedData and clears the data source and selection.
 */
package com.qualerix.mobile.appbase.widget.actionsheet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.qualerix.mobile.appbase.R;
import com.qualerix.mobile.appbase.widget.actionsheet.datasource.ActionSheetDataSource;
import com.qualerix.mobile.viewcomponent.popupwindow.BackgroundDarkPopupWindow;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.channel.model.event.EventBattery;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.event.EventDevicePingStatus;
import com.qualerix.mobile.core.device.model.event.EventDeviceStatus;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DropActionSheet<T> extends BackgroundDarkPopupWindow {

    /**
     * Rows allowed before the list height is capped; the half row leaves part of the next item
     * visible at the bottom edge.
     */
    private static final float MAX_ROW_COUNT = 5.5f;
    private static final int ROW_HEIGHT = SizeUtils.dp2px(52);

    private RecyclerView                     actionSheetRv;
    private BaseRVAdapter<BaseItem>          mAdapter;
    private ActionSheetDataSource<T>         datasource;
    private LinearLayout deviceManagementLayer;

    private T           selectedData;
    private DisMissListener<T> mDismissListener;

    public DropActionSheet(Context context) {
        super(context);
    }

    private void callBackDismiss(T selectedData) {
        if (mDismissListener != null) {
            mDismissListener.onDismiss(selectedData);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_layout_drop_action_sheet;
    }

    @Override
    protected void setPopupWindowConfig() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(0);
    }

    @Override
    public void initViews() {
        actionSheetRv = mRootView.findViewById(R.id.common_action_sheet_rv);
        deviceManagementLayer = mRootView.findViewById(R.id.action_sheet_device_management_layer);

        initRv();
        initListener();

        // Unregistered only in dismiss(); events that arrive while the sheet is registered refresh
        // the adapter.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChange(EventDeviceStatus eventDeviceStatus) {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBattery(EventBattery eventBattery) {
        Logger.d("DropActionSheet received battery changed event, so fresh view");
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceStartToPing(EventDevicePingStatus pingStatus){
        Logger.d("DropActionSheet received device state changed to ping, so fresh view");
        // If the data source then returns an empty list, setAdapterData returns before setting
        // items, so the adapter stays as clearAllItemView left it.
        mAdapter.clearAllItemView();
        //获取最新的远场设备列表
        setAdapterData();
    }

    private void initRv() {
        actionSheetRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseRVAdapter<>();
        actionSheetRv.setAdapter(mAdapter);
    }

    /**
     * Reads datasource without a null check, so it must run only while a source is set. It also
     * needs mAdapter and actionSheetRv to exist already, because the Builder calls it right after
     * assigning the source.
     */
    private void setAdapterData() {
        List<BaseItem> rvItemList = datasource.getRvItemList();
        if (CollectionUtils.isEmpty(rvItemList)) {
            Logger.e("DropActionSheet Data source is empty");
            return;
        }

        mAdapter.setItemViewList(rvItemList);

        // The count comes from setDatasource(), not from the item list. Only 6 or more entries
        // exceed 5.5, and then the height is fixed at ROW_HEIGHT × 5.5, e.g. 52 dp × 5.5 = 286 dp,
        // cast to int pixels. With 5 or fewer the layout height is left as it is.
        if (datasource.setDatasource().size() > MAX_ROW_COUNT) {
            ViewGroup.LayoutParams layoutParams = actionSheetRv.getLayoutParams();
            layoutParams.height = (int) (ROW_HEIGHT * MAX_ROW_COUNT);
            actionSheetRv.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemViewClickListener(new BaseRVAdapter.OnItemViewClickListener<BaseItem>() {
            @Override
            public void onItemViewClick(BaseItem baseItem, int itemViewType, int position) {
                // A null row is ignored and the sheet stays open.
                if (baseItem == null) {
                    return;
                }

                if (datasource != null) {
                    datasource.itemClicked(baseItem, position);
                }
                // Unchecked cast; the dismiss listener below reads selectedData, so it must be set
                // before dismiss() is called.
                selectedData = (T) baseItem.getData();
                dismiss();
            }
        });

        deviceManagementLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the context to be a QualerixActivity. With one device, this opens that
                // device's settings directly, otherwise it opens the list.
                if (RKDeviceCenter.Companion.getInstance().haveOnlyOneDevice()) {
                    ((QualerixActivity) getContext()).Router("qualerix://settings/device/index")
                            .putExtra("deviceId", RKDeviceCenter.Companion.getInstance().getCurrentDeviceId())
                            .putExtra("deviceTypeId", RKDeviceCenter.Companion.getInstance().getCurrentDeviceType())
                            .start();
                } else {
                    ((QualerixActivity) getContext()).Router("qualerix://settings/device_list").start();
                }
                dismiss();
            }
        });

        // Runs once the popup reports it has closed. It reports the selection, which is null if no
        // item was clicked, then clears state so a later close cannot report a stale item.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                callBackDismiss(selectedData);

                datasource = null;
                selectedData = null;
            }
        });
    }

    @Override
    public void dismiss() {
        // Unregistering here keeps ping events from reaching setAdapterData after the dismiss
        // listener nulls datasource. The check skips the call when dismiss() runs again after the
        // sheet has already unregistered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        super.dismiss();
    }

    /**
     * Sets up the dim layer below the anchor first, then shows the popup directly under it with no
     * offset.
     */
    public void show(View anchor) {
        setDarkStyle(-1);
        setDarkColor(getResources().getColor(R.color.common_black_alpha_30));
        resetDarkPosition();
        darkBelow(anchor);
        showAsDropDown(anchor, 0, 0);
    }

    public static <T> Builder newBuilder(Context context) {
        return new Builder<>(context);
    }

    public interface DisMissListener<T> {
        void onDismiss(T selectedData);
    }

    /**
     * Holds one sheet created in the constructor; every setter mutates it, and build() returns
     * that same instance each time.
     */
    public static class Builder<T> {

        private DropActionSheet<T> actionSheet;

        private Builder(@NonNull Context context) {
            actionSheet = new DropActionSheet<T>(context);
        }

        /**
         * Loads the rows at once, relying on the views the sheet has already set up.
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

        /**
         * Makes visible the row whose click handler is wired in initListener.
         */
        public Builder showDeviceManagement() {
            actionSheet.deviceManagementLayer.setVisibility(View.VISIBLE);
            return this;
        }

        public DropActionSheet<T> build() {
            return actionSheet;
        }
    }
}
