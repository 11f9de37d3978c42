/*
 * Backs the screen for creating or editing one custom voice accent of a device: initData reads the
 * device id, the device's custom accent list and an optional selected name from the launching
 * Intent, and showAccent puts the chosen accent, or neutral defaults, onto four sliders and a name
 * field. Slider positions and accent values differ by a fixed offset of 5 in both directions.
 * Save, delete, apply and preview each go through DeviceManager with callbacks, and save and
 * delete hand the updated list back under "result_custom_accents" before finishing. customAccents,
 * deviceId and selectedAccent are shared by all of these, so initData must run first.
 */
package com.qualerix.mobile.settings.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindArray;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.StringUtils;
import com.qualerix.mobile.lib.entity.bean.device.Accent;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.device.callback.ChangeTtsCallback;
import com.qualerix.mobile.lib.xbase.device.callback.DeleteCustomAccentCallback;
import com.qualerix.mobile.lib.xbase.device.callback.SaveCustomAccentsCallback;
import com.qualerix.mobile.settings.R;
import com.qualerix.mobile.settings.activity.AccentCustomActivity;

import java.util.ArrayList;

/**
 * 声音自定义
 */

public class AccentCustomPresenter extends BasePresenter<AccentCustomActivity> {
    /**
     * Shared list that is sent to the device on save and returned to the caller; selectedAccent,
     * when set, is one of its elements, so edits to it change the list in place.
     */
    ArrayList<Accent> customAccents; //接收并返回自定义集合
    String deviceId; //操作设备
    Accent selectedAccent; //当前操作对象

    /**
     * Built-in accent names from resources; isNameAvailable refuses any custom name equal to one
     * of them.
     */
    @BindArray(R.array.settings_accent_system)
    String[] systemAccentNames; // 系统标准名称集合

    public AccentCustomPresenter(AccentCustomActivity view) {
        super(view);
    }

    @Override
    public void initData() {
        customAccents = getIntent().getParcelableArrayListExtra("custom_accents");
        deviceId = getIntent().getStringExtra("deviceId");

        // Without a device id nothing else is read or shown: customAccents may stay null and the
        // sliders keep their layout defaults.
        if (TextUtils.isEmpty(deviceId)) {
            getView().showToastShort(R.string.settings_accent_custom_error_device_empty);
            return;
        }

        // A missing or empty extra becomes an empty list so the create path can append to it.
        if (CollectionUtils.isEmpty(customAccents)) {
            customAccents = new ArrayList<>();
        }

        // Picks the element whose name equals the "selected_accents" extra; with no match
        // selectedAccent stays null and the screen works in create mode.
        for (Accent accent : customAccents) {
            String tempSelectedName = getIntent().getStringExtra("selected_accents");
            if (!TextUtils.isEmpty(tempSelectedName) && tempSelectedName.equals(accent.getName())) {
                selectedAccent = accent;
            }
        }

        showAccent(selectedAccent);
    }

    /**
     * 显示声音
     *
     * @param accent 当前声音
     */
    private void showAccent(Accent accent) {
        // Edit mode shows the delete button and stores each value plus 5 as slider progress, e.g.
        // a speed of -2 becomes progress 3; fillAccentFromView subtracts the same 5.
        if (selectedAccent != null) {
            getView().deleteBtn.setVisibility(View.VISIBLE);
            getView().speedSb.setProgress(selectedAccent.getSpeed() + 5);
            getView().vibratoSb.setProgress(selectedAccent.getVibrato() + 5);
            getView().toneSb.setProgress(selectedAccent.getTone() + 5);
            getView().formantSb.setProgress(selectedAccent.getFormant() + 5);
            getView().nameEdit.setText(selectedAccent.getName());
            getView().nameEdit.setSelection(getView().nameEdit.getText().length());
        } else {
            // Create mode sets the title and puts every slider at progress 5, which reads back as
            // a value of 0.
            getView().titleBar.setTitle(R.string.settings_accent_custom_title);
            getView().speedSb.setProgress(5);
            getView().vibratoSb.setProgress(5);
            getView().toneSb.setProgress(5);
            getView().formantSb.setProgress(5);
        }
    }

