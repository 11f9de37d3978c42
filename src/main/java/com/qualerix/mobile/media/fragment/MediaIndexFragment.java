/*
 * Shows the media home list. The presenter hands app beans to generateGroupItems, which folds apps
 * that share a group id into one group row and keeps apps without a group id as single rows.
 * appendItems then adds those rows to the RecyclerView adapter. Taps on index rows and on a
 * group's source icon first ask the presenter for a shielded app and show a dialog on a match;
 * otherwise they route to the app's link or open a source picker whose choice the presenter saves.
 * EventBus is registered in initViews and removed in onDestroy, and in between it delivers
 * page-ready and mini-bar events that show guide tips and resize the list.
 */
package com.qualerix.mobile.media.fragment;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindArray;
import butterknife.BindView;

import com.qualerix.mobile.appbase.mvp.QualerixActivity;
import com.qualerix.mobile.appbase.mvp.QualerixFragment;
import com.qualerix.mobile.appbase.mvp.BasePresenter2;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.MediaPlayBar;
import com.qualerix.mobile.appbase.widget.actionsheet.ActionSheet;
import com.qualerix.mobile.appbase.widget.actionsheet.ActionSheetItem;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.base.util.DensityUtils;
import com.qualerix.mobile.lib.entity.event.media.EventMediaPageStatic;
import com.qualerix.mobile.lib.entity.event.media.EventMiniBarState;
import com.qualerix.mobile.lib.xbase.device.DeviceManager;
import com.qualerix.mobile.lib.xbase.tracker.EventTracker;
import com.qualerix.mobile.lib.xbase.mobile.bean.InternalAppBean;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.presenter.MediaIndexPresenter;
import com.qualerix.mobile.media.adapter.bean.MediaGroupBean;
import com.qualerix.mobile.media.adapter.item.MediaGroupItem;
import com.qualerix.mobile.media.adapter.item.MediaIndexItem;
import com.qualerix.mobile.media.view.MediaSourceActionSheet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 媒体列表页
 */

public class MediaIndexFragment extends QualerixFragment {

    @BindView(R.id.media_list_rv)
    RecyclerView mediaListRv;
    private BaseRVAdapter<RecyclerItem> adapter;
    @BindArray(R.array.media_shield_dialog_toast)
    String[] shieldToastArray;
    @BindView(R.id.media_fragment_playBar)
    MediaPlayBar playBar;
    /**
     * Converted to pixels once, when the class loads, and applied as the list's bottom margin
     * while the mini play bar is shown, leaving room for it.
     */
    private static final int miniBarBottomMargin = DensityUtils.dp2px(55.0F);

    @Override
    protected int getLayoutId() {
        return R.layout.media_fragment_index;
    }

    @Override
    public String getUriSite() {
        LogUtil.debug("UriSite: qualerix://media/index");
        // The same URI also serves as the page id in card-click tracking and in the switch-device
        // action sheet.
        return "qualerix://media/index";
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newMediaPresenter();
    }

    protected MediaIndexPresenter newMediaPresenter() {
        return new MediaIndexPresenter(this);
    }

    @Override
    protected void initViews(View view, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subscriber methods below receive events only between this call and the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        initBaseViews();
        adapter = new BaseRVAdapter<>();
        mediaListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mediaListRv.setAdapter(adapter);
        // The first row gets a 10dp top gap; each later row gets a -7dp top offset, so it is drawn
        // 7dp up over the row above. All rows are inset 3dp on both sides.
        mediaListRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DensityUtils.dp2px(10.0F);
                } else {
                    outRect.top = -DensityUtils.dp2px(7.0F);
                }
                outRect.left = DensityUtils.dp2px(3.0F);
                outRect.right = DensityUtils.dp2px(3.0F);
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter is created in initViews, so that method must run before this one.
        adapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * One listener is shared by the adapter and by each group item built in generateGroupItems, so
     * taps on grouped and single rows both reach handleItemClick.
     */
    BaseRVAdapter.OnItemClickListener<RecyclerItem> itemClickListener = new BaseRVAdapter.OnItemClickListener<RecyclerItem>() {
        @Override
        public void onItemClick(RecyclerItem recyclerItem, int type, int position) {
            handleItemClick(recyclerItem, position);
        }
    };

