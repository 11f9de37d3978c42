/*
 * Drives a device settings screen: on each resume it reads the activity's device, picks a row
 * layout by its type string ("Mini", "Pebble", "Alien" or a default set), builds recycler rows
 * from parallel string arrays and hands them to the activity. It then fetches the device's custom
 * config to fill in the wake-word text and switch states. Version checks decide which rows appear:
 * an OTA floor for the wake-word row, system version floors for night mode, and Pebble firmware
 * plus OTA for the switch rows. Toggling a switch sends an open or close action through
 * DeviceManager and records or reverts the result. EventBus handlers react to reset results and
 * device status changes.
 */
package com.qualerix.mobile.settings.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindArray;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.Triple;
import com.qualerix.mobile.lib.entity.bean.device.CommonModeBean;
import com.qualerix.mobile.lib.entity.bean.device.CustomConfigBean;
import com.qualerix.mobile.lib.entity.bean.device.CustomVtWordBean;
import com.qualerix.mobile.lib.entity.bean.device.DeviceActionBean;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.core.channel.model.event.EventDeviceReset;
import com.qualerix.mobile.core.device.model.event.EventDeviceStatus;
import com.qualerix.mobile.lib.entity.event.device.EventUnbind;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.device.callback.DeviceActionCallback;
import com.qualerix.mobile.lib.xbase.device.callback.GetCustomConfigCallback;
import com.qualerix.mobile.lib.xbase.device.callback.UnbindDeviceCallback;
import com.qualerix.mobile.lib.xbase.util.RKDeviceUtils;
import com.qualerix.mobile.lib.xbase.util.VersionUtils;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.activity.DeviceMainActivity;
import com.qualerix.mobile.settings.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.adatper.item.SettingsSwitchItem;
import com.qualerix.mobile.settings.bean.CommonItemBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备设置界面
 */

public class DeviceMainPresenter extends BasePresenter<DeviceMainActivity> {
    /**
     * Major, minor and patch floor used by checkSdkVersion; a device OTA version at or above 2.2.0
     * counts as supporting the wake-word row.
     */
    private static final int[] sdkVersionThreshold = new int[]{2, 2, 0};
    /**
     * The array fields work in parallel groups: a name array, a type array and sometimes a
     * description array are read with the same index, so each type and description array must be
     * at least as long as its name array or the builders throw ArrayIndexOutOfBoundsException.
     */
    @BindArray(R.color.button_material_light) String[] pebbleTypeArray;
    @BindArray(R.color.button_material_dark) String[] pebbleNightModelArray;
    @BindArray(R.color.bright_foreground_inverse_material_dark) String[] pebbleNightModelDescArray;
    @BindArray(R.color.common_activity_dark_bg) String[] pebbleNightModelTypeArray;
    @BindArray(R.color.bright_foreground_inverse_material_light) String[] pebbleIndividualArray;
    @BindArray(R.color.bright_foreground_material_dark) String[] pebbleIndividualDescArray;
    @BindArray(R.color.catalyst_redbox_background) String[] pebbleIndividualTypeArray;
    @BindArray(R.color.bright_foreground_material_light) String[] pebbleNameArray;
    /**
     * The Alien name and type arrays are bound from the app module's R class rather than this
     * module's R; buildCommonItems still pairs them by index.
     */
    @BindArray(com.qualerix.mobile.R.color.account_common_signup_tv_color) String[] alienNameArray;
    @BindArray(R.color.bright_foreground_disabled_material_light) String[] miniNameArray;
    @BindArray(R.color.background_material_light) String[] miniTypeArray;
    @BindArray(R.color.bright_foreground_disabled_material_dark) String[] miniIndividualArray;
    @BindArray(R.color.background_material_dark) String[] miniIndividualTypeArray;
    @BindArray(com.qualerix.mobile.R.color.account_main_tips_bottom_text) String[] alienTypeArray;
    /**
     * Title, type and description arrays for the reset section, passed together to buildItems for
     * every device type.
     */
    @BindArray(R.color.common_dialog_btn) String[] resetArray;
    @BindArray(R.color.common_dialog_button_blue)
    String[] resetTypeArray;
    @BindArray(R.color.common_activity_light_bg)
    String[] resetDescArray;
    /**
     * Read from the launching intent in onCreate; it stays null if there is no intent. The three
     * switch setters send their actions to this id, not to the activity device's id.
     */
    String deviceId;
    /**
     * Pebble switch rows, assigned only in loadPebbleSettings; null when the firmware check fails,
     * and updateSwitchItems then does nothing.
     */
    List<RecyclerItem> switchItemList;
    /**
     * Set when buildCommonItems meets the "deviceNick" type; exposed through getNickItem so the
     * activity can reach that row.
     */
    private SettingsCommonItem nickItem;
    /**
     * Set by createVtWordItem only when the wake-word row is added; otherwise it keeps its earlier
     * value or stays null.
     */
    private SettingsCommonItem vtWordItem;

