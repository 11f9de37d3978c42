/*
 * Shows a device's current screensaver type and standby timer on its settings screen. onLoadData
 * builds two code-to-name lookups from paired resource arrays, resolves the device from the
 * intent's deviceId and deviceTypeId, and then calls onRestart, which asks the device center for
 * both values; the same requests are sent again each time the screen restarts. Results are handled
 * as ChannelMessageBean events on the main thread. Each is filtered to the selected device, stored
 * as a raw code for the getters, translated to a display name and pushed to the activity. The
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.core.channel.ChannelMsgUtil;
import com.qualerix.mobile.core.channel.model.ChannelMessageBean;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.AlienSettingsActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlienSettingsPresenter extends QualerixActivityPresenter<AlienSettingsActivity>{

    /**
     * Resolved once in onLoadData; onRestart dereferences it, so it must be non-null before the
     * first restart.
     */
    private RKDevice selectedDevice;

    /**
     * Type code to display name, filled by initScreenSaverMap.
     */
    private HashMap<String,String> screenSaverMap;

    private HashMap<String,String> standByTimeMap;

    /**
     * Last raw code from a get_screensaver_timer message; null until the first one arrives.
     */
    private String mStandBytime;

    private String mScreenSaverType;


    /**
     * Handled before the lookup, so this code gets CUSTOM_SCREENSAVER_NAME even when the resource
     * arrays do not list it.
     */
    private static final String CUSTOM_SCREENSAVER_TYPE = "101";
    private static final String CUSTOM_SCREENSAVER_NAME = "自定义";

    public AlienSettingsPresenter(AlienSettingsActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        // The maps are built before any request is sent, so every reply can already be translated.
        initScreenSaverMap();
        initStandByTimeMap();
        String deviceId = getIntent().getStringExtra("deviceId");
        String deviceTypeId = getIntent().getStringExtra("deviceTypeId");
        selectedDevice = RKDeviceCenter.Companion.getInstance().getDevice(deviceId,deviceTypeId);
        // Calling onRestart here means the first load sends the same two requests as a later
        // return to the screen.
        onRestart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Both calls only send requests and return no value; the results are handled in
        // onGetAlienInfo.
        RKDeviceCenterExt.getScreenSaver(RKDeviceCenter.Companion.getInstance(),selectedDevice.getId(),selectedDevice.getDeviceTypeId());
        RKDeviceCenterExt.getScreenSaverTimer(RKDeviceCenter.Companion.getInstance(),selectedDevice.getId(),selectedDevice.getDeviceTypeId());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public String getmStandBytime() {
        return mStandBytime;
    }

    public String getmScreenSaverType() {
        return mScreenSaverType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAlienInfo(ChannelMessageBean bean){
        // Events can arrive after the activity is unbound; this check keeps getActivity from being
        // used then.
        if (!isActivityBind())
        {
            Logger.e("onGetAlienInfo DeviceIndexActivity is destroy ");
            return;
        }
        // Drops any message that ChannelMsgUtil.checkMsg does not accept for this device's id and
        // type id.
        if (!ChannelMsgUtil.INSTANCE.checkMsg(bean,selectedDevice.getId(),selectedDevice.getDeviceTypeId()))
        {
            return;
        }

        String msgTxt = bean.getText();
        if (TextUtils.isEmpty(msgTxt))
        {
            Logger.e("msgTxt is empty ignore");
            return;
        }

        String topic = bean.getTopic();
        // The raw code is stored before display, so the getters reflect it even when no name can
        // be shown.
        switch (topic)
        {
            case "get_screensaver_type":
                mScreenSaverType = msgTxt;
                updateScreensaverItem(msgTxt);
                break;
            case "get_screensaver_timer":
                mStandBytime = msgTxt;
                updateScreenTimerItem(msgTxt);
                break;
            default:
                Logger.d("topic ="+topic+" ignore");
                break;

        }
    }

    /**
     * Returns null for an empty code, a missing map or an unknown code.
     */
    private String getScreenNameByType(String screenType)
    {
        if (TextUtils.isEmpty(screenType))
        {
            Logger.e("screenType is null");
            return null;
        }
        if (screenSaverMap == null)
        {
            Logger.e("screenSacerMap is null ");
            return null;
        }
        return screenSaverMap.get(screenType);
    }

    private void updateScreensaverItem(String screenSaverType)
    {
        Logger.i("updateScreensaverItem is called screenSaverType="+screenSaverType);
        String screenName;
        // For example, "101" gives CUSTOM_SCREENSAVER_NAME without touching screenSaverMap.
        if (CUSTOM_SCREENSAVER_TYPE.equals(screenSaverType))
        {
            screenName = CUSTOM_SCREENSAVER_NAME;
        }
        else
        {
            screenName = getScreenNameByType(screenSaverType);
        }
        // An unknown or empty code leaves the displayed item unchanged.
        if (TextUtils.isEmpty(screenName))
        {
            Logger.e("screenName is null");
            return;
        }
        Logger.d("screenName="+screenName);
        if (getActivity().screenSaverItem == null)
        {
            Logger.e("screenSaver is null update do nothing");
            return;
        }
        getActivity().updateScreensaverItem(screenName);
    }



    private void updateScreenTimerItem(String timeType)
    {
        Logger.i("updateScreenTimerItem is called ");
        if (TextUtils.isEmpty(timeType))
        {
            Logger.e("updateScreenTimerItem screenName="+timeType);
            return;
        }
        Logger.d("time="+timeType+" ");
        if (getActivity().screenTimerItem == null)
        {
            Logger.e("screenTimerItem is null update do nothing");
            return;
        }
        // For an unknown code getTimeNameByType returns null, and that null is passed to the
        // activity as is.
        getActivity().updateScreenTimerItem(getTimeNameByType(timeType));
    }

    /**
     * Returns "" when the map is missing but null when the code is absent.
     */
    private String getTimeNameByType(String timeType)
    {
        if (standByTimeMap == null)
        {
            Logger.e("standByTimeMap is null timeName="+"");
            return "";
        }
        String timeName =  standByTimeMap.get(timeType);
        Logger.d("timeName="+timeName);
        return timeName;
    }

    private void initStandByTimeMap()
    {
        standByTimeMap = new HashMap<>();
        String[] names = getActivity().getResources().getStringArray(R.array.alien_standbytime_name);
        String[] types = getActivity().getResources().getStringArray(R.array.alien_standbytime_type);
        // Paired by index: the i-th type code maps to the i-th name, so the types array must have
        // at least as many entries as names, and a repeated type code keeps the last name.
        for (int i=0;i<names.length;i++)
        {
            standByTimeMap.put(types[i],names[i]);
        }
    }

    private void initScreenSaverMap()
    {
        screenSaverMap = new HashMap<>();
        String[] names = getActivity().getResources().getStringArray(R.array.alien_screen_sacer_name);
        String[] types = getActivity().getResources().getStringArray(R.array.alien_screen_sacer_type);
        for (int i=0;i<names.length;i++)
        {
            screenSaverMap.put(types[i],names[i]);
        }
    }
}
