/*
 * Builds the settings home screen: a title bar with a time-based greeting on the left and an
 * account icon on the right, above a recycler list. The presenter fills the list's sections
 * through the public setSectionList, head, foot and lab methods. initVariables registers the
 * fragment on EventBus and creates the title bar and adapter. initListeners reads mAdapter, so it
 * depends on initVariables having run first. Item clicks route to each entry's link. Scrolling
 * slides the title bar and shrinks its greeting, height and account icon by one progress value.
 * The EventBus registration is paired with the unregister in onDestroy.
 */
package com.qualerix.mobile.settings.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.event.EventSceneVisit;
import com.qualerix.mobile.appbase.widget.BetterRecyclerView;
import com.qualerix.mobile.appbase.widget.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseFoot;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseHead;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.base.env.APPEnv;
import com.qualerix.mobile.base.utils.SizeUtils;
import com.qualerix.mobile.core.device.model.SettingIndexBean;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.core.account.model.event.EventUserInfoChange;
import com.qualerix.mobile.lib.xbase.storage.DeviceSettingCacheHelper;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.settings.app.R;
import com.qualerix.mobile.settings.app.R2;
import com.qualerix.mobile.settings.app.TitleBarMoveListener;
import com.qualerix.mobile.settings.app.adatper.item.SettingsIndexItem;
import com.qualerix.mobile.settings.app.adatper.item.SettingsLabItem;
import com.qualerix.mobile.settings.app.bean.GreetingBean;
import com.qualerix.mobile.settings.app.helper.GreetingHelper;
import com.qualerix.mobile.settings.app.presenter.SettingsIndexPresenter;
import com.qualerix.mobile.viewcomponent.bar.TitleBar;
import com.qualerix.mobile.viewcomponent.mvp.QualerixFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Setting首页
 */
public class SettingsIndexFragment extends QualerixFragment<SettingsIndexPresenter> {

    /**
     * Filled by SettingsIndexFragment_ViewBinding from the same view id.
     */
    @BindView(R2.id.settings_main_titleBar)
    TitleBar titleBar;
    @BindView(R2.id.settings_main_recyclerview)
    BetterRecyclerView recyclerView;

