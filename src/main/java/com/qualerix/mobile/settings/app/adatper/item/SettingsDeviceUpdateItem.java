/*
 * Renders one device row in a system-update list and moves it between display states as update
 * information arrives. Binding shows the device image and nickname, then either an offline state
 * or a checking state with a spinner. Later calls from outside switch the row to updating, timeout
 * or the result of a version check through setUpdateStatus. Every state method writes the same
 * shared views (subtitle, state label, progress bar and arrow icon), so whichever state method ran
 * last decides what the row shows. The generated binding class injects the views before any of
 * these methods can run.
 */
package com.qualerix.mobile.settings.app.adatper.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.core.channel.model.VersionInfo;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.viewcomponent.iconfont.IconTextView;

public class SettingsDeviceUpdateItem extends BaseItem<RKDevice> {
    public static final int SETTINGS_ITEM_TYPE_DEVICE_UPDATE = 20;

    @BindView(R2.id.settings_item_device_update_layer)
    RelativeLayout updateRl;
    @BindView(R2.id.settings_item_device_update_image)
    SimpleImageView deviceImg;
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
     * Read only while the row is being bound, so setNeedLine must be called before binding, or the
     * row rebound, for a change to show.
     */
    private boolean needLine;

    public SettingsDeviceUpdateItem(RKDevice device) {
        super(device);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.settings_item_device_update_list;
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {
        // Clears what binding writes so a recycled view does not show the previous device's
        // nickname, subtitle or spinner. The title starts hidden and comes back only when a
        // nickname exists.
        deviceTitle.setText("");
        deviceTitle.setVisibility(View.GONE);
        deviceSubtitle.setText("");
        deviceSubtitle.setVisibility(View.GONE);
        nextIcon.setVisibility(View.GONE);
        stateTxt.setText("");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {

        // With no device the row keeps whatever the release step left, and nothing below runs.
        if(getData() == null) {
            Logger.d("rkDevice is null");

            return ;
        }

        // Set on every bind because the release step leaves the divider alone.
        dividerLine.setVisibility(isNeedLine() ? View.VISIBLE : View.GONE);

        //设置设备图片
        setDeviceImg();
        //设置设备名
        if(!TextUtils.isEmpty(getData().getNick())) {
            // An empty or null nickname leaves the title as the release step left it, which is
            // hidden.
            deviceTitle.setText(getData().getNick());
            deviceTitle.setVisibility(View.VISIBLE);
        }

        //设置设备离线状态
        if(!RKDeviceExtensionsKt.isOnline(getData())) {

            // Offline devices skip the checking display entirely. Online ones stay in the checking
            // state until setUpdateStatus, setTimeOutView or setUpdatingView replaces it.
            setOfflineView();

        }
        //设置设备初始默认状态-检查版本
        else {

            setDefaultVersionView();
        }
    }

    private void setDeviceImg() {
        // Looks up an image URL by device type id through the device center singleton. An empty or
        // null result falls back to a bundled drawable.
        String url = RKDeviceCenterExt.getImgUrl(RKDeviceCenter.Companion.getInstance(), getData().getDeviceTypeId());
        if (TextUtils.isEmpty(url)) {
            ImageLoad.load(R.drawable.settings_qualerix).centerCrop().into(deviceImg);
        } else {
            ImageLoad.load(url).centerCrop().into(deviceImg);
        }

    }


    /**
     * Checking state: a gray subtitle, the checking label and a spinner, with the arrow hidden.
     */
    public void setDefaultVersionView() {

        deviceSubtitle.setText(getString(R.string.settings_system_update_all_item_updating_subtitle));
        deviceSubtitle.setTextColor(getColor(R.color.common_gray_text));
        deviceSubtitle.setVisibility(View.VISIBLE);

        stateTxt.setText(R.string.settings_system_update_all_item_checking);
        stateTxt.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.VISIBLE);
        nextIcon.setVisibility(View.GONE);

    }

    /**
     * Hides the subtitle rather than clearing it. States that later set its text without setting
     * its visibility keep it hidden.
     */
    public void setUpdatingView() {

        deviceSubtitle.setVisibility(View.GONE);

        stateTxt.setText(R.string.settings_system_update_all_item_updating);
        stateTxt.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.VISIBLE);

        nextIcon.setVisibility(View.GONE);

    }

