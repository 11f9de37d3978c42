/*
 * Shows one pager page per RKDevice. Entries whose action is "add" or "more" inflate a fixed
 * layout; every other entry gets a device page filled by bindDeviceView. That page shows an image
 * chosen by type, the nickname, a state label, the battery, a grid of actions and a query-state
 * button. The adapter itself is the ButterKnife target, so its view fields point only at the page
 * bound most recently. Taps go out through the three listeners set by the setters. refreshItem
 * rebinds one page and notifies the pager, which rebuilds its pages because getItemPosition
 * returns POSITION_NONE.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.util.LoadingAnimator;
import com.qualerix.mobile.appbase.widget.banner.BasePagerAdapter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.entity.bean.device.DeviceBattery;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.device.RKDeviceAction;
import com.qualerix.mobile.settings.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The type Settings device pager adapter.
 */
public class SettingsDevicePagerAdapter extends BasePagerAdapter {

    /**
     * Each ButterKnife.bind in bindDeviceView overwrites these fields with the views of that page
     * only.
     */
    @BindView(R.id.settings_item_device_offline_tip)
    View offlineTipsIcon;
    @BindView(R.id.settings_item_device_image)
    ImageView deviceImage;
    @BindView(R.id.settings_item_device_nickName)
    TextView nickName;
    @BindView(R.id.settings_item_device_battery_progress)
    View batteryProgress;
    @BindView(R.id.settings_item_device_battery_icon)
    ProgressBar batteryImage;
    @BindView(R.id.settings_item_device_battery_percent)
    TextView batteryPercent;
    @BindView(R.id.settings_item_device_state)
    TextView deviceState;
    @BindView(R.id.settings_item_device_state_view)
    View stateView;
    @BindView(R.id.settings_item_device_query_state)
    TextView queryStateButton;
    @BindView(R.id.settings_item_device_state_loading_view)
    View loadingView;
    @BindView(R.id.categoryGridView)
    GridView categoryGridView;

    /**
     * Reads work on a snapshot of the list, and each addDevices copies the backing array.
     */
    private CopyOnWriteArrayList<RKDevice> devices = new CopyOnWriteArrayList<>();
    private OnDeviceClickListener deviceClickListener;
    private OnDeviceActionListener actionListener;
    private OnQueryStateListener queryStateListener;

    private LayoutInflater inflater;
    private QualerixActivity activity;

    public SettingsDevicePagerAdapter(QualerixActivity activity) {
        this.activity = activity;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.deviceClickListener = listener;
    }

    public void setOnDeviceActionListener(OnDeviceActionListener listener) {
        this.actionListener = listener;
    }

    public void setOnQueryStateListener(OnQueryStateListener listener) {
        this.queryStateListener = listener;
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(devices) ? 0 : devices.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page is identified by the View itself, so the key object must be the page view.
        return view == o;
    }