    /**
     * The checks run in order: item type, then shielded app, then an empty link. Only an item that
     * passes all three is tracked and routed.
     */
    private void handleItemClick(RecyclerItem recyclerItem, int position) {
        // 21 为首页 index item 的类型
        if (21 != recyclerItem.getItemType()) {
            LogUtil.warn("This item is not index item type ignore");
            return;
        }
        // The cast assumes every item of the index type carries an InternalAppBean.
        InternalAppBean selectedBean = (InternalAppBean) recyclerItem.getData();

        //首先判断是否为屏蔽应用
        InternalAppBean shieldedApp = ((MediaIndexPresenter) getPresenter()).findShieldedApp(selectedBean.getGroupId());
        // A tap is blocked only when the group's shielded app has the same non-empty appId as the
        // tapped app; other apps in that group still open.
        if (null != shieldedApp && !TextUtils.isEmpty(shieldedApp.getAppId()) && shieldedApp.getAppId().equals(selectedBean.getAppId())) {
            LogUtil.debug("This mediaItem is shield appBean so create dialog");
            showShieldDialog(shieldedApp.getTitle(), null);
            return;
        }

        if (TextUtils.isEmpty(selectedBean.getLinkUrl())) {
            LogUtil.error("Item link url is Empty.");
            return;
        }

        // 做卡片埋点
        EventTracker.trackCardClick(getUriSite(), String.valueOf(position), selectedBean.getTitle(),
                selectedBean.getNativeAppId() + "|" + selectedBean.getCloudAppId());
        // The route parameters depend on requestVersion. "0.0.0" passes only the title; "1.0.0"
        // and "2.0.0" pass requestDomain, nativeAppId and cloudAppId. "3.0.0" and any unlisted
        // version pass dataType and appId.
        switch (selectedBean.getRequestVersion()) {
            case "0.0.0":
                routeTo(selectedBean.getLinkUrl()).addParam("title", selectedBean.getTitle()).start();
                break;
            case "1.0.0":
            case "2.0.0":
                routeTo(selectedBean.getLinkUrl())
                        .addParam("requestDomain", selectedBean.getRequestDomain())
                        .addParam("nativeAppId", selectedBean.getNativeAppId())
                        .addParam("cloudAppId", selectedBean.getCloudAppId()).start();
                break;
            case "3.0.0":
            default:
                routeTo(selectedBean.getLinkUrl())
                        .addParam("dataType", selectedBean.getDataType())
                        .addParam("appId", selectedBean.getAppId())
                        .start();
                break;
        }
    }

