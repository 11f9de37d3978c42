/*
 * Edits the alias list of a device, taking the current list, the name being edited and the device
 * from the launching intent and returning the outcome as the activity result. saveName and
 * deleteName each build a changed copy of the list. save then sends the whole list to
 * HomebaseManager and, on success, finishes with the affected name and the matching result code.
 * If the intent has no device, nothing is sent and the screen stays as it is.
 */
package com.qualerix.mobile.homebase.presenter;

import android.content.Intent;

import com.qualerix.mobile.appbase.mvp.BasePresenter;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.activity.NameEditActivity;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;
import com.qualerix.mobile.lib.xbase.homebase.HomebaseManager;
import com.qualerix.mobile.network.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加或修改一个设备别名（key_current_name 为空时添加）：把改好的别名列表存到设备，
 * 成功后交回这个名字（key_result_name）；删除以 400 交回被删的名字
 */
public class NameEditPresenter extends BasePresenter<NameEditActivity> {

    public static final int RESULT_DELETED = 400;

    public NameEditPresenter(NameEditActivity activity) {
        super(activity);
    }

    public void saveName(String name) {
        String current = getIntent().getStringExtra("key_current_name");
        List<String> names = names();
        // Rejects a name already in the list unless it is the name being edited, so saving an
        // unchanged name still goes through; with [A, B] and current A, saving B is rejected and
        // saving A is allowed.
        if (names.contains(name) && !name.equals(current)) {
            getActivity().showToast(R.string.homebase_device_name_exists);
            return;
        }
        // A current name that is found is replaced in place and keeps its position; otherwise,
        // including a null current or one no longer in the list, the new name is appended. With
        // [A, B], current B and name C, the list becomes [A, C].
        int at = current == null ? -1 : names.indexOf(current);
        if (at >= 0) {
            names.set(at, name);
        } else {
            names.add(name);
        }
        save(names, name, android.app.Activity.RESULT_OK);
    }

    public void deleteName() {
        String current = getIntent().getStringExtra("key_current_name");
        List<String> names = names();
        // remove(Object) drops only the first equal entry and leaves the list unchanged when
        // current is absent; save still runs afterwards.
        names.remove(current);
        save(names, current, RESULT_DELETED);
    }

    private List<String> names() {
        ArrayList<String> list = getIntent().getStringArrayListExtra("key_name_list");
        // Returns a copy, so edits never change the list held by the intent; a missing extra gives
        // an empty list.
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    private void save(List<String> names, final String resultName, final int resultCode) {
        SmartDeviceBean device = getIntent().getParcelableExtra("key_selected_device");
        if (device == null) {
            LogUtil.error("no device to save the names for");
            return;
        }
        getActivity().showStatus(false);
        HomebaseManager.getInstance().setDeviceAliases(device, names, new HttpCallback<SmartDeviceBean>() {
            @Override
            public void onSucceed(SmartDeviceBean data) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().hideStatus();
                Intent result = new Intent();
                result.putExtra("key_result_name", resultName);
                getActivity().setResult(resultCode, result);
                getActivity().finish();
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.error("save names failed: " + code + " " + message);
                if (isActivityBind()) {
                    getActivity().hideStatus();
                    getActivity().showToast(message);
                }
            }
        });
    }
}