    /**
     * The icon and its background are created in initRightView and read by setAccountIconScale,
     * which does no null check.
     */
    private ImageView accountIconBg;
    private ImageView accountIcon;
    /**
     * Both text views are replaced each time initLeftView runs, so the scale methods always act on
     * the latest inflated left view.
     */
    private TextView settingTitleTxt;
    private TextView settingsubtitleTxt;
    private BaseRVAdapter<BaseItem> mAdapter;
    /**
     * Kept so that addLabView inserts the lab item only once.
     */
    private SettingsLabItem mLabItem;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_fragment_index;
    }

    @Override
    protected SettingsIndexPresenter initPresenter() {
        return new SettingsIndexPresenter(this);
    }

    @Override
    public String getUriSite() {
        String uriSite = "qualerix://settings/index";
        Logger.d("UriSite: " + uriSite);
        return uriSite;
    }

    @Override
    protected void initVariables(View rootView, ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // Unregistered in onDestroy. Without that pairing, the bus would keep delivering user-info
        // events to a destroyed fragment.
        EventBus.getDefault().register(this);

        initTitleBar();
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListeners() {
        mAdapter.setOnItemViewClickListener((baseItem, position, key) -> {
            // Only items with view type 100 react to a click. The cast below relies on items of
            // that type being SettingsIndexItem.
            if (baseItem.getViewType() != 100) {
                return;
            }
            SettingsIndexItem settingsIndexItem = (SettingsIndexItem) baseItem;
            final SettingIndexBean data = settingsIndexItem.getData();
            if (data == null) {
                return;
            }

            // On the first visit to a new scene entry, this stores the visit, clears the item's
            // new flag, redraws the list and posts EventSceneVisit so other subscribers can
            // update.
            if ("sceneIndex".equals(data.getType()) && data.isNew()) {
                DeviceSettingCacheHelper.getInstance().visitScene();
                settingsIndexItem.getData().setNew(false);
                mAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new EventSceneVisit());
            }

            String linkUrl = data.getLinkUrl();
            if (!TextUtils.isEmpty(linkUrl) && !"".isEmpty() && linkUrl.contains("")) {
                linkUrl = linkUrl.replace("", APPEnv.Companion.getEnvH5Suffix());
            }
            Logger.d("SettingsIndexFragment linkUrl=" + linkUrl);
            Router(linkUrl).start();

            // The click is recorded with this page's uri and the item's name after routing starts.
            RKUTCenter.clickSettingsItem(getUriSite(), data.getName());
        });

        recyclerView.addOnScrollListener(new TitleBarMoveListener() {
            @Override
            public void onTitleBarMove(int translationY) {
                // The scroll delta is subtracted from the bar's current offset and clamped to the
                // range from -TITLE_HEIGHT to 0. For example, an offset of -10 and a delta of 30
                // give -40; a negative delta that would push the offset above 0 stops at 0.
                int nextY = (int) (titleBar.getTranslationY() - translationY);
                if (nextY > 0) {
                    nextY = 0;
                }
                // The divider line appears only while the bar is pushed fully up.
                if (nextY < -TITLE_HEIGHT) {
                    nextY = -TITLE_HEIGHT;
                    titleBar.setLineVisibility(true);
                } else {
                    titleBar.setLineVisibility(false);
                }
                titleBar.setTranslationY(nextY);
            }

            // One progress value drives all four effects together. At 0 everything is at full
            // size; at 1 everything is at its most compact.
            @Override
            public void onSwitchViewProgress(float progress) {
                // 左侧副标题
                setLeftSubtitleScale(progress);
                // 左侧标题
                setLeftTitleScale(progress);
                // 标题栏高度
                setTitleBarHeight(progress);
                // 账户图标缩放
                setAccountIconScale(progress);
            }
        });

        // The right-hand view opens account settings after logging the click.
        titleBar.setRightOnClickListener(view -> {
            Logger.i("go account settings from settings module");
            RKUTCenter.clickAccount(getUriSite());
            Router("qualerix://settings/account").start();
        });
    }

    /**
     * Runs on the main thread because initLeftView inflates views and replaces the title bar's
     * left view. The fresh views keep their layout sizes until the next progress callback rescales
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(EventUserInfoChange event) {
        Logger.d("onUserInfoChange  event="+event);
        initLeftView();
    }

    public void setAccountIconScale(float progress) {
        // Scale grows linearly from 1.0 at progress 0 to 1.158 at progress 1, while the
        // background's alpha falls from 1 to 0.
        float scale = 0.158f * progress + 1.0f;
        accountIconBg.setAlpha(1 - progress);
        accountIcon.setScaleX(scale);
        accountIcon.setScaleY(scale);
    }

    /**
     * 更改副标题Scale
     *
     * @param progress
     */
    public void setLeftSubtitleScale(float progress) {
        if (settingsubtitleTxt == null) {
            return;
        }
        // Alpha reaches 0 already at progress 0.25, so the subtitle fades out well before its
        // height, 14dp times (1 - progress), has shrunk. At 0.5 the height is half of 14dp in
        // pixels.
        settingsubtitleTxt.setAlpha(1 - progress * 4);
        double height = SizeUtils.dp2px(14) * (1 - progress);
        ViewGroup.LayoutParams subtitleTxtLayoutParams = settingsubtitleTxt.getLayoutParams();
        subtitleTxtLayoutParams.height = (int) (height);
        settingsubtitleTxt.setLayoutParams(subtitleTxtLayoutParams);
    }

    public void setLeftTitleScale(float process) {
        if (settingTitleTxt == null) {
            return;
        }
        // setTextSize(float) takes sp. The size goes from 26 at progress 0 to 16 at progress 1.
        settingTitleTxt.setTextSize((float) (26 - process * 10));
    }

    private void setTitleBarHeight(float progress) {
        // Height goes from 60dp at progress 0 to 60 × 0.628, about 37.7dp, at progress 1. The
        // pixel value is truncated to an int.
        double height = SizeUtils.dp2px(60) * (1 - progress * 0.372f);
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        layoutParams.height = (int) (height);
        titleBar.setLayoutParams(layoutParams);
    }

    private void initTitleBar() {
        titleBar.setBackgroundColor(getCompatColor(R.color.common_white));

        initLeftView();
        initRightView();
    }

    private void initLeftView() {
        // A null greeting leaves the texts that the layout defines.
        GreetingBean bean = GreetingHelper.getInstance().getGreetingByTime();
        View leftView = View.inflate(getContext(), R.layout.settings_view_titlebar_left, null);

        settingTitleTxt = (TextView) leftView.findViewById(R.id.setting_view_titlebar_left_title_txt);
        settingsubtitleTxt = (TextView) leftView.findViewById(R.id.setting_view_titlebar_left_subtitle_txt);
        if (null != bean) {
            settingTitleTxt.setText(bean.getTitle());
            settingsubtitleTxt.setText(bean.getSubtitle());
        }

        // The greeting block wraps its width, fills the bar's height and sits 24dp from the start
        // edge.
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.setMarginStart(SizeUtils.dp2px(24));
        titleBar.setLeftView(leftView, leftParams);
    }

    private void initRightView() {
        // The 33dp background and the 19dp icon are both centred in this container, so the icon
        // sits on top of its background.
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setGravity(RelativeLayout.CENTER_IN_PARENT);
        // 账号图标只是图片, 读屏与点击按它的说明找到它
        relativeLayout.setContentDescription(getString(R.string.settings_account_title));

        accountIconBg = new ImageView(getActivity());
        accountIconBg.setImageResource(R.drawable.settings_icon_account_bg);
        RelativeLayout.LayoutParams accountIconBgParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(33), SizeUtils.dp2px(33));
        accountIconBgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.addView(accountIconBg, accountIconBgParams);

        accountIcon = new ImageView(getActivity());
        accountIcon.setImageResource(R.drawable.settings_icon_account);
        accountIcon.setColorFilter(getCompatColor(R.color.common_titlebar_right_icon));
        RelativeLayout.LayoutParams accountIconParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(19), SizeUtils.dp2px(19));
        accountIconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.addView(accountIcon, accountIconParams);

        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        // The container aligns to the bar's end edge with a 9dp margin.
        rightParams.setMarginEnd(SizeUtils.dp2px(9));
        titleBar.setRightView(relativeLayout, rightParams);
    }

    private void initAdapter() {
        // The adapter starts empty. The presenter fills it later through setSectionList and the
        // head, foot and lab methods.
        mAdapter = new BaseRVAdapter<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
    }

    public void setSectionList(int index, List<BaseItem> itemList) {
        // A null or empty list is ignored, so this method cannot clear a section.
        if (null != mAdapter && !CollectionUtils.isEmpty(itemList)) {
            mAdapter.setItemViewList(index, itemList);
        }
    }

    public void addLabView(int index) {
        if (null != mAdapter) {
            // The lab item is created once. Later calls, even with a different index, add nothing.
            if (null == mLabItem) {
                mLabItem = new SettingsLabItem();
                mAdapter.addItemView(index, mLabItem);
            }
        }
    }

    public void addHeadView(int section, BaseHead baseHead) {
        // Null heads are ignored, and so are calls made before initAdapter has created the
        // adapter.
        if (null != baseHead && null != mAdapter) {
            mAdapter.addHeadView(section, baseHead);
        }
    }

    public void removeHeadView(int section, BaseHead baseHead) {
        if (null != baseHead && null != mAdapter) {
            mAdapter.removeHeadView(section, baseHead);
        }

    }

    public void addFootView(int section, BaseFoot baseFoot) {
        if (null != baseFoot && null != mAdapter) {
            mAdapter.addFootView(section, baseFoot);
        }
    }

    /**
     * Each foot is removed from the section given by its key, and then the caller's array is
     * emptied so the same foots are not removed twice. A null or empty array, or a missing
     * adapter, returns without touching the array.
     */
    public void clearSettingIndexSection(SparseArray<BaseFoot> sparseArray) {
        if (null == sparseArray) {
            return;
        }

        if (sparseArray.size() == 0) {
            return;
        }

        if (null == mAdapter) {
            return;
        }

        for (int i = 0; i < sparseArray.size(); i++) {
            int section = sparseArray.keyAt(i);
            // Looking up by the key at position i gives the same foot as the value at i.
            BaseFoot baseFoot = sparseArray.get(section);
            mAdapter.removeFootView(section, baseFoot);
        }

        sparseArray.clear();
    }
}
