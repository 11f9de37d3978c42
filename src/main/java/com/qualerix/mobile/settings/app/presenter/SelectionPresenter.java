/*
 * Drives a settings selection screen for one device in one of three modes, chosen by the
 * activity's current flag: standby time, screensaver or LED. onLoadData builds type-to-name maps
 * from paired resource arrays and reads the flag plus the device id and type id from the intent,
 * finishing the activity if any is empty. It then fills the adapter with selection rows and, for
 * screensaver and LED, asks the device for its current values. Replies arrive over EventBus on the
 * main thread, are filtered to this device and routed by topic to mark a row chosen or refresh the
 * brightness row. User choices go back to the device through the public setters, which reuse the
 * stored ids.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.text.TextUtils;
import android.widget.SeekBar;

import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.core.channel.ChannelMsgUtil;
import com.qualerix.mobile.core.channel.model.ChannelMessageBean;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.activity.SelectionActivity;
import com.qualerix.mobile.settings.app.adatper.head.SettingCommonHeadItem;
import com.qualerix.mobile.settings.app.adatper.item.SettingsBrightnessItem;
import com.qualerix.mobile.settings.app.adatper.item.SettingsSelectionItem;
import com.qualerix.mobile.settings.app.bean.SelectionBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter bound to SelectionActivity. The two ids stored by onLoadData feed every device call
 * and the reply filter, so a setter invoked before onLoadData has stored them passes null ids.
 */
public class SelectionPresenter extends QualerixActivityPresenter<SelectionActivity> {


    /**
     * Section indices match the head positions added in loadLedItem. The update methods use the
     * literals 0 and 1 rather than these constants, so both have to change together.
     */
    static public final int SECTION_LED_COLOR = 0;
    static public final int SECTION_LED_BRIGHTNESS = 1;
    private String selectDeviceId;
    private String selectDeviceTypeId;
    /**
     * Last brightness value, taken from a device reply or the seek bar and sent by
     * setLedBrightness. A non-numeric reply leaves it unchanged.
     */
    private int currentProgress;
    /**
     * Each map goes from a type code to its display name, built from two index-paired string
     * arrays. A repeated type code keeps the name from the later index.
     */
    private HashMap<String, String> standByTimeMap;
    private HashMap<String, String> screenSaverMap;
    private HashMap<String, String> ledLightMap;

    public SelectionPresenter(SelectionActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets onGetLedInfo receive replies. It is paired with unregister in
        // onDestroy so replies stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onLoadData() {
        super.onLoadData();
        initScreenSaverMap();
        initStandByTimeMap();
        initLedLightMap();

        // The empty check runs before the switch below because a switch on a null String throws
        // NullPointerException.
        String type = getActivity().getCurrentFlag();
        if (TextUtils.isEmpty(type)) {
            Logger.e("currentFlag is null finish");
            getActivity().finish();
            return;
        }
        selectDeviceId = getIntent().getStringExtra("deviceId");
        if (TextUtils.isEmpty(selectDeviceId)) {
            Logger.e("selectDeviceId is null finish");
            getActivity().finish();
            return;
        }
        selectDeviceTypeId = getIntent().getStringExtra("deviceTypeId");
        if (TextUtils.isEmpty(selectDeviceTypeId)) {
            Logger.e("selectDeviceTypeId is null finish");
            getActivity().finish();
            return;
        }

        // Re-reads the flag already checked as non-empty above. Any value other than the three
        // known ones closes the screen.
        String currentFlag = getActivity().getCurrentFlag();
        switch (currentFlag) {
            case "standbyTime":
                loadStandbyTimeItem();
                break;
            case "screensaver":
                loadScreenSaverItem();
                break;
            case "led":
                loadLedItem();
                break;
            default:
                Logger.e("currentFlag no such finish");
                getActivity().finish();
                break;
        }
    }