    public void setUpdateStatus(VersionInfo versionInfo) {

        // Only codes 0 and 1 change the row. Any other code leaves the current state in place,
        // such as the checking spinner.
        switch (versionInfo.getCheckCode()) {

            // Shows the no-update subtitle and the arrow, and clears the spinner and state label.
            // The subtitle's visibility is not touched here.
            case 0:
                deviceSubtitle.setText(getString(R.string.settings_system_update_all_item_update_no));
                deviceSubtitle.setTextColor(getColor(R.color.common_gray_text));
                nextIcon.setVisibility(View.VISIBLE);

                stateTxt.setText("");
                progressBar.setVisibility(View.GONE);
                break;
            // Code 1 splits three ways: available and ready shows the update prompt, available but
            // blocked shows the block reason, and not available shows the downloading spinner.
            case 1:
                //判断是否可下载更新
                if (versionInfo.isUpdateAvailable()) {
                    //判断是否更新前置要求满足
                    if (versionInfo.isReadyToUpdate()) {
                        setWaitUpdateView();
                    } else {

                        setCantUpdateView(versionInfo.getUpdateBlockReason());
                    }
                }
                //下载中显示
                else {
                    // Downloading keeps the spinner and hides the arrow, so the row offers no next
                    // step until a later status arrives.
                    progressBar.setVisibility(View.VISIBLE);

                    stateTxt.setText(R.string.settings_system_update_all_item_dowloading);

                    deviceSubtitle.setText(R.string.settings_system_update_all_item_dowloading_subtitle);
                    deviceSubtitle.setTextColor(getColor(R.color.common_gray_text));

                    nextIcon.setVisibility(View.GONE);

                }
                break;
            default:
                break;

        }
    }

    /**
     * Update prompt: a main-color subtitle, the arrow shown, and the label and spinner cleared.
     */
    private void setWaitUpdateView() {
        deviceSubtitle.setText(getString(R.string.settings_system_update_all_item_update_yes));
        deviceSubtitle.setTextColor(getColor(R.color.qualerix_main_color));
        stateTxt.setText("");
        nextIcon.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);

    }

    /**
     * Forces the subtitle visible because an earlier state, such as updating, may have hidden it.
     * It then fills the subtitle from the block reason.
     */
    public void setCantUpdateView(String blockReason) {
        deviceSubtitle.setVisibility(View.VISIBLE);
        setIsReadyToUpdateView(blockReason);
        deviceSubtitle.setTextColor(getColor(R.color.qualerix_main_color));
        stateTxt.setText("");
        nextIcon.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);

    }


    /**
     * Error state: the label asks for another check, and the arrow is shown while the spinner is
     * hidden.
     */
    public void setTimeOutView() {

        deviceSubtitle.setText(getString(R.string.settings_system_update_all_item_update_status_error));
        deviceSubtitle.setTextColor(getColor(R.color.common_gray_text));
        deviceSubtitle.setVisibility(View.VISIBLE);

        nextIcon.setVisibility(View.VISIBLE);

        stateTxt.setText(getString(R.string.settings_system_update_all_item_check_again));

        progressBar.setVisibility(View.GONE);

    }

    public void setOfflineView() {

        deviceSubtitle.setText(getString(R.string.settings_system_update_all_item_offline));
        deviceSubtitle.setTextColor(getColor(R.color.common_gray_text));
        deviceSubtitle.setVisibility(View.VISIBLE);

        nextIcon.setVisibility(View.GONE);

        stateTxt.setText("");

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Lets callers read the current state from the label. For example, it is empty after the
     * update prompt and holds the check-again text after a timeout.
     */
    public String getStateText(){
        return stateTxt.getText().toString();
    }

    private void setIsReadyToUpdateView(String blockReason) {
        // 不能更新可能的原因:  1 ,外置电源未连接。 2 ,电池电量不足
        if (TextUtils.isEmpty(blockReason)) {
            // failed.and error_msg is empty.
            Logger.d("update failed and error_msg is empty");
            // isEmpty also covers null, so a null reason lands here and never reaches the switch,
            // where switching on a null string would throw.
            deviceSubtitle.setText(getString(R.string.settings_system_update_fail_unknown));
        } else {

            // A string switch compares with equals, so matching is exact and case-sensitive. A
            // lowercase reason, for example, falls through to the unknown text.
            switch (blockReason) {
                case "AC_DISCONNECTED":
                    deviceSubtitle.setText(getString(R.string.settings_system_update_fail_ac_disconnected));
                    break;
                case "BATTERY_INSUFFICIENT":
                    deviceSubtitle.setText(getString(R.string.settings_system_update_fail_battery_insufficient));
                    break;
                default:
                    deviceSubtitle.setText(getString(R.string.settings_system_update_fail_unknown));
                    break;

            }
        }
    }

    @Override
    public int getViewType() {
        return SETTINGS_ITEM_TYPE_DEVICE_UPDATE;
    }

    public boolean isNeedLine() {
        return needLine;
    }

    public void setNeedLine(boolean needLine) {
        this.needLine = needLine;
    }
}
