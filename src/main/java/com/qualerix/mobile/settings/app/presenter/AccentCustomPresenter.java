/*
 * Edits one device's custom voices. onLoadData must run first: it reads the device ids and the
 * custom list from the intent, picks the entry to edit by name, remembers the device's current
 * voice and fills the seek bars through showAccent. save and delete send the full list to the
 * device and finish with it as the result. tryListen applies the unsaved values to the device so
 * they can be heard. cancel later sends previousAccent back, and the listened flag ties these two
 * steps together.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.base.extension.StringJSONKt;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.Accent;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.AccentCustomActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;

/**
 * 声音自定义：新增（无 selected_accents）或编辑一个自定义音色，保存/删除后把整个列表作为
 * result_custom_accents 交回音色页。
 */
public class AccentCustomPresenter extends QualerixActivityPresenter<AccentCustomActivity> {

    private ArrayList<Accent> customAccents; //接收并返回自定义集合
    private String deviceId; //操作设备
    private String deviceTypeId;
    private Accent selectedAccent; //当前操作对象
    /**
     * 试听前设备的音色；试听改过设备音色时，取消会把它发回设备
     */
    private Accent previousAccent;
    /**
     * Set to true only after a preview is applied on the device, and back to false only after a
     * restore succeeds. While it is false, cancel sends nothing.
     */
    private boolean listened;

    public AccentCustomPresenter(AccentCustomActivity qualerixActivity) {
        super(qualerixActivity);
    }

