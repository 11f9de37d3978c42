/*
 * Shared base for the media home screens. It builds a sectioned RecyclerView whose rows the
 * presenter fills through addSearchHead, addCategoryHead, setCategoryList and addCopyright, and it
 * routes row taps by item type to the presenter's openCategory, a track list page or an artist
 * page. Subclasses choose the layout manager, the item decoration, the row type and whether a
 * search head appears. Row taps, "more" taps and search taps each send a stat report keyed by the
 * presenter's native and cloud app ids joined by "|". On start it may slide in a one-time banner
 * naming the current playback device, which a delayed runnable on a main-thread handler slides
 * back out.
 */
package com.qualerix.mobile.media.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.IconTextView;
import com.qualerix.mobile.core.ui.switchview.SwitchDeviceView;
import com.qualerix.mobile.appbase.widget.TitleBar;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.media.cloud.CategoryBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.CategoryItemBean;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.stat.MediaStatReporter;
import com.qualerix.mobile.lib.xbase.media.MediaController;
import com.qualerix.mobile.media.adapter.bean.CategoryHeadBean;
import com.qualerix.mobile.media.adapter.foot.CopyrightFoot;
import com.qualerix.mobile.media.adapter.head.MediaCategoryHead;
import com.qualerix.mobile.media.adapter.head.MediaMainSearchHead;
import com.qualerix.mobile.media.presenter.MediaPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * P is the presenter type; createPresenter builds a plain MediaPresenter and casts it to P, and
 * callers here cast getPresenter() back to MediaPresenter.
 */
public abstract class MediaIndexBaseActivity<P extends MediaPresenter> extends PlayBarBaseActivity {

    @BindView(R.id.media_titleBar)
    TitleBar titleBar;

    @BindView(R.id.media_main_rv)
    RecyclerView mediaRv;

    @BindView(R.id.media_deviceInfo_txt)
    IconTextView devicePlayTipsTxt;

    /**
     * Bound to the main looper so tipsOutRunnable runs on the UI thread; onDestroy removes any
     * pending runnable and then drops this reference.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted with a delay by showDevicePlayTips to slide the tips banner back out.
     */
    Runnable tipsOutRunnable = new Runnable() {
        @Override
        public void run() {
            startTipsOutAnim();
        }
    };
    /**
     * Sectioned adapter that holds every row. Only initRecyclerView assigns it, so the listeners
     * and add methods need that call to have run first.
     */
    BaseRVAdapter<RecyclerItem> adapter;

    public String getModuleName() {
        return "media";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_activity_common;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The loading state stays up until data arrives; the retry listener shows it again before
        // asking the presenter to refresh.
        showLoading();
        initTitleBar();
        initRecyclerView();
        showDevicePlayTips();
    }

