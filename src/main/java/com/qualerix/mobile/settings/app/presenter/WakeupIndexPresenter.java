/*
 * Loads a device's wake-up settings, shows them on the bound WakeupIndexActivity, and sends
 * on/off, type and delete changes to the device center. onLoadData sets up the audition player and
 * fetches the config remotely, while onRestart reapplies the config already held on the device
 * object. Both paths go through setCustomConfig, which stores action and type in fields and keeps
 * only the first wake-up sound. Those fields let a later switch or type change resend the value it
 * does not itself change.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.CustomConfigV2;
import com.qualerix.mobile.core.device.model.WakeUpSoundBeanV2;
import com.qualerix.mobile.core.device.model.WakeupSoundEffects;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.audio.EasyAuditionHelper;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.lib.xbase.storage.oss.IOSSCompletedCallback;
import com.qualerix.mobile.lib.xbase.storage.oss.OssEngine;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.WakeupIndexActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.List;

public class WakeupIndexPresenter extends QualerixActivityPresenter<WakeupIndexActivity> {

    /**
     * First sound of the last applied config, or null when that list was empty or after a delete;
     * haveWakeupInfo and getWakeUpSoundBean read it.
     */
    private WakeUpSoundBeanV2 mWakeUpSoundBean;
    /**
     * Last applied action; setWakeUpType's success path reapplies it unchanged alongside the new
     * type.
     */
    private String action;
    /**
     * Last applied type; switchAction's success path reapplies it with the new action.
     */
    private String type;
    /**
     * Assigned only in onLoadData, so play dereferences null if it runs before onLoadData.
     */
    private EasyAuditionHelper mEasyAuditionHelper;

    @Override
    public void onLoadData() {
        super.onLoadData();

        mEasyAuditionHelper = new EasyAuditionHelper();
        // Completion and error both close the listening pop-up, so it never stays open once
        // playback stops either way.
        mEasyAuditionHelper.setMediaListener(new EasyAuditionHelper.MediaListener() {
            @Override
            public void onCompleted() {
                if (!isActivityBind()){return;}
                getActivity().dismissLisenPopWindow();
            }

            @Override
            public void onError() {
                if (!isActivityBind()){return;}
                getActivity().dismissLisenPopWindow();
            }
        });
        // The remote fetch hides the loading view and applies the config on success, or shows the
        // error view on failure.
        getUserCustom();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Rereads the config stored on the device object instead of fetching it again.
        reloadData();
    }

    public WakeupIndexPresenter(WakeupIndexActivity activity) {
        super(activity);
    }

    public void getUserCustom() {
        RKDeviceCenterExt.getUserCustomConfigByUser(RKDeviceCenter.Companion.getInstance(), getActivity().getCurrentDeviceId(), getActivity().getDeviceTypeId(), new RKCallback<CustomConfigV2>() {
            @Override
            public void onSucceed(CustomConfigV2 result) {
                if (!isActivityBind()){return;}
                getActivity().hideLoadingView();
                setCustomConfig(result);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()){return;}
                getActivity().showErrorView();
            }
        });
    }

    private void reloadData() {
        CustomConfigV2 customConfigV2 = RKDeviceExtensionsKt.getCustomConfigV2(getActivity().getDevice());
        // Without a stored config the screen keeps what it shows.
        if (customConfigV2 == null){
            return;
        }
        setCustomConfig(customConfigV2);
    }

    private void setCustomConfig(CustomConfigV2 config) {
        WakeupSoundEffects wakeup = config.getWakeup();
        setSwitchAndAction(wakeup.getAction(), wakeup.getType());
        setWakeupList(wakeup.getValue());
    }

    /**
     * The device reports these values as strings, so they are compared to literals.
     */
    private void setSwitchAndAction(String action, String type) {
        Logger.d("updateAction is  called action=" + action + " ；type=" + type);
        this.action = action;
        this.type = type;

        // Only the exact "close" shows the off state; any other action, null included, shows on
        // and then selects custom for type "1" and default otherwise. Example: action "open", type
        // "0" gives on plus default.
        if ("close".equals(action)) {
            getActivity().showActionClose();
        } else {
            getActivity().showActionOpen();
            if ("1".equals(type)) {
                getActivity().selectCustom();
            } else {
                getActivity().selectDefault();
            }
        }
    }

    private void setWakeupList(List<WakeUpSoundBeanV2> list) {
        // Only element 0 is kept, so a second sound is ignored; a non-empty list shows the share
        // icon text with false, an empty or null one shows the add label with true.
        if (CollectionUtils.isNotEmpty(list)) {
            mWakeUpSoundBean = list.get(0);
            getActivity().setCustomActionText(getString(R.string.icon_media_share),false);
        } else {
            mWakeUpSoundBean = null;
            getActivity().setCustomActionText(getString(R.string.wakeup_index_add),true);
        }
    }

    public void switchAction(final boolean check) {
        // On success the new action is applied with the stored type; on failure the switch view is
        // set back to !check to undo the user's toggle.
        final String action = check ? "open" : "close";

        RKDeviceCenterExt.switchWakeup(RKDeviceCenter.Companion.getInstance(), getActivity().getCurrentDeviceId(), getActivity().getDeviceTypeId(), action, new VoidCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()){return;}
                setSwitchAndAction(action, type);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("WakeupIndexPresenter switchAction failed errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                if (!isActivityBind()){return;}
                getActivity().showToastShort("网络异常，请重试");
                getActivity().switchActionView(!check);
            }
        });
    }


    public void setWakeUpType(final String type, final boolean needReload) {
        RKDeviceCenterExt.setWakeupType(RKDeviceCenter.Companion.getInstance(), getActivity().getCurrentDeviceId(), getActivity().getDeviceTypeId(), type, new VoidCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()){return;}
                // needReload rereads the whole config from the device object; otherwise only the
                // new type is applied with the stored action.
                if (needReload) {
                    reloadData();
                } else {
                    setSwitchAndAction(action, type);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()){return;}
                getActivity().showToastShort("网络异常，请重试");
            }
        });
    }


    public void deleteWakeupSound(String wakeupId, final String url){
        RKDeviceCenterExt.delUserWakeupConfig(RKDeviceCenter.Companion.getInstance(), wakeupId, getActivity().getCurrentDeviceId(), getActivity().getDeviceTypeId(), new VoidCallback() {
            @Override
            public void onSucceed() {
                // The sound is forgotten locally, the type is reset to "0" with a reload, then the
                // uploaded file is removed; a failed delete changes nothing.
                mWakeUpSoundBean = null;
                setWakeUpType("0",true);
                delWavFormOss(url);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {

            }
        });
    }

    public void play(String url){
        mEasyAuditionHelper.play(url,false);
    }


    private void delWavFormOss(String filePath) {
        // The URL is mapped to a storage key; an empty key skips the delete, and the delete result
        // is only logged.
        String fileKey = OssEngine.getAppStorageFileKey(filePath);
        if (TextUtils.isEmpty(fileKey)){
            Logger.e("delWavFormOss fileKey is invaild");
            return;
        }

        RKStorageCenter.oss().del().fileKey(fileKey).build()
                .execute(new IOSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSucceed(String method, DeleteObjectRequest request, DeleteObjectResult result) {
                Logger.d("delWavFormOss delSuccess");
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                Logger.e("delWavFormOss  failed ");
            }
        });

    }


    public boolean haveWakeupInfo(){
        return mWakeUpSoundBean != null;
    }

    public WakeUpSoundBeanV2 getWakeUpSoundBean() {
        return mWakeUpSoundBean;
    }
}
