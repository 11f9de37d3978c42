/*
 * Runs the home conversation screen. It loads stored cards first, then a page of cards from the
 * server, and turns each card's JSON into list items (an optional time divider, the spoken query
 * and the card body) for the fragment to show. EventBus events add live cards, reload after a
 * channel reconnect, and refresh the edit area and video-call entry when the device changes.
 * Several fields carry state across calls: maxDbId and lastId are paging cursors, mTimestamp
 * decides when a new time divider is due, and lastItemIsLeft sets the top margin of the next
 * spoken-query item. The presenter registers for events in onCreateView and unregisters in
 * onDestroy.
 */
package com.qualerix.mobile.home.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.NoviceGuideHelper;
import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.base.threadpool.ThreadPoolHelper;
import com.qualerix.mobile.base.utils.SystemUtils;
import com.qualerix.mobile.core.channel.model.CardMsgBean;
import com.qualerix.mobile.core.database.entity.CardInfo;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.SettingIndexBean;
import com.qualerix.mobile.core.device.model.SettingIndexSection;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceChange;
import com.qualerix.mobile.core.device.model.event.EventCurrentDeviceStatus;
import com.qualerix.mobile.core.device.model.event.EventDevicePingStatus;
import com.qualerix.mobile.core.storage.RKStorageCenter;
import com.qualerix.mobile.home.adapter.card.CardHeadAndFootItem;
import com.qualerix.mobile.home.adapter.card.CardImageItem;
import com.qualerix.mobile.home.adapter.card.GuideItem;
import com.qualerix.mobile.home.adapter.card.SummaryBriefItem;
import com.qualerix.mobile.home.adapter.card.SummaryGridItem;
import com.qualerix.mobile.home.adapter.card.SummarySimpleItem;
import com.qualerix.mobile.home.adapter.item.AsrItem;
import com.qualerix.mobile.home.adapter.item.LoadingItem;
import com.qualerix.mobile.home.adapter.item.TimestampItem;
import com.qualerix.mobile.home.adapter.item.TtsItem;
import com.qualerix.mobile.home.bean.card.CardBean;
import com.qualerix.mobile.home.bean.card.CardChatBean;
import com.qualerix.mobile.home.bean.card.CardFeedbackBean;
import com.qualerix.mobile.home.bean.card.CardGuideBean;
import com.qualerix.mobile.home.bean.card.CardImageBean;
import com.qualerix.mobile.home.bean.card.CardSummaryBean;
import com.qualerix.mobile.home.fragment.HomeQualerixFragment;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.TimeUtils;
import com.qualerix.mobile.lib.entity.bean.settings.CheckDeviceInfoBean;
import com.qualerix.mobile.core.channel.model.event.EventChannelConnect;
import com.qualerix.mobile.lib.xbase.media.helper.CheckDeviceHelper;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.rkvui.asr.RKAsrCenter;
import com.qualerix.mobile.rkvui.card.RKCardCenter;
import com.qualerix.mobile.rkvui.card.callback.IGetCardsCallback;
import com.qualerix.mobile.rkvui.suggest.RKSuggestCenter;
import com.qualerix.mobile.rkvui.suggest.model.SuggestSpeakCategories;
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragmentPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @desc c端主界面
 */
@SuppressWarnings("FieldCanBeLocal")
public class HomeQualerixPresenter extends QualerixFragmentPresenter<HomeQualerixFragment> {

    /**
     * Cursor for stored cards. It is passed to queryCardByLastId and then set to the id of each
     * stored card that parses, so after a load it holds the id of the last card used.
     */
    private long lastId = Long.MAX_VALUE;
    /**
     * Cursor for server paging. convertToCardBaseList sets it to the dbId of the first card in
     * each server batch, and onChannelConnect resets it to 0 before a fresh first-page load.
     */
    private int maxDbId = 0;
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * Time in milliseconds of the last time divider created. A value of zero or less means no
     * divider exists yet, so the next card that has a positive time always gets one.
     */
    private long mTimestamp = -1; // 消息流时间戳
    /**
     * Kept across batches, so the side of the last item in one list decides the margin of the
     * first spoken-query item in the next list.
     */
    private boolean lastItemIsLeft = false; // 默认上一条消息不在左侧
    private LoadingItem loadingItem;
    /**
     * Volatile because the send callback sets it and a scheduled pool task reads and clears it ten
     * seconds later.
     */
    private volatile boolean isHaveLoadingItemView = false; // 判断页面是否存在LoadingItemView
    /**
     * Start time of the latest server fetch. onChannelConnect uses it to skip a reload that would
     * repeat a fetch started less than 3000 ms earlier.
     */
    private long getHomeDataTime;
    /**
     * Only ever set to true, by pushNoviceCard. Once true, isQQAuthCardAndNovice drops matching
     * live cards.
     */
    private boolean isNovice;
    /**
     * Keeps the local guide card from being pushed more than once for this presenter instance.
     */
    private boolean isShowGuide;

