/*
 * Shows the list of alarm themes and saves the one the user picks for the current device.
 * onLoadData fetches the topic list asynchronously and turns each non-null topic into a row,
 * checking and scrolling to the topic whose id matches the activity's current theme. selectTheme
 * sends the choice for the current device and closes the screen without waiting for a reply. Both
 * callbacks stop early once the activity is no longer bound.
 */
package com.qualerix.mobile.skill.app.presenter;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.skill.app.activity.AlarmThemeActivity;
import com.qualerix.mobile.skill.app.adapter.item.AlarmThemeItem;
import com.qualerix.mobile.skill.skill.RKSkillCenter;
import com.qualerix.mobile.skill.skill.RKSkillCenterExt;
import com.qualerix.mobile.skill.skill.model.AlarmTopic;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class AlarmThemePresenter extends QualerixActivityPresenter<AlarmThemeActivity> {

    public AlarmThemePresenter(AlarmThemeActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        getActivity().showLoadingView();
        RKSkillCenterExt.getTopicList(RKSkillCenter.INSTANCE, new RKCallback<List<AlarmTopic>>() {
            @Override
            public void onSucceed(List<AlarmTopic> alarmTopicList) {
                if (!isActivityBind()) {
                    Logger.e("activity not band ");
                    return;
                }
                getActivity().hideLoadingView();
                // An empty or null list only hides the loading view and shows no rows, empty view
                // or error.
                if (CollectionUtils.isEmpty(alarmTopicList)) {
                    Logger.e("alarmTopicList is empty");
                    return;
                }
                Logger.d("getAlarmTopicList success size=" + alarmTopicList.size());
                ArrayList<AlarmThemeItem> itemList = new ArrayList<>();
                // Every topic whose id equals this value is checked, so a duplicated id produces
                // more than one checked row.
                int topicId = getActivity().getCurrentTheme();
                for (AlarmTopic bean : alarmTopicList) {
                    if (bean == null) {
                        continue;
                    }
                    AlarmThemeItem item = new AlarmThemeItem(bean);
                    itemList.add(item);
                    if (bean.getTopicId() == topicId) {
                        // The scroll position is the index of the matching topic in the list
                        // received from the server.
                        getActivity().scrollToPosition(alarmTopicList.indexOf(bean));
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                }
                getActivity().setThemeItemList(itemList);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("onGetAlarmTopicFailed errorMsg=" + errorMsg);
                if (!isActivityBind()) {
                    Logger.e("activity not band ");
                    return;
                }
                // On failure the loading view stays up and the error view is shown, unless the
                // activity is already unbound.
                getActivity().showErrorView();
            }
        });
    }

    public void selectTheme(int topicId) {
        RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (rkDevice == null) {
            Logger.d("addAlarm failed: current device is null");
            return;
        }
        // The screen closes right after this request is sent, whatever its outcome.
        RKSkillCenterExt.selectAlarmTheme(RKSkillCenter.INSTANCE, rkDevice.getId(), rkDevice.getDeviceTypeId(), topicId);
        if (!isActivityBind()) {
            return;
        }
        getActivity().finish();
    }
}