    /**
     * MAIN thread mode lets the handlers below touch the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLedInfo(ChannelMessageBean channelMessageBean) {
        // checkMsg compares the message against the stored device id and type id, so replies meant
        // for other devices are dropped here.
        if (!ChannelMsgUtil.INSTANCE.checkMsg(channelMessageBean, selectDeviceId, selectDeviceTypeId)) {
            return;
        }
        String msgTxt = channelMessageBean.getText();
        if (TextUtils.isEmpty(msgTxt)) {
            Logger.e("msgTxt is empty ");
            return;
        }
        String topic = channelMessageBean.getTopic();
        switch (topic) {
            case "get_led_color":
                updateLedColor(msgTxt);
                break;
            case "get_led_brightness":
                updateLedBrightness(msgTxt);
                break;
            case "get_screensaver_type":
                updateScreenType(msgTxt);
                break;
            default:
                break;
        }

    }


    /**
     * Forwards the chosen standby type to setScreenSaverTimer. The callback is handed through
     * unchanged, so completion handling belongs to the caller.
     */
    public void setStandbyTime(String standByTimeType, VoidCallback voidCallback) {
        Logger.d("standByTimeType=" + standByTimeType);
        RKDeviceCenterExt.setScreenSaverTimer(RKDeviceCenter.Companion.getInstance(), selectDeviceId, selectDeviceTypeId, standByTimeType, voidCallback);
    }

    public void setScreenSaver(String screenSaver, VoidCallback voidCallback) {
        RKDeviceCenterExt.setSystemScreenSaver(RKDeviceCenter.Companion.getInstance(), selectDeviceId, selectDeviceTypeId, screenSaver, voidCallback);
    }


    /**
     * Created only in loadLedItem. In the standby and screensaver modes it stays null, and
     * brightness replies stop at the null check below.
     */
    private SettingsBrightnessItem brightnessItem;

