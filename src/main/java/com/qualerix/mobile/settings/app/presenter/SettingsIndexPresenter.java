/*
 * Builds the settings home screen held by the fragment: a header of device cards at section 0,
 * then one section of setting entries per configured section, then a lab view and version footer.
 * onLoadData registers for EventBus events, refreshes the device cache and requests the device
 * list. The server reply builds the cards, and a failed request falls back to the cached list.
 * onResume and onUserVisible rebuild the setting sections only when the device center hands back a
 * different section list. Unbind, device-list and current-device events run the card build again,
 * and some of them also run the section refresh.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.SettingIndexBean;
import com.qualerix.mobile.core.device.model.SettingIndexSection;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange;
import com.qualerix.mobile.core.device.model.event.EventDeviceListChange;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.storage.DeviceSettingCacheHelper;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.adatper.foot.SettingIndexSectionFoot;
import com.qualerix.mobile.settings.app.adatper.foot.SettingsIndexVersionFoot;
import com.qualerix.mobile.settings.app.adatper.head.SettingsIndexHead;
import com.qualerix.mobile.settings.app.adatper.item.SettingsIndexItem;
import com.qualerix.mobile.settings.app.bean.CardSettingBean;
import com.qualerix.mobile.settings.app.bean.EventUnbind;
import com.qualerix.mobile.settings.app.fragment.SettingsIndexFragment;
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsIndexPresenter extends QualerixFragmentPresenter<SettingsIndexFragment> {
    /**
     * Section 0 is held by the device card header, which is why initListData places setting
     * sections from index 1 on.
     */
    private static final int SECTION_DEVICE_HEAD = 0;

    /**
     * The header now on screen, kept so the next card build can remove it before adding its
     * replacement.
     */
    private SettingsIndexHead mSettingsIndexDeviceHead;
    /**
     * Maps a section index to its footer so clearSettingIndexSection can remove the old footers on
     * a rebuild.
     */
    private SparseArray<BaseFoot> mFootSparseArray = new SparseArray<>();
    /**
     * Null until the first refresh; afterwards the last section list taken from the device center,
     * compared by reference to detect a change.
     */
    private List<SettingIndexSection> mSettingIndexSectionList;
    /**
     * Cap on normal device cards, counting the current device; with "more" and "add" the header
     * holds at most 9 cards.
     */
    private static final int MAX_DEVICE_SHOW_COUNT = 7;


    public SettingsIndexPresenter(SettingsIndexFragment fragment) {
        super(fragment);
    }

    @Override
    public void onLoadData() {
        EventBus.getDefault().register(this);
        // update the device list cache
        RKDeviceCenterExt.updateCacheDeviceList(RKDeviceCenter.Companion.getInstance());
        // The card build is asynchronous, so the header appears only once the server callback
        // returns.
        initDeviceCard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSettingListSection();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        refreshSettingListSection();
    }

    /**
     * Rebuilds only on first load or when the list object differs (!=), so a new instance with
     * equal contents still rebuilds, while a list changed in place does not.
     */
    private void refreshSettingListSection() {
        List<SettingIndexSection> settingIndexSectionList = RKDeviceCenterExt.getSettingIndexSectionList(RKDeviceCenter.Companion.getInstance());

        boolean needRefresh = false;

        if (mSettingIndexSectionList == null) {
            Logger.d("SettingsIndexPresenter refreshSettingListSection is the first load so refresh");
            needRefresh = true;
        } else {
            if (mSettingIndexSectionList != settingIndexSectionList) {
                needRefresh = true;
                Logger.d("SettingsIndexPresenter refreshSettingListSection settingIndex config has change so refresh view");
            }
        }

        if (needRefresh) {
            // Stored before initListData because that method reads the field, not a parameter.
            this.mSettingIndexSectionList = settingIndexSectionList;
            initListData();
        }
    }

    // 初始化SettingsIndex列表数据
    private void initListData() {
        // Old rows and footers are removed first, even when the new list turns out empty, which
        // leaves no setting sections on screen.
        getFragment().clearSettingIndexSection(mFootSparseArray);

        // A null or empty list returns before the lab view and version footer are added.
        if (CollectionUtils.isEmpty(mSettingIndexSectionList)) {
            return;
        }
        for (int i = 0; i < mSettingIndexSectionList.size(); i++) {
            List<SettingIndexBean> settingIndexConfigList = mSettingIndexSectionList.get(i).getSettingIndexConfigList();
            // the privacy entry is added only to a section with an asrError entry and no privacy entry
            boolean addPrivacy = false;
            for (SettingIndexBean settingIndexBean : settingIndexConfigList) {
                String type = settingIndexBean.getType();
                // A privacy entry anywhere ends the scan with false, even after an asrError; e.g.
                // [asrError, privacy] gives false, while [asrError] alone gives true.
                if ("privacy".equals(type)) {
                    addPrivacy = false;
                    break;
                } else if ("asrError".equals(type)) {
                    addPrivacy = true;
                }
            }
            if (addPrivacy) {
                // Inserts into the list the section itself returned, so the section object keeps
                // the added entry.
                addPrivacySettingIndex(settingIndexConfigList);
            }

            // An empty section gets no rows and no footer but still uses up index i + 1, so later
            // sections keep their positions.
            if (!CollectionUtils.isEmpty(settingIndexConfigList)) {
                List<BaseItem> dataList = new ArrayList<>();
                for (SettingIndexBean settingIndexBean : settingIndexConfigList) {
                    if ("sceneIndex".equals(settingIndexBean.getType())) {
                        // The scene entry is flagged new until the cache helper reports the scene
                        // as visited.
                        if (!DeviceSettingCacheHelper.getInstance().isSceneVisited()) {
                            settingIndexBean.setNew(true);
                        }
                    }
                    SettingsIndexItem settingsIndexItem = new SettingsIndexItem(settingIndexBean);
                    dataList.add(settingsIndexItem);
                }

                // Offset by one for the device header; e.g. three sections go to indexes 1, 2 and
                // 3.
                getFragment().setSectionList(i + 1, dataList);

                SettingIndexSectionFoot footView = new SettingIndexSectionFoot();
                getFragment().addFootView(i + 1, footView);
                // Recorded so the next rebuild's clearSettingIndexSection call removes this footer
                // too.
                mFootSparseArray.put(i + 1, footView);
            }
        }

        // Lab view and version footer share the index after the last setting section; with three
        // sections that is 4.
        getFragment().addLabView(mSettingIndexSectionList.size() + 1);
        getFragment().addFootView(mSettingIndexSectionList.size() + 1, new SettingsIndexVersionFoot());
    }

    /**
     * Builds a privacy entry and puts it at position 0, so it shows first in its section; the icon
     * URL uses the "res" scheme with the drawable resource id as its path.
     */
    private void addPrivacySettingIndex(List<SettingIndexBean> settingIndexBeanList) {
        SettingIndexBean privacyBean = new SettingIndexBean();
        privacyBean.setType("privacy");
        privacyBean.setName(getFragment().getString(R.string.setting_index_privacy_label));
        privacyBean.setIconUrl(new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.settings_index_privacy_icon))
                .build().
                        toString());
        privacyBean.setLinkUrl("qualerix://settings/privacy");
        settingIndexBeanList.add(0, privacyBean);
    }

    // 初始化设备卡片
    private void initDeviceCard() {
        Log.d("jdoe","initDeviceCard!!!!!!----->");
        // Both callbacks build the cards the same way: normal cards, then "more" if the list
        // exceeds the cap, then "add" inserted at the front, and finally the old header is
        // replaced.
        RKDeviceCenterExt.getDeviceListFromServer(RKDeviceCenter.Companion.getInstance(), new RKCallback<List<RKDevice>>() {
            @Override
            public void onSucceed(List<RKDevice> deviceList) {

                // An empty reply keeps whatever header is already shown.
                if (CollectionUtils.isEmpty(deviceList)) {
                    Logger.d("deviceList is empty do nothing");
                    return;
                }
                List<CardSettingBean> list = new ArrayList<>();
                setNormalCard(deviceList, list);
                if (deviceList.size() > MAX_DEVICE_SHOW_COUNT) {
                    list.add(new CardSettingBean(null, "more"));
                }
                // Inserted last at index 0, so "add" always comes before the current device card.
                list.add(0, new CardSettingBean(null, "add"));
                // The old header goes first so only one header stays in section 0; the null checks
                // cover a reply that arrives after the fragment is gone.
                if (null != mSettingsIndexDeviceHead && getFragment() != null) {
                    getFragment().removeHeadView(SECTION_DEVICE_HEAD, mSettingsIndexDeviceHead);
                }
                mSettingsIndexDeviceHead = new SettingsIndexHead(list);
                if (null != getFragment()) {
                    getFragment().addHeadView(SECTION_DEVICE_HEAD, mSettingsIndexDeviceHead);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // 异常情况下显示缓存数据
                List<RKDevice> deviceList = RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance());

                // An empty cache likewise leaves the current header untouched.
                if (CollectionUtils.isEmpty(deviceList)) {
                    Logger.d("deviceList is empty do nothing");
                    return;
                }

                List<CardSettingBean> list = new ArrayList<>();
                setNormalCard(deviceList, list);
                if (deviceList.size() > MAX_DEVICE_SHOW_COUNT) {
                    list.add(new CardSettingBean(null, "more"));
                }
                list.add(0, new CardSettingBean(null, "add"));

                // Replaces the header the same way as the success path.
                if (mSettingsIndexDeviceHead != null) {
                    getFragment().removeHeadView(SECTION_DEVICE_HEAD, mSettingsIndexDeviceHead);
                }
                mSettingsIndexDeviceHead = new SettingsIndexHead(list);
                getFragment().addHeadView(SECTION_DEVICE_HEAD, mSettingsIndexDeviceHead);
            }
        });
    }

    /**
     * 正常状态卡片初始化，并分别添加不同类型的数据
     *
     * @param deviceList
     * @param list 列表扩充参数
     */
    private void setNormalCard(List<RKDevice> deviceList, List<CardSettingBean> list) {
        // insert current device info to list
        RKDevice current = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        // The current device always takes the first normal card; the loop below skips its id so it
        // is not shown twice.
        list.add(setDeviceCardData(current));

        for (int i = 0; i < deviceList.size(); i++) {
            if (current.getId().equals(deviceList.get(i).getId())) {
                continue;
            }

            // Stops once the list holds 7 cards; e.g. 10 devices including the current one give
            // the current card plus 6 others, and "more" is added later because 10 > 7.
            if (list.size() > MAX_DEVICE_SHOW_COUNT - 1) {
                break;
            }
            list.add(setDeviceCardData(deviceList.get(i)));
        }
    }

    private CardSettingBean setDeviceCardData(RKDevice rkDevice) {
        CardSettingBean cardSettingBean = new CardSettingBean(rkDevice, "normal");
        // Quick actions are looked up by device type id, so devices of the same type share one
        // list.
        cardSettingBean.setQuickSettings(RKDeviceCenterExt.getQuickActionList(RKDeviceCenter.Companion.getInstance(), cardSettingBean.getRkDevice().getDeviceTypeId()));
        return cardSettingBean;
    }

    /**
     * 设备解绑后会发送的event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceUnbind(EventUnbind eventUnbind) {
        // 设备解绑导致设备列表变化，更新设备列表缓存
        RKDeviceCenterExt.updateCacheDeviceList(RKDeviceCenter.Companion.getInstance());
        Logger.d("received eventUnbind  deviceId=" + eventUnbind.getDeviceId());
        // 从服务器获取数据
        initDeviceCard();
        // Runs right after the card request starts, without waiting for the server reply.
        refreshSettingListSection();
    }

    /**
     * 列表中对应设备data发生变化时会发送的event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceSizeChange(EventDeviceListChange event) {
        Logger.d("received EventDeviceListChange, type=" + event.getType());
        RKDeviceCenterExt.updateCacheDeviceList(RKDeviceCenter.Companion.getInstance());
        // The cache is refreshed for every event type, but cards and sections are rebuilt only for
        // "deviceAllChange".
        if ("deviceAllChange".equals(event.getType())) {
            // 从服务器获取数据
            initDeviceCard();
            refreshSettingListSection();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(EventCurrentDeviceChange currentDeviceChange) {
        Logger.d("ChangeDeviceView received deviceChange event ");
        List<RKDevice> deviceList = RKDeviceCenterExt.getCachedDeviceList(RKDeviceCenter.Companion.getInstance());
        // A switch with fewer than two cached devices skips the rebuild.
        if (CollectionUtils.isEmpty(deviceList) || deviceList.size() < 2) {
            Logger.d("deviceList is empty or size < 2 do nothing");
            return;
        }
        // Rebuilding puts the new current device on the first normal card through setNormalCard.
        initDeviceCard();
    }
}
