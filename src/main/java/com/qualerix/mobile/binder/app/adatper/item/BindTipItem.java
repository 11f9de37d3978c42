/*
 * Shows one help tip: a title and body text from a GuideBean.HelpTips bean. Empty fields are
 * skipped on bind. onReleaseViews blanks both text views, so a recycled row never shows an earlier
 * tip's text.
 */
package com.qualerix.mobile.binder.app.adatper.item;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.binder.app.R;
import com.qualerix.mobile.binder.app.R2;
import com.qualerix.mobile.core.device.model.bindconfig.GuideBean;

public class BindTipItem extends BaseItem<GuideBean.HelpTips> {

    @BindView(R2.id.binder_device_tip_title)
    TextView tipTitle;
    @BindView(R2.id.binder_device_tip_content)
    TextView tipContent;

    public BindTipItem(GuideBean.HelpTips data) {
        super(data);
    }

    @Override
    public int getViewType() {
        // View type 1001 identifies this row layout to the recycler base.
        return 1001;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.binder_item_tip;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int groupPosition) {
        // An empty title leaves the view blank after a release, or with the layout's default text
        // on the first bind.
        if (!TextUtils.isEmpty(getData().getTitle())) {
            tipTitle.setText(getData().getTitle());
        }
        if (!TextUtils.isEmpty(getData().getText())) {
            tipContent.setText(getData().getText());
        }

    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int groupPosition) {
        // Clearing here is what makes the skipped empty fields in onSetViewsData show as blank.
        tipContent.setText("");
        tipTitle.setText("");
    }
}
