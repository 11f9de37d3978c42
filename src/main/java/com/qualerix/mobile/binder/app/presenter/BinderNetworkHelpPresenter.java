/*
 * Fills the no-device help screen from the bind config: each tip of the guide's no-device helper
 * becomes a BindTipItem, and the helper plus the item list go to the activity. All the work
 * happens in onLoadData.
 */
package com.qualerix.mobile.binder.app.presenter;

import com.qualerix.mobile.binder.app.activity.BinderNetworkHelpActivity;
import com.qualerix.mobile.binder.app.adatper.item.BindTipItem;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.bindconfig.BinderDetailInfoBean;
import com.qualerix.mobile.core.device.model.bindconfig.GuideBean;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class BinderNetworkHelpPresenter extends QualerixActivityPresenter<BinderNetworkHelpActivity> {

  private List<BindTipItem> bindTipItemList = new ArrayList<>();
  public BinderNetworkHelpPresenter(
      BinderNetworkHelpActivity activity) {
    super(activity);
  }

  @Override
  public void onLoadData() {
    super.onLoadData();


    BinderDetailInfoBean binderDetailInfoBean = RKDeviceCenterExt.getBinderDetailInfoBean();
    Logger.d("binderDetailInfoBean"+binderDetailInfoBean);

    // Any missing level (config, guide or helper) leaves the screen unfilled without an error.
    if(binderDetailInfoBean != null && binderDetailInfoBean.getGuide()!=null && binderDetailInfoBean.getGuide().getNoDeviceHelper()!=null){
      GuideBean.NoDeviceHelper noDeviceHelper = binderDetailInfoBean.getGuide().getNoDeviceHelper();

      // Empty tips return before setHelpInfo, so the activity gets neither the helper nor any
      // tips.
      if(CollectionUtils.isEmpty(noDeviceHelper.getTips())){
        Logger.d("tips is empty");
        return;
      }

      // One item per tip, in configured order.
      for (GuideBean.HelpTips helpTips : noDeviceHelper.getTips()) {
        BindTipItem bindTipItem = new BindTipItem(helpTips);
        bindTipItemList.add(bindTipItem);
      }


      getActivity().setHelpInfo(noDeviceHelper);
      getActivity().setTipData(bindTipItemList);
    }
  }
}