    public DeviceMainPresenter(DeviceMainActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration here is paired with unregister in onDestroy; EventBus throws if the same
        // subscriber registers twice, so this must not move to a method that runs more than once.
        EventBus.getDefault().register(this);
        Intent intent;
        // The assignment sits inside the null check so a missing intent leaves deviceId null
        // instead of throwing.
        if ((intent = getIntent()) != null) deviceId = intent.getStringExtra("deviceId");
    }

    @Override
    public void onResume() {
        // Rows are built first, synchronously, so switchItemList already holds the new switch rows
        // when the custom config arrives and updateSwitchItems runs.
        loadSettingsItem();
        loadCustomConfig(getCurrentDevice());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private RKDevice getCurrentDevice() {
        // When the activity is gone, an empty RKDevice is returned so callers such as
        // loadCustomConfig and the switch listener can call getters without a null check.
        return !isActivityBind() ? new RKDevice() : getActivity().getDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetSetting(EventDeviceReset event) {
        if (!isActivityBind()) {
            LogUtil.warn("activity no attach");
            return;
        }
        // The status string is first mapped to an int type and then to a toast. An empty status
        // shows the unknown-failure toast at once.
        String reason = event.getStatus();
        if (TextUtils.isEmpty(reason)) {
            getActivity().showToast(R.string.settings_reset_failed_sys_unknown);
            return;
        }
        int type;
        // Example: "-1" maps to 5 and "7" falls to -1; both end on the same unknown-failure toast,
        // so only "0" to "4" pick their own messages.
        switch (reason) {
            case "0":
                type = 0;
                break;
            case "-1":
                type = 5;
                break;
            case "1":
                type = 1;
                break;
            case "2":
                type = 2;
                break;
            case "3":
                type = 3;
                break;
            case "4":
                type = 4;
                break;
            default:
                type = -1;
                break;
        }

        switch (type) {
            // On success the screen closes, EventUnbind is posted for the event's source id, and
            // that device is removed from DeviceManager, all in that order.
            case 0:
                getActivity().showToast(R.string.settings_reset_success);
                getActivity().finish();
                EventBus.getDefault().post(new EventUnbind(event.getFrom()));
                DeviceManager.getInstance().removeDevice(event.getFrom());
                break;
            case 1:
                getActivity().showToast(R.string.settings_reset_failed_nopower);
                break;
            case 2:
                getActivity().showToast(R.string.settings_reset_failed_sys_launching);
                break;
            case 3:
                getActivity().showToast(R.string.settings_reset_failed_sys_sleep);
                break;
            case 4:
                getActivity().showToast(R.string.settings_reset_failed_off);
                break;
            case 5:
                getActivity().showToast(R.string.settings_reset_failed_sys_unknown);
                break;
            default:
                getActivity().showToast(R.string.settings_reset_failed_sys_unknown);
                break;
        }

    }

    /**
     * DeviceId 状态改变时会触发次回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void statusChanged(EventDeviceStatus event) {
        // Only events for the device this screen shows trigger a rebuild; events for other device
        // ids are ignored.
        if (event.getDeviceId().equals(getActivity().getDevice().getRokiId())) {
            LogUtil.debug("\uD83D\uDE22 getSelectedQualerixDevice change clear is called ");
            // Existing rows are cleared before loadSettingsItem and loadCustomConfig rebuild them,
            // the same pair of calls onResume makes.
            getActivity().clearItems();
            loadSettingsItem();
            loadCustomConfig(getCurrentDevice());
        }
    }


    public void unBindDevice() {
        LogUtil.info("unBindDevice is called ");
        // The id is captured as final so the callback logs and posts the same id even if the
        // activity's device changes meanwhile.
        final String qualerixId = getActivity().getDevice().getRokiId();
        if (TextUtils.isEmpty(qualerixId)) {
            LogUtil.info("unBindDevice qualerixId is empty return");
            return;
        }

        DeviceManager.getInstance().unbindDevice(qualerixId, new UnbindDeviceCallback() {
            @Override
            public void onUnbindDeviceSuccess() {
                LogUtil.info("onUnbindDeviceSuccess qualerixId=" + qualerixId);
                // EventUnbind is posted whether or not the activity is still bound; only the toast
                // and finish depend on the binding.
                EventBus.getDefault().post(new EventUnbind(qualerixId));
                if (isActivityBind()) {
                    getActivity().showToast(R.string.settings_reset_unbind_success);
                    getActivity().finish();
                }
            }

            @Override
            public void onUnbindDeviceFailed(String errorCode, String errorMsg) {
                LogUtil.info("onUnbindDeviceFailed errorCode=" + errorCode + " errorMsg=" + errorMsg + " qualerixId=" + qualerixId);
                if (isActivityBind()) {
                    getActivity().showToast(R.string.settings_reset_unbind_fail);
                }
            }

        });

    }

    public void resetSetting() {
        LogUtil.info("resetSetting is called ");
        RKDevice qualerixDevice = null;
        // The do-while(false) serves as a block that break can leave early when the device or its
        // id is missing.
        do {
            qualerixDevice = getActivity().getDevice();
            if (qualerixDevice == null) {
                LogUtil.error("resetSetting qualerixDevice is null ");
                break;
            }
            // Nothing is returned from the reset request; this class shows reset outcomes only
            // through EventDeviceReset in onResetSetting.
            String qualerixId = qualerixDevice.getRokiId();
            if (TextUtils.isEmpty(qualerixId)) {
                LogUtil.error("resetSetting rokiId Id is null ");
                break;
            }
            //设备重置
            DeviceManager.getInstance().resetDevice(qualerixId);
        } while (false);
    }

    public SettingsCommonItem getNickItem() {
        return nickItem;
    }

    public SettingsCommonItem getVtWordItem() {
        return vtWordItem;
    }

    /**
     * Builds every section for the current device: shows or hides the offline view, then
     * dispatches on the type string to one of the four loaders, each of which sets the common list
     * and the reset list.
     */
    private void loadSettingsItem() {
        LogUtil.info("loadSettingsItem is called");
        RKDevice qualerixDevice = null;
        do {
            qualerixDevice = getActivity().getDevice();

            if (qualerixDevice == null) {
                LogUtil.error("loadSettingsItem currentQualerixDevice is null ");
                break;
            }
            LogUtil.debug("select device deviceId=" + qualerixDevice.getRokiId() + ",status=" + qualerixDevice.getState());
            // The offline view is shown exactly when isOnline is false.
            if (qualerixDevice.isOnline()) {
                getActivity().showOfflineView(false);
            } else {
                getActivity().showOfflineView(true);
            }
            // "DevBoard", "Qualerix" and any unrecognised type fall through to loadUnknownDevice.
            // That method reuses the Pebble name arrays but adds no night-mode or switch sections.
            String type = qualerixDevice.getType();
            switch (type) {
                case "Mini":
                    LogUtil.debug("device is pebble ");
                    loadMiniSettings(qualerixDevice);
                    break;
                case "Pebble":
                    LogUtil.debug("device is pebble ");
                    loadPebbleSettings(qualerixDevice);
                    break;
                case "Alien":
                    LogUtil.debug("device is alien ");
                    loadAlienSettings(qualerixDevice);
                    break;
                case "DevBoard":
                case "Qualerix":
                default:
                    LogUtil.error("device type no such type=" + type);
                    loadUnknownDevice(qualerixDevice);
                    break;
            }
        } while (false);
    }

    private void loadUnknownDevice(RKDevice qualerixDevice) {
        showSettingsItems(buildCommonItems(pebbleNameArray, pebbleTypeArray, qualerixDevice));
        getActivity().setResetItemList(buildItems(resetArray, resetTypeArray, resetDescArray, qualerixDevice));
    }

    /**
     * Alien gets only the common rows and the reset rows; no night-mode or individual section is
     * set.
     */
    private void loadAlienSettings(RKDevice qualerixDevice) {
        showSettingsItems(buildCommonItems(alienNameArray, alienTypeArray, qualerixDevice));
        getActivity().setResetItemList(buildItems(resetArray, resetTypeArray, resetDescArray, qualerixDevice));
    }

    /**
     * Pebble builds four sections: common rows, night mode, the individual switch rows when the
     * firmware check passes, and reset rows.
     */
    private void loadPebbleSettings(RKDevice qualerixDevice) {
        showSettingsItems(buildCommonItems(pebbleNameArray, pebbleTypeArray, qualerixDevice));
        getActivity().setNightModelList(buildConfigItems(pebbleNightModelArray, pebbleNightModelTypeArray, pebbleNightModelDescArray, qualerixDevice));
        // buildSwitchItems returns null when the firmware check fails, so the individual section
        // is set only for a non-empty list.
        switchItemList = buildSwitchItems(pebbleIndividualArray, pebbleIndividualDescArray, pebbleIndividualTypeArray, qualerixDevice);

        if (CollectionUtils.isNotEmpty(switchItemList)) {
            getActivity().setIndividualItemList(switchItemList);
        }

        getActivity().setResetItemList(buildItems(resetArray, resetTypeArray, resetDescArray, qualerixDevice));
    }

    /**
     * Mini reuses the Pebble night-mode arrays and builds its individual section as plain rows
     * through buildConfigItems with no descriptions, so switchItemList is not touched.
     */
    private void loadMiniSettings(RKDevice qualerixDevice) {
        showSettingsItems(buildCommonItems(miniNameArray, miniTypeArray, qualerixDevice));
        getActivity().setNightModelList(buildConfigItems(pebbleNightModelArray, pebbleNightModelTypeArray, pebbleNightModelDescArray, qualerixDevice));
        getActivity().setIndividualItemList(buildConfigItems(miniIndividualArray, miniIndividualTypeArray, null, qualerixDevice));
        getActivity().setResetItemList(buildItems(resetArray, resetTypeArray, resetDescArray, qualerixDevice));
    }

    /**
     * Public passthrough to the activity's main list; every loader calls it for the common rows.
     */
    public void showSettingsItems(List<RecyclerItem> itemList) {
        getActivity().setItemList(itemList);
    }

    /**
     * Returns null, not an empty list, when isPebbleFirmwareSupported fails; otherwise each name
     * gets a SettingsSwitchItem with its listeners bound by bindSwitchItem.
     */
    private List<RecyclerItem> buildSwitchItems(String[] arrays, String[] descArray, String[] typeArray, RKDevice qualerixDevice) {
        List<RecyclerItem> list = null;

        if (isPebbleFirmwareSupported(qualerixDevice)) {
            list = new ArrayList<>();
            for (int i = 0; i < arrays.length; i++) {
                CommonItemBean data = new CommonItemBean();
                data.setTitle(arrays[i]);
                data.setDesc(descArray[i]);
                data.setType(typeArray[i]);
                // The last row hides its split line; with three names, rows 0 and 1 show it and
                // row 2 does not.
                data.setSplitLineVisible(i == arrays.length - 1 ? false : true);
                data.setOnline(qualerixDevice.isOnline());
                // Switches start closed; updateSwitchItems later sets each from the fetched
                // config.
                data.setOpen(false);

                SettingsSwitchItem switchItem = new SettingsSwitchItem(data);
                bindSwitchItem(switchItem);
                list.add(switchItem);
            }
        }

        return list;
    }

    /**
     * Uses the structured action when present and otherwise the older plain field. Example: type
     * "standbyLight" with getStandbyLight() null and getLightswitch() returning "open" gives true.
     * An unknown type leaves action empty and gives false.
     */
    private boolean isConfigOpen(String type, CustomConfigBean configBean) {
        String action = "";
        if (type.equals("wakeupSoundEffects")) {
            action = configBean.getWakeupSoundEffects() != null ? configBean.getWakeupSoundEffects().getAction() : configBean.getAwakeswitch();
        } else if (type.equals("standbyLight")) {
            action = configBean.getStandbyLight() != null ? configBean.getStandbyLight().getAction() : configBean.getLightswitch();
        } else if (type.equals("continuousDialog")) {
            action = configBean.getContinuousDialog() != null ? configBean.getContinuousDialog().getAction() : configBean.getPickupswitch();
        }
        return "open".equals(action);
    }

    /**
     * Builds one editable row per name, fills the nickname row from the activity's device, then
     * may insert the wake-word row as the second entry.
     */
    private List<RecyclerItem> buildCommonItems(String[] arrays, String[] typeArrays, RKDevice qualerixDevice) {
        List<RecyclerItem> list = new ArrayList<>();
        boolean addvtword = false;
        for (int i = 0; i < arrays.length; i++) {
            CommonItemBean data = new CommonItemBean();
            data.setTitle(arrays[i]);
            data.setType(typeArrays[i]);
            data.setSplitLineVisible(i == arrays.length - 1 ? false : true);
            data.setOnline(qualerixDevice.isOnline());
            data.setEditable(true);
            SettingsCommonItem commonItem = new SettingsCommonItem(data);
            // The nickname row is remembered in nickItem; its content is empty when the activity
            // has no device.
            if ("deviceNick".equals(typeArrays[i])) {
                data.setContent(getActivity().getDevice() == null ? "" : getActivity().getDevice().getQualerixNick());
                nickItem = commonItem;
            }
            list.add(commonItem);
        }

        // Alien and Pebble get the wake-word row when checkSdkVersion passes; Mini gets it when
        // isMini holds; every other type never gets it.
        switch (qualerixDevice.getType()) {
            case "Alien":
                addvtword = supportsSdkSystem(qualerixDevice);
                break;
            case "Pebble":
                addvtword = supportsSdkSystem(qualerixDevice);
                break;
            case "Mini":
                addvtword = isMini(qualerixDevice);
                break;
            case "Qualerix":
            case "DevBoard":
            default:
                break;
        }

        if (addvtword) {
            // Inserting at index 1 places the wake-word row after the first row and needs at least
            // one row already built; with an empty name array this add throws
            // IndexOutOfBoundsException.
            list.add(1, createVtWordItem(qualerixDevice));
        }

        return list;
    }

    /**
     * A null or empty name array yields an empty list instead of reaching the loop.
     */
    private List<RecyclerItem> buildItems(String[] arrays, String[] typeArrays, String[] descArray, RKDevice qualerixDevice) {
        if (arrays == null || arrays.length < 1) {
            return new ArrayList<>();
        }
        return buildConfigItems(arrays, typeArrays, descArray, qualerixDevice);
    }

    /**
     * Builds plain rows from parallel arrays, skipping the "nightMode" row when the Pebble or Mini
     * version check fails. Rows are editable only when the device is online.
     */
    private List<RecyclerItem> buildConfigItems(String[] arrays, String[] typeArrays, String[] descArray, RKDevice qualerixDevice) {
        List<RecyclerItem> list = new ArrayList<>();
        for (int i = 0; i < arrays.length; i++) {
            // Only the "nightMode" type is version-gated; a device that is neither Pebble nor Mini
            // keeps the row.
            if ("nightMode".equals(typeArrays[i])) {
                if (qualerixDevice.isPebble() && !isPebbleNightModeSupported(qualerixDevice)) {
                    LogUtil.debug("selectedQualerixDevice sys version is not support nightMode");
                    continue;
                }
                if (qualerixDevice.isMini() && !isMiniNightModeSupported(qualerixDevice)) {
                    LogUtil.debug("selectedQualerixDevice sys version is not support nightMode");
                    continue;
                }
            }
            CommonItemBean data = new CommonItemBean();
            data.setTitle(arrays[i]);
            data.setType(typeArrays[i]);
            data.setSplitLineVisible(i == arrays.length - 1 ? false : true);
            data.setEditable(qualerixDevice.isOnline());
            // A null or empty description array leaves descriptions unset; a shorter, non-empty
            // one would throw on a later index.
            if (descArray != null && descArray.length > 0) {
                data.setDesc(descArray[i]);
            }
            list.add(new SettingsCommonItem(data));
        }
        return list;
    }


    // ----------- 判断是是否需要 打开声明定制 按钮 -----start------------

    /**
     * 是否支持 配置 定值 项
     */
    private boolean supportsSdkSystem(RKDevice device) {
        // Only delegates to checkSdkVersion, which already handles a null device.
        return checkSdkVersion(device);
    }


    private boolean isMini(RKDevice qualerixDevice) {
        return qualerixDevice.isMini();
    }

    /**
     * Creates the "vtWord" row with the last saved wake word as its content, or the "unset" string
     * when there is none; the row is stored in vtWordItem.
     */
    private SettingsCommonItem createVtWordItem(RKDevice qualerixDevice) {
        CommonItemBean data = new CommonItemBean();
        data.setTitle(getString(R.string.settings_vtword_title));
        data.setType("vtWord");
        String vtwordContent = getString(R.string.settings_vtword_unset);
        List<CustomVtWordBean> vt_words = qualerixDevice.getCustomConfig().getVt_words();
        // Example: words with txt "a" then "" fall back to the unset text, because only the last
        // entry is read, not the last non-empty one.
        vtwordContent = CollectionUtils.isNotEmpty(vt_words) && !TextUtils.isEmpty(vt_words.get(vt_words.size() - 1).getTxt()) ? vt_words.get(vt_words.size() - 1).getTxt() : vtwordContent;
        data.setEditable(true);
        data.setContent(vtwordContent);
        vtWordItem = new SettingsCommonItem(data);
        return vtWordItem;
    }
    // ----------- 判断是是否需要 打开声明定制 按钮 -----end------------

    private void loadCustomConfig(RKDevice qualerixDevice) {
        // The callbacks may arrive after the activity is gone, so both check the binding before
        // touching the screen. On failure the wake-word text is cleared.
        DeviceManager.getInstance().getCustomConfig(qualerixDevice.getRokiId(), new GetCustomConfigCallback() {
            @Override
            public void onGetCustomInfoSucceed(CustomConfigBean configBean) {
                if (!isActivityBind()) {
                    LogUtil.warn("The activity is unBind.");
                    return;
                }
                LogUtil.debug("Start to update the custom config.");
                applyCustomConfig(configBean);
            }

            @Override
            public void onGetCustomInfoFailed(String errorCode, String errorMessage) {
                if (!isActivityBind()) {
                    LogUtil.warn("The activity is unBind.");
                    return;
                }
                LogUtil.debug("Start to clear the custom config.");
                getActivity().setVtWord("");
            }
        });
    }

    /**
     * A null config changes nothing; otherwise the wake-word text is set from the last entry, or
     * cleared for an empty list, and then the switches are updated.
     */
    private void applyCustomConfig(CustomConfigBean config) {
        if (config == null) {
            LogUtil.warn("The custom config is empty.");
            return;
        }

        if (CollectionUtils.isEmpty(config.getVt_words())) {
            getActivity().setVtWord("");
        } else {
            getActivity().setVtWord(config.getVt_words().get(config.getVt_words().size() - 1).getTxt());
        }

        updateSwitchItems(config);
    }

    /**
     * Each switch gets its open state from isConfigOpen and its editable state from the current
     * online status, then the activity redraws that row.
     */
    private void updateSwitchItems(final CustomConfigBean config) {
        LogUtil.debug("DeviceMainPresenter update switch item");
        if (CollectionUtils.isEmpty(switchItemList)) {
            LogUtil.debug("mSwitchItemList is empty do nothing");
        } else {
            for (RecyclerItem item : switchItemList) {
                // switchItemList is filled only by buildSwitchItems, so every entry is a
                // SettingsSwitchItem and the cast holds.
                SettingsSwitchItem switchItem = (SettingsSwitchItem) item;
                switchItem.getData().setOpen(isConfigOpen(switchItem.getData().getType(), config));
                switchItem.getData().setEditable(getCurrentDevice().isOnline());
                getActivity().refreshSwitchItem(switchItem);
            }
        }
    }

    /**
     * Worked example: an OTA string "2.2.0-xyz" is split on non-digits into ["2","2","0"], and
     * the parts are compared in order of major, minor and patch against the threshold, so it
     * passes. A missing device, an empty version, fewer than three parts or a non-numeric part
     * all return false.
     */
    private boolean checkSdkVersion(RKDevice qualerixDevice) {
        if (qualerixDevice == null) {
            LogUtil.warn("The current qualerix is empty.");
            return false;
        }

        String version = qualerixDevice.getBasic_info().getOta();
        if (TextUtils.isEmpty(version)) {
            LogUtil.error("The version is invalid.");
            return false;
        }

        // The version is split on every run of non-digit characters, so any suffix is dropped.
        String[] arrays = version.split("[^0-9]+");
        // Fewer than three numeric parts, such as "2.2", fails here before any number is parsed.
        if (arrays.length < 3) {
            LogUtil.error("The version is invalid.");
            return false;
        }

        try {
            // A larger part stops the loop and passes; a smaller part fails. Example: "3.0.0"
            // passes at major 3, while "2.1.9" fails at minor 1.
            for (int i = 0; i < sdkVersionThreshold.length; i++) {
                int part = Integer.parseInt(arrays[i]);
                if (part > sdkVersionThreshold[i]) {
                    break;
                }
                if (part < sdkVersionThreshold[i]) {
                    LogUtil.debug("The version is not SDK System.");
                    return false;
                }
            }
        } catch (NumberFormatException e) {
            // A version starting with a non-digit, such as "v2.2.0", splits into an empty first
            // part, so parseInt throws and the result is false.
            return false;
        }

        LogUtil.debug("The version is SDK System.");
        return true;
    }

    /**
     * 是否支持 Pebble 夜间模式
     */
    private boolean isPebbleNightModeSupported(RKDevice qualerixDevice) {
        // Returns false for an empty version even on non-Pebble devices, because the emptiness
        // check comes before the device type is considered.
        String sysVersion = VersionUtils.getSysVersion(qualerixDevice);

        if (TextUtils.isEmpty(sysVersion)) {
            LogUtil.debug("The currentDevice sys version is null or empty.");
            return false;
        }

        // This compares the version part by part as numbers against "2.2.4". Any device that is not Pebble
        // returns true; an empty version returns false even for those devices.
        int result = RKDeviceUtils.compareVersion(sysVersion, "2.2.4");
        return !qualerixDevice.isPebble() || result >= 0;
    }

    /**
     * 是否支持 Pebble 开关类介绍 需要固件支持
     */
    private boolean isPebbleFirmwareSupported(RKDevice qualerixDevice) {
        // The Triple carries the firmware version in first and the OTA value in second; both must
        // be non-empty to go on.
        Triple triple = VersionUtils.getVersionInfo(qualerixDevice);
        String fw = (String) triple.first;
        String ota = (String) triple.second;
        if (TextUtils.isEmpty(fw) || TextUtils.isEmpty(ota)) {
            LogUtil.debug("The currentDevice sys version is null or empty.");
            return false;
        }
        // fw is compared part by part as numbers and ota as a string. A fw greater than "2.2.4" passes whatever the
        // ota value is. A fw equal to "2.2.4" passes only when ota is at or above "20180206".
        // Devices that are not Pebble always return false.
        int fwResult = RKDeviceUtils.compareVersion(fw, "2.2.4");
        int otaResult = ota.compareTo("20180206");
        return qualerixDevice.isPebble() && (fwResult > 0 || (fwResult == 0 && otaResult >= 0 ));
    }

    /**
     * 是否支持 mini 夜间模式
     */
    private boolean isMiniNightModeSupported(RKDevice qualerixDevice) {
        // Gates the Mini night-mode row in buildConfigItems.
        String sysVersion = VersionUtils.getSysVersion(qualerixDevice);

        if (TextUtils.isEmpty(sysVersion)) {
            LogUtil.debug("The currentDevice sys version is null or empty.");
            return false;
        }

        // This is a lexicographic String comparison with "3.0.3" as the floor. It applies only to Mini;
        // other devices return true unless the version is empty.
        int result = sysVersion.compareTo("3.0.3");
        // Example: "3.1.0" compares above "3.0.3" and passes, while "2.9.9" compares below it and
        // fails on a Mini.
        return !qualerixDevice.isMini() || result >= 0;
    }

    /**
     * 绑定开关状态
     */
    public void bindSwitchItem(final SettingsSwitchItem item) {
        // A toggle is sent to the device only while the activity is bound and the device is
        // online; when offline, a toast is shown and nothing is sent.
        item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isActivityBind()) return;
                if (!getCurrentDevice().isOnline()) {
                    getActivity().showToast(R.string.settings_device_offline_tip);
                    return;
                }
                dispatchSwitchChange(item, isChecked);

            }
        });

        // A tap on the row itself only asks the activity to check the offline state.
        item.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isActivityBind()) return;
                getActivity().checkOffline();
            }
        });
    }

    /**
     * Routes by row type to the matching setter; any other type does nothing.
     */
    private void dispatchSwitchChange(SettingsSwitchItem item, boolean isChecked) {
        if ("wakeupSoundEffects".equals(item.getData().getType())) {
            setWakeupSoundEffects(item, isChecked);
        } else if ("standbyLight".equals(item.getData().getType())) {
            setStandbyLight(item, isChecked);
        } else if ("continuousDialog".equals(item.getData().getType())) {
            setContinuousDialog(item, isChecked);
        }
    }


    /**
     * 设置唤醒音效
     */
    private void setWakeupSoundEffects(final SettingsSwitchItem item, final boolean isChecked) {
        // Sends "open" or "close" for the wake sound. On success the row's data and the device's
        // config take the new state; on failure a message is shown and the switch is set back to
        // its previous position.
        DeviceManager.wakeupSoundEffects().setAction(deviceId, isChecked ? new DeviceActionBean("open") : new DeviceActionBean("close"), new DeviceActionCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) {
                    LogUtil.error("isActivity not Bind return");
                    return;
                }
                item.getData().setOpen(isChecked);
                saveSwitchState(item.getData().getType(), isChecked);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    LogUtil.error("isActivity not Bind return");
                    return;
                }
                getActivity().showMessage(getString(R.string.setting_night_mode_failed));
                // The switch already shows the new position when this request is sent, so a failed
                // request sets it back to !isChecked.
                getActivity().setSwitchChecked(item, !isChecked);
            }
        });
    }

    /**
     * 设置待机灯光
     */
    private void setStandbyLight(final SettingsSwitchItem item, final boolean isChecked) {
        // Same flow as setWakeupSoundEffects, for the standby light action.
        DeviceManager.standbyLight().setAction(deviceId, isChecked ? new DeviceActionBean("open") : new DeviceActionBean("close"), new DeviceActionCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) {
                    LogUtil.error("isActivity not Bind return");
                    return;
                }
                item.getData().setOpen(isChecked);
                saveSwitchState(item.getData().getType(), isChecked);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    LogUtil.error("isActivity not Bind return");
                    return;
                }
                getActivity().showMessage(getString(R.string.setting_night_mode_failed));
                getActivity().setSwitchChecked(item, !isChecked);
            }
        });
    }


    /**
     * 设置免唤醒
     */
    private void setContinuousDialog(final SettingsSwitchItem item, final boolean isChecked) {
        // Same flow as setWakeupSoundEffects, for the continuous dialog action.
        DeviceManager.continuousDialog().setAction(deviceId, isChecked ? new DeviceActionBean("open") : new DeviceActionBean("close"), new DeviceActionCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) {
                    LogUtil.error("isActivity not Bind return");
                    return;
                }
                item.getData().setOpen(isChecked);
                saveSwitchState(item.getData().getType(), isChecked);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    LogUtil.error("isActivity not Bind return");
                    return;
                }
                getActivity().showMessage(getString(R.string.setting_night_mode_failed));
                getActivity().setSwitchChecked(item, !isChecked);
            }
        });
    }

    /**
     * Writes a CommonModeBean with "open" or "close" into the device's CustomConfigBean under the
     * field that matches the type, so the config agrees with what was sent.
     */
    private void saveSwitchState(String type, boolean isChecked) {

        CustomConfigBean customConfigBean = getActivity().getDevice().getCustomConfig();
        String action = isChecked ? "open" : "close";
        CommonModeBean modeBean = new CommonModeBean(action);
        // Types other than the three switch types leave the config unchanged.
        if ("wakeupSoundEffects".equals(type)) {
            customConfigBean.setWakeupSoundEffects(modeBean);
        } else if ("standbyLight".equals(type)) {
            customConfigBean.setStandbyLight(modeBean);
        } else if ("continuousDialog".equals(type)) {
            customConfigBean.setContinuousDialog(modeBean);
        }

    }
}
