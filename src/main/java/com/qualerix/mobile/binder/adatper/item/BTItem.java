/*
 * Shows a BTDeviceBean's name as a RecyclerView row, with a progress spinner that callers can
 * toggle. The two view fields are filled by BTItem_ViewBinding through the @BindView annotations.
 */
package com.qualerix.mobile.binder.adatper.item;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.binder.model.BTDeviceBean;

/**
 * BT 线 ITEM
 *
 */
public class BTItem extends RecyclerItem<BTDeviceBean> {

  @BindView(R.id.binder_item_progress) ProgressBar progressBar;
  @BindView(R.id.binder_item_btName_txt) TextView nameTxt;

  public BTItem(BTDeviceBean data) {
    super(data);
  }

  @Override public int getItemType() {
    // Every BTItem reports type 0.
    return 0;
  }

  @Override public int getLayoutId(int viewType) {
    return R.layout.binder_item_btsearch;
  }

  @Override public void resetView(BaseViewHolder viewHolder, int position, int type) {
    nameTxt.setText("");
    progressBar.setVisibility(View.GONE);
  }

  /**
   * Rebinding always hides the spinner, so a showProgress state does not survive a rebind.
   */
  @Override public void bindView(BaseViewHolder viewHolder, int position, int type) {
    nameTxt.setText(getData().getName());
    progressBar.setVisibility(View.GONE);
  }

  /**
   * Null-checked because the bound views are null before binding and after unbind; in those states
   * this call has no effect.
   */
  public void showProgress() {
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  public void hideProgress() {
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }
}