    @Override
    public View createItemView(final int position) {
        View view = null;
        // An empty list or an out-of-range position returns null.
        if (CollectionUtils.isEmpty(devices) || position < 0 || position >= devices.size()) {
            return view;
        }

        final RKDevice device = devices.get(position);
        // The "add" and "more" pages skip bindDeviceView, so the adapter's view fields are left as
        // they were.
        if (device.getAction().equals("add")) {
            view = inflater.inflate(R.layout.settings_device_action_add, null);
        } else if (device.getAction().equals("more")) {
            view = inflater.inflate(R.layout.settings_device_action_more, null);
        } else {
            view = inflater.inflate(R.layout.settings_device_view_page, null);

            bindDeviceView(view, device, position);
        }

        // The tag is "tvRecord" plus the position, for example "tvRecord2" for the third page.
        // Every page, including add and more, reports its device and position on click.
        view.setTag("tvRecord" + position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceClickListener != null) {
                    deviceClickListener.onDeviceClick(device, position);
                }
            }
        });

        return view;
    }

    private void bindDeviceView(View view, final RKDevice device, final int position) {
        // Binding replaces every view field of this adapter with the views of this page.
        ButterKnife.bind(this, view);

        // 根据设备在线还是离线显示界面
        if (device.isOnline()) {
            offlineTipsIcon.setVisibility(View.GONE);
        } else {
            offlineTipsIcon.setVisibility(View.VISIBLE);
        }

        // 显示设备小图
        switch (device.getType()) {
            case "Alien":
                deviceImage.setImageDrawable(getDrawable(R.drawable.settings_index_alien));
                break;
            case "Pebble":
                deviceImage.setImageDrawable(getDrawable(R.drawable.settings_index_pebble));
                break;
            case "Mini":
                deviceImage.setImageDrawable(getDrawable(R.drawable.settings_index_mini));
                break;
            // "Qualerix", "DevBoard" and any unlisted type fall through to the dev-board image. A
            // null type throws NullPointerException from the string switch.
            case "Qualerix":
            case "DevBoard":
            default:
                deviceImage.setImageDrawable(getDrawable(R.drawable.settings_dev_board));
                break;
        }
        nickName.setText(device.getQualerixNick());


        // 查询、更新设备状态
        int status = -1;
        // The state string maps to a code: "online" is 0, "offline" is 1, "ping" is 2, and
        // anything else is -1.
        switch (device.getState()) {
            case "online":
                status = 0;
                break;
            case "offline":
                status = 1;
                break;
            case "ping":
                status = 2;
                break;
            default:
                status = -1;
                break;
        }

        // Code 0 shows the online label in blue with the battery. Code 1 shows the offline label
        // and the query button. Code 2 shows connecting with the loading animation. Code -1 shows
        // the offline label with neither the button nor the loading view.
        switch (status) {
            case 0:
                updateState("设备在线", false, false);
                deviceState.setTextColor(Color.parseColor("#40AFFF"));

                updateBattery(device.getBattery(), true);
                break;
            case 1:
                updateState("设备离线", true, false);
                deviceState.setTextColor(Color.parseColor("#5B5B5B"));
                updateBattery(null, false);
                break;
            case 2:
                updateState("连接中...", false, true);
                deviceState.setTextColor(Color.parseColor("#5B5B5B"));
                updateBattery(null, false);
                break;
            default:
                updateState("设备离线", false, false);
                deviceState.setTextColor(Color.parseColor("#5B5B5B"));
                updateBattery(null, false);
                break;
        }

        // A new action adapter is built on every bind. The click handler reads the action by index
        // from getActionList() at click time. A disabled action shows the offline toast. Any
        // exception, such as a bad index or an unset action listener, is printed and swallowed.
        final RKDeviceActionAdapter actionAdapter = new RKDeviceActionAdapter(activity);
        actionAdapter.setActions(device.getActionList());
        categoryGridView.setAdapter(actionAdapter);
        categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                try {
                    if (!device.getActionList().get(index).isEnable()) {
                        activity.showToast(R.string.settings_device_offline_tip);
                    } else {
                        actionListener.onDeviceAction(device, device.getActionList().get(index));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });

        // The device and position are the ones captured at bind time. The button is visible only
        // for code 1.
        queryStateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryStateListener.onQueryState(device, position);
            }
        });
    }

    //更新设备电量
    private void updateBattery(DeviceBattery battery, boolean refresh) {
        // With refresh false the battery is hidden and deviceState is shown.
        if (refresh) {
            // Even with refresh true, a null battery or a percent of 0 or below hides the battery
            // and shows the state label. A percent of 57 sets the progress to 57 through the int
            // cast and shows the value followed by "%".
            if (battery == null || battery.getPercent() <= 0) {
                batteryProgress.setVisibility(View.GONE);
                batteryPercent.setVisibility(View.GONE);
                batteryImage.setProgress(0);
                batteryPercent.setText("");

                deviceState.setVisibility(View.VISIBLE);
            } else {
                batteryProgress.setVisibility(View.VISIBLE);
                batteryPercent.setVisibility(View.VISIBLE);
                batteryImage.setProgress((int)battery.getPercent());
                batteryPercent.setText(battery.getPercent() + "%");

                deviceState.setVisibility(View.GONE);
            }
        } else {
            batteryProgress.setVisibility(View.GONE);
            batteryPercent.setVisibility(View.GONE);
            batteryImage.setProgress(0);
            batteryPercent.setText("");

            deviceState.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        LoadingAnimator.startAnimation(loadingView);
    }

    private void hideLoading() {
        // Stops any animation that LoadingAnimator started before hiding the view.
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

    private void updateState(String state, boolean queryVisible, boolean showLoading) {
        deviceState.setText(state);
        // The query button is shown only when queryVisible is true; otherwise it is GONE.
        queryStateButton.setVisibility(queryVisible ? View.VISIBLE : View.GONE);
        if (showLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * 根据图标的id 获取Drawable图标
     */
    public Drawable getDrawable(@DrawableRes int resId) {
        // Resolves the drawable against the activity context through ContextCompat.
        return ContextCompat.getDrawable(this.activity, resId);
    }

    /**
     * 往当期Adapter中添加设备数据
     */
    public void addDevices(List<RKDevice> list) {
        // Appends the devices without notifying the pager. A null list throws from addAll.
        devices.addAll(list);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes each notifyDataSetChanged destroy and recreate all
        // pages, not only the one that changed.
        return POSITION_NONE;
    }

    /**
     * 单个设备状态更新逻辑
     *
     * @param pos 需要更新的row位置
     */
    @Override
    public void refreshItem(int pos) {
        // An out-of-range pos is ignored. Otherwise the cached page view for pos is passed through
        // getItemView, rebound to the current device, stored back under pos, and the pager is
        // notified.
        if (pos >= 0 && pos < devices.size()) {
            RKDevice device = devices.get(pos);
            View view = getItemView(views.get(pos), pos);

            bindDeviceView(view, device, pos);

            views.put(pos, view);
            notifyDataSetChanged();
        }
    }

    /**
     * Listener for clicks on a device page.
     */
    public interface OnDeviceClickListener {

        /**
         * On device click.
         *
         * @param device the device
         * @param pos    the pos
         */
        void onDeviceClick(RKDevice device, int pos);
    }

    /**
     * Listener for clicks on a device action.
     */
    public interface OnDeviceActionListener {

        /**
         * On device action.
         *
         * @param device the device
         * @param action the action
         */
        void onDeviceAction(RKDevice device, RKDeviceAction action);
    }

    /**
     * Called when the query button is tapped; bindDeviceView shows that button only for the
     * offline state.
     */
    public interface OnQueryStateListener {

        /**
         * on query state
         *
         * @param device the device
         * @param pos    the pos
         */
        void onQueryState(RKDevice device, int pos);
    }
}
