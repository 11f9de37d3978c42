/*
 * Loads the skill description of one IoT device and turns it into control rows for the activity.
 * loadData asks SceneManager for the device's skills. The callback then maps each element to a
 * color picker, slider, switch or selection row, placed below a common head row. All rows share
 * the single callback field, so a check change in any row makes the activity refresh the right
 * side of its title bar. Each async result checks that the activity is still bound before touching
 * it.
 */
package com.qualerix.mobile.scene.app.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.scene.app.activity.SceneIoTActivity;
import com.qualerix.mobile.scene.app.adapter.head.SceneCommonHeadView;
import com.qualerix.mobile.scene.app.adapter.item.iot.SceneIoTBaseItem;
import com.qualerix.mobile.scene.app.adapter.item.iot.SceneIoTColorPickerItem;
import com.qualerix.mobile.scene.app.adapter.item.iot.SceneIoTSelectionItem;
import com.qualerix.mobile.scene.app.adapter.item.iot.SceneIoTSliderItem;
import com.qualerix.mobile.scene.app.adapter.item.iot.SceneIoTSwitchItem;
import com.qualerix.mobile.scene.lib.SceneIoTComponentType;
import com.qualerix.mobile.scene.lib.SceneManager;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillData;
import com.qualerix.mobile.scene.lib.bean.iot.SceneIoTSkillElementBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SceneIoTPresenter extends QualerixActivityPresenter<SceneIoTActivity> {

    public SceneIoTPresenter(SceneIoTActivity activity) {
        super(activity);
    }

    /**
     * An empty id fails at once with the error view and sends no request; otherwise the loading
     * view stays up until one of the callbacks answers.
     */
    public void loadData(@NonNull String deviceId, String deviceType) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("loadData id is empty");
            getActivity().showErrorView();
            return;
        }
        getActivity().showLoadingView();
        SceneManager.Companion.getInstance().getIoTDeviceSkills(
                deviceId, deviceType, new RKCallback<SceneIoTSkillData>() {
            @Override
            public void onSucceed(@Nullable SceneIoTSkillData data) {
                // The request can return after the activity is gone, so every UI call in this
                // callback sits behind the binding check.
                if (!isActivityBind()) {
                    return;
                }
                if (data == null) {
                    getActivity().showErrorView();
                    return;
                }
                getActivity().hideLoadingView();
                getActivity().setTitle(data.getName());
                // A non-null empty payload takes priority over elements: it is handed to the empty
                // view and no rows are built.
                if (data.getEmpty() != null) {
                    getActivity().showEmptyView(data.getEmpty());
                    return;
                }
                final List<SceneIoTSkillElementBean> list = data.getElements();
                // With no elements the loading view is already hidden and no item list is set, so
                // the page keeps whatever rows it showed before.
                if (list == null || list.size() == 0) {
                    return;
                }
                final List<BaseItem> itemList = new ArrayList<>();
                itemList.add(new SceneCommonHeadView(data.getTitle()));
                for (SceneIoTSkillElementBean elementData : list) {
                    // Elements without a type are skipped because the type string is what picks
                    // the row class.
                    if (elementData == null || elementData.getType() == null) {
                        continue;
                    }
                    final SceneIoTComponentType type =
                            SceneIoTComponentType.Companion.from(elementData.getType());
                    // Both slider kinds share one row class; the last argument of the selection
                    // row is true for single choice and false for multi choice. Component types
                    // not listed here add no row.
                    switch (type) {
                        case Color:
                            itemList.add(new SceneIoTColorPickerItem(elementData, callback));
                            break;
                        case SliderProcess:
                        case SliderSegment:
                            itemList.add(new SceneIoTSliderItem(elementData, callback));
                            break;
                        case Switch:
                            itemList.add(new SceneIoTSwitchItem(elementData, callback));
                            break;
                        case CollectionMulti:
                            itemList.add(new SceneIoTSelectionItem(elementData, callback, false));
                            break;
                        case CollectionSingle:
                            itemList.add(new SceneIoTSelectionItem(elementData, callback, true));
                            break;
                    }
                }
                getActivity().setItemList(itemList);
                // Called once here for the freshly set rows, and again from the shared callback
                // whenever a row's check state changes.
                getActivity().updateTitleBarRight();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    return;
                }
                getActivity().showErrorView();
            }
        });
    }

    /**
     * One instance is shared by every row built in loadData; changes that arrive after the
     * activity is unbound are ignored.
     */
    private final SceneIoTBaseItem.ICallback callback = new SceneIoTBaseItem.ICallback() {
        @Override
        public void onCheckChanged() {
            if (!isActivityBind()) {
                return;
            }
            getActivity().updateTitleBarRight();
        }
    };

}
