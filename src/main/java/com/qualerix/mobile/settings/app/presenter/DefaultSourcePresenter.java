/*
 * Lets the user choose the default media source for the current device. onLoadData registers for
 * EventBus events, shows a loading view, and requests the list of selectable skills, which becomes
 * DefaultSourceItem rows or an error view. When the current device changes, the event arrives on
 * the main thread, the shown selection is reset, and the list is fetched again for the new device.
 * setDefaultSource sends the chosen id, posts EventDefaultSource on success, then marks the choice
 * on screen. Both requests send the device id, the device type id and the same fixed string;
 * onDestroy unregisters from the bus.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.EventDefaultSource;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.DefaultSourceActivity;
import com.qualerix.mobile.settings.app.adatper.item.DefaultSourceItem;
import com.qualerix.mobile.skill.media.RKMediaCenter;
import com.qualerix.mobile.skill.media.RKMediaCenterExt;
import com.qualerix.mobile.skill.media.model.MediaSkill;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DefaultSourcePresenter extends QualerixActivityPresenter<DefaultSourceActivity> {
    /**
     * Only assigned while empty, so after the first fetch it keeps the first skill id from that
     * response, even across later device-change refreshes.
     */
    private String id;

    public DefaultSourcePresenter(DefaultSourceActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Registration happens here rather than in the constructor, so device-change events are
        // received only once loading has started.
        EventBus.getDefault().register(this);
        getActivity().showLoadingView();
        getDeviceDefaultSkillList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers this handler on the main thread, so it can update the activity's
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(EventCurrentDeviceChange data) {
        // when device has changed, reset and refresh the default source list
        Logger.d("MediaIndexPresenter received CurrentDeviceChange so refresh default skill ");
        // The old selection is cleared before reloading, so a choice made for the previous device
        // is not shown against the new list.
        getActivity().resetDefaultSource();
        getActivity().showLoadingView();
        getDeviceDefaultSkillList();
    }

    /**
     * 设置默认源
     *
     * @param sourceId
     */
    public void setDefaultSource(final String sourceId) {

        final RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        // With no current device no request is sent; loading is hidden and the error view is shown
        // instead.
        if (rkDevice == null) {
            Logger.e("current device is null");
            getActivity().hideLoadingView();
            getActivity().showErrorView();
            return;
        }
        RKMediaCenterExt.setDefaultSkill(RKMediaCenter.Companion.getInstance(),
                rkDevice.getId(),
                rkDevice.getDeviceTypeId(),
                "FB30D8FE5CC54DB6B775EE65AEFD3C59",
                sourceId, new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        Logger.d("setDefaultSource onSetDomainInfoSuccess");
                        // Posted before the bind check, so other subscribers hear of the change
                        // even if this screen has closed.
                        EventBus.getDefault().post(new EventDefaultSource());
                        if (!isActivityBind()) {
                            return;
                        }
                        getActivity().chooseDefaultSource(sourceId);
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        Logger.e("setDefaultSource errorCode=" + errCode + " ;errorMsg=" + errMsg);
                        if (!isActivityBind()) {
                            return;
                        }
                        // On failure only a toast is shown, and the selected row stays as it was.
                        getActivity().showToastShort(getString(R.string.settings_default_source_set_failed));
                    }
                });
    }


    /**
     * 获取当前设备可选的默认源列表
     */
    public void getDeviceDefaultSkillList() {

        final RKDevice rkDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (rkDevice == null) {
            Logger.e("current device is null");
            getActivity().hideLoadingView();
            getActivity().showErrorView();
            return;
        }

        RKMediaCenterExt.getDefaultSkillList(RKMediaCenter.Companion.getInstance(),
                rkDevice.getId(),
                rkDevice.getDeviceTypeId(),
                "FB30D8FE5CC54DB6B775EE65AEFD3C59",
                new RKCallback<List<MediaSkill>>() {
                    @Override
                    public void onSucceed(List<MediaSkill>list) {
                        if (!isActivityBind()) {
                            return;
                        }
                        // Loading is hidden before either branch, so both an empty result and a
                        // filled one end the spinner.
                        getActivity().hideLoadingView();
                        if (CollectionUtils.isEmpty(list)) {
                            // An empty result still sets an empty list, which clears any rows left
                            // from an earlier device.
                            getActivity().setItemList(new ArrayList<DefaultSourceItem>());
                            return;
                        }
                        List<DefaultSourceItem> itemList = new ArrayList<>();
                        for (MediaSkill mediaSkill : list) {
                            itemList.add(new DefaultSourceItem(mediaSkill));
                            // Example: for skills [A, B] with id empty, A sets id, and B leaves it
                            // unchanged because id is no longer empty.
                            if (TextUtils.isEmpty(id)) {
                                id = mediaSkill.getId();
                            }
                        }
                        getActivity().setItemList(itemList);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!isActivityBind()) {
                            return;
                        }
                        getActivity().hideLoadingView();
                        // A failed request replaces the loading view with the error view, with no
                        // retry.
                        getActivity().showErrorView();
                    }
                });
    }

}