    @Override
    public void onLoadData() {
        // The extra can be absent, so the list may be null here. It is replaced by an empty list
        // further down.
        customAccents = getIntent().getParcelableArrayListExtra(AccentCustomActivity.CUSTOM_ACCENTS);
        deviceId = getIntent().getStringExtra("deviceId");
        deviceTypeId = getIntent().getStringExtra("deviceTypeId");
        // Missing ids end loading before the list is created and before showAccent runs, so the
        // screen keeps its default widgets.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeId)) {
            getActivity().showToastShort(R.string.settings_accent_custom_error_device_empty);
            return;
        }
        if (customAccents == null) {
            customAccents = new ArrayList<>();
        }
        String selectedName = getIntent().getStringExtra(AccentCustomActivity.SELECTED_ACCENT);
        // Matching is by name, and the loop does not break, so if two entries share the name the
        // later one is edited. An empty or unmatched name leaves selectedAccent null, which means
        // a new voice is added.
        for (Accent accent : customAccents) {
            if (!TextUtils.isEmpty(selectedName) && selectedName.equals(accent.getName())) {
                selectedAccent = accent;
            }
        }
        RKDevice device = RKDeviceCenter.Companion.getInstance().getDevice(deviceId, deviceTypeId);
        if (device != null) {
            // Parsed from the cached device's tts JSON. If the device is not cached, this stays
            // null and cancel has nothing to restore.
            previousAccent = StringJSONKt.rkToObject(device.getTts(), Accent.class);
        }
        showAccent();
    }

    private void showAccent() {
        AccentCustomActivity activity = getActivity();
        if (selectedAccent != null) {
            activity.deleteBtn.setVisibility(View.VISIBLE);
            // Each bar shows value minus ACCENT_OFFSET. fillAccentFromView adds the offset back,
            // so a speed s shown here and saved unchanged is stored as s again.
            activity.speedSb.setProgress(selectedAccent.getSpeed() - AccentCustomActivity.ACCENT_OFFSET);
            activity.vibratoSb.setProgress(selectedAccent.getVibrato() - AccentCustomActivity.ACCENT_OFFSET);
            activity.toneSb.setProgress(selectedAccent.getTone() - AccentCustomActivity.ACCENT_OFFSET);
            activity.formantSb.setProgress(selectedAccent.getFormant() - AccentCustomActivity.ACCENT_OFFSET);
            activity.nameEdit.setText(selectedAccent.getName());
            activity.nameEdit.setSelection(activity.nameEdit.getText().length());
        } else {
            activity.deleteBtn.setVisibility(View.GONE);
            activity.titleBar.setTitle(R.string.settings_accent_custom_title);
            // -ACCENT_OFFSET is the progress that fillAccentFromView maps back to a value of 0.
            activity.speedSb.setProgress(-AccentCustomActivity.ACCENT_OFFSET);
            activity.vibratoSb.setProgress(-AccentCustomActivity.ACCENT_OFFSET);
            activity.toneSb.setProgress(-AccentCustomActivity.ACCENT_OFFSET);
            activity.formantSb.setProgress(-AccentCustomActivity.ACCENT_OFFSET);
        }
    }

    /**
     * 保存声音：整个自定义列表写回设备
     */
    public void save() {
        String name = getActivity().nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            getActivity().showToastShort(R.string.settings_accent_custom_error_name_empty);
            return;
        }
        if (StringUtils.containSymbol(name)) {
            getActivity().showToastShort(R.string.settings_accent_custom_error_name_char);
            return;
        }
        if (!isNameAvailable(name)) {
            getActivity().showToastShort(R.string.settings_accent_custom_error_name_duplicated);
            return;
        }
        // The copy leaves customAccents untouched until the device accepts the list. After a
        // failure, the user can retry against the same unchanged list.
        final ArrayList<Accent> accents = new ArrayList<>(customAccents);
        // A new object is built instead of changing selectedAccent, so the entry held in
        // customAccents keeps its old values if the save fails.
        Accent accent = fillAccentFromView(new Accent());
        if (selectedAccent != null) {
            // indexOf relies on Accent.equals. The edited voice takes the old one's position, so
            // the list order stays the same.
            accents.set(accents.indexOf(selectedAccent), accent);
        } else {
            accents.add(accent);
        }
        RKDeviceCenterExt.saveCustomAccents(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId, accents,
                new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        if (!isActivityBind()) {
                            Logger.e("AccentCustomPresenter saveCustomAccents activity not bind");
                            return;
                        }
                        getActivity().showToastShort(R.string.settings_accent_custom_success_save);
                        finishWith(accents);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!isActivityBind()) {
                            return;
                        }
                        Logger.e("AccentCustomPresenter saveCustomAccents errorCode=" + errorCode + " ,errorMsg=" + errorMsg);
                        getActivity().showToastShort(R.string.settings_accent_custom_error_save);
                    }
                });
    }

    /**
     * 试听：把当前调节值设为设备音色（不保存），成功后让音箱说一句
     */
    public void tryListen() {
        // Only the device's current voice changes. The custom list is not saved.
        Accent accent = fillAccentFromView(new Accent());
        RKDeviceCenterExt.changeTTSValue(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId, accent,
                new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        // Recorded before asking the speaker to talk, so a later cancel knows the
                        // device voice was changed.
                        listened = true;
                        RKDeviceCenterExt.tryListeningTTS(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("AccentCustomPresenter changeTTSValue errorCode=" + errorCode + " ,errorMsg=" + errorMsg);
                    }
                });
    }

    /**
     * 放弃编辑：试听改过的设备音色恢复为试听前的音色
     */
    public void cancel() {
        // Restoring needs a prior successful preview and a known earlier voice; without both,
        // cancelling sends nothing.
        if (!listened || previousAccent == null) {
            return;
        }
        RKDeviceCenterExt.changeTTSValue(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId, previousAccent,
                new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        listened = false;
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("AccentCustomPresenter restore tts errorCode=" + errorCode + " ,errorMsg=" + errorMsg);
                    }
                });
    }

    /**
     * 删除当前声音；新增时没有可删的对象
     */
    public void delete() {
        if (selectedAccent == null) {
            return;
        }
        RKDeviceCenterExt.deleteCustomAccent(RKDeviceCenter.Companion.getInstance(), deviceId, deviceTypeId, selectedAccent,
                new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        if (!isActivityBind()) {
                            Logger.e("AccentCustomPresenter deleteCustomAccent activity not bind");
                            return;
                        }
                        // The local list is changed only after the device confirms the deletion,
                        // so a failed call leaves it intact.
                        customAccents.remove(selectedAccent);
                        getActivity().showToastShort(R.string.settings_accent_custom_delete_success);
                        finishWith(customAccents);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("AccentCustomPresenter deleteCustomAccent errorCode=" + errorCode + " ,errorMsg=" + errorMsg);
                    }
                });
    }

    /**
     * Both save and delete end here. The caller receives the complete list under
     * RESULT_CUSTOM_ACCENTS with RESULT_OK.
     */
    private void finishWith(ArrayList<Accent> accents) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(AccentCustomActivity.RESULT_CUSTOM_ACCENTS, accents);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private Accent fillAccentFromView(Accent target) {
        AccentCustomActivity activity = getActivity();
        // The reverse of the showAccent mapping: progress plus ACCENT_OFFSET gives each stored
        // value.
        target.setSpeed(activity.speedSb.getProgress() + AccentCustomActivity.ACCENT_OFFSET);
        target.setTone(activity.toneSb.getProgress() + AccentCustomActivity.ACCENT_OFFSET);
        target.setFormant(activity.formantSb.getProgress() + AccentCustomActivity.ACCENT_OFFSET);
        target.setVibrato(activity.vibratoSb.getProgress() + AccentCustomActivity.ACCENT_OFFSET);
        target.setName(activity.nameEdit.getText().toString().trim());
        return target;
    }

    /**
     * 名称不能与其他自定义音色或系统音色重名；编辑时可保留自己的名称
     */
    private boolean isNameAvailable(String name) {
        for (Accent accent : customAccents) {
            // Comparing by reference skips only the entry being edited. Keeping its own name
            // passes, but another entry with the same name fails.
            if (accent != selectedAccent && name.equals(accent.getName())) {
                return false;
            }
        }
        // A custom voice also may not take the name of a system voice from settings_accent_system.
        for (String systemName : getStringArray(R.array.settings_accent_system)) {
            if (name.equals(systemName)) {
                return false;
            }
        }
        return true;
    }
}
