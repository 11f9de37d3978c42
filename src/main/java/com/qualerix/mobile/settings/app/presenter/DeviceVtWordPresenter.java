/*
 * Loads a device's current vt word into DeviceVtWordActivity and changes or deletes it through the
 * device center. onLoadData checks the intent's deviceId and deviceTypeId, resolves the device and
 * fetches the current word into realVtWord. wordSpelling gets the pinyin for a new word, then
 * either asks the user to pick a reading or calls setVtWordByRC directly. A set is confirmed in
 * one of two ways: by polling the custom config after setVtWordTimeout seconds, or by an
 * EventCustomConfigChange on the main thread, which also cancels pending scheduled tasks. A delete
 * is confirmed only by that event, or it is reported as failed when the timeout runs out.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.core.channel.model.RCCustomVtWordBean;
import com.qualerix.mobile.core.channel.model.event.EventCustomConfigChange;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.ActiveWordBean;
import com.qualerix.mobile.core.device.model.CustomConfigBean;
import com.qualerix.mobile.core.device.model.CustomVtWordBean;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.DeviceVtWordActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceVtWordPresenter extends QualerixActivityPresenter<DeviceVtWordActivity> {
    private String mDeviceId;
    private String mDeviceTypeId;
    private RKDevice mDevice;

    /**
     * Delay in seconds, shared by the check after a set and by the delete timeout; with 15, a set
     * the device accepts is verified 15 seconds later.
     */
    private int setVtWordTimeout = 15;
    /**
     * Current word on the device; it is empty until getVtWord succeeds and again after a delete
     * event. It is sent as the old word when setting or deleting, and it is the key for finding
     * the matching entry in config-change events.
     */
    private String realVtWord = "";

    public DeviceVtWordPresenter(DeviceVtWordActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This registration pairs with the unregister in onDestroy; without it onVtWordMessage
        // never fires.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        this.mDeviceId = getIntent().getStringExtra("deviceId");
        this.mDeviceTypeId = getIntent().getStringExtra("deviceTypeId");

        // Without either id the device cannot be looked up, so the screen closes with a toast
        // instead of loading.
        if (TextUtils.isEmpty(this.mDeviceId) || TextUtils.isEmpty(this.mDeviceTypeId)){
            Logger.d("deviceId is empty");
            getActivity().showToastShort(R.string.settings_nickname_no_device_id);
            getActivity().finish();
            return;
        }

        // getVtWord runs only after this lookup succeeds, so the later callbacks use mDevice
        // without their own null check.
        this.mDevice = RKDeviceCenter.Companion.getInstance().getDevice(mDeviceId, mDeviceTypeId);
        if (mDevice == null) {
            Logger.w("updateNickname deviceId is empty");
            getActivity().showToastShort(R.string.settings_nickname_no_device_id);
            getActivity().finish();
            return;
        }

        getVtWord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels a pending verify task or delete timeout so it cannot run against a finished
        // activity.
        ThreadPoolHelper.INSTANCE.shutDownScheduledTask();
    }


    /**
     * Get the real vt word from the api ext function，and then do setVtWord()
     */
    private void getVtWord() {
        // On success the word becomes realVtWord and is shown on screen; on failure the screen
        // closes with the same toast as a missing device.
        RKDeviceCenterExt.getVtWord(RKDeviceCenter.Companion.getInstance(), mDeviceId, mDeviceTypeId, new RKCallback<String>() {
            @Override
            public void onSucceed(String vtWord) {
                realVtWord = vtWord;
                getActivity().setVtWord(realVtWord);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                getActivity().showToastShort(R.string.settings_nickname_no_device_id);
                getActivity().finish();
                return;
            }
        });
    }

    /**
     * Obtain the pinyin of the text
     *
     * @param newword
     */
    public void wordSpelling(String newword) {
        // The loading dialog is shown before validation, so each early return below must hide it
        // again.
        getActivity().showLoadingDialog(false);
        if (TextUtils.isEmpty(newword)) {
            Logger.d("The new word is empty,so do noting.");
            getActivity().hideLoadingDialog();
            return;
        }

        RKDeviceCenterExt.getVtWordsSpelling(RKDeviceCenter.Companion.getInstance(), newword, new RKCallback<ActiveWordBean>() {
            @Override
            public void onSucceed(ActiveWordBean activeWordBean) {
                // Callbacks can arrive after the activity is detached; they then return without
                // touching the view.
                if (!isActivityBind()) {
                    Logger.w("The activity is unBind.");
                    return;
                }
                getActivity().hideLoadingDialog();
                // A null bean or an empty py list ends the flow silently, with the dialog already
                // hidden.
                if (activeWordBean == null || CollectionUtils.isEmpty(activeWordBean.getPy())) {
                    return;
                }

                Logger.d("get vt ord spell list success" + activeWordBean.toString());
                setmActiveWordBean(activeWordBean);
                // More than one reading needs at least two py entries and both pinyin lists
                // non-empty. For example, a py of size 2 with filled pinyin lists opens the
                // selection dialog. A py of size 1, or of size 2 with an empty pinyin list, sends
                // py.get(0) straight away.
                boolean ispolyphonic = activeWordBean.getPy().size() > 1
                        && CollectionUtils.isNotEmpty(activeWordBean.getPinyin())
                        && CollectionUtils.isNotEmpty(activeWordBean.getPinyin_display());
                if(ispolyphonic){
                    getActivity().showSelectDialog();
                }else{
                    setVtWordByRC(activeWordBean.getTxt(),activeWordBean.getPy().get(0));
                }


            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.w("The activity is unBind.");
                    return;
                }
                Logger.d("getVtWordsSpelling failed errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                getActivity().showToastShort(TextUtils.isEmpty(errorMsg) ? getString(R.string.settings_vtword_spelling_failed) : errorMsg);
                getActivity().hideLoadingDialog();
            }
        });
    }

    /**
     * Set the vt word with its pinyin through the RC
     *
     * @param word
     * @param py
     */
    public void setVtWordByRC(String word, String py) {
        getActivity().showLoadingDialog(false);
        if (TextUtils.isEmpty(word)) {
            Logger.d("The new word is empty,so do noting.");
            getActivity().hideLoadingDialog();
            return;
        }

        // realVtWord is passed as the word being replaced, alongside the new word and its pinyin.
        RKDeviceCenterExt.setVtWordByRC(RKDeviceCenter.Companion.getInstance(), mDeviceId, mDeviceTypeId, word, realVtWord, py, new RKCallback<String>() {
            @Override
            public void onSucceed(String newWord) {
                if (!isActivityBind()) {
                    Logger.w("The activity is unBind.");
                    return;
                }

                // The returned word replaces realVtWord before verification, so both the delayed
                // check and any later event look for the new word.
                realVtWord = newWord;
                // The task reads realVtWord when it runs, setVtWordTimeout seconds later, not the
                // value at scheduling time; an incoming config-change event cancels it.
                ThreadPoolHelper.INSTANCE.startScheduleTask(new Runnable() {
                    @Override
                    public void run() {
                        querySetVTWordResult(realVtWord);
                    }
                }, setVtWordTimeout, TimeUnit.SECONDS);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.w("The activity is unBind.");
                    return;
                }
                // Query the result even if the request failed
                querySetVTWordResult(word);
                return;
            }
        });
    }

    /**
     * Query the custom config and check whether it contains
     * the saved word; otherwise report the failure.
     *
     * @param saveWord
     */
    private void querySetVTWordResult(final String saveWord) {
        // requestCustomConfig stores the fetched config on mDevice before this callback runs.
        requestCustomConfig(new RKCallback<CustomConfigBean>() {

            @Override
            public void onSucceed(CustomConfigBean dataBean) {
                if (!isActivityBind()) {
                    Logger.w("The activity is unbindDevice.");
                    return;
                }
                // An empty word list counts as failure, since the saved word cannot be in it.
                if (dataBean == null || CollectionUtils.isEmpty(dataBean.getVt_words())) {
                    Logger.w("The custom config is empty.");
                    updateSpellingFail();
                    return;
                }

                // Membership is tested with a bean built only from saveWord, so the result follows
                // CustomVtWordBean's equality rules.
                boolean success = dataBean.getVt_words().contains(new CustomVtWordBean(saveWord));
                if (success) {
                    // Only the word list is copied into the device's cached config; its other
                    // values are kept.
                    CustomConfigBean cacheConfig = RKDeviceExtensionsKt.getCustomConfig(mDevice);
                    cacheConfig.setVt_words(dataBean.getVt_words());
                    RKDeviceExtensionsKt.setCustomConfig(mDevice, cacheConfig);
                    getActivity().showToastShort(R.string.settings_vtword_succeed);
                    getActivity().hideLoadingDialog();
                    // Hands the saved word back to the calling screen as the activity result.
                    getActivity().setBackResultIntent(saveWord);
                } else {
                    updateSpellingFail();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (!isActivityBind()) {
                    Logger.w("The activity is unbindDevice.");
                    return;
                }
                updateSpellingFail();
            }
        });
    }

    /**
     * Wraps the device-center fetch. A successful result is first cached on mDevice and then
     * passed to the caller's callback; failures are passed through unchanged.
     */
    public void requestCustomConfig(final RKCallback<CustomConfigBean> callback) {
        RKDeviceCenterExt.getCustomConfig(RKDeviceCenter.Companion.getInstance(), mDeviceId, mDeviceTypeId, new RKCallback<CustomConfigBean>() {
            @Override
            public void onSucceed(CustomConfigBean bean) {
                RKDeviceExtensionsKt.setCustomConfig(mDevice, bean);
                callback.onSucceed(bean);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * Shared failure path for the set flow: it shows the failure toast and hides the loading
     * dialog.
     */
    public void updateSpellingFail() {
        getActivity().showToastShort(R.string.settings_vtword_failed);
        getActivity().hideLoadingDialog();
    }

    /**
     * send the delete vt word instruction and report a failure
     * if no result arrives before the timeout.
     */
    public void deleteVtWords() {
        getActivity().showLoadingDialog(false);
        // No callback is passed, so the outcome arrives only through onVtWordMessage or the
        // timeout below.
        RKDeviceCenterExt.deleteVtWords(RKDeviceCenter.Companion.getInstance(), mDeviceId, mDeviceTypeId, realVtWord, "", null);
        // Unless a config-change event cancels this task first, a cancel-failed toast appears
        // after setVtWordTimeout seconds.
        ThreadPoolHelper.INSTANCE.startScheduleTask(new Runnable() {
            @Override
            public void run() {
                getActivity().showToastShort(R.string.settings_vtword_cancel_failed);
                getActivity().hideLoadingDialog();
            }
        }, setVtWordTimeout, TimeUnit.SECONDS);
    }

    /**
     * vt word config change event call back
     *
     * @param eventCustomConfigChange
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVtWordMessage(EventCustomConfigChange eventCustomConfigChange) {
        if (!isActivityBind()) {
            Logger.w("The activity is unbindDevice.");
            return;
        }

        // An event without vt words is ignored and leaves any scheduled task running.
        if (eventCustomConfigChange == null || CollectionUtils.isEmpty(eventCustomConfigChange.getVt_words())) {
            Logger.w("The message bean is empty.");
            return;
        }
        // From here on the event counts as the answer. The pending verify task or delete timeout
        // is cancelled and the dialog hidden, even if no entry matches realVtWord below.
        ThreadPoolHelper.INSTANCE.shutDownScheduledTask();
        getActivity().hideLoadingDialog();
        RCCustomVtWordBean customVtWordBean = null;
        // Matching uses a bean built from realVtWord, so RCCustomVtWordBean equality decides which
        // entry applies; indexOf takes the first match.
        int pos = eventCustomConfigChange.getVt_words().indexOf(new RCCustomVtWordBean(realVtWord));
        if(pos > -1){
            customVtWordBean = eventCustomConfigChange.getVt_words().get(pos);
        }
        if (customVtWordBean == null) {
            Logger.d("The vt word is empty.");
            return;
        }

        // Actions other than add, update or delete keep this failure message.
        int messageId = R.string.settings_vtword_failed;

        switch (customVtWordBean.getAction()) {
            case "add":
            case "update":
                messageId = customVtWordBean.getSuccess() ? R.string.settings_vtword_succeed : R.string.settings_vtword_failed;
                break;

            case "delete":
                messageId = customVtWordBean.getSuccess() ? R.string.settings_vtword_cancel_succeed : R.string.settings_vtword_cancel_failed;
                // A delete clears the word locally and in the event entry, so a successful delete
                // caches an empty word and returns it below.
                realVtWord = "";
                getActivity().setVtWord("");
                customVtWordBean.setTxt("");
                break;
        }

        getActivity().showToastShort(messageId);
        Logger.d("Set the vt word is " + customVtWordBean.getSuccess());
        if (customVtWordBean.getSuccess()) {
            // Only successful changes update the cached config and the activity result.
            updateCacheConfig(customVtWordBean.getTxt());
            getActivity().setBackResultIntent(customVtWordBean.getTxt());
        }
    }

    /**
     * Replaces the cached word list with a single entry for newWord, dropping any other cached
     * words.
     */
    private void updateCacheConfig(String newWord) {
        List<CustomVtWordBean> customVtWords = new LinkedList<>();
        customVtWords.add(new CustomVtWordBean(newWord));
        CustomConfigBean customConfig = RKDeviceExtensionsKt.getCustomConfig(mDevice);
        customConfig.setVt_words(customVtWords);
        RKDeviceExtensionsKt.setCustomConfig(mDevice, customConfig);
    }

    /**
     * Last spelling result with a non-empty py list, readable through getActiveWordBean after
     * showSelectDialog opens.
     */
    private ActiveWordBean mActiveWordBean = null;

    public ActiveWordBean getActiveWordBean() {
        return mActiveWordBean;
    }

    public void setmActiveWordBean(ActiveWordBean mActiveWordBean) {
        this.mActiveWordBean = mActiveWordBean;
    }
}
