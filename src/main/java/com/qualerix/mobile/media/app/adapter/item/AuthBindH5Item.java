/*
 * Shows a web page inside a list item, taking the page URL as its data. On bind it registers
 * itself as the web view's activity delegate, makes the view visible and loads the URL with a
 * needClose=no query parameter appended. On release it hides the view. Of the delegate callbacks,
 * only getQualerixActivity returns anything; the loading, title bar, scroll and error callbacks do
 * nothing.
 */
package com.qualerix.mobile.media.app.adapter.item;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseItem;
import com.qualerix.mobile.appbase.widget.recyclerview.item.BaseViewHolder;
import com.qualerix.mobile.media.app.MediaAdapterConstants;
import com.qualerix.mobile.media.app.R;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivity;
import com.qualerix.mobile.webview.model.TitleBarButton;
import com.qualerix.mobile.webview.model.TitleBarButtonEnable;
import com.qualerix.mobile.webview.ui.webkit.RKWebView;
import com.qualerix.mobile.webview.ui.webkit.RKWebViewActivityDelegate;

public class AuthBindH5Item extends BaseItem<String> implements RKWebViewActivityDelegate {

  @BindView(R.id.media_v3_item_auth_web_view)
  RKWebView webView;

  public AuthBindH5Item(String data) {
    super(data);
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.media_v3_item_auth_h5;
  }

  @Override
  public int getViewType() {
    // Reports the same view type as AuthBindItem.
    return MediaAdapterConstants.ItemTypeV3.MEDIA_QQ_AUTH;
  }

  @Override
  public void onReleaseViews(BaseViewHolder holder, int position, int viewType) {
    webView.setVisibility(View.GONE);
  }

  @Override
  public void onSetViewsData(BaseViewHolder holder, int position, int viewType) {
    // With an empty URL nothing is loaded and the web view keeps its current visibility.
    if(TextUtils.isEmpty(getData())){
      return;
    }
    webView.setActivityDelegate(this);
    webView.setVisibility(View.VISIBLE);
    String url = getData();
    if(url!=null){
      // The separator depends on whether the URL already has a query: "page" becomes
      // "page?needClose=no", and "page?a=1" becomes "page?a=1&needClose=no".
      if(url.contains("?")){
        url +="&needClose=no";
      }else{
        url +="?needClose=no";
      }
    }
    webView.loadUrl(url);
  }

  @Override
  public QualerixActivity getQualerixActivity() {
    // Returns null when the item's context is not a QualerixActivity.
    return (getContext() instanceof QualerixActivity) ? (QualerixActivity) getContext() : null;
  }

  @Override
  public void showBridgeLoading() {

  }

  @Override
  public void hideBridgeLoading() {

  }

  @Override
  public void setTitleBarRightEnable(boolean enable) {

  }

  @Override
  public void setTitleBarRightEnables(TitleBarButtonEnable[] titleBarButtonEnables) {

  }

  @Override
  public void setTitleBarRights(TitleBarButton[] titleBarButtons) {

  }

  @Override
  public void scroll(float duration, float distance) {

  }

  @Override
  public void hideLoadingView() {

  }

  @Override
  public void showErrorView() {

  }
}
