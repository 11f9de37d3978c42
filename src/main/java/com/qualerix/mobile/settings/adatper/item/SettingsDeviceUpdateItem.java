/*
 * Shows one device as a row in a device-update list, driving the bound image, title, subtitle,
 * state text, progress bar, next icon and divider through a set of display states. bindView sets
 * the image from the device type and the title from the nickname. It then picks the offline or
 * checking state from isOnline. After that, the public methods move the row on: updateVersionState
 * maps a VersionInfo check result to no-update, update-available, blocked or downloading, and
 * showUpdating, showUpdateError and showOffline set their states directly. Each state method
 * writes the subtitle, state text, progress bar and next icon together, and getStateText reads
 * back the state text.
 */
package com.qualerix.mobile.settings.adatper.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.device.VersionInfo;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.R2;

/**
 * 设备升级列表item
 */
public class SettingsDeviceUpdateItem extends RecyclerItem<RKDevice> {

    @BindView(R2.id.settings_item_device_update_layer)
    RelativeLayout updateRl;
    @BindView(R2.id.settings_item_device_update_image)
    ImageView deviceImg;
    @BindView(R2.id.settings_item_device_update_title)
    TextView deviceTitle;
    @BindView(R2.id.settings_item_device_update_subtitle)
    TextView deviceSubtitle;
    @BindView(R2.id.settings_item_device_update_icon)
    IconTextView nextIcon;
    @BindView(R2.id.settings_item_device_update_state_txt)
    TextView stateTxt;
    @BindView(R2.id.settings_item_device_update_pb)
    ProgressBar progressBar;
    @BindView(R2.id.settings_item_device_update_divider_line)
    View dividerLine;

    /**
     * Read only inside bindView and false until setDividerVisible is called, so it must be set
     * before the row binds to have any effect.
     */
    private boolean dividerVisible;

    public SettingsDeviceUpdateItem(RKDevice rkDevice) {
        super(rkDevice);
    }

    @Override
    public int getItemType() {
        return 20;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.settings_item_device_update_list;
    }

