/*
 * Builds the Bluetooth control row: a switch showing whether Bluetooth is on, a cell naming the
 * connected device, and a refresh cell shown only while Bluetooth is on. Callers supply the
 * switch, device-click and refresh listeners through setters before binding, and each bind
 * attaches them to the views. Outside code drives the refresh icon through the start, fade-out and
 * stop methods, enables the switch with setControlEnabled, and swaps the switch for a spinner with
 * setLoading. All of these act on the currently bound views, and all but setLoading do nothing
 * when none are bound.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.animation.Animator;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.BaseRVItem;
import com.qualerix.mobile.appbase.util.AnimUtils;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.MiniBean;
import com.qualerix.mobile.settings.R;

public class SettingsBLESwitchItem extends BaseRVItem<MiniBean> {
    private CompoundButton.OnCheckedChangeListener checkedListener;

    @BindView(R.id.settings_soundbox_control_switch)
    SwitchCompat controlSwitch;

    @BindView(R.id.settings_soundbox_control_action)
    ProgressBar progressBar;

    @BindView(R.id.settings_soundbox_device_cell)
    View deviceCell;

    @BindView(R.id.settings_soundbox_device_name_tv)
    TextView nameTxt;

    @BindView(R.id.settings_soundbox_action_cell)
    View refreshCell;

    @BindView(R.id.settings_accent_header_refresh_icon)
    IconTextView refreshIcon;

    @BindView(R.id.settings_bluetooth_refresh)
    TextView refreshTxt;

    private DeviceClickListener deviceClickListener;
    private View.OnClickListener refreshListener;

    public SettingsBLESwitchItem(MiniBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_mini_soundbox_switch;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int viewType, int position) {
        // The change listener is detached first, so resetting the switch does not report a toggle.
        controlSwitch.setOnCheckedChangeListener(null);
        // The switch is set to the opposite of the stored Bluetooth state. If that state is
        // unchanged, the setChecked call in the next bind changes the switch instead of repeating
        // its value.
        controlSwitch.setChecked(!getData().isBluetoothOpen());
        deviceCell.setVisibility(View.GONE);
        deviceCell.setOnClickListener(null);
        refreshCell.setVisibility(View.GONE);
        refreshTxt.setOnClickListener(null);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int viewType, int position) {
        // The checked state is applied before the listener is attached, so binding the stored
        // state is not reported to checkedListener as a toggle.
        controlSwitch.setChecked(getData().isBluetoothOpen());
        controlSwitch.setOnCheckedChangeListener(checkedListener);
        // With no connected device, the name is cleared and the cell hidden. Otherwise the
        // device's name is shown, or the settings_soundbox string when that name is empty.
        if (getData().getCurrentConnectedDevice() == null) {
            nameTxt.setText("");
            deviceCell.setVisibility(View.GONE);
        } else {
            nameTxt.setText(TextUtils.isEmpty(getData().getCurrentConnectedDevice().getName()) ? getString(R.string.settings_soundbox) : getData().getCurrentConnectedDevice().getName());
            deviceCell.setVisibility(View.VISIBLE);
        }
        // The listener reads the connected device when the click happens, not at bind time, and
        // passes its name on. It is attached even while the cell is hidden, so it needs both
        // deviceClickListener and a connected device to be present when a click arrives.
        deviceCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceClickListener.onClick(v, getData().getCurrentConnectedDevice().getName());
            }
        });
        if (getData().isBluetoothOpen()) {
            refreshCell.setVisibility(View.VISIBLE);
        } else {
            refreshCell.setVisibility(View.GONE);
        }
        // refreshListener is attached to the refresh text, not the whole cell, so only taps on the
        // text start a refresh.
        refreshTxt.setOnClickListener(refreshListener);
    }

    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setDeviceClickListener(DeviceClickListener deviceClickListener) {
        this.deviceClickListener = deviceClickListener;
    }

    public void setRefreshListener(View.OnClickListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Resets the alpha to 1, clears any running animation and makes the icon visible. Each start
     * therefore begins from a fully opaque, visible icon, whatever an earlier start or fade left
     * behind.
     */
    public void startRefreshAnimation() {
        LogUtil.debug("startRefreshAnimal is called ");
        if (refreshIcon != null) {
            refreshIcon.setAlpha(1f);
            refreshIcon.clearAnimation();
            refreshIcon.setVisibility(View.VISIBLE);
            AnimUtils.startObjectRotateAnim(refreshIcon);
        }
    }


    public void fadeOutRefreshAnimation() {
        LogUtil.debug("stopRefreshAnimal is called with fadeout");
        if (refreshIcon != null) {
            // The fade is given 500 as its duration. Only the end callback acts, clearing and
            // hiding the icon; a cancelled fade leaves the icon's visibility unchanged.
            AnimUtils.fadeOutAnimate(refreshIcon, 500, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    LogUtil.debug("refreshIcon onAnimationEnd");
                    refreshIcon.clearAnimation();
                    refreshIcon.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * Unlike the fade, this hides the icon at once.
     */
    public void stopRefreshAnimation() {
        LogUtil.debug("stopRefreshAnimal is called");
        if (refreshIcon != null) {
            LogUtil.debug("refreshIcon animation cleared and set view gone");
            refreshIcon.clearAnimation();
            refreshIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Only enables or disables the switch; its checked state and listener stay as they are.
     */
    public void setControlEnabled(boolean enable) {
        if (controlSwitch != null) {
            controlSwitch.setEnabled(enable);
        }
    }

    /**
     * Needs bound views. The switch and the progress bar swap, so exactly one of them is shown.
     */
    public void setLoading(boolean isLoading) {
        controlSwitch.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives the clicked view and the connected device's name, read at click time.
     */
    public interface DeviceClickListener {
        void onClick(View v, String deviceName);
    }
}
