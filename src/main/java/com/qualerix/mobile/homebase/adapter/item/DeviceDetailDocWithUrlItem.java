/*
 * Renders one ActionDocBean as a row with tag, title and annotation text plus a nested list of its
 * tips. When the bean has tips, onSetViewsData builds a fresh BaseRVAdapter of
 * DeviceDetailTxtDocItem rows and gives solutionRv a reversed vertical LinearLayoutManager. It
 * also attaches a click listener that passes a tip's url to this item's Router call. The activity
 * given at construction serves as the layout manager's context.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.adapter.BaseRVAdapter;
import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.R2;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceDetailDocWithUrlItem extends RecyclerItem<SmartDeviceBean.ActionDocBean> {

    @BindView(R2.id.homebase_device_detail_tag_tv)
    TextView tagTxt;
    @BindView(R2.id.homebase_device_detail_title_tv)
    TextView solutionTitleTxt;
    @BindView(R2.id.homebase_device_solution_rv)
    RecyclerView solutionRv;
    @BindView(R2.id.homebase_device_detail_annotation)
    TextView annotationTxt;
    /**
     * Used as the context for the nested list's layout manager.
     */
    private Activity activity;
    /**
     * Recreated on every bind where the bean has tips.
     */
    private BaseRVAdapter<DeviceDetailTxtDocItem> tipAdapter;
    private String detailUrl;

    public DeviceDetailDocWithUrlItem(Activity activity, SmartDeviceBean.ActionDocBean doc, String detailUrl) {
        super(doc);
        this.activity = activity;
        this.detailUrl = detailUrl;
    }

    @Override
    public int getViewType() {
        return 310;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.homebase_item_device_detail_doc_with_url;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int position, int viewType) {
        tagTxt.setText("");
        annotationTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int position, int viewType) {
        // The text is also cleared when the tag is hidden, so no earlier tag survives a rebind.
        if (TextUtils.isEmpty(getData().getTitle())) {
            tagTxt.setVisibility(View.GONE);
            tagTxt.setText("");
        } else {
            tagTxt.setVisibility(View.VISIBLE);
            tagTxt.setText(getData().getTitle());
        }

        // Annotation follows the same rule: it is hidden and blanked when empty, and shown with
        // its text otherwise.
        if (TextUtils.isEmpty(getData().getAnnotation())) {
            annotationTxt.setVisibility(View.GONE);
            annotationTxt.setText("");
        } else {
            annotationTxt.setVisibility(View.VISIBLE);
            annotationTxt.setText(getData().getAnnotation());
        }

        solutionTitleTxt.setText(getData().getTitle());
        // When CollectionUtils reports the tip list empty, the nested list is not touched on this
        // bind.
        if (!CollectionUtils.isEmpty(getData().getTips())) {
            tipAdapter = new BaseRVAdapter<>();
            // With reverseLayout true, adapter index 0 sits at the bottom. Together with the
            // backward loop below, this makes the tips read from the top in their original order.
            LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true);
            solutionRv.setLayoutManager(manager);
            solutionRv.setAdapter(tipAdapter);
            List<DeviceDetailTxtDocItem> tipItemList = new ArrayList<>();
            // Walks the tips from last to first. For example, tips [A, B, C] produce the list [C,
            // B, A], which the reversed layout draws as A, B, C from the top.
            for (int i = getData().getTips().size() - 1; i > -1; i--) {
                tipItemList.add(new DeviceDetailTxtDocItem(getData().getTips().get(i)));
            }

            tipAdapter.setItemList(tipItemList);
            tipAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener<DeviceDetailTxtDocItem>() {
                @Override
                public void onItemClick(DeviceDetailTxtDocItem deviceDetailTxtDocItem, int section, int position) {
                    // Tips without a url do nothing on click. DeviceDetailTxtDocItem uses the same
                    // test to decide which rows get the icon and helper color.
                    if (!TextUtils.isEmpty(deviceDetailTxtDocItem.getData().getUrl())) {
                        // Router is called on the outer item, not on the tip row. It receives the
                        // tip's url, and start() is called on what it returns.
                        DeviceDetailDocWithUrlItem.this.Router(deviceDetailTxtDocItem.getData().getUrl()).start();
                    }
                }
            });
        }
    }
}