    /**
     * 显示屏蔽应用弹窗
     *
     * @param appName 需要显示的屏蔽应用名称
     * @param title   弹窗标题，为空时不设置
     */
    private void showShieldDialog(String appName, String title) {
        // Builds the dialog step by step: the title and the switch-device button are added only
        // when their conditions hold.
        AlertDialog.Builder builder = createAlertDialogBuilder();
        builder.setMessage(String.format(getString(R.string.media_shield_dialog_message), appName))
                .setNegativeButton(R.string.media_shield_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Math.random() lies in [0,1), and the int cast truncates, so the index
                        // stays within 0..length-1. With three entries, 0.9 gives 2.7, which
                        // becomes index 2.
                        showToast((CharSequence) shieldToastArray[(int) (Math.random() * shieldToastArray.length)]);
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The switch-device button is offered only when the device manager reports more than one
        // device.
        if (!DeviceManager.getInstance().hasOnlyOneDevice()) {
            builder.setPositiveButton(R.string.media_shield_dialog_switch_device, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ActionSheet actionSheet = new ActionSheet<>(getActivity());
                    actionSheet.setDataSource(new ActionSheetItem(getUriSite()));
                    actionSheet.show();
                }
            });
        }
        builder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaPageStatic(EventMediaPageStatic event) {
        LogUtil.error("media fragment received Page static so show guideTips ");
        //如果媒体首页初始化完成就显示指导view
        MediaGroupItem groupItem = ((MediaIndexPresenter) getPresenter()).getGroupItem();

        if (null != groupItem) {
            groupItem.showGuideTips();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMiniBarShow(EventMiniBarState state) {
        LogUtil.info("media fragment received onMiniBarState event show=" + state.isShow());
        // unbind in the binding class sets this field to null, so an event can arrive after the
        // view is gone.
        if (null == mediaListRv) {
            LogUtil.error("mediaFragment rv is null ");
            return;
        }
        // The cast requires the list's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mediaListRv.getLayoutParams();
        if (state.isShow()) {
            params.bottomMargin = miniBarBottomMargin;
        } else {
            params.bottomMargin = 0;
        }
        // The params are set back on the view so that the new margin takes effect in layout.
        mediaListRv.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (null != playBar) {
            playBar.release();
        }
        super.onDestroy();
    }

    /**
     * Unlike a row tap, any shielded app found for the source id blocks the switch, with no appId
     * match needed, and the dialog gets a title.
     */
    MediaGroupItem.SourceSelectListener sourceIconListener = new MediaGroupItem.SourceSelectListener() {
        @Override
        public void onSourceSelected(String sourceId, String skillId, List<InternalAppBean> appList) {
            LogUtil.debug("SwitchSourceIcon  is click domainId=" + sourceId + " ;DefaultSkillId=" + skillId);
            InternalAppBean shieldedApp = ((MediaIndexPresenter) getPresenter()).findShieldedApp(sourceId);
            if (null != shieldedApp) {
                LogUtil.debug("This mediaItem is shield appBean so create dialog");
                showShieldDialog(shieldedApp.getTitle(), getString(R.string.media_shield_dialog_title));
            } else {
                showMediaSourceSheet(appList, sourceId);
            }
        }
    };

    /**
     * 展示选择播放音源的actionSheet
     *
     * @param appList 需要展示的列表dataList
     */
    public void showMediaSourceSheet(List<InternalAppBean> appList, String sourceId) {
        // Only the picker's selection callback touches the presenter, which stores the chosen
        // source and skill ids.
        MediaSourceActionSheet.builder()
                .activity((QualerixActivity) getActivity())
                .appList(appList)
                .sourceId(sourceId)
                .listener(new MediaSourceActionSheet.SourceSelectListener() {
                    @Override
                    public void onSourceSelected(String sourceId, String skillId) {
                        ((MediaIndexPresenter) getPresenter()).saveSource(sourceId, skillId);
                    }
                })
                .build().show();
    }

    /**
     * 追加列表
     */
    public void appendItems(List<RecyclerItem> newItems) {
        if (CollectionUtils.isNotEmpty(newItems)) {
            adapter.addItemList(newItems);
        }
    }

    /**
     * 按groupId归并item，同组的第一项作为主要的item，生成的组item交给presenter保存
     *
     * @param appList appList
     * @return MediaItemList
     */
    public List<RecyclerItem> generateGroupItems(List<InternalAppBean> appList) {
        // Returns null, not an empty list, for empty input. For example, apps A(g1), B(no group),
        // C(g1) give a group row for A and C, placed where A was, then a single row for B; C is
        // later skipped as already grouped.
        if (CollectionUtils.isEmpty(appList)) {
            return null;
        }
        List<RecyclerItem> recyclerItems = new ArrayList<>();
        InternalAppBean root, curr;
        List<InternalAppBean> dupList = new ArrayList<>();
        for (int i = 0; i < appList.size(); i++) {
            curr = appList.get(i);
            String group = curr.getGroupId();
            boolean shouldAdd = true;
            // Any app whose appId matches an app already taken into a group is skipped, whatever
            // its own group id.
            for (InternalAppBean tmpBean : dupList) {
                if (tmpBean.getAppId().equals(curr.getAppId())) {
                    shouldAdd = false;
                    break;
                }
            }
            if (!shouldAdd) {
                continue;
            }
            // Apps with no group id become plain index rows and are never recorded in dupList.
            if (TextUtils.isEmpty(group)) {
                LogUtil.info("generateGroupItem groupId is empty continue");
                recyclerItems.add(new MediaIndexItem(curr));
                continue;
            }
            List<InternalAppBean> tmpList = new ArrayList<>();
            root = curr;
            tmpList.add(root);
            // The scan covers only later entries, so the first app of a group becomes its root and
            // supplies the group title and id.
            for (int j = i + 1; j < appList.size(); j++) {
                curr = appList.get(j);
                if (group.equals(curr.getGroupId())) {
                    LogUtil.debug("generateGroupItem found same group id=" + group + " name=" + curr.getTitle());
                    tmpList.add(curr);
                    dupList.add(curr);
                }
            }
            if (tmpList.size() > 1) {
                MediaGroupBean groupBean = MediaGroupBean.builder()
                        .appList(tmpList)
                        .title(root.getGroupTitle())
                        .iconRes(R.drawable.media_source_switch)
                        .groupId(root.getGroupId())
                        .build();
                MediaGroupItem item = new MediaGroupItem(groupBean);
                item.setOnItemClickListener(itemClickListener);
                item.setSourceSelectListener(sourceIconListener);
                recyclerItems.add(item);
                ((MediaIndexPresenter) getPresenter()).addGroupItem(item);
            }
        }
        return recyclerItems;
    }

    public void updateGroupItem(final MediaGroupItem item) {
        LogUtil.debug("updateGroupItem is called group=" + item.getData().getTitle());
        if (null != adapter) {
            // The update is posted to the UI thread so callers on other threads can use it;
            // getActivity() must be non-null at that point.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.updateItem(item);
                }
            });
        }
    }
}
