/*
 * Renders one ActionDocBean as a row with an optional tag, the document text and an optional
 * annotation. onSetViewsData hides the tag and annotation views when their strings are empty and
 * shows them otherwise. Visibility is therefore decided on every bind and does not depend on
 * onReleaseViews, which only blanks the three texts.
 */
package com.qualerix.mobile.homebase.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.homebase.R;
import com.qualerix.mobile.homebase.R2;
import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;

public class DeviceDetailDocItem extends RecyclerItem<SmartDeviceBean.ActionDocBean> {

    @BindView(R2.id.homebase_device_detail_tag_tv)
    TextView tagTxt;
    @BindView(R2.id.homebase_device_detail_doc)
    TextView docTxt;
    @BindView(R2.id.homebase_device_detail_annotation)
    TextView annotationTxt;

    public DeviceDetailDocItem(SmartDeviceBean.ActionDocBean doc) {
        super(doc);
    }

    @Override
    public int getViewType() {
        // View type 300. The url-bearing variant of the same bean, DeviceDetailDocWithUrlItem,
        // uses 310 and a different layout.
        return 300;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.homebase_item_device_detail_doc;
    }

    @Override
    public void onReleaseViews(BaseViewHolder baseViewHolder, int position, int viewType) {
        tagTxt.setText("");
        docTxt.setText("");
        annotationTxt.setText("");
    }

    @Override
    public void onSetViewsData(BaseViewHolder baseViewHolder, int position, int viewType) {
        // The tag text is written only when the tag is shown. A hidden tag keeps whatever text it
        // had, which onReleaseViews has already blanked.
        if (TextUtils.isEmpty(getData().getTitle())) {
            tagTxt.setVisibility(View.GONE);
        } else {
            tagTxt.setVisibility(View.VISIBLE);
            tagTxt.setText(getData().getTitle());
        }
        docTxt.setText(getData().getDoc());
        if (TextUtils.isEmpty(getData().getAnnotation())) {
            annotationTxt.setVisibility(View.GONE);
        } else {
            annotationTxt.setVisibility(View.VISIBLE);
        }
        // The annotation is written even when empty, so a hidden annotation view carries no
        // earlier text.
        annotationTxt.setText(getData().getAnnotation());
    }
}
