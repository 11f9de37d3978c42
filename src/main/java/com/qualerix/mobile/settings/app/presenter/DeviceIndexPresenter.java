/*
 * Builds the device settings screen: it reads the setting sections for the device type, keeps only
 * the rows whose version range fits the selected device, and gives each section to the activity.
 * Rows whose action is SWITCH or UPDATE are stored in updateActionMap by type, with their section
 * index, so that later refreshes can change their values or switch states in place. Both remote
 * config fetches and every activity restart lead to updateCustomItem, which reads config cached on
 * the selected device. EventBus delivers reset results and status changes on the main thread,
 * while switch toggles, unbind and reset requests go out through RKDeviceCenterExt.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.channel.model.event.EventDeviceReset;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.CustomConfigBean;
import com.qualerix.mobile.core.device.model.CustomConfigV2;
import com.qualerix.mobile.core.device.model.CustomInfoBean;
import com.qualerix.mobile.core.device.model.CustomVtWordBean;
import com.qualerix.mobile.core.device.model.DeviceSettingBean;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.WakeupSoundEffects;
import com.qualerix.mobile.core.device.model.event.EventDeviceStatus;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.util.RKDeviceUtils;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.DeviceIndexActivity;
import com.qualerix.mobile.settings.app.adatper.item.SettingsCommonItem;
import com.qualerix.mobile.settings.app.bean.EventUnbind;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceIndexPresenter extends QualerixActivityPresenter<DeviceIndexActivity> {

    // 判断item更新信息是否更新 key type value Pair的key 代表section的下标 Pair的value代表BaseItem
    private Map<String, Pair<Integer, SettingsCommonItem>> updateActionMap = new HashMap<>();

    public DeviceIndexPresenter(DeviceIndexActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Registration happens before the settings load, so events that arrive while the fetches
        // below run are still delivered. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        getSettingItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each time the activity comes back, the nick and custom rows are redrawn from data
        // already on the selected device, with no new network fetch.
        updateDeviceNickItem();
        updateCustomItem();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetSetting(EventDeviceReset result) {
        // Events can arrive after the activity has detached, and every branch below uses the
        // activity, so none of them may run then.
        if (!isActivityBind()) {
            Logger.w("activity no attach");
            return;
        }
        String reset = result.getStatus();
        // A null or empty status is reported the same way as an unknown failure code.
        if (TextUtils.isEmpty(reset)) {
            getActivity().showToastShort(R.string.settings_reset_failed_sys_unknown);
            return;
        }
        switch (reset) {
            // Only status 0 counts as success: the screen closes, the device leaves the cached
            // list, and EventUnbind lets other subscribers such as DeviceManagerPresenter rebuild
            // their lists. Every other value, including unlisted ones, only shows a failure toast.
            case "0":
                getActivity().showToastShort(R.string.settings_reset_success);
                getActivity().finish();
                RKDeviceCenter.Companion.getInstance().removeDeviceFromCachedDeviceList(result.getFrom(), result.getDeviceTypeId());
                EventBus.getDefault().post(new EventUnbind(result.getFrom()));
                break;
            case "1":
                getActivity().showToastShort(R.string.settings_reset_failed_nopower);
                break;
            case "2":
                getActivity().showToastShort(R.string.settings_reset_failed_sys_launching);
                break;
            case "3":
                getActivity().showToastShort(R.string.settings_reset_failed_sys_sleep);
                break;
            case "4":
                getActivity().showToastShort(R.string.settings_reset_failed_off);
                break;
            case "-1":
                getActivity().showToastShort(R.string.settings_reset_failed_sys_unknown);
                break;
            default:
                getActivity().showToastShort(R.string.settings_reset_failed_sys_unknown);
                break;
        }
    }

    /**
     * 收到设备状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevicestatusChanged(EventDeviceStatus event) {
        // Only status changes for the device shown on this screen refresh the header; events for
        // other devices are ignored.
        if (event.getDevicePrimaryKey().getDeviceId().equals(getActivity().getCurrentDeviceId())) {
            if (getActivity() != null) {
                getActivity().setOrUpdateDeviceStatusHeader();
            }
        }
    }

    /**
     * 获取设置项
     */
    private void getSettingItems() {
        final RKDevice device = getActivity().getSelectedDevice();
        // With no selected device nothing is built, and neither fetch nor the nick update runs.
        if (device == null) {
            return;
        }
        List<List<DeviceSettingBean>> deviceSettingList = RKDeviceCenterExt.getDeviceSettingList(
                RKDeviceCenter.Companion.getInstance(), device.getDeviceTypeId());
        // A device type with no configured sections closes the screen instead of showing an empty
        // page.
        if (CollectionUtils.isEmpty(deviceSettingList)) {
            Logger.e("getSettingItems deviceSettingList is  empty so finish");
            getActivity().finish();
            return;
        }
        // Index i is both the section number passed to the activity and the position stored in
        // updateActionMap, so later updateItem calls reach the same section.
        for (int i = 0; i < deviceSettingList.size(); i++) {
            List<DeviceSettingBean> deviceSettingBeans = deviceSettingList.get(i);
            List<BaseItem> itemList = new ArrayList<>();
            for (DeviceSettingBean deviceSettingBean : deviceSettingBeans) {
                if (deviceSettingBean == null) {
                    continue;
                }
                // 判断支持
                if (!isSupport(deviceSettingBean)) {
                    continue;
                }
                SettingsCommonItem item = new SettingsCommonItem(deviceSettingBean);
                itemList.add(item);
                final String action = deviceSettingBean.getAction();
                // SWITCH and UPDATE rows are remembered so that refreshes can find them; other
                // rows are drawn once and never updated by this class.
                if ("SWITCH".equals(action) || "UPDATE".equals(action)) {
                    updateActionMap.put(deviceSettingBean.getType(), new Pair<>(i, item));
                }
                // Only SWITCH rows get the listener that sends the toggle to the device.
                if ("SWITCH".equals(action)) {
                    item.setSwitchListener(switchListener);
                }
            }
            getActivity().setSectionItemList(i, itemList);
            // The footer goes under the last section only; with a single section it is added to
            // section 0.
            if (i == deviceSettingList.size() - 1) {
                getActivity().addFootView(i);
            }
        }
        // Both fetches are asynchronous and may finish in either order. Each success calls
        // updateCustomItem, which redraws every tracked row.
        getCustomInfo();
        getUserCustomInfo();
        // The nick row is filled at once from the selected device and does not wait for either
        // fetch.
        updateDeviceNickItem();
    }

    /**
     * @param deviceSettingBean
     * @return 判断设置项是否支持当前设备版本
     */
    private boolean isSupport(DeviceSettingBean deviceSettingBean) {
        // Returns false when there is no bean or no device. An empty device build version accepts
        // every row. Otherwise the minimum is inclusive and the maximum exclusive, judged by the
        // sign of compareVersion, and an empty bound is not checked. Example: with min 1.2 and max
        // 2.0, version 1.5 passes because its results are >=0 and <0, while 2.0 fails because the
        // max comparison gives 0.
        boolean isSupport = false;
        RKDevice device = getActivity().getSelectedDevice();
        if (deviceSettingBean == null || device == null) {
            return isSupport;
        }
        String minVersion = deviceSettingBean.getMinVersion();
        String maxVersion = deviceSettingBean.getMaxVersion();
        String deviceVersion = RKDeviceUtils.getBuildVersion(device);

        Logger.d("DeviceIndexPresenter Type=" + deviceSettingBean.getType() + " minVersion="
                + minVersion + " deviceVersion=" + deviceVersion + " maxVersion=" + maxVersion);
        if (TextUtils.isEmpty(deviceVersion)) {
            isSupport = true;
            return isSupport;
        }
        // Starting at 0 lets an unset minimum pass the >= 0 test.
        int minVersionComareResult = 0;
        // 未配置最高版本时不限制上限
        int maxVersionComareResult = -1;
        if (!TextUtils.isEmpty(minVersion)) {
            minVersionComareResult = RKDeviceUtils.compareVersion(deviceVersion, minVersion);
        }
        if (!TextUtils.isEmpty(maxVersion)) {
            maxVersionComareResult = RKDeviceUtils.compareVersion(deviceVersion, maxVersion);
        }
        if (minVersionComareResult >= 0 && maxVersionComareResult < 0) {
            isSupport = true;
            return isSupport;
        }
        return isSupport;
    }

    /**
     * 拉取自更新信息
     */
    private void getCustomInfo() {
        // Fetches device-level config for the current device id. A null result or a detached
        // activity skips the redraw, and a failure is only logged, so the rows stay as first
        // built. The redraw reads config from the selected device, not from the callback argument.
        RKDeviceCenterExt.getCustomConfig(RKDeviceCenter.Companion.getInstance(), getActivity().getCurrentDeviceId(), getActivity().getSelectedDevice().getDeviceTypeId(), new RKCallback<CustomConfigBean>() {
            @Override
            public void onSucceed(CustomConfigBean customConfig) {
                Logger.d("getCustomInfo success customConfig= " + customConfig);
                if (customConfig == null) {
                    return;
                }
                if (!isActivityBind()) {
                    return;
                }
                updateCustomItem();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("getCustomInfo failed errorCode= " + errorCode + " ;errorMsg=" + errorMsg);
            }
        });
    }

    /**
     * 拉取自更新信息
     */
    private void getUserCustomInfo() {
        // This fetch uses getId() rather than getCurrentDeviceId(). Its user-level config feeds the
        // user_wakeup item.
        RKDeviceCenterExt.getUserCustomConfigByUser(RKDeviceCenter.Companion.getInstance(), getActivity().getSelectedDevice().getId(), getActivity().getSelectedDevice().getDeviceTypeId(), new RKCallback<CustomConfigV2>() {
            @Override
            public void onSucceed(CustomConfigV2 customConfig) {
                // As in getCustomInfo, the argument is only null-checked. The user_wakeup case
                // then reads CustomConfigV2 back from the selected device.
                Logger.d("getUserCustomInfo success customConfig= " + customConfig);
                if (customConfig == null) {
                    return;
                }
                if (!isActivityBind()) {
                    return;
                }
                updateCustomItem();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("getUserCustomInfo failed errorCode= " + errorCode + " ;errorMsg=" + errorMsg);
            }
        });
    }

    /**
     * 昵称更新
     */
    private void updateDeviceNickItem() {
        // Does nothing when no deviceNick row was built. Otherwise the nick is written into that
        // row and also used as the screen title.
        Pair<Integer, SettingsCommonItem> titlePair = updateActionMap.get("deviceNick");
        if (titlePair == null) {
            return;
        }
        int position = titlePair.first;
        SettingsCommonItem item = titlePair.second;
        item.getData().setValue(getActivity().getSelectedDevice().getNick());
        getActivity().updateItem(position, item);
        getActivity().updateTitle(getActivity().getSelectedDevice().getNick());
    }

    /**
     * Public entry for setting the vtWord row text. It changes nothing unless that row exists and
     * the cached config of the selected device holds at least one vt word. An empty txt shows the
     * fixed placeholder label instead.
     */
    public void updateVtItem(String txt) {
        Pair<Integer, SettingsCommonItem> titlePair = updateActionMap.get("vtWord");
        if (titlePair == null) {
            return;
        }
        int position = titlePair.first;
        SettingsCommonItem item = titlePair.second;

        CustomConfigBean customConfig = RKDeviceExtensionsKt.getCustomConfig(getActivity().getSelectedDevice());
        if (customConfig == null) {
            return;
        }
        if (CollectionUtils.isEmpty(customConfig.getVt_words())) {
            return;
        }
        item.getData().setValue(TextUtils.isEmpty(txt) ? "未设置" : txt);
        getActivity().updateItem(position, item);
    }

    /**
     * 自更新item更新
     */
    private void updateCustomItem() {
        // Without cached device config no row changes at all, including user_wakeup, whose data
        // comes from CustomConfigV2.
        CustomConfigBean customConfig = RKDeviceExtensionsKt.getCustomConfig(getActivity().getSelectedDevice());
        if (customConfig == null) {
            return;
        }

        // Every tracked row is passed to updateItem, even types with no case below, which are
        // redrawn with unchanged data. HashMap order is unspecified, so the rows are visited in no
        // fixed order.
        for (Map.Entry<String, Pair<Integer, SettingsCommonItem>> pair : updateActionMap.entrySet()) {
            String type = pair.getKey();
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            Integer position = pair.getValue().first;
            SettingsCommonItem item = pair.getValue().second;

            //开关类自更新
            CustomInfoBean bean = null;
            //查询关键字唤醒信息
            CustomVtWordBean word = null;
            //更新自定义信息
            WakeupSoundEffects wakeupSoundEffects = null;

            switch (type) {
                case "standbyLight": //待机氛围灯
                    bean = customConfig.getStandbyLight();
                    break;
                case "wakeupSoundEffects"://用户音效设置
                    bean = customConfig.getWakeupSoundEffects();
                    break;
                case "continuousDialog":// 连续对话
                    bean = customConfig.getContinuousDialog();
                    break;
                case "gsensor":// g-sensor开关
                    bean = customConfig.getGsensor();
                    // An empty g-sensor action is set to open on the returned bean before the
                    // switch status is read, so the row shows as on.
                    if (bean != null && TextUtils.isEmpty(bean.getAction())) {
                        bean.setAction("open");
                    }
                    break;
                case "vtWord":// 查询关键字唤醒信息
                    List<CustomVtWordBean> words = customConfig.getVt_words();
                    //取最后一个VtWordBean的值
                    if (CollectionUtils.isNotEmpty(words)) {
                        word = words.get(words.size() - 1);
                    } else {
                        word = new CustomVtWordBean("");
                    }
                    break;
                case "user_wakeup":
                    CustomConfigV2 customConfigV2 = RKDeviceExtensionsKt.getCustomConfigV2(getActivity().getSelectedDevice());
                    // This return leaves the whole method, so tracked rows the loop has not
                    // reached yet are not redrawn in this pass.
                    if (customConfigV2 == null) {
                        return;
                    }
                    wakeupSoundEffects = customConfigV2.getWakeup();
                    break;
                default:
                    break;
            }
            if (bean != null) {
                String action = bean.getAction();
                // When there is no current action, the old action becomes the switch status.
                if (TextUtils.isEmpty(action)) {
                    action = bean.getOldAction();
                }
                item.getData().setSwitchStatus(action);
            }
            if (word != null) {
                String txt = word.getTxt();
                item.getData().setValue(TextUtils.isEmpty(txt) ? "未设置" : word.getTxt());
            }
            if (wakeupSoundEffects != null) {
                String action = wakeupSoundEffects.getAction();
                String soundType = wakeupSoundEffects.getType();
                String title = "";
                // A close action takes priority over the sound type. Close shows the light-only
                // label; otherwise type 1 shows the recorded-sound label, and any other type, null
                // included, shows the default-sound label.
                if ("close".equals(action)) {
                    title = "仅灯光";
                } else if ("1".equals(soundType)) {
                    title = "我录制的声音";
                } else {
                    title = "默认声音";
                }
                item.getData().setValue(title);
            }
            getActivity().updateItem(position, item);
        }
    }

    /**
     * 解绑设备
     */
    public void unBindDevice() {
        Logger.i("unBindDevice is called ");
        final String rokiId = getActivity().getCurrentDeviceId();
        // An empty current device id stops the method before any request is sent.
        if (TextUtils.isEmpty(rokiId)) {
            Logger.i("unBindDevice qualerixId is empty return");
            return;
        }
        RKDeviceCenterExt.unbindDevice(RKDeviceCenter.Companion.getInstance(), rokiId, getActivity().getSelectedDevice().getDeviceTypeId(), new VoidCallback() {
            @Override
            public void onSucceed() {
                Logger.i("onUnbindDeviceSuccess qualerixId=" + rokiId);
                // EventUnbind is posted before the bind check, so subscribers such as
                // DeviceManagerPresenter still refresh when this screen is gone. Only the toast
                // needs the activity.
                EventBus.getDefault().post(new EventUnbind(rokiId));
                if (!isActivityBind()) {
                    return;
                }
                getActivity().showToastShort(R.string.settings_reset_unbind_success);
                SharedPreferences thirdUserInfoPref = getActivity().getSharedPreferences("key_userid", 0);
                String originid = thirdUserInfoPref.getString("userid", "");
                Logger.d("receiver device  event, originid:", "originid=" + originid);

            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.i("onUnbindDeviceFailed errorCode=" + errorCode + " errorMsg=" + errorMsg + " qualerixId=" + rokiId);
                if (!isActivityBind()) {
                    return;
                }
                getActivity().showToastShort(R.string.settings_reset_unbind_fail);
            }
        });
    }

    /**
     * 恢复出厂设置
     */
    public void resetSetting() {
        // No callback is passed here; in this class the outcome of a reset is handled only by
        // onResetSetting, which is driven by EventDeviceReset.
        RKDeviceCenterExt.resetDevice(RKDeviceCenter.Companion.getInstance(),
                getActivity().getCurrentDeviceId(), getActivity().getSelectedDevice().getDeviceTypeId(), null);
    }

    /**
     * One instance serves every SWITCH row, and the row passed in tells which setting changed.
     */
    SettingsCommonItem.SwitchListener switchListener = new SettingsCommonItem.SwitchListener() {
        @Override
        public void onSwitch(SettingsCommonItem settingsCommonItem, boolean isChecked) {
            DeviceSettingBean deviceSettingBean = settingsCommonItem.getData();
            Logger.d("-----onSwitch type=" + deviceSettingBean.getSwitchAction() + " isChecked=" + isChecked);
            final String type = deviceSettingBean.getSwitchAction();
            // The switch action, not the row type, names the setting sent to the device. Rows
            // without one are ignored and keep their toggled state.
            if (TextUtils.isEmpty(type)) {
                return;
            }
            if (getActivity().getSelectedDevice() != null) {
                // For settings that need the device online, an offline device gets a toast and the
                // toggle is undone on screen with no request sent. With no selected device this
                // check is skipped and the request still goes out.
                if (!RKDeviceExtensionsKt.isOnline(getActivity().getSelectedDevice()) && deviceSettingBean.getNeedOnline()) {
                    getActivity().showToastShort(R.string.settings_device_offline_tip);
                    settingsCommonItem.setSwitch(!isChecked);
                    return;
                }
            }
            String deviceId = getActivity().getCurrentDeviceId();
            VoidCallback callback = new VoidCallback() {

                @Override
                public void onSucceed() {
                    Logger.d("update " + type + " success status=" + isChecked);
                }

                @Override
                public void onFailed(String errId, String errorMsg) {
                    Logger.d("update failed " + type + " errorMsg=" + errorMsg);
                    if (!isActivityBind()) {
                        return;
                    }
                    getActivity().showToastShort("设置失败");
                    // A failed update flips the switch back; a successful one leaves the user's
                    // toggle as it is.
                    settingsCommonItem.setSwitch(!isChecked);
                }
            };
            // The checked state becomes open or close, the same action values that
            // updateCustomItem reads back as switch status.
            String status = isChecked ? "open" : "close";
            RKDeviceCenterExt.updateSwitch(RKDeviceCenter.Companion.getInstance(), deviceId, getActivity().getDeviceTypeId(), type, status, callback);
        }
    };

}