    @Override
    public void resetView(BaseViewHolder vh, int position, int layoutPosition) {
        // Clears and hides the title, subtitle, next icon, state text and progress bar that
        // bindView and the state methods fill in.
        deviceTitle.setText("");
        deviceTitle.setVisibility(View.GONE);
        deviceSubtitle.setText("");
        deviceSubtitle.setVisibility(View.GONE);
        nextIcon.setVisibility(View.GONE);
        stateTxt.setText("");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void bindView(BaseViewHolder vh, int position, int layoutPosition) {
        // With no device there is nothing to draw: the error is logged and every view, including
        // the divider, is left as it is.
        if (getData() == null) {
            LogUtil.e("rkDevice is null");
            return;
        }
        dividerLine.setVisibility(isDividerVisible() ? View.VISIBLE : View.GONE);
        // image
        if (!TextUtils.isEmpty(getData().getType())) {
            // Runs only for a non-empty type; with a null or empty type the image view keeps
            // whatever drawable it already had.
            setImageByType(getData().getType());
        }

        // title
        if (!TextUtils.isEmpty(getData().getQualerixNick())) {
            // The title is set and shown only for a non-empty nickname; otherwise this method does
            // not touch it.
            deviceTitle.setText(getData().getQualerixNick());
            deviceTitle.setVisibility(View.VISIBLE);
        }

        // The first state comes only from the online flag: offline rows show the offline text, and
        // online rows start in the checking state until updateVersionState or another state method
        // replaces it.
        if (!getData().isOnline()) {
            showOffline();
        } else {
            showChecking();
        }
    }

    /**
     * "Qualerix", "DevBoard" and any unknown type all use the dev board drawable.
     */
    private void setImageByType(String type) {
        // Example: "Mini" maps to settings_mini and "Pebble" to settings_pebble. String switches
        // match case-sensitively, so "mini" falls to the default drawable.
        switch (type) {
            case "DevBoard":
                deviceImg.setImageDrawable(getDrawable(R.drawable.settings_dev_board));
                break;
            case "Mini":
                deviceImg.setImageDrawable(getDrawable(R.drawable.settings_mini));
                break;
            case "Alien":
                deviceImg.setImageDrawable(getDrawable(R.drawable.settings_alien));
                break;
            case "Pebble":
                deviceImg.setImageDrawable(getDrawable(R.drawable.settings_pebble));
                break;
            case "Qualerix":
                deviceImg.setImageDrawable(getDrawable(R.drawable.settings_dev_board));
                break;
            default:
                deviceImg.setImageDrawable(getDrawable(R.drawable.settings_dev_board));
                break;
        }
    }

    /**
     * 显示检测中
     */
    public void showChecking() {
        // Checking state: the progress bar is shown and the next icon hidden, so the row offers no
        // navigation while a check is pending.
        deviceSubtitle.setText(getString(R.string.settings_system_update_all_item_updating_subtitle));
        deviceSubtitle.setTextColor(Color.parseColor("#999999"));
        deviceSubtitle.setVisibility(View.VISIBLE);
        stateTxt.setText(R.string.settings_system_update_all_item_checking);
        stateTxt.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        nextIcon.setVisibility(View.GONE);
    }

    /**
     * 显示升级中
     */
    public void showUpdating() {
        // Unlike the checking state, the subtitle is hidden entirely here; only the state text and
        // progress bar carry the status.
        deviceSubtitle.setVisibility(View.GONE);
        stateTxt.setText(R.string.settings_system_update_all_item_updating);
        stateTxt.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        nextIcon.setVisibility(View.GONE);
    }

    /**
     * 版本信息更新
     *
     * @param versionInfo 版本信息
     */
    public void updateVersionState(VersionInfo versionInfo) {

        // Code 0 shows the no-update state with the next icon, code 1 splits on the availability
        // and readiness flags, and any other code leaves every view as it was.
        switch (versionInfo.getCheckCode()) {
            case 0: // 不需要升级
                deviceSubtitle.setText(getString(R.string.settings_system_update_all_item_update_no));
                deviceSubtitle.setTextColor(Color.parseColor("#999999"));
                nextIcon.setVisibility(View.VISIBLE);
                stateTxt.setText("");
                progressBar.setVisibility(View.GONE);
                break;
            case 1: // 需要升级
                // Example: available=true, ready=false, reason "BATTERY_INSUFFICIENT" ends in
                // showUpdateBlocked with the battery-insufficient subtitle and the next icon
                // shown.
                if (versionInfo.isUpdateAvailable()) {
                    if (versionInfo.isReadyToUpdate()) {
                        showUpdateAvailable();
                    } else {
                        showUpdateBlocked(versionInfo.getUpdateBlockReason());
                    }
                } else {
                    // When the update is not yet available, the row shows the downloading state
                    // text and subtitle, with the progress bar on and the next icon hidden.
                    progressBar.setVisibility(View.VISIBLE);
                    stateTxt.setText(R.string.settings_system_update_all_item_dowloading);
                    deviceSubtitle.setText(R.string.settings_system_update_all_item_dowloading_subtitle);
                    deviceSubtitle.setTextColor(Color.parseColor("#999999"));
                    nextIcon.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offers the update: the subtitle turns common_qualerix_blue, the state text is cleared, the
     * progress bar is hidden and the next icon is shown.
     */
    private void showUpdateAvailable() {
        deviceSubtitle.setText(getString(R.string.settings_system_update_all_item_update_yes));
        deviceSubtitle.setTextColor(getColor(R.color.common_qualerix_blue));
        stateTxt.setText("");
        nextIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void showUpdateBlocked(String reason) {
        // Makes the subtitle visible first because showUpdating hides it. showFailReason then
        // chooses the text before the colour and the rest of the row are set.
        deviceSubtitle.setVisibility(View.VISIBLE);
        showFailReason(reason);
        deviceSubtitle.setTextColor(getColor(R.color.common_qualerix_blue));
        stateTxt.setText("");
        nextIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 显示异常情况
     */
    public void showUpdateError() {
        // The error state shows the check-again string as state text, so getStateText returns that
        // string instead of an empty one.
        deviceSubtitle.setText(getString(R.string.settings_system_update_all_item_update_status_error));
        deviceSubtitle.setTextColor(Color.parseColor("#999999"));
        deviceSubtitle.setVisibility(View.VISIBLE);
        nextIcon.setVisibility(View.VISIBLE);
        stateTxt.setText(getString(R.string.settings_system_update_all_item_check_again));
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 显示离线
     */
    public void showOffline() {
        deviceSubtitle.setText(getString(R.string.settings_system_update_all_item_offline));
        deviceSubtitle.setTextColor(Color.parseColor("#999999"));
        deviceSubtitle.setVisibility(View.VISIBLE);
        nextIcon.setVisibility(View.GONE);
        stateTxt.setText("");
        progressBar.setVisibility(View.GONE);
    }

    public String getStateText() {
        // Returns what the state methods last wrote: empty after showOffline, showUpdateAvailable,
        // showUpdateBlocked or check code 0, and the check-again string after showUpdateError.
        return stateTxt.getText().toString();
    }

    private void showFailReason(String errorMsg) {
        // TextUtils.isEmpty covers both null and "", and either one logs and shows the
        // unknown-failure text. An unlisted reason gets the same text but no log.
        if (TextUtils.isEmpty(errorMsg)) {
            LogUtil.e("update failed and error_msg is empty");
            deviceSubtitle.setText(getString(R.string.settings_system_update_fail_unknown));
        } else {
            // Reasons match exactly and case-sensitively; only "BATTERY_INSUFFICIENT" and
            // "AC_DISCONNECTED" get their own strings.
            switch (errorMsg) {
                case "BATTERY_INSUFFICIENT": // 电量不足
                    deviceSubtitle.setText(getString(R.string.settings_system_update_fail_battery_insufficient));
                    break;
                case "AC_DISCONNECTED": // 未连接充电器
                    deviceSubtitle.setText(getString(R.string.settings_system_update_fail_ac_disconnected));
                    break;
                default:
                    deviceSubtitle.setText(getString(R.string.settings_system_update_fail_unknown));
                    break;
            }
        }
    }

    public boolean isDividerVisible() {
        return dividerVisible;
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
    }
}
