/*
 * Fills the usage help screen from the bind config: each tip of the guide's usage helper becomes a
 * BindTipItem, and the helper and the item list go to the activity. All the work happens in
 * onLoadData.
 */
package com.qualerix.mobile.binder.app.presenter;

import com.qualerix.mobile.binder.app.activity.BinderPromptHelpActivity;
import com.qualerix.mobile.binder.app.adatper.item.BindTipItem;
import com.qualerix.mobile.core.device.RKDeviceCenterExt;
import com.qualerix.mobile.core.device.model.bindconfig.BinderDetailInfoBean;
import com.qualerix.mobile.core.device.model.bindconfig.GuideBean;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class BinderPromptHelpPresenter extends QualerixActivityPresenter<BinderPromptHelpActivity> {
    private List<BindTipItem> bindTipItemList = new ArrayList<>();

    public BinderPromptHelpPresenter(BinderPromptHelpActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        BinderDetailInfoBean binderDetailInfoBean = RKDeviceCenterExt.getBinderDetailInfoBean();
        Logger.d("binderDetailInfoBean" + binderDetailInfoBean);

        // Any missing level (config, guide or usage helper) leaves the screen unfilled without an
        // error.
        if (binderDetailInfoBean != null
                && binderDetailInfoBean.getGuide() != null
                && binderDetailInfoBean.getGuide().getUsageHelper() != null) {
            GuideBean.UsageHelper usageHelper = binderDetailInfoBean.getGuide().getUsageHelper();

            // Empty tips return before setHelpInfo, so the activity receives neither the helper
            // nor any tips.
            if (CollectionUtils.isEmpty(usageHelper.getTips())) {
                Logger.d("tips is empty");
                return;
            }

            // One item per tip, kept in configured order; the list is passed only after every tip
            // is added.
            for (GuideBean.HelpTips helpTips : usageHelper.getTips()) {
                BindTipItem bindTipItem = new BindTipItem(helpTips);
                bindTipItemList.add(bindTipItem);
            }

            getActivity().setHelpInfo(usageHelper);
            getActivity().setTipData(bindTipItemList);
        }
    }
}