    @Override
    protected void initListeners() {
        // 设置分类的点击事件
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
            @Override
            public void onItemClick(RecyclerItem item, int position, int section) {
                // 分类头、版权行也是节内的行，它们的数据不是分类项，点了不做事
                if (!(item.getData() instanceof CategoryItemBean)) {
                    Logger.e("category data is empty ");
                    return;
                }
                CategoryItemBean itemData = (CategoryItemBean) item.getData();

                // Fetches the adapter item at (position, 0) and reads it as the category head. Its
                // title becomes the reported subtitle, or "" when that item is null.
                MediaCategoryHead topItem = (MediaCategoryHead) adapter.getItem(position, 0);
                String subtitle = topItem != null ? topItem.getData().getTitle() : "";

                // The reported index is one less than position, e.g. a tap at position 3 reports
                // "2"; section is sent unchanged.
                MediaStatReporter.reportClick(getUriSite(),
                        ((MediaPresenter) getPresenter()).getNativeAppId() + "|" + ((MediaPresenter) getPresenter()).getCloudAppId(),
                        String.valueOf(itemData.getType()),
                        itemData.getTarget(),
                        itemData.getName(),
                        subtitle,
                        String.valueOf(position - 1),
                        String.valueOf(section));

                switch (itemData.getType()) {

                    // Type 0 is blocked with a toast naming the device only when a current device
                    // exists and is offline. With no current device it goes straight to
                    // openCategory.
                    case 0:
                        RKDevice rkDevice = DeviceManager.getInstance().getCurrentDevice();
                        if (rkDevice != null && !rkDevice.isOnline()) {
                            showToast(String.format(getString(R.string.media_deivice_offline_toast), rkDevice.getQualerixNick()));
                            return;
                        }
                        ((MediaPresenter) getPresenter()).openCategory(itemData.getTarget(), itemData);
                        break;
                    // 合辑
                    case 1:
                        // Opens the track list with the presenter's ids and domain plus the item's
                        // target, name and id, sent as selectionId.
                        startRouter("qualerix://media/trackList")
                                .withParam("nativeAppId", ((MediaPresenter) getPresenter()).getNativeAppId())
                                .withParam("cloudAppId", ((MediaPresenter) getPresenter()).getCloudAppId())
                                .withParam("requestDomain", ((MediaPresenter) getPresenter()).getRequestDomain())
                                .withParam("target", itemData.getTarget())
                                .withParam("selectionId", itemData.getId())
                                .withParam("name", itemData.getName())
                                .start();
                        break;
                    // 歌手
                    case 2:
                        // Opens artist info, passing the item id as artistId along with its
                        // target.
                        startRouter("qualerix://media/artistInfo")
                                .withParam("nativeAppId", ((MediaPresenter) getPresenter()).getNativeAppId())
                                .withParam("cloudAppId", ((MediaPresenter) getPresenter()).getCloudAppId())
                                .withParam("requestDomain", ((MediaPresenter) getPresenter()).getRequestDomain())
                                .withParam("artistId", itemData.getId())
                                .withParam("target", itemData.getTarget())
                                .start();
                        break;
                    // Other type values are still reported above but lead to no navigation.
                    default:
                        break;

                }
            }
        });

        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                ((MediaPresenter) getPresenter()).refresh();
            }
        });


    }

    @Override
    protected P createPresenter() {
        return (P) new MediaPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending slide-out so it cannot run after the screen is destroyed; the handler
        // is released afterwards.
        handler.removeCallbacks(tipsOutRunnable);
        handler = null;
    }

    /**
     * When this returns false, addSearchHead adds nothing even if a hint is given.
     */
    protected abstract boolean shouldShowSearch();


    private void initRecyclerView() {
        adapter = new BaseRVAdapter<>();

        // The layout manager and decoration come from the subclass. The adapter starts empty and
        // is filled later by the add and set methods below.
        mediaRv.setLayoutManager(createLayoutManager());
        mediaRv.setAdapter(adapter);
        mediaRv.addItemDecoration(createItemDecoration());
    }

    protected abstract RecyclerView.LayoutManager createLayoutManager();


    /**
     * Inserts the search row into section 0 only when the subclass allows search and hintText is
     * non-empty. A tap opens search with the presenter's ids, domain, query hint and query, then
     * reports the search click.
     */
    public void addSearchHead(String hintText) {
        if (shouldShowSearch() && !TextUtils.isEmpty(hintText)) {
            MediaMainSearchHead searchHead = new MediaMainSearchHead(hintText);
            searchHead.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startRouter("qualerix://media/search")
                            .withParam("nativeAppId", ((MediaPresenter) getPresenter()).getNativeAppId())
                            .withParam("cloudAppId", ((MediaPresenter) getPresenter()).getCloudAppId())
                            .withParam("requestDomain", ((MediaPresenter) getPresenter()).getRequestDomain())
                            .putExtra("queryHint", ((MediaPresenter) getPresenter()).getQueryHint())
                            .putExtra("query", ((MediaPresenter) getPresenter()).getQuery())
                            .start();

                    MediaStatReporter.reportSearchClick(getUriSite(),
                            ((MediaPresenter) getPresenter()).getNativeAppId() + "|" + ((MediaPresenter) getPresenter()).getCloudAppId()
                    );

                }
            });

            adapter.addItem(0, searchHead);
        } else {
            Logger.d("init media_search item should show media_search is false do nothing");
        }
    }

    /**
     * 显示当前音频播放在xx设备
     */
    private void showDevicePlayTips() {
        // A user with only one device never sees the banner.
        if (DeviceManager.getInstance().isSingleDevice()) {
            Logger.i("the user has only one device so do anything");
            return;
        }

        //播放提示是否已经展示过
        boolean isShow = MediaController.getInstance().isPlayTipsShown();
        if (isShow) {
            Logger.i("play tips was showed so do nothing");
            return;
        }
        // 打个标志已经展示过播放提示
        MediaController.getInstance().setPlayTipsShown(true);


        // Falls back to an empty name when there is no current device.
        String name = "";
        if (DeviceManager.getInstance().getCurrentDevice() != null) {
            name = DeviceManager.getInstance().getCurrentDevice().getQualerixNick();
        }

        devicePlayTipsTxt.setText(String.format(getString(R.string.media_device_play_tips), name));

        startTipsInAnim();

        // The 3000 ms delay counts from the start of the 1000 ms slide-in, so the banner rests
        // fully in place for about 2000 ms before it slides out.
        handler.postDelayed(tipsOutRunnable, 3000);


    }

    private void startTipsInAnim() {
        Logger.i("startTipsInAnim is called ");
        devicePlayTipsTxt.setVisibility(View.VISIBLE);
        // Y moves from -1 to 0 of the view's own height, so the banner drops down from just above
        // its place; fillAfter holds it at the end position.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        devicePlayTipsTxt.startAnimation(animation);
    }

    private void startTipsOutAnim() {
        Logger.i("startTipsOutAnim is called ");
        // Mirror of the slide-in: Y goes from 0 to -1 of its own height, lifting the banner out of
        // view; fillAfter keeps it there until the end callback hides it.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        devicePlayTipsTxt.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The field is null once the view bindings are cleared. Otherwise GONE hides the
                // banner and frees its layout space.
                if (devicePlayTipsTxt != null) {
                    devicePlayTipsTxt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Adds a header to the given section that copies the bean's title, subtitle, id and target.
     * Its "more" tap reports the click and then opens the full category list.
     */
    public void addCategoryHead(final int section, final CategoryBean bean) {
        Logger.d("addCategoryHead is called section=" + section);
        CategoryHeadBean headBean = new CategoryHeadBean();
        headBean.setSubtitle(bean.getSubtitle());
        headBean.setTitle(bean.getTitle());
        headBean.setId(bean.getId());
        headBean.setTarget(bean.getTarget());

        MediaCategoryHead head = new MediaCategoryHead(headBean);
        head.setListener(new MediaCategoryHead.OnMoreClickListener() {
            @Override
            public void onMoreClick(String categoryId, String target) {
                Logger.d("moreClick is called  categoryId=" + categoryId + " target=" + target);

                // The reported index is section - 1, e.g. section 2 reports "1". Target and title
                // come from the captured bean, while navigation uses the id and target the head
                // passes back.
                MediaStatReporter.reportMoreClick(getUriSite(),
                        ((MediaPresenter) getPresenter()).getNativeAppId() + "|" + ((MediaPresenter) getPresenter()).getCloudAppId(),
                        bean.getTarget(),
                        bean.getTitle(),
                        String.valueOf(section - 1)
                );

                startRouter("qualerix://media/categorylist")
                        .withParam("nativeAppId", ((MediaPresenter) getPresenter()).getNativeAppId())
                        .withParam("cloudAppId", ((MediaPresenter) getPresenter()).getCloudAppId())
                        .withParam("requestDomain", ((MediaPresenter) getPresenter()).getRequestDomain())
                        .withParam("categoryId", categoryId)
                        .withParam("target", target)
                        .start();

            }
        });

        adapter.addItem(section, head);
    }

    protected abstract RecyclerView.ItemDecoration createItemDecoration();

    /**
     * Builds the row for one category item; MediaListActivity also uses this hook to remember a
     * row for later count updates.
     */
    protected abstract RecyclerItem createCategoryItem(int section, CategoryItemBean itemBean);

    // 添加分类列表
    public void setCategoryList(int section, List<CategoryItemBean> beans) {
        Logger.d("setCategoryList is called ");
        // beans must be non-null because the loop iterates it directly. Rows are built in bean
        // order and handed to the adapter in one call.
        List<RecyclerItem> lines = new ArrayList<>();
        for (CategoryItemBean itemBean : beans) {
            RecyclerItem itemLine = createCategoryItem(section, itemBean);
            lines.add(itemLine);
        }

        adapter.addItems(section, lines);
    }


    public void updateTitle(String title) {
        // Guards calls that arrive after the bindings are cleared, which sets titleBar to null.
        if (titleBar == null) {
            Logger.e("titleBar is null");
            return;
        }

        titleBar.setTitle(title);

    }


    public void addCopyright(int section, String copyRight) {
        // Null or empty text adds no footer.
        if (TextUtils.isEmpty(copyRight)) {
            Logger.w("addCopyright copyRight is empty do nothing");
            return;
        }

        CopyrightFoot foot = new CopyrightFoot(copyRight);
        adapter.addItem(section, foot);
    }


    public void initTitleBar() {
        Logger.i("MediaIndexBaseActivity initTitleBar is called ");
        // Places a device switcher on the right side of the title bar.
        SwitchDeviceView switchDeviceView = new SwitchDeviceView(this);
        switchDeviceView.setStyle();
        switchDeviceView.setSite(2);
        titleBar.setRightView(switchDeviceView);
    }
}
