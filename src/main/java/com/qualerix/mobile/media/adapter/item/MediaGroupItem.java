/*
 * Renders one titled group of media sources whose nested RecyclerView lists one MediaIndexItem per
 * app bean. bindView hides the whole row when the app list is empty. It then makes the header icon
 * report the group's domain id, default skill id and app list to a SourceSelectListener, and
 * rebuilds the nested list. While building that list, any app whose native or cloud id equals the
 * default skill id is flagged as default source and remembered. showGuideIfFirst then chains two
 * guide tips: first on that app's default-source label, then on the header icon, after which the
 * domain is marked as guided.
 */
package com.qualerix.mobile.media.adapter.item;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.guide.GuideTipsView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.xbase.cache.LocalCacheManager;
import com.qualerix.mobile.lib.xbase.mobile.bean.InternalAppBean;
import com.qualerix.mobile.media.R;
import com.qualerix.mobile.media.R2;
import com.qualerix.mobile.media.adapter.bean.MediaGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体组的Item
 */
public class MediaGroupItem extends RecyclerItem<MediaGroupBean> {
    // view
    @BindView(R2.id.media_item_title)
    TextView titleTxt;
    @BindView(R2.id.media_item_action)
    ImageView icon;
    @BindView(R2.id.rv)
    RecyclerView rv;

    // click listener
    private BaseRVAdapter.OnItemClickListener<RecyclerItem> itemClickListener;
    /**
     * Receives header icon taps; while it is null, taps do nothing.
     */
    private SourceSelectListener listener;
    /* 默认来源的item对象,用于显示引导帮助用 */
    private MediaIndexItem defaultItem;

    public MediaGroupItem(MediaGroupBean data) {
        super(data);
    }

    @Override
    public int getItemType() {
        // View type for this row; it differs from the 21 and 0 returned by the other items here,
        // which keeps them apart if they share one adapter.
        return 20;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.media_item_group;
    }

    @Override
    public void resetView(BaseViewHolder holder, int position, int offset) {
        // Clears the header of a recycled holder, because bindView shows the title again only when
        // it is non-empty.
        titleTxt.setText("");
        titleTxt.setVisibility(View.GONE);
        icon.setVisibility(View.GONE);
    }

    @Override
    public void bindView(BaseViewHolder holder, int position, int offset) {
        List<InternalAppBean> list = getData().getAppBeanList();

        // A null or empty list hides the row, but binding goes on, so the nested adapter is still
        // set with no items.
        if (CollectionUtils.isEmpty(list)) {
            LogUtil.e("app list is empty");
            holder.getItemView().setVisibility(View.GONE);
        } else {
            holder.getItemView().setVisibility(View.VISIBLE);
        }

        // With an empty title, the title stays hidden as resetView left it.
        if (!TextUtils.isEmpty(getData().getTitle())) {
            titleTxt.setText(getData().getTitle());
            titleTxt.setVisibility(View.VISIBLE);
        }

        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(getData().getIcon());

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the data when the click happens, not when the row was bound.
                notifySourceSelected(getData().getDomainId(), getData().getDefaultSkillId(), getData().getAppBeanList());
            }
        });

        // Rebuilds the nested adapter on every bind, which also reassigns defaultItem.
        bindAppList(list, holder);

    }

    /**
     * 引导图
     */
    public void showGuide() {
        String domainId = getData().getDomainId();

        // The item context must be an Activity, or the cast throws ClassCastException.
        GuideTipsView.newBuilder().setActivity((Activity) getViewHolder().getItemContext())
                .setTips(getString(R.string.media_guide_tips_step1))
                .setTargetView(icon)
                .setCancelable(true).show();

        // The domain is marked as soon as the tip is shown, so a cancelled tip is not offered
        // again for this domain.
        LocalCacheManager.getInstance().markGuideShown(domainId);

    }

    /**
     * 引导完成后,在"指定Item"位置显示引导图并更改本地情况
     */
    public void showGuideIfFirst() {
        /* step1: 当前Domain已显示过引导则不再显示 */
        if (!LocalCacheManager.getInstance().isFirstGuide(getData().getDomainId())) {
            // Already guided, so neither step runs.
            LogUtil.d("is not First guide in domain=" + getData().getDomainId());
            return;
        }

        /* step2: 存在默认来源的Item时,先在其上显示引导 */
        if (defaultItem != null) {
            // The header tip runs only after the default-source tip finishes. With no default item
            // nothing is shown and the domain stays unmarked, so the check repeats next time.
            defaultItem.showGuide(new GuideTipsView.OnGuideFinishListener() {
                @Override
                public void onFinish() {
                    showGuide();
                }
            });
        }
    }

    /**
     *
     * @param appList Item中的app列表
     * @param holder 当前Item的holder
     */
    private void bindAppList(final List<InternalAppBean> appList, final BaseViewHolder holder) {

        // A new adapter for each bind, so items from an earlier bind are never reused.
        BaseRVAdapter adapter = new BaseRVAdapter();

        //设置scene的默认source
        final String defaultSkillId = getData().getDefaultSkillId();
        List<RecyclerItem> RItems = new ArrayList<>();
        // A null list counts as empty, giving zero nested items.
        for (InternalAppBean bean : appList != null ? appList : new ArrayList<InternalAppBean>()) {
            MediaIndexItem item = new MediaIndexItem(bean);
            final String nativeApp = bean.getNativeAppId();
            final String cloudApp = bean.getCloudAppId();

            // Example: default skill id "abc" matches a bean whose native id or cloud id is "abc".
            // An empty default id flags no bean. If several beans match, defaultItem ends up as
            // the last one.
            if (!TextUtils.isEmpty(defaultSkillId) && (defaultSkillId.equals(nativeApp) || defaultSkillId.equals(cloudApp))) {
                LogUtil.d(" appName=" + bean.getTitle() + " is default source in " + getData().getTitle());

                /* 记录默认来源的Item，用于显示引导 */
                defaultItem = item;

                // The flag is written on the bean itself, and MediaIndexItem.bindView reads it to
                // show the default-source label.
                bean.setDefaultSource(true);
            } else {
                bean.setDefaultSource(false);
            }

            /* 设置分组样式及分割线 */
            item.setGrouped(true);
            // Gives every item but the last a divider, e.g. three apps get dividers on the first
            // two. indexOf finds the first equal bean.
            if (appList.indexOf(bean) != appList.size() - 1) {
                item.setShowDivider(true);
            }

            RItems.add(item);
        }
        adapter.setItemViewList(RItems);

        rv.setLayoutManager(new LinearLayoutManager(holder.getItemContext()));
        rv.setAdapter(adapter);

        // Passes the listener held at bind time, so setItemClickListener must be called before
        // bindView to reach these rows.
        adapter.setOnItemViewClickListener(itemClickListener);
    }


    /**
     * Takes effect on the next bind only, since bindAppList copies it into the new adapter.
     */
    public void setItemClickListener(BaseRVAdapter.OnItemClickListener<RecyclerItem> listener) {
        this.itemClickListener = listener;
    }

    /**
     *
     * @param listener 媒体源选择被调用
     */
    public void setSourceSelectListener(SourceSelectListener listener) {
        this.listener = listener;
    }

    private void notifySourceSelected(String domainId, String defaultSkillId, List<InternalAppBean> appBeans) {
        // No listener means the tap is dropped.
        if (listener != null)
            listener.onSourceSelected(domainId, defaultSkillId, appBeans);
    }

    public interface SourceSelectListener {
        void onSourceSelected(String domainId, String defaultSkillId, List<InternalAppBean> appBeans);
    }
}