    private void updateLedBrightness(String msgTxt) {
        Logger.d("updateLedBrightness brightness=" + msgTxt);
        BaseRVAdapter adapter = getActivity().getAdapter();
        if (adapter == null) {
            Logger.e("adapter is null");
            return;
        }
        if (brightnessItem == null) {
            Logger.e("updateLedBrightness brightnessItem is null");
            return;
        }

        // If the text is not an integer, the exception is printed and currentProgress keeps its
        // old value. The raw text is still passed to setData below.
        try {
            currentProgress = Integer.valueOf(msgTxt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        brightnessItem.setData(msgTxt);
        // Position 1 is the brightness section added by loadLedItem.
        int headPosition = 1;
        adapter.updateItemView(headPosition, brightnessItem);

    }

    private void updateLedColor(String msgTxt) {
        Logger.d("updateLedColor colorType =" + msgTxt);

        BaseRVAdapter adapter = getActivity().getAdapter();
        if (adapter == null) {
            Logger.e("adapter is null");
            return;
        }
        List<BaseItem> itemList = adapter.getItemList();
        if (itemList == null || itemList.isEmpty()) {
            Logger.e("itemList is null ");
            return;
        }
        for (BaseItem item : itemList) {
            // Only selection rows carry a SelectionBean, so the view-type check guards the cast. A
            // row whose type equals the reply text is marked chosen and redrawn in section 0, the
            // color section.
            if (item.getViewType() == SettingsSelectionItem.SELECTION_TYPE) {
                SelectionBean bean = (SelectionBean) item.getData();
                if (msgTxt.equals(bean.getType())) {
                    bean.setChoose(true);
                    int headerPosition = 0;
                    adapter.updateItemView(headerPosition, item);
                }
            }
        }
    }

    private void updateScreenType(String msgTxt) {
        Logger.d("updateScreenType =" + msgTxt);

        BaseRVAdapter adapter = getActivity().getAdapter();
        if (adapter == null) {
            Logger.e("adapter is null");
            return;
        }

        List<BaseItem> itemList = adapter.getItemList();
        if (CollectionUtils.isEmpty(itemList)) {
            Logger.e("itemList is null ");
            return;
        }
        for (BaseItem item : itemList) {
            if (item.getViewType() == SettingsSelectionItem.SELECTION_TYPE) {
                SelectionBean bean = (SelectionBean) item.getData();
                // Same matching as the color update, but the screensaver list has no heads, so the
                // overload without a section position is used.
                if (msgTxt.equals(bean.getType())) {
                    bean.setChoose(true);
                    adapter.updateItemView(item);
                }
            }
        }
    }

    private void loadStandbyTimeItem() {
        // The "keyTime" extra holds the current standby type. It is stored on the activity and
        // compared with each type below; if the extra is absent, no row starts chosen.
        String standbyType = getIntent().getStringExtra("keyTime");
        Logger.d("loadStandbyTimeItem =" + standbyType);
        getActivity().setStandbyType(standbyType);

        // The looked-up name is only logged here.
        String timeName = getTimeNameByType(standbyType);
        Logger.i("loadStandbyTimeItem is called timeStr=" + timeName);

        String[] standBytimeNames = getActivity().getResources().getStringArray(R.array.alien_standbytime_name);
        final String[] standByTimeTypes = getActivity().getResources().getStringArray(R.array.alien_standbytime_type);
        ArrayList<BaseItem> itemList = new ArrayList<>();
        // Names and types are paired by index, so the type array needs at least as many entries as
        // the name array or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < standBytimeNames.length; i++) {

            if (standByTimeTypes[i].equals(getActivity().getStandbyType())) {
                itemList.add(new SettingsSelectionItem(new SelectionBean(true, standBytimeNames[i], standByTimeTypes[i])));
            } else {
                itemList.add(new SettingsSelectionItem(new SelectionBean(false, standBytimeNames[i], standByTimeTypes[i])));
            }
        }
        getActivity().setAdapterData(itemList);
    }

    private void loadScreenSaverItem() {

        String[] screenSacerNames = getActivity().getResources().getStringArray(R.array.alien_screen_sacer_name);
        String[] screenSacerTypes = getActivity().getResources().getStringArray(R.array.alien_screen_sacer_type);
        List<BaseItem> itemList = new ArrayList<>();
        for (int i = 0; i < screenSacerNames.length; i++) {
            // All rows start unchosen. The chosen one is marked later, when the
            // get_screensaver_type reply reaches updateScreenType.
            itemList.add(new SettingsSelectionItem(new SelectionBean(false, screenSacerNames[i], screenSacerTypes[i])));
        }
        getActivity().setAdapterData(itemList);
        // The request is sent after setAdapterData so the rows already exist when the reply is
        // matched against them.
        RKDeviceCenterExt.getScreenSaver(RKDeviceCenter.Companion.getInstance(), selectDeviceId, selectDeviceTypeId);
    }

    private void loadLedItem() {
        // Unlike the update handlers, this method does not check the adapter for null before
        // adding sections.
        BaseRVAdapter adapter = getActivity().getAdapter();
        SettingCommonHeadItem ledLightHead = new SettingCommonHeadItem(getActivity().getString(R.string.settings_alien_led_light));

        String[] ledLightNames = getActivity().getResources().getStringArray(R.array.alien_screen_light_name);
        String[] ledLightType = getActivity().getResources().getStringArray(R.array.alien_screen_light_type);
        List<BaseItem> itemList = new ArrayList<>();
        for (int i = 0; i < ledLightNames.length; i++) {
            itemList.add(new SettingsSelectionItem(new SelectionBean(false, ledLightNames[i], ledLightType[i])));
        }
        // Section 0 holds the LED color head and one selection row per color type.
        adapter.addHeadView(0, ledLightHead);
        adapter.setItemViewList(0, itemList);


        SettingCommonHeadItem brightnessHead = new SettingCommonHeadItem(getActivity().getString(R.string.settings_alien_led_brightness));
        List<BaseItem> seekBarItemList = new ArrayList<>();
        // The brightness row starts at "0" until the get_led_brightness reply replaces it through
        // updateLedBrightness.
        brightnessItem = new SettingsBrightnessItem("0", seekBarChangeListener);
        seekBarItemList.add(brightnessItem);
        adapter.addHeadView(1, brightnessHead);
        adapter.setItemViewList(1, seekBarItemList);


        // The brightness and color requests are answered asynchronously through onGetLedInfo, in
        // whatever order the replies arrive.
        RKDeviceCenterExt.getLedBrightness(RKDeviceCenter.Companion.getInstance(), selectDeviceId, selectDeviceTypeId);
        ThreadPoolHelper.INSTANCE.startScheduleTask(new Runnable() {
            @Override
            public void run() {
            }
        }, 500, TimeUnit.MILLISECONDS);
        RKDeviceCenterExt.getLedColor(RKDeviceCenter.Companion.getInstance(), selectDeviceId, selectDeviceTypeId);

    }


    /**
     * Each progress callback enables the title bar's right button, stores the value and sends it
     * to the device at once. Example: dragging to 40 sends "40".
     */
    SettingsBrightnessItem.SeekBarChangeListener seekBarChangeListener = new SettingsBrightnessItem.SeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress) {
            getActivity().titleBar.setRightEnable(true);
            Logger.i("maxProgress=" + seekBar.getMax() + " progress" + progress);
            currentProgress = progress;
            setLedBrightness();
        }
    };


    /**
     * Returns the display name for a standby type, or null when the type is not a key in the map.
     */
    private String getTimeNameByType(String timeType) {

        if (standByTimeMap == null || TextUtils.isEmpty(timeType)) {
            Logger.e("standByTimeMap or timeType is null timeName=" + timeType);
        }
        String timeName = standByTimeMap.get(timeType);
        Logger.d("timeName=" + timeName);
        return timeName;
    }


    /**
     * Returns "" when the map is null or the type is empty. Otherwise it returns the mapped name,
     * or null for an unknown type.
     */
    private String getScreenNameByType(String screenSaverType) {

        if (screenSaverMap == null || TextUtils.isEmpty(screenSaverType)) {
            Logger.e("screenSaverMap or screenType is null screenType=" + screenSaverType);
            return "";
        }
        String screenSaver = screenSaverMap.get(screenSaverType);
        Logger.d("screenSaver =" + screenSaver);
        return screenSaver;

    }


    private void initStandByTimeMap() {
        standByTimeMap = new HashMap<>();
        String[] timeNames = getActivity().getResources().getStringArray(R.array.alien_standbytime_name);
        final String[] standByTypes = getActivity().getResources().getStringArray(R.array.alien_standbytime_type);
        // The loop is bounded by the name array, so extra entries in the type array are ignored.
        for (int i = 0; i < timeNames.length; i++) {
            standByTimeMap.put(standByTypes[i], timeNames[i]);
        }
    }


    private void initScreenSaverMap() {
        screenSaverMap = new HashMap<>();
        String[] screenSaverNames = getActivity().getResources().getStringArray(R.array.alien_screen_sacer_name);
        String[] screenSaverType = getActivity().getResources().getStringArray(R.array.alien_screen_sacer_type);
        for (int i = 0; i < screenSaverNames.length; i++) {
            screenSaverMap.put(screenSaverType[i], screenSaverNames[i]);
        }
    }

    private void initLedLightMap() {
        ledLightMap = new HashMap<>();
        String[] ledNames = getActivity().getResources().getStringArray(R.array.alien_screen_light_name);
        String[] ledTypes = getActivity().getResources().getStringArray(R.array.alien_screen_light_type);
        for (int i = 0; i < ledNames.length; i++) {
            ledLightMap.put(ledTypes[i], ledNames[i]);
        }
    }


    /**
     * Sends currentProgress as a decimal string; for example, 75 becomes "75".
     */
    public void setLedBrightness() {
        String brightness = String.valueOf(currentProgress);
        RKDeviceCenterExt.setLedBrightness(RKDeviceCenter.Companion.getInstance(), selectDeviceId, selectDeviceTypeId, brightness);
    }


    /**
     * Forwards the color type code as given, with no check against the known LED types.
     */
    public void setLedColor(String colorType) {
        RKDeviceCenterExt.setLedColor(RKDeviceCenter.Companion.getInstance(), selectDeviceId, selectDeviceTypeId, colorType);
    }


}
