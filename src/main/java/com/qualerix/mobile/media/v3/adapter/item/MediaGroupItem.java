/*
 * Shows a group of media sources as one row: a title, an icon and a nested list of MediaIndexItem
 * rows built from the group's AppBean list. Every bindData rebuilds the nested adapter and records
 * the item whose app matches the default skill id. checkGuide depends on that record, so it only
 * works after a bind. The icon guide is chained after that item's guide, and icon taps go to
 * GroupActionListener.
 */
package com.qualerix.mobile.media.v3.adapter.item;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.R;
import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.appbase.widget.guide.GuideTipsView;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.config.bean.AppBean;
import com.qualerix.mobile.lib.xbase.store.WifiInfoStore;
import com.qualerix.mobile.media.adapter.bean.MediaGroupBean;
import com.qualerix.mobile.media.adapter.item.MediaIndexItem;

import java.util.ArrayList;
import java.util.List;

public class MediaGroupItem extends RecyclerItem<MediaGroupBean> {

    @BindView(R.id.media_group_item_title)
    TextView titleTxt;
    @BindView(R.id.media_group_item_icon)
    ImageView icon;
    @BindView(R.id.media_group_item_rv)
    RecyclerView rv;

    /**
     * Handed to each nested adapter when it is built, so it must be set before bindData to take
     * effect for that bind.
     */
    private BaseRVAdapter.OnItemClickListener<RecyclerItem> adapterListener;
    private GroupActionListener listener;

    /**
     * The default-source item from the latest bindAppList; it stays null until a bind finds a
     * match and is not cleared when a later bind finds none.
     */
    private MediaIndexItem defaultItem;

    public MediaGroupItem(MediaGroupBean bean) {
        super(bean);
    }

    @Override
    public int getItemType() {
        return 20;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_item_group;
    }

    @Override
    public void resetView(BaseViewHolder holder, int row, int type) {
        titleTxt.setText("");
        titleTxt.setVisibility(View.GONE);
        icon.setVisibility(View.GONE);
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, int type) {
        List<AppBean> appBeanList = getBean().getAppBeanList();
        // A null or empty app list hides the whole item view, but the bind still goes on, so the
        // title, the icon and an empty nested list are set up anyway.
        if(CollectionUtils.isEmpty(appBeanList)) {
            Logger.d("app list is empty");
            holder.getItemView().setVisibility(View.GONE);
        } else {
            holder.getItemView().setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(getBean().getTitle())) {
            titleTxt.setText(getBean().getTitle());
            titleTxt.setVisibility(View.VISIBLE);
        }
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(getBean().getIcon());

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchAction(getBean().getDomainId(),
                        getBean().getDefaultSkillId(),
                        getBean().getAppBeanList());
            }
        });
        bindAppList(appBeanList, holder);
    }

    public void showGuide() {
        // The adapter's context must be an Activity or this cast throws ClassCastException.
        // markGuided runs right after show() is requested, however the bubble is later dismissed.
        String domainId = getBean().getDomainId();
        GuideTipsView.getInstance()
                .with((Activity) getAdapter().getContext())
                .setText(getString(R.string.media_guide_tips_step1))
                .setTargetView(icon)
                .setCancelable(true)
                .show();
        WifiInfoStore.getInstance().markGuided(domainId);
    }

    /**
     * 检查是否需要引导，需要的话显示引导气泡
     */
    public void checkGuide() {
        // Nothing is scheduled when no default item was found, so the icon guide for this domain
        // does not appear from here.
        if(!WifiInfoStore.getInstance().isFirstGuide(getBean().getDomainId())) {
            Logger.log("is not First guide in domain=" + getBean().getDomainId());
        } else {
            if(defaultItem != null) {
                defaultItem.setGuideShowListener(new GuideTipsView.DismissListener() {
                    @Override
                    public void onDismiss() {
                        showGuide();
                    }
                });
            }
        }
    }

    private void bindAppList(List<AppBean> appList, BaseViewHolder holder) {
        BaseRVAdapter adapter = new BaseRVAdapter();
        String defaultSkillId = getBean().getDefaultSkillId();
        List<RecyclerItem> itemList = new ArrayList<>();
        for(AppBean appBean: appList != null ? appList : new ArrayList<AppBean>()) {
            MediaIndexItem item = new MediaIndexItem(appBean);
            String nativeAppId = appBean.getNativeAppId();
            String cloudAppId = appBean.getCloudAppId();
            // The negated test means the default skill id is non-empty and equals the native or
            // the cloud app id. For example, with defaultSkillId "a", an app whose nativeAppId is
            // "a" becomes the default, and an empty id marks none. Each flag is rewritten on every
            // bind, and if several apps match, defaultItem keeps the last.
            if(!(TextUtils.isEmpty(defaultSkillId) || (!defaultSkillId.equals(nativeAppId) && !defaultSkillId.equals(cloudAppId)))) {
                Logger.log(" appName=" + appBean.getTitle() + " is default source in " + getBean().getTitle());
                defaultItem = item;
                appBean.setDefaultSource(true);
            } else {
                appBean.setDefaultSource(false);
            }
            item.setInGroup(true);
            // Every row but the last gets a divider; indexOf returns the first equal bean, so if
            // the last bean equals an earlier one, the last row gets a divider too.
            if(!(appList.indexOf(appBean) == appList.size() - 1)) {
                item.setShowLine(true);
            }
            itemList.add(item);
        }
        adapter.setData(itemList);
        rv.setLayoutManager(new LinearLayoutManager(holder.getContext()));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(adapterListener);
    }

    public void setAdapterListener(BaseRVAdapter.OnItemClickListener<RecyclerItem> adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setListener(GroupActionListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards the group's domain id, default skill id and full app list; with no listener the tap
     * is ignored.
     */
    private void dispatchAction(String domainId, String defaultSkillId, List<AppBean> appBeanList) {
        if(listener != null) {
            listener.onAction(domainId, defaultSkillId, appBeanList);
        }
    }

    public interface GroupActionListener {
        void onAction(String domainId, String defaultSkillId, List<AppBean> appBeanList);
    }
}
