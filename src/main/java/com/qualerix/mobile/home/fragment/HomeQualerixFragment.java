/*
 * A home screen that shows a scrolling list of cards and a text input bar that sends typed text to
 * the current device, either as speech-recognition input or as text-to-speech input. It also shows
 * a tabbed panel of suggested phrases. The presenter pushes cards in through setItemList,
 * setOrAddItemList, addNativeCard and setPullItemList, which move the work onto the UI thread and
 * keep the list scrolled to its newest item, while a pull-down at the top asks the presenter for
 * older cards. Input mode, the custom panel and the soft keyboard are driven by the
 * HomeQualerixCustomKeyboard built in initCustomKeyboardView. setEditContent reads the current
 * device's state to make the input editable, read-only or hidden. The title bar holds a device
 * switcher, a video-call entry whose SettingIndexBean travels in the view tag, and a media-playing
 * icon.
 */
package com.qualerix.mobile.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.event.EventBindDeviceSuccess;
import com.qualerix.mobile.appbase.util.KeyboardStatusDetector;
import com.qualerix.mobile.appbase.util.TabLayoutUtil;
import com.qualerix.mobile.appbase.util.TextMaxLengthFilter;
import com.qualerix.mobile.appbase.widget.MediaPlayAlbum;
import com.qualerix.mobile.appbase.widget.guide.dialog.helper.GuideNewUserHelper;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.switchview.SwitchDeviceView;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.device.RKDeviceCenter;
import com.qualerix.mobile.core.device.extensions.RKDeviceExtensionsKt;
import com.qualerix.mobile.core.device.model.RKDevice;
import com.qualerix.mobile.core.device.model.SettingIndexBean;
import com.qualerix.mobile.home.activity.HomeIndexActivity;
import com.qualerix.mobile.home.adapter.HomeViewPagerAdapter;
import com.qualerix.mobile.home.presenter.HomeQualerixPresenter;
import com.qualerix.mobile.home.view.HomeQualerixCustomKeyboard;
import com.qualerix.mobile.viewcomponent.imageloader.ImageLoad;
import com.qualerix.mobile.appbase.imageload.SimpleImageView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.media.app.adapter.decoration.ListLastItemDecoration;
import com.qualerix.mobile.rkvui.suggest.model.SuggestSpeakCategories;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeQualerixFragment extends QualerixFragment<HomeQualerixPresenter> {

    /**
     * Children of editRootLayer tagged with this value are skipped when setVisibleEditLayer
     * toggles the other children.
     */
    public static final String TAB_TAG = "tab_tag";

    @BindView(R.id.home_qualerix_titleBar)
    TitleBar titleBar;

    @BindView(R.id.home_qualerix_change_icon)
    ImageView changeIcon;

    @BindView(R.id.home_qualerix_icon)
    ImageView moreIcon;

    @BindView(R.id.home_qualerix_card_rv)
    RecyclerView mCardRv;

    @BindView(R.id.home_qualerix_editText)
    EditText editText;

    // 键盘显示的ViewPager
    @BindView(R.id.home_qualerix_custom_keyboard_container)
    ViewPager viewPager;

    // 自定义键盘的TabLayout
    @BindView(R.id.home_qualerix_custom_keyboard_tab_view)
    TabLayout customTab;

    @BindView(R.id.home_qualerix_edit_frame_layer)
    LinearLayout editFrame;

    @BindView(R.id.home_qualerix_edit_layer)
    LinearLayout editRl;

    @BindView(R.id.home_qualerix_chat_layout)
    LinearLayout editRootLayer;

    // 首页底部的Tab
    private TabLayout bottomTab;
    /**
     * Card list adapter created in initAdapter; the same instance is also handed to the keyboard
     * helper through setCardAdapter.
     */
    private BaseRVAdapter<BaseItem> mCardRvAdapter;
    /**
     * Keyboard helper built in initCustomKeyboardView; isAsr() decides the send mode, and
     * deviceOffline dereferences it without a check, so it must be built before anything can reach
     * deviceOffline.
     */
    private HomeQualerixCustomKeyboard mDetector;
    /**
     * Icon URLs kept index-aligned with fragments; filled in initCustomKeyboardFragment and read
     * by position in setTabItemView.
     */
    private List<String> tabIcon = new ArrayList<>();
    /**
     * One node per suggestion category; its size sets the page count, the offscreen limit and the
     * number of tabs customised.
     */
    private List<HomeViewPagerAdapter.Node> fragments;
    /**
     * Created lazily on the first call so repeated card updates add the decoration only once.
     */
    private ListLastItemDecoration mLastItemDecoration;
    private SimpleImageView ivVideoCallView;
    private MediaPlayAlbum playingIcon;
    /**
     * Registered with the host activity in initListeners and unregistered in onDestroyView.
     */
    HomeIndexActivity.HomeQualerixFragmentTouchListener homeQualerixFragmentTouchListener;
    // 最大发送TTS文字长度
    private static final int MAX_TTS_TEXT_LENGTH = 200;

    /**
     * Looks up the title and icon views inside one tab's custom view; a new holder is made for
     * each tab it touches.
     */
    class CustomKeyboardViewHolder {
        TextView tabTitle;
        SimpleImageView tabIcon;

        private CustomKeyboardViewHolder(View view) {
            tabTitle = (TextView) view.findViewById(R.id.home_custom_keyboard_tab_title);
            tabIcon = (SimpleImageView) view.findViewById(R.id.home_custom_keyboard_tab_icon);
        }
    }

    /**
     * Reassigned for every tab visited, so it only ever refers to the tab handled most recently.
     */
    private CustomKeyboardViewHolder holder;
    /**
     * Set in onPause and never reset, so every resume after the first pause restarts the native
     * guide, while the very first resume does not.
     */
    private boolean isPause;

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_qualerix;
    }

    @Override
    protected boolean ignoreStatusViewBg() {
        return true;
    }

    @Override
    public String getUriSite() {
        Logger.d("UriSite: qualerix://home/index");
        // The same URI is also used as the key for the suggestion-pager scroll statistics.
        return "qualerix://home/index";
    }

    @Override
    protected HomeQualerixPresenter initPresenter() {
        return new HomeQualerixPresenter(this);
    }

    @Override
    protected void initVariables(View view, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initTitleBar creates ivVideoCallView and playingIcon. initAdapter must run before
        // initCustomKeyboardView, because the keyboard builder receives mCardRvAdapter and
        // setEditContent then runs against it.
        this.initTitleBar();
        this.initAdapter();
        this.initCustomKeyboardView(view);
    }

    /**
     * Uses mCardRvAdapter directly and mDetector inside its callbacks, so it relies on
     * initVariables having run first.
     */
    @Override
    protected void initListeners() {
        // 添加下拉加载 listener
        mCardRvAdapter.setOnPullLoadListener(() -> {
            Logger.d("onDropLoading is called ");
            getPresenter().getCardListFromService(true);
        });

        // 切换键盘 其他地方隐藏键盘
        homeQualerixFragmentTouchListener = (MotionEvent event) -> {
            // Compares the touch Y against the top of the edit layer in window coordinates. A
            // touch above it, such as on the card list, closes both the custom panel and the soft
            // keyboard, while touches on or below the edit layer are left alone.
            int[] loca = {0, 0};
            editRl.getLocationInWindow(loca);
            // 编辑框层的top值
            int top = loca[1];
            if (event.getY() < top) {
                Logger.d("hide home tab is called ...");
                this.mDetector.hideCustomLayout(false);
                this.mDetector.hideSoftKeyboard();
            }
        };

        ((HomeIndexActivity) getActivity()).registerMyTouchListener(homeQualerixFragmentTouchListener);

        // When the soft keyboard opens, the list jumps to its last card so the newest content
        // stays visible above the keyboard.
        KeyboardStatusDetector mKeyboardStatusDetector = new KeyboardStatusDetector();
        mKeyboardStatusDetector.registerActivity(getActivity()).setmVisibilityListener(visible -> {
            Logger.d("HomeQualerixFragment softKeyBoard visible = " + visible);
            if (visible) {
                Logger.d("HomeQualerixFragment softKeyBoard open so scroll to end");
                mCardRv.scrollToPosition(mCardRvAdapter.getItemCount() - 1);
            }
        });

        // 软键盘的发送
        editText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // The IME send action sends the current text in the mode reported by
            // mDetector.isAsr(). Returning true consumes the action, and the text is not cleared
            // here; clearEditContent exists for that.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                Logger.d("soft input send is called ");
                getPresenter().sendAsrOrTts(editText.getText().toString(), this.mDetector.isAsr());
                return true;
            }
            return false;
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 检测是否需要弹出修改设备名称的引导弹窗
        GuideNewUserHelper.instance().checkHasUnModifyNameOfDeviceDialog(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume and runs on every later one, as isPause stays true once set.
        if (isPause) {
            getPresenter().nativeGuideStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (homeQualerixFragmentTouchListener != null) {
            ((HomeIndexActivity) getActivity()).unRegisterMyTouchListener(homeQualerixFragmentTouchListener);
        }
        if (playingIcon != null) {
            // Releases the media icon created in initTitleBarRightLayer together with the view
            // hierarchy.
            playingIcon.detach();
        }
    }

    private void setVisibleEditLayer(boolean visible) {
        // An offline current device overrides the argument. For example, a call with true while
        // isOffline reports true hides the root and every untagged child.
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice != null) {
            if (RKDeviceExtensionsKt.isOffline(currentDevice)) {
                visible = false;
            }
        }

        editRootLayer.setVisibility(visible ? View.VISIBLE : View.GONE);
        // 除带 tab 标记的子 View 外，同步显示隐藏
        for (int i = 0; i < editRootLayer.getChildCount(); i++) {
            // Children carrying TAB_TAG keep their own visibility; when the root is GONE they are
            // hidden with it anyway.
            if (!TAB_TAG.equals(editRootLayer.getChildAt(i).getTag())) {
                editRootLayer.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void initTitleBar() {
        initTitleBarLeftLayer();
        initTitleBarRightLayer();
    }

    private void initTitleBarLeftLayer() {
        SwitchDeviceView switchDeviceView = new SwitchDeviceView(getActivity());
        switchDeviceView.setStyle();
        switchDeviceView.setSite(2);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                .LayoutParams.MATCH_PARENT);
        // Offsets the device switcher 24dp from the left edge of the title bar.
        layoutParams1.setMargins(SizeUtils.dp2px(24), 0, 0, 0);

        titleBar.setLeftView(switchDeviceView, layoutParams1);
    }

    /**
     * Stores the bean in the view tag so the click handler and showVideoCallView can read it
     * later. The entry is shown only when the icon URL is non-empty and isUnderQuitLogin is true,
     * and its image is a fixed resource rather than the URL. A null or icon-less bean hides the
     * entry but leaves any earlier tag in place.
     */
    public void bindVideoCallView(SettingIndexBean bean, boolean isUnderQuitLogin) {
        if (bean != null && !TextUtils.isEmpty(bean.getIconUrl())) {
            ivVideoCallView.setVisibility(isUnderQuitLogin ? View.VISIBLE : View.GONE);
            ivVideoCallView.setTag(bean);
            ivVideoCallView.setBackgroundResource(R.mipmap.ic_video_call_enter);
            Logger.d("home_videocall: enter visible=" + (ivVideoCallView.getVisibility() == View.VISIBLE));
        } else {
            ivVideoCallView.setVisibility(View.GONE);
        }
    }

    private void initTitleBarRightLayer() {
        // Builds the right-hand cluster as a horizontal row: a 24dp video-call entry with a 6dp
        // end margin, followed by the media-playing icon, anchored to the title bar's end.
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        ivVideoCallView = new SimpleImageView(getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24));
        lp.setMarginEnd(SizeUtils.dp2px(6));
        // Opens the bean's link URL through the router, and only logs when the tag is missing or
        // the link is empty.
        ivVideoCallView.setOnClickListener(v -> {
            Object tag = v.getTag();
            if (tag != null && tag instanceof SettingIndexBean) {
                final SettingIndexBean settingIndexBean = (SettingIndexBean) tag;
                if (!TextUtils.isEmpty(settingIndexBean.getLinkUrl())) {
                    Router(settingIndexBean.getLinkUrl()).start();
                } else {
                    Logger.d("home_videocall: linkurl is empty");
                }
            } else {
                Logger.d("home_videocall: no tag settingindex");
            }
        });
        layout.addView(ivVideoCallView, lp);
        playingIcon = new MediaPlayAlbum(getActivity());
        playingIcon.setStyle(2);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                .LayoutParams.WRAP_CONTENT);
        layoutParams2.rightMargin = SizeUtils.dp2px(6);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        layout.addView(playingIcon, layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                .LayoutParams.WRAP_CONTENT);

        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
        titleBar.setRightView(layout, layoutParams3);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Because it is sticky, an event posted before this fragment registered is delivered as soon
     * as onCreate registers it, so a bind completed on another screen still triggers the rename
     * guide here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceBindSuccess(EventBindDeviceSuccess event) {
        RKDevice rkDevice = event.getDevice();
        String deviceId = rkDevice.getId();
        String deviceType = rkDevice.getDeviceTypeId();
        GuideNewUserHelper.instance().showGuideModifyDeviceNameDialog(getContext(), deviceId, deviceType);
        Logger.d("onDeviceBindSuccess:-> from bind success page");
    }


    public void showVideoCallView(boolean isUnderQuitLogin) {
        // Only reveals the entry if a bean was bound earlier. For example, a tag whose icon URL is
        // empty stays GONE even when isUnderQuitLogin is true.
        if (ivVideoCallView == null || getActivity().isFinishing()) {
            return;
        }
        Object tag = ivVideoCallView.getTag();

        if (tag != null && tag instanceof SettingIndexBean) {
            boolean iconUrlEmpty = TextUtils.isEmpty(((SettingIndexBean) tag).getIconUrl());
            ivVideoCallView.setVisibility(!iconUrlEmpty && isUnderQuitLogin ? View.VISIBLE : View.GONE);
        } else {
            ivVideoCallView.setVisibility(View.GONE);
        }
    }

    public void showEditLayer() {
        // Shows only the root layer, without touching the children or checking whether the device
        // is offline, unlike setVisibleEditLayer.
        runOnUiThread(() -> {
            editRootLayer.setVisibility(View.VISIBLE);
        });
    }

    private void initAdapter() {
        mCardRvAdapter = new BaseRVAdapter<>();
        // Enables the top pull-to-load whose callback is wired in initListeners.
        mCardRvAdapter.openPullLoad();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mCardRv.setLayoutManager(linearLayoutManager);
        mCardRv.setAdapter(mCardRvAdapter);
    }

    private void initCustomKeyboardView(View view) {
        // The bottom tab belongs to the host activity's layout, so it is looked up there rather
        // than in this fragment's view.
        bottomTab = (TabLayout) getActivity().findViewById(R.id.home_activity_index_bottom_tab_view);

        // 不可以使用水平滑动
        editText.setHorizontallyScrolling(false);
        // With horizontal scrolling off, long input wraps and grows up to five lines; the filter
        // below caps it at MAX_TTS_TEXT_LENGTH characters.
        editText.setMaxLines(5);

        // 输入的最大长度
        editText.setFilters(new InputFilter[]{new TextMaxLengthFilter(MAX_TTS_TEXT_LENGTH, getActivity())});

        // Wires the custom panel, the activity's bottom tab, the card list and adapter, the input,
        // its frame and both toggle buttons into one helper that owns the keyboard and panel
        // state.
        mDetector = HomeQualerixCustomKeyboard.with(((HomeIndexActivity) getActivity()))
                .setCustomView(view.findViewById(R.id.home_qualerix_custom_keyboard_layout))
                .setBottomTabView(bottomTab)
                .bindToContent(mCardRv)
                .setCardAdapter(mCardRvAdapter)
                .bindToEditText(editText)
                .bindToEditFrameLayer(editFrame)
                .bindToEmotionButton(moreIcon)
                .bindToChangeButton(changeIcon)
                .build();

        // Applies the current device state right away; this needs mDetector, so it must stay after
        // build().
        setEditContent();
    }

    /**
     * Rebuilds the suggestion pages and tabs from scratch on each call made through
     * setSuggestData.
     */
    private void initCustomKeyboardFragment(List<SuggestSpeakCategories> list) {
        // 设置样式
        customTab.setSelectedTabIndicatorColor(getCompatColor(R.color.qualerix_main_color));
        customTab.setSelectedTabIndicatorHeight(SizeUtils.dp2px(2));
        customTab.setTabGravity(TabLayout.GRAVITY_CENTER);

        // 根据建议回答列表 将key和item分别添加到fragment中
        fragments = new ArrayList<>(list.size());
        // Cleared so icon positions line up with the freshly built fragments list.
        tabIcon.clear();
        for (int i = 0; i < list.size(); i++) {
            tabIcon.add(list.get(i).getIcon());
            HomeCustomKeyboardFragment item = HomeCustomKeyboardFragment.newInstance(list.get(i));
            item.setItemClickListener(suggestBean -> {
                // A suggestion marked as TTS is sent with the ASR flag false, and any other
                // suggestion is sent with it true.
                getPresenter().sendAsrOrTts(suggestBean.getSpeak(), !suggestBean.isTts());
            });
            // The title is only full-width space padding; the visible tab content comes from the
            // custom view set in setTabItemView.
            fragments.add(new HomeViewPagerAdapter.Node("\u3000\u3000\u3000", item));
        }
        // 将fragment添加到viewpager中
        HomeViewPagerAdapter adapter = new HomeViewPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Keeps every suggestion page alive, so switching tabs never recreates them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 对建议和回答tab切换统计上报
                RKUTCenter.shortcutCmd(getUriSite());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 对viewpager和tabLayout进行绑定
        customTab.setupWithViewPager(viewPager);
        // 设置自定义的tab布局容器
        setTabItemView();
    }

    // 自定义tab布局
    private void setTabItemView() {
        // Gives each tab the custom layout and loads its icon. Tab 0 is selected and tinted with
        // the main colour, and the other tabs keep untinted icons until a selection change tints
        // them main or gray.
        holder = null;
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = customTab.getTabAt(i);
            tab.setCustomView(R.layout.home_item_cutom_keyborad_tab);
            holder = new CustomKeyboardViewHolder(tab.getCustomView());
            ImageLoad.load(tabIcon.get(i)).resize().placeholder(R.drawable.media_default_radius3).into(holder.tabIcon);
            if (i == 0) {
                tab.select();
                int color = getCompatColor(R.color.qualerix_main_color);
                holder.tabIcon.setColorFilter(color);
            }
        }

        TabLayoutUtil.setIndicator(customTab);

        customTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                holder = new CustomKeyboardViewHolder(tab.getCustomView());
                int color = getCompatColor(R.color.qualerix_main_color);
                holder.tabIcon.setColorFilter(color);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                holder = new CustomKeyboardViewHolder(tab.getCustomView());
                int color = getCompatColor(R.color.common_gray_text);
                holder.tabIcon.setColorFilter(color);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void setItemList(List<BaseItem> itemList) {
        // Null or empty input is ignored, so this cannot clear the list; removeAllCard does that.
        if (CollectionUtils.isEmpty(itemList)) {
            return;
        }
        runOnUiThread(() -> {
            // Replaces every card, jumps to the last one and ensures the bottom decoration exists.
            mCardRvAdapter.setItemViewList(itemList);
            if (null != mCardRv) {
                mCardRv.scrollToPosition(mCardRvAdapter.getItemCount() - 1);
            }
            setLastItemDecoration();
        });
    }

    public void setOrAddItemList(List<BaseItem> itemList) {
        if (CollectionUtils.isEmpty(itemList)) {
            Logger.e("HomeQualerixFragment itemList is null do nothing");
            return;
        }
        runOnUiThread(() -> {
            // Replaces the list when the adapter is empty and appends otherwise; the decoration is
            // added only when the list view exists.
            if (CollectionUtils.isEmpty(mCardRvAdapter.getItemList())) {
                mCardRvAdapter.setItemViewList(itemList);
            } else {
                mCardRvAdapter.addItemViewList(itemList);
            }

            if (null != mCardRv) {
                mCardRv.scrollToPosition(mCardRvAdapter.getItemCount() - 1);
                setLastItemDecoration();
            }
        });
    }

    public void removeAllCard() {
        runOnUiThread(() -> {
            if (mCardRvAdapter != null) {
                mCardRvAdapter.clearAllItemView();
            }
        });
    }

    public void addNativeCard(BaseItem item) {
        runOnUiThread(() -> {
            // item.getData() must be non-null here, since it is logged before the item is added.
            Logger.d("HomeQualerixFragment addNativeCard item = " + item.getData().toString());
            mCardRvAdapter.addItemView(item);
            if (null != mCardRv) {
                mCardRv.scrollToPosition(mCardRvAdapter.getItemCount() - 1);
                setLastItemDecoration();
            }
        });
    }

    public void removeLoadingItem() {
        runOnUiThread(() -> {
            // The loading item is stopped and removed while the presenter still holds it, and only
            // then does the presenter clear its reference. Change animations are turned off after
            // removal.
            getPresenter().getLoadingItem().stopAnim();
            mCardRvAdapter.removeItemView(getPresenter().getLoadingItem());
            ((SimpleItemAnimator) mCardRv.getItemAnimator()).setSupportsChangeAnimations(false);
            getPresenter().clearLoadingItemView();
        });
    }

    public void setPullItemList(List<BaseItem> itemList) {
        // An empty page means no older cards remain, so pull-to-load is closed on the calling
        // thread instead of being posted.
        if (CollectionUtils.isEmpty(itemList)) {
            // 没有更多数据，关闭下拉加载
            closePullLoad();
            return;
        }
        runOnUiThread(() -> {
            // Older cards are inserted at index 0, above the existing ones, without scrolling.
            mCardRvAdapter.insertItemViewList(0, itemList);
        });
    }

    public void closePullLoad() {
        Logger.d("closePullLoad is called ");
        if (mCardRvAdapter != null) {
            mCardRvAdapter.closePullLoad();
        }
    }

    /**
     * 隐藏顶部loading view
     *
     */
    public void hidePullLoadView() {
        Logger.d("hidePullLoadView is called ");
        if (mCardRvAdapter != null) {
            mCardRvAdapter.hidePullLoadView();
        }
    }

    /**
     * Adds a ListLastItemDecoration, built with 20, to the card list once.
     */
    public void setLastItemDecoration() {
        if (mLastItemDecoration == null) {
            mLastItemDecoration = new ListLastItemDecoration(20);
            mCardRv.addItemDecoration(mLastItemDecoration);
        }
    }

    /**
     * 拦截回退按钮事件，如果键盘气泡在显示状态就关闭，不退出家（true:不退出家,false:退出家）
     *
     */
    public boolean isInterceptBackPress() {
        // Returns true when the helper consumed the back press, so the caller stays on the home
        // screen.
        return mDetector.interceptBackPress();
    }

    public void setSuggestData(List<SuggestSpeakCategories> suggestList) {
        initCustomKeyboardFragment(suggestList);
    }

    public void setEditContent() {
        // Example: a PING device gets the ping hint, a read-only input and a visible layer, while
        // a null device or any state other than ONLINE and PING goes to deviceOffline.
        RKDevice currentDevice = RKDeviceCenter.Companion.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            deviceOffline();
            return;
        }
        switch (RKDeviceExtensionsKt.getState(currentDevice)) {
            case ONLINE:
                Logger.d("initContent currentDevice is online");
                // ONLINE picks the hint and frame background from the current ASR or TTS mode and
                // makes the input editable.
                if (mDetector != null && mDetector.isAsr()) {
                    editText.setHint(getContext().getString(R.string.home_keyboard_asr_edit_hint));
                    editFrame.setBackgroundResource(R.drawable.home_qualerix_edit_asr_bg);
                } else {
                    editText.setHint(getContext().getString(R.string.home_keyboard_tts_edit_hint));
                    editFrame.setBackgroundResource(R.drawable.home_qualerix_edit_tts_bg);
                }
                // 输入框可编辑
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.setLongClickable(true);
                // 显示编辑层
                setVisibleEditLayer(true);
                break;
            case PING:
                editText.setHint(getContext().getString(R.string.home_device_state_ping_content));
                editFrame.setBackgroundResource(R.drawable.home_qualerix_edit_tts_bg);
                // 输入框不可编辑
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                editText.setLongClickable(false);
                // 显示编辑层
                setVisibleEditLayer(true);
                break;
            default:
                deviceOffline();
                break;
        }
    }

    /**
     * Clears typed text, keeps the frame background matching the mode, makes the input read-only,
     * hides the soft keyboard and hides the whole edit layer.
     */
    private void deviceOffline() {
        Logger.d("initContent currentDevice is offline");
        editText.getEditableText().clear();
        if (mDetector != null && mDetector.isAsr()) {
            editFrame.setBackgroundResource(R.drawable.home_qualerix_edit_asr_bg);
        } else {
            editFrame.setBackgroundResource(R.drawable.home_qualerix_edit_tts_bg);
        }
        editText.setHint(getString(R.string.home_floating_offline_edit_hint));
        // 输入框不可编辑
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setLongClickable(false);
        mDetector.hideSoftKeyboard();

        setVisibleEditLayer(false);
    }

    /**
     * 清空编辑框的内容
     *
     */
    public void clearEditContent() {
        editText.getEditableText().clear();
    }

    public void scrollToLastItem() {
        // The null checks run on the calling thread; the scroll itself is posted to the UI thread.
        if (mCardRv != null && mCardRvAdapter != null) {
            Logger.d("scrollToLastItem is called");
            runOnUiThread(() -> {
                mCardRv.scrollToPosition(mCardRvAdapter.getItemCount() - 1);
            });
        }
    }
}
