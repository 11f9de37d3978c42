/*
 * Loads laboratory data from the app server when the screen starts and hands it to
 * LaboratoryActivity. On success getLaboratoryData hides the loading view and sets the data; on
 * failure it shows the error view. Results are ignored once the activity is unbound.
 */
package com.qualerix.mobile.settings.app.presenter;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.lib.xbase.appserver.bean.LaboratoryBean;
import com.qualerix.mobile.settings.app.activity.LaboratoryActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

public class LaboratoryPresenter extends QualerixActivityPresenter<LaboratoryActivity> {

    public LaboratoryPresenter(LaboratoryActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        getLaboratoryData();
    }

    public void getLaboratoryData(){
        RKAppServerManager.settingIndex().getLaboratory(new RKCallback<LaboratoryBean>() {
            @Override
            public void onSucceed(LaboratoryBean laboratoryBean) {
                if (!isActivityBind()){
                    return;
                }
                // A null result returns before hideLoadingView, so the loading view stays up.
                if (laboratoryBean == null){
                    return;
                }
                getActivity().hideLoadingView();
                getActivity().setData(laboratoryBean);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                if (!isActivityBind()){
                    return;
                }
                getActivity().showErrorView();
            }
        });
    }
}