    public static final String DEVICETYPEID_EVA = "B8BEA850058249FC8401BFF12A31430B";

    public HomeQualerixPresenter(HomeQualerixFragment fragment) {
        super(fragment);
    }

    @Override
    public void onCreateView() {
        // The event subscription is set up here so that live cards and device events can reach the
        // list once the view exists.
        super.onCreateView();
        Logger.d("register the eventBus");
        // 注册eventBus
        EventBus.getDefault().register(this);
        checkSettingIndexVideoCall();
    }

    /**
     * Finds the videoCall settings entry, then asks CheckDeviceHelper whether the current device's
     * type id is supported. The fragment is bound with the result on success and with false on
     * failure. indexForVideoCall may be null and is passed on as it is. With no current device, no
     * request is made and nothing is bound.
     */
    private void checkSettingIndexVideoCall() {
        final SettingIndexBean indexForVideoCall = findSettingIndexForVideoCall();
        final RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (device == null) {
            Logger.d("checkSettingIndexVideoCall: device is null");
            return;
        }
        List<String> deviceTypeIds = new ArrayList<>();
        deviceTypeIds.add(device.getDeviceTypeId());
        Logger.d("checkSettingIndexVideoCall: deviceTypeIds=" + deviceTypeIds);
        CheckDeviceHelper.get().checkDeviceType(deviceTypeIds, new RKCallback<CheckDeviceInfoBean>() {
            @Override
            public void onSucceed(@Nullable CheckDeviceInfoBean checkDeviceInfoBean) {
                // The check is asynchronous, so the fragment may have been unbound by the time it
                // answers.
                if (!isFragmentBind()) {
                    return;
                }
                // Any exception in the lookup, such as one from a null response, is printed. In
                // that case bindVideoCallView is not called at all.
                try {
                    boolean haseva = checkDeviceInfoBean.hasDeviceTypeId(device.getDeviceTypeId());
                    Logger.d("checkDeviceType:haseva=" + haseva);
                    getFragment().bindVideoCallView(indexForVideoCall, haseva);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(@NotNull String ec, @NotNull String em) {
                Logger.d("checkDeviceType:ec=" + ec + " em=" + em);
                if (!isFragmentBind()) {
                    return;
                }
                getFragment().bindVideoCallView(indexForVideoCall, false);
            }
        });
    }

    /**
     * Walks the sections in order and returns the first non-null entry whose type is exactly
     * "videoCall". It returns null when the section list is empty or no entry matches. Sections
     * with empty config lists are skipped.
     */
    private SettingIndexBean findSettingIndexForVideoCall() {
        List<SettingIndexSection> sectionList =
                RKDeviceCenterExt.getSettingIndexSectionList(RKDeviceCenter.Companion.getInstance());
        if (CollectionUtils.isEmpty(sectionList)) {
            return null;
        }
        for (SettingIndexSection section : sectionList) {
            List<SettingIndexBean> settingIndexBeans = section.getSettingIndexConfigList();
            if (CollectionUtils.isEmpty(settingIndexBeans)) {
                continue;
            }
            for (SettingIndexBean bean : settingIndexBeans) {
                if (bean != null) {
                    if ("videoCall".equals(bean.getType())) {
                        return bean;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Runs on a pool thread. Stored cards are added first so the list has content quickly. The
        // server fetch then replaces the whole list through setItemList. Suggestions are requested
        // at the same time from the calling thread.
        ThreadPoolHelper.INSTANCE.threadExecute(new Runnable() {
            @Override
            public void run() {
                getFragment().showLoadingView();
                getCardListFromSaved();
                getCardListFromService(false);
            }
        });
        getSuggestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the novice guide helper when the view goes away. The event subscription stays
        // active until onDestroy.
        NoviceGuideHelper.getInstance().release();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReceivedCard(CardMsgBean cardMsgBean) {
        Logger.d("Receiver the Card message event: ", cardMsgBean.toString());
        if (TextUtils.isEmpty(cardMsgBean.getMsgTxt())) {
            Logger.e("Receiver card message is invalid.");
            return;
        }

        // Runs before the novice filter and the parse check, so the placeholder is cleared even
        // when the card is then dropped or is invalid.
        getFragment().removeLoadingItem();
        if (isQQAuthCardAndNovice(cardMsgBean.getMsgTxt())) {
            Logger.e("3---- Receiver auth card  user is novice  so filter");
            return;
        }
        List<BaseItem> itemList =
                processCard(cardMsgBean.getMsgTxt(), cardMsgBean.getMsgStamp(), cardMsgBean.getFrom());
        if (CollectionUtils.isEmpty(itemList)) {
            Logger.e("Receiver card data is invalid.");
            return;
        }

        // Must run before the items are added, because it sets the top margin on AsrItem instances
        // inside itemList.
        isNeedAddAsrItemMargin(itemList);
        getFragment().setOrAddItemList(itemList);

        Logger.i("Start to save card data.");
        // Saving happens only after the card produced items. Cards that were filtered or failed to
        // parse are not stored.
        RKStorageCenter.Companion.card().saveCard(cardMsgBean.getMsgTxt(),
                cardMsgBean.getMsgStamp() == null ? null : Long.valueOf(cardMsgBean.getMsgStamp().getTime()));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChannelConnect(EventChannelConnect eventChannelConnect) {
        Logger.d("Received the RC connect event.");
        if (SystemUtils.currentTimeMillis() - getHomeDataTime < 3000) {
            return;
        }
        maxDbId = 0;
        getFragment().showLoadingView();
        getCardListFromService(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(EventCurrentDeviceChange eventCurrentDeviceChange) {
        Logger.d("HomeQualerixPresenter received deviceChange event " + eventCurrentDeviceChange.getDevicePrimaryKey());
        RKDevice device = RKDeviceCenter.Companion.getInstance()
                .getDevice(eventCurrentDeviceChange.getDevicePrimaryKey());
        if (device == null) {
            return;
        }

        Logger.d("HomeQualerixPresenter card text = " + String.format(
                getFragment().getString(R.string.home_card_current_device_change), device.getNick()));
        TimestampItem timestampItem = new TimestampItem(
                String.format(getFragment().getString(R.string.home_card_current_device_change), device.getNick()));
        getFragment().addNativeCard(timestampItem);

    }

    /**
     * 获取消息流数据 PullToLoad
     */
    public void getCardListFromService(final boolean isPullLoad) {
        // Requests 25 cards starting from maxDbId. For a pull load, an older page is appended
        // through setPullItemList, and an empty page or one with no more after it closes pull
        // loading. For a first load, the list is replaced. If more pages remain it stops there.
        // Otherwise it closes pull loading and runs the novice check, so that check only sees
        // histories that fit on one page.
        Logger.d("Start to get the card list from server");
        // Recorded before the request, so the reconnect debounce counts from when the fetch
        // starts, not from when it ends.
        getHomeDataTime = SystemUtils.currentTimeMillis();
        RKCardCenter.Companion.getInstance().getCardListFromServer(maxDbId, 25, new IGetCardsCallback() {

            @Override
            public void onGetCardsSucceed(List<CardMsgBean> cardInfoList, boolean isLoadMore) {
                if (!isFragmentBind()) {
                    return;
                }
                // Each batch restarts divider tracking, so the first card with a time in the batch
                // always gets a divider.
                resetTimestamp();
                if (isPullLoad) {
                    Logger.d("PullLoad getCardListFromService success");
                    getFragment().hidePullLoadView();
                    if (CollectionUtils.isEmpty(cardInfoList) || !isLoadMore) {
                        Logger.d("getCardListFromService pull success but card list empty");
                        getFragment().closePullLoad();
                        return;
                    }
                    // convertToCardBaseList also moves maxDbId, so the next pull continues from
                    // this page's first card.
                    getFragment().setPullItemList(convertToCardBaseList(cardInfoList));
                } else {
                    Logger.d("1-----First getCardListFromService success");
                    getFragment().hideLoadingView();
                    getFragment().showEditLayer();
                    // An empty or null server list makes convertToCardBaseList return null, and
                    // that null is what setItemList receives.
                    getFragment().setItemList(convertToCardBaseList(cardInfoList));

                    // When more pages exist, the user already has history, so pull loading stays
                    // open and the novice check is skipped.
                    if (!CollectionUtils.isEmpty(cardInfoList) && isLoadMore) {
                        return;
                    }
                    getFragment().closePullLoad();

                    pushNoviceCard(cardInfoList);
                }
            }

            @Override
            public void onGetCardsFailed(String errorCode, String errorMsg) {
                Logger.e("getCardListFromService Failed errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                if (!isFragmentBind()) {
                    return;
                }
                // On failure, maxDbId and the items already shown are left as they are. Only the
                // loading indicators and the edit layer are reset.
                if (isPullLoad) {
                    getFragment().hidePullLoadView();
                } else {
                    getFragment().hideLoadingView();
                    getFragment().showEditLayer();
                    getFragment().scrollToLastItem();
                }
            }
        });
    }

    /**
     * Returns true only when isNovice is already set and the raw card JSON contains the auth-card
     * literal exactly as written here, escaping included. Because isNovice is set only after the
     * first load, this filter affects cards that arrive later.
     */
    private boolean isQQAuthCardAndNovice(String card) {
        if (TextUtils.isEmpty(card)) {
            return false;
        }

        boolean authCard = isNovice
                && card.contains("rokid:\\\\\\/\\\\\\/media\\\\\\/v3\\\\\\/home?appId=YOUR_APP_ID\\");

        return authCard;
    }

    /**
     * 根据服务端返回的卡片判断是否为新用户，新用户展示本地引导卡片
     */
    private void pushNoviceCard(List<CardMsgBean> cardInfoList) {
        // A stored flag makes this run at most once across sessions. The user counts as a novice
        // when the server returned no cards, when the only card is one of three welcome pages, or
        // when either of exactly two cards is the auth card. In the last two cases the shown cards
        // are removed. Three or more cards never count as novice.
        if (RKStorageCenter.Companion.card().isUseNativeNoviceCard()) {
            Logger.d("2----  pushNoviceCard sp record has showed ....");
            return;
        }

        if (CollectionUtils.isEmpty(cardInfoList)) {
            Logger.d("2---- card is empty  is novice   ....");
            isNovice = true;
        } else if (cardInfoList.size() == 1) {
            String card = cardInfoList.get(0).getMsgTxt();
            if (!TextUtils.isEmpty(card)
                    && (card.contains("https://s.static.example/app/push/march/minichengjieye.html")
                    || card.contains("https://s.static.example/app/push/newer/pebble/index.html")
                    || card.contains("https://s.static.example/app/push/newer/me/index.html"))) {
                Logger.d("2---- card size  ==1   is novice   ....");
                isNovice = true;
                getFragment().removeAllCard();
            }
        } else if (cardInfoList.size() == 2) {
            String card1 = cardInfoList.get(0).getMsgTxt();
            String card2 = cardInfoList.get(1).getMsgTxt();
            if ((!TextUtils.isEmpty(card2) && card2.contains(
                    "rokid:\\\\\\/\\\\\\/media\\\\\\/v3\\\\\\/home?appId=YOUR_APP_ID\\"))
                    || (!TextUtils.isEmpty(card1) && card1.contains(
                    "rokid:\\\\\\/\\\\\\/media\\\\\\/v3\\\\\\/home?appId=YOUR_APP_ID\\"))) {
                isNovice = true;
                Logger.d("2---- card size  ==2   is novice   ....");
                getFragment().removeAllCard();
            }
        }

        if (!isNovice) {
            return;
        }
        // The flag is stored before the guide is pushed, so the check is not repeated on later
        // loads even if no guide card is available.
        RKStorageCenter.Companion.card().setUseNativeNoviceCard(true);

        // The guide card is pushed and the analytics event is sent only once per presenter
        // instance.
        if (!isShowGuide) {
            NoviceGuideHelper.getInstance().setNoivce(true);
            nativeGuideStart();
            isShowGuide = true;
            RKUTCenter.noviceGuideShow();
        }
    }

    /**
     * 本地导购引导
     */
    public void nativeGuideStart() {
        // Wraps the helper's guide image in a CardBean of type "image" and adds it as a local
        // card, with no time divider or spoken-query item. If the helper has no guide card,
        // nothing is added.
        CardImageBean cardImageBean = NoviceGuideHelper.getInstance().getNoviceGuideCard();
        if (cardImageBean == null) {
            return;
        }
        CardBean cardBean = new CardBean();
        cardBean.setImageBean(cardImageBean);
        cardBean.setType("image");
        BaseItem item = new CardImageItem(cardBean);
        getFragment().addNativeCard(item);
    }

    /**
     * 处理出现新消息位置排版问题   如果上一条 消息在左侧  新增的消息在右侧  向左滑动的消息 需要添加
     */
    private void isNeedAddAsrItemMargin(List<BaseItem> itemList) {
        // Treats view types 150 and 160 as right-side items and every other type as left-side.
        // Only type 160 is cast to AsrItem, so that type must belong to AsrItem. Example: if the
        // last item was left-side and the list is [type 160, other], the AsrItem gets the extra
        // top margin, the flag becomes false, and then the other item sets it back to true.
        for (int i = 0; i < itemList.size(); i++) {
            BaseItem item = itemList.get(i);
            if (item.getViewType() == 160
                    || item.getViewType() == 150) {
                if (item.getViewType() == 150) {
                    lastItemIsLeft = false;
                } else {
                    AsrItem asrItem = (AsrItem) item;
                    asrItem.addItemMarginToTop(lastItemIsLeft);
                    lastItemIsLeft = false;
                }
            } else {
                lastItemIsLeft = true;
            }
        }
    }

    private List<BaseItem> convertToCardBaseList(List<CardMsgBean> cardInfoList) {
        // Returns null for an empty input rather than an empty list. Null or unparsable cards are
        // skipped with a log. Each card's items get their margins fixed before being appended.
        // After the loop, maxDbId is taken from the first raw card in the list, whether or not
        // that card parsed.
        if (CollectionUtils.isEmpty(cardInfoList)) {
            Logger.d("pullLoad cardInfoList is null");
            return null;
        }

        List<BaseItem> itemList = new LinkedList<>();
        for (CardMsgBean cardInfo : cardInfoList) {
            if (cardInfo == null
                    || TextUtils.isEmpty(cardInfo.getMsgTxt())) {
                Logger.w("This card info is invalid.");
                continue;
            }

            List<BaseItem> cards =
                    processCard(cardInfo.getMsgTxt(), cardInfo.getMsgStamp(), cardInfo.getFrom());
            if (CollectionUtils.isEmpty(cards)) {
                Logger.w("This card data is invalid. so do nothing.");
                continue;
            } else {
                isNeedAddAsrItemMargin(cards);
            }
            itemList.addAll(cards);
        }

        // 从DBID最大的卡片往以下拉
        maxDbId = cardInfoList.get(0).getDbId();
        return itemList;
    }

    /**
     * 获取客户端存储的卡片
     */
    private void getCardListFromSaved() {
        // Reads stored cards after lastId and converts them with their saved time and an empty
        // from value. All items are handed to the fragment in a single call. Unlike the server
        // path, no spoken-query margin fix is applied here.
        Logger.d("Start to get the saved card info.");
        List<CardInfo> cardInfoList = RKStorageCenter.Companion.card().queryCardByLastId(lastId);
        if (CollectionUtils.isEmpty(cardInfoList)) {
            Logger.w("The cache card  is empty so show default card");
            return;
        }

        List<BaseItem> itemList = new ArrayList<>();
        for (CardInfo cardInfo : cardInfoList) {
            if (cardInfo == null
                    || TextUtils.isEmpty(cardInfo.getCardJson())) {
                Logger.w("This card info is invalid.");
                continue;
            }
            List<BaseItem> cards =
                    processCard(cardInfo.getCardJson(),
                            cardInfo.getTimestamp() == null ? null : new Date(cardInfo.getTimestamp()), "");
            if (cards == null) {
                Logger.w("This card data is invalid. so do nothing.");
                continue;
            }
            itemList.addAll(cards);
            // Updated only for cards that parsed, so an unparsable last row does not advance the
            // cursor.
            lastId = cardInfo.getId();
        }
        // Parsing happens even when the fragment is gone. The fragment is checked only before it
        // is touched.
        if (!isFragmentBind()) {
            Logger.w("The fragment is unBind.");
            return;
        }

        getFragment().setOrAddItemList(itemList);
    }

    /**
     * 不同类型的JSON格式，对应不同的Bean、不同的卡片
     */
    private List<BaseItem> processCard(@NonNull String json, Date timestamp, String from) {
        // Each card needs a non-empty type and template. The template is itself a JSON string that
        // each handler parses again into its own bean. The from value and the time are stored on
        // the bean so items can read them. The type is matched case-insensitively, and an unknown
        // type returns null.
        CardBean cardBean = JSONHelper.fromJson(json, CardBean.class);
        if (cardBean == null
                || TextUtils.isEmpty(cardBean.getType())
                || TextUtils.isEmpty(cardBean.getTemplate())) {
            Logger.w("This card data is invalid. so do nothing.");
            return null;
        }

        cardBean.setFrom(from);
        cardBean.setTimestamp(timestamp);
        String type = cardBean.getType().toLowerCase();
        switch (type) {
            case "chat":
                return processChatItem(cardBean);
            case "image":
                return processImageItem(cardBean);
            case "guide":
                return processGuideItem(cardBean);
            case "summary":
                return processSummaryCard(cardBean);
            default:
                Logger.w("processCar type no such ");
                break;
        }
        return null;
    }

    /**
     * A summary needs a non-empty title. Its own type picks brief, simple or grid layout. An
     * unknown sub-type still returns any divider and spoken-query items, and can return an empty
     * list when neither applies.
     */
    private List<BaseItem> processSummaryCard(@NonNull CardBean cardBean) {
        cardBean.setSummaryBean(JSONHelper.fromJson(cardBean.getTemplate(), CardSummaryBean.class));
        if (cardBean.getSummaryBean() ==
                null || TextUtils.isEmpty(cardBean.getSummaryBean().getTitle())) {
            Logger.e("This Summary data is Empty. so do nothing.");
            return null;
        }

        CardHeadAndFootItem cardHeadAndFootItem = null;
        Logger.d("Summary type:" + cardBean.getSummaryBean().getType());
        String type = cardBean.getSummaryBean().getType() == null
                ? "" : cardBean.getSummaryBean().getType().toLowerCase();
        switch (type) {
            case "brief":
                cardHeadAndFootItem = new SummaryBriefItem(cardBean);
                break;
            case "simple":
                cardHeadAndFootItem = new SummarySimpleItem(cardBean);
                break;
            case "image":
                cardHeadAndFootItem = new SummaryGridItem(cardBean, "image");
                break;
            default:
                Logger.w("processSummaryCard type no such ");
        }

        List<BaseItem> items = new ArrayList<>();
        // The item order is divider, then spoken query, then card body. generateTimestampItem also
        // moves mTimestamp forward when it returns an item.
        TimestampItem time = generateTimestampItem(cardBean.getTimestamp());
        if (time != null) {
            items.add(time);
        }
        AsrItem asr = generateAsrItem(cardBean.getFeedback());
        if (asr != null) {
            items.add(asr);
        }
        if (cardHeadAndFootItem != null) {
            items.add(cardHeadAndFootItem);
        }
        return items;
    }

    /**
     * A chat card needs non-empty tts text. generateTtsItem checks the same conditions, so a
     * TtsItem is always the last item returned.
     */
    private List<BaseItem> processChatItem(@NonNull CardBean cardBean) {
        cardBean.setChatBean(JSONHelper.fromJson(cardBean.getTemplate(), CardChatBean.class));
        if (cardBean.getChatBean() == null || TextUtils.isEmpty(cardBean.getChatBean().getTts())) {
            Logger.w("This chat dat is Empty. so do nothing.");
            return null;
        }

        List<BaseItem> chatItemList = new ArrayList<>();
        TimestampItem time = generateTimestampItem(cardBean.getTimestamp());
        if (time != null) {
            chatItemList.add(time);
        }
        AsrItem asr = generateAsrItem(cardBean.getFeedback());
        if (asr != null) {
            chatItemList.add(asr);
        }
        TtsItem tts = generateTtsItem(cardBean);
        if (tts != null) {
            chatItemList.add(tts);
        }
        return chatItemList;
    }

    /**
     * Only a failed template parse rejects a guide card. The GuideItem is always added after the
     * optional divider and spoken-query item.
     */
    private List<BaseItem> processGuideItem(@NonNull CardBean cardBean) {
        cardBean.setGuideBean(JSONHelper.fromJson(cardBean.getTemplate(),
                CardGuideBean.class));
        if (cardBean.getGuideBean() == null) {
            Logger.w("This guideBean is Empty. so do nothing.");
            return null;
        }

        List<BaseItem> guideItemList = new ArrayList<>();
        TimestampItem time = generateTimestampItem(cardBean.getTimestamp());
        if (time != null) {
            guideItemList.add(time);
        }
        AsrItem asr = generateAsrItem(cardBean.getFeedback());
        if (asr != null) {
            guideItemList.add(asr);
        }

        GuideItem guideItem = new GuideItem(cardBean);
        guideItemList.add(guideItem);
        return guideItemList;
    }

    /**
     * As with guides, only a failed template parse rejects an image card, and the CardImageItem
     * always comes last.
     */
    private List<BaseItem> processImageItem(@NonNull CardBean cardBean) {
        cardBean.setImageBean(JSONHelper.fromJson(cardBean.getTemplate(),
                CardImageBean.class));
        if (cardBean.getImageBean() == null) {
            Logger.w("This imageBean is  Empty. so do nothing.");
            return null;
        }

        List<BaseItem> imageItemList = new ArrayList<>();
        TimestampItem time = generateTimestampItem(cardBean.getTimestamp());
        if (time != null) {
            imageItemList.add(time);
        }
        AsrItem asr = generateAsrItem(cardBean.getFeedback());
        if (asr != null) {
            imageItemList.add(asr);
        }

        CardImageItem imageItem =
                new CardImageItem(cardBean);
        imageItemList.add(imageItem);

        return imageItemList;
    }

    /**
     * A divider is made for the first positive time after a reset, or when at least one whole
     * minute has passed since the last divider. Example: last divider at 10:00:00, a card at
     * 10:00:45 gives none, and a card at 10:01:05 gives one and becomes the new reference. The gap
     * is measured from the last divider, not from the last card.
     */
    private TimestampItem generateTimestampItem(Date timestamp) {
        if (timestamp == null) {
            return null;
        }
        long time = timestamp.getTime();
        if (time <= 0) {
            return null;
        }

        if (mTimestamp <= 0) {
            mTimestamp = time;
            return new TimestampItem(TimeUtils.formatTimestamp(time));
        }

        if (!canGenerateTimeStamp(time)) {
            return null;
        }
        mTimestamp = time;
        return new TimestampItem(TimeUtils.formatTimestamp(time));

    }

    /**
     * A spoken-query item is made only when the feedback exists and its voice text is not empty.
     */
    private AsrItem generateAsrItem(CardFeedbackBean cardFeedbackBean) {
        if (cardFeedbackBean == null) {
            Logger.e("generateAsrItem feedback is null");
            return null;
        }

        if (TextUtils.isEmpty(cardFeedbackBean.getVoice())) {
            Logger.e("");
            return null;
        }
        return new AsrItem(cardFeedbackBean);
    }

    /**
     * Returns null when the chat bean or its tts text is missing. Otherwise it returns a TtsItem
     * built from the whole card.
     */
    private TtsItem generateTtsItem(CardBean cardBean) {
        if (cardBean.getChatBean() == null) {
            Logger.e("generateTtsItem cardChatBean is null");
            return null;
        }
        if (TextUtils.isEmpty(cardBean.getChatBean().getTts())) {
            Logger.e("generateTtsItem tts is empty");
            return null;
        }
        return new TtsItem(cardBean);
    }

    private boolean canGenerateTimeStamp(long curTimestamp) {
        // Whole minutes are counted using integer division. A gap of 59,999 ms gives 0 and returns
        // false, while 60,000 ms gives 1 and returns true. An earlier card gives a negative gap or
        // 0, and also returns false.
        if (curTimestamp <= 0) {
            return false;
        }
        long offset = (curTimestamp - mTimestamp) / 1000 / 60;
        return offset >= 1;
    }

    private void resetTimestamp() {
        // Any value of zero or less works as "no divider yet". -1 is what the field starts with.
        mTimestamp = -1;
    }

    /**
     * 获取建议语数据列表
     */
    private void getSuggestData() {
        // Passes the suggestion categories to the fragment on success. Failures are only logged,
        // so any suggestions already shown stay in place.
        RKSuggestCenter.Companion.getInstance().getHomeSuggestData(new RKCallback<List<SuggestSpeakCategories>>() {
            @Override
            public void onSucceed(List<SuggestSpeakCategories> data) {
                Logger.d("suggestSpeakCategories list = " + data.toString());
                if (getFragment() == null) {
                    Logger.w("The fragment is null.");
                    return;
                }

                getFragment().setSuggestData(data);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("get suggestSpeakCategories list data failed, "
                        + "errorCode= " + errorCode + ", errorMsg = " + errorMsg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentDeviceStatusChange(EventCurrentDeviceStatus currentDeviceStatus) {
        Logger.i("HomeQualerixPresenter received currentDeviceStatusChange  event deviceId=" +
                currentDeviceStatus.getDevicePrimaryKey() + " online=" + currentDeviceStatus.isOnline());
        if (getFragment() == null) {
            Logger.w("The fragment is null.");
            return;
        }
        getFragment().setEditContent();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceToPing(EventDevicePingStatus eventDevicePingStatus) {
        Logger.i("HomeQualerixPresenter the device is to ping");
        RKDevice curDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();

        if (eventDevicePingStatus == null || curDevice == null) {
            return;
        }

        if (!curDevice.getId().equals(eventDevicePingStatus.getDeviceId())) {
            return;
        }

        if (getFragment() == null) {
            Logger.w("The fragment is null.");
            return;
        }
        getFragment().setEditContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onCurrentDeviceChange(EventCurrentDeviceChange eventCurrentDeviceChange) {
        Logger.i("HomeQualerixPresenter receiver onCurrentDeviceChange  " + eventCurrentDeviceChange);
        if (getFragment() == null) {
            Logger.w("The fragment is null.");
            return;
        }
        getFragment().setEditContent();
        final RKDevice device = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (device == null) {
            Logger.d("onCurrentDeviceChange: device is null");
            return;
        }
        List<String> deviceTypeIds = new ArrayList<>();
        deviceTypeIds.add(device.getDeviceTypeId());
        getFragment().showLoadingDialog(true);
        CheckDeviceHelper.get().checkDeviceType(deviceTypeIds, new RKCallback<CheckDeviceInfoBean>() {
            @Override
            public void onSucceed(@Nullable CheckDeviceInfoBean checkDeviceInfoBean) {
                if (!isFragmentBind()) {
                    return;
                }
                getFragment().hideLoadingDialog();
                try {
                    boolean haseva = checkDeviceInfoBean.hasDeviceTypeId(device.getDeviceTypeId());
                    Logger.d("checkDeviceType:haseva=" + haseva);
                    getFragment().showVideoCallView(haseva);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(@NotNull String ec, @NotNull String em) {
                Logger.d("checkDeviceType:ec=" + ec + " em=" + em);
                if (!isFragmentBind()) {
                    return;
                }
                getFragment().hideLoadingDialog();
                getFragment().showVideoCallView(false);
            }
        });
    }


    /**
     * 发送 ASR TTS
     */
    public void sendAsrOrTts(String text, final boolean isAsr) {
        // Needs non-empty text and an online current device, otherwise a toast is shown. The text
        // goes to the device as a query or as speech depending on isAsr. On success the input is
        // cleared and a loading placeholder is shown.
        if (TextUtils.isEmpty(text)) {
            Logger.e("message text is empty do nothing");
            return;
        }

        RKDevice curDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (curDevice == null || !RKDeviceExtensionsKt.isOnline(curDevice)) {
            Logger.d("send message but current device is offline...");
            getFragment().showToastShort(R.string.home_floating_offline_edit_toast);
            return;
        }

        RKAsrCenter.Companion.getInstance().sendAsrOrTts(curDevice.getId(), curDevice.getDeviceTypeId(), text,
                isAsr, new VoidCallback() {
                    @Override
                    public void onSucceed() {
                        if (!isFragmentBind()) {
                            return;
                        }
                        Logger.d(" send ASR or TTS is success");
                        getFragment().clearEditContent();
                        // Only one placeholder is shown at a time. If no reply removes it first,
                        // the task scheduled for 10,000 ms later removes it and clears the flag. A
                        // reply card removes the view, and clearLoadingItemView resets the flag.
                        if (!isHaveLoadingItemView) {
                            getLoadingItem().startAnim();
                            getFragment().addNativeCard(getLoadingItem());
                            isHaveLoadingItemView = true;
                            ThreadPoolHelper.INSTANCE.startScheduleTask(new Runnable() {
                                @Override
                                public void run() {
                                    if (isHaveLoadingItemView) {
                                        if (isFragmentBind()) {
                                            getFragment().removeLoadingItem();
                                        }
                                        isHaveLoadingItemView = false;
                                    }
                                }
                            }, 10000L, TimeUnit.MILLISECONDS);
                        }

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        if (!isFragmentBind()) {
                            return;
                        }
                        Logger.d("send ASR or TTS is failed !!");
                        getFragment().showToastShort(R.string.home_floating_send_failed);
                    }
                });
        // The analytics event is sent right after the request is dispatched, before its result is
        // known, so failed sends are also counted.
        if (isAsr) {
            RKUTCenter.sendASR("qualerix://home/index", text);
        } else {
            RKUTCenter.sendTTS("qualerix://home/index", text);
        }
    }

    /**
     * Creates the item on first use and then returns that same instance, so each send re-adds and
     * re-animates one shared placeholder.
     */
    public LoadingItem getLoadingItem() {
        if (loadingItem == null) {
            loadingItem = new LoadingItem("");
        }
        return loadingItem;
    }

    /**
     * Resets the flag so the next successful send adds the placeholder again. It does not remove
     * any placeholder that is already shown.
     */
    public void clearLoadingItemView() {
        isHaveLoadingItemView = false;
    }

}