    /**
     * 保存声音
     */
    public void saveAccent() {
        // The empty check uses the raw text and the special-character check uses the trimmed text;
        // either failure shows a toast and sends nothing.
        if (TextUtils.isEmpty(getView().nameEdit.getText())) {
            getView().showToastShort(R.string.settings_accent_custom_error_name_empty);
            return;
        }

        if (StringUtils.containsSpecialChar(getView().nameEdit.getText().toString().trim())) {
            getView().showToastShort(R.string.settings_accent_custom_error_name_char);
            return;
        }

        // Edit mode writes the slider values and name into selectedAccent itself, then checks the
        // name against the list and the built-in names.
        if (selectedAccent != null) {
            for (Accent accent: customAccents) {
                fillAccentFromView(selectedAccent);

                if (!isNameAvailable(accent)) {
                    return;
                }
            }
        } else {
            // Create mode builds a new accent with the trimmed name and appends it only after the
            // name check passes.
            Accent newAccent = new Accent();
            fillAccentFromView(newAccent);
            newAccent.setName(getView().nameEdit.getText().toString().trim());
            if (!isNameAvailable(newAccent)) {
                return;
            }
            customAccents.add(newAccent);
        }

        // The whole list, not just the changed accent, is sent to the device.
        DeviceManager.getInstance().saveCustomAccents(deviceId, customAccents, new SaveCustomAccentsCallback() {
            @Override
            public void onSucceed() {
                // A callback can arrive after the activity is gone; this guard keeps it from
                // touching the view.
                if (!isActivityBind()) {
                    LogUtil.e("AccentCustomPresenter saveCustomAccents activity not band");
                    return;
                }

                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("result_custom_accents", customAccents);
                getView().setResult(Activity.RESULT_OK, intent);
                getView().showToastShort(R.string.settings_accent_custom_success_save);
                getView().finish();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    return;
                }

                getView().showToastShort(R.string.settings_accent_custom_error_save);
            }
        });
    }

    /**
     * 从视图中获取声音
     *
     * @param target 目标声音
     */
    private void fillAccentFromView(Accent target) {
        // Reverses the offset used by showAccent: progress 7 gives a value of 2. The name is
        // stored untrimmed here.
        target.setSpeed(getView().speedSb.getProgress() - 5);
        target.setTone(getView().toneSb.getProgress() - 5);
        target.setFormant(getView().formantSb.getProgress() - 5);
        target.setVibrato(getView().vibratoSb.getProgress() - 5);
        target.setName(getView().nameEdit.getText().toString());
    }

    /**
     * 应用当前声音
     */
    public void applyAccent() {
        // Apply uses a throwaway accent built from the current sliders, so customAccents is
        // untouched; on success the device plays its TTS demo, and a failure is only logged.
        Accent accent = new Accent();
        fillAccentFromView(accent);

        DeviceManager.getInstance().changeTtsValue(deviceId, accent, new ChangeTtsCallback() {
            @Override
            public void onSucceed() {
                DeviceManager.getInstance().playTtsDemo(deviceId);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtil.e("AccentCustomPresenter changeTTSValue errorCode=" + errorCode + " ,errorMsg=" + errorMsg);
            }
        });
    }

    /**
     * 删除当前声音
     */
    public void deleteAccent() {
        // Delete acts only in edit mode; in create mode the call does nothing.
        if (selectedAccent != null) {
            DeviceManager.getInstance().deleteCustomAccent(deviceId, selectedAccent, new DeleteCustomAccentCallback() {
                @Override
                public void onSucceed() {
                    if (!isActivityBind()) {
                        LogUtil.e("AccentCustomPresenter deleteCustomAccent activity not band");
                        return;
                    }

                    // The accent leaves the local list only after the device confirms, and the
                    // shortened list is then returned the same way a save returns it.
                    customAccents.remove(selectedAccent);
                    getView().showToastShort(R.string.settings_accent_custom_delete_success);
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("result_custom_accents", customAccents);
                    getView().setResult(Activity.RESULT_OK, intent);
                    getView().finish();
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    LogUtil.e("AccentCustomPresenter deleteCustomAccent errorCode=" + errorCode + " ,errorMsg=" + errorMsg);
                }
            });
        }
    }

    /**
     * 预览当前声音
     */
    public void previewAccent() {
        // Preview sends the stored selectedAccent rather than the current slider positions, and
        // does nothing on success.
        DeviceManager.getInstance().changeTtsValue(deviceId, selectedAccent, new ChangeTtsCallback() {
            @Override
            public void onSucceed() {

            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                LogUtil.e("AccentCustomPresenter changeTTSValue errorCode=" + errorCode + " ,errorMsg=" + errorMsg);
            }
        });
    }

    /**
     * 判断声音名称是否可用
     *
     * @param target 目标声音
     */
    private boolean isNameAvailable(Accent target) {
        // Compares the name field's untrimmed text with every custom name, skipping the selected
        // accent by identity: editing "Robot" and keeping that name passes, while a different
        // accent already named "Robot" fails.
        for (Accent accent : customAccents) {
            if (getView().nameEdit.getText().toString().equals(accent.getName())) {
                if (selectedAccent != null && accent == selectedAccent) {
                    continue;
                }

                getView().showToastShort(R.string.settings_accent_custom_error_name_duplicated);
                return false;
            }
        }

        // A name equal to any built-in accent name gets the same duplicate-name toast.
        for (String name : systemAccentNames) {
            if (getView().nameEdit.getText().toString().equals(name)) {
                getView().showToastShort(R.string.settings_accent_custom_error_name_duplicated);
                return false;
            }
        }
        return true;
    }


}
