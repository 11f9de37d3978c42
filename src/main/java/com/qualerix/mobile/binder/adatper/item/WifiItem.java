/*
 * Shows one WifiBean's SSID as a RecyclerView row. clearItem blanks and hides the name, and
 * bindItem shows it again only when an SSID is present.
 */
package com.qualerix.mobile.binder.adatper.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualerix.mobile.appbase.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.appbase.recyclerview.item.RecyclerItem;
import com.qualerix.mobile.binder.R;
import com.qualerix.mobile.lib.entity.bean.wifi.WifiBean;

/**
 * wifi 热点 item
 *
 */
public class WifiItem extends RecyclerItem<WifiBean> {

  @BindView(R.id.device_item_wifi_name) TextView wifiNameTxt;

  /**
   * Static and shared, so every WifiItem reports type 1000; changing it would change the type of
   * all instances at once.
   */
  private static int itemType = 1000;

  public WifiItem(WifiBean wifiBean) {
    super(wifiBean);
  }

  @Override public int getItemType() {
    return itemType;
  }

  @Override public int getLayoutId(int i) {
    return R.layout.binder_item_wifi_list;
  }

  @Override public void clearItem(BaseViewHolder viewHolder, int position, int i2) {
    wifiNameTxt.setText("");
    wifiNameTxt.setVisibility(View.GONE);
  }

  @Override public void bindItem(BaseViewHolder viewHolder, int position, int i2) {
    // With a null or empty SSID nothing is touched, so the row keeps its previous state, which is
    // hidden and blank after clearItem.
    if (!TextUtils.isEmpty(getData().getSsid())) {
      wifiNameTxt.setVisibility(View.VISIBLE);
      wifiNameTxt.setText(getData().getSsid());
    }
  }
}
