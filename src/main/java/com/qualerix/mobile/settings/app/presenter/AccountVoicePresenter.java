/*
 * Presenter for the voice account screen. On load it registers for event-bus events, shows a
 * loading view, turns a locally stored JSON config into a management list, and requests the
 * account's voice entries. A successful EventVoiceAccount sets a flag, which makes the next
 * onResume fetch the entries one more time. Deleting an entry removes it from the view only after
 * the server confirms.
 */
package com.qualerix.mobile.settings.app.presenter;

import android.text.TextUtils;

import com.qualerix.mobile.base.callback.RKCallback;
import com.qualerix.mobile.base.callback.VoidCallback;
import com.qualerix.mobile.core.account.RKAccountCenter;
import com.qualerix.mobile.core.account.VoiceAccountExtensionsKt;
import com.qualerix.mobile.core.account.model.GetVoiceAccountInfoListResponse;
import com.qualerix.mobile.core.account.model.event.EventVoiceAccount;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.storage.ConfigHelper;
import com.qualerix.mobile.settings.app.activity.VoiceAccountActivity;
import com.qualerix.mobile.settings.app.bean.VoiceAccountItemBean;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountVoicePresenter extends QualerixActivityPresenter<VoiceAccountActivity> {


    /**
     * Set by the main-thread event handler and read then cleared in onResume, so one successful
     * add causes exactly one refresh.
     */
    private boolean isAddSuccess;

    public AccountVoicePresenter(VoiceAccountActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Registration here is paired with unregister in onDestroy; without it, handleVoiceAccount
        // would never receive events.
        EventBus.getDefault().register(this);
        getActivity().showLoadingView();
        getVoiceManageData();
        getVoiceInfo();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared after the fetch starts, so later resumes skip the network call.
        if (isAddSuccess) {
            getVoiceInfo();
            isAddSuccess = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVoiceAccount(EventVoiceAccount event) {
        Logger.d("handleVoiceAccount " + event);

        // Failed events leave the flag as it is, so an earlier success still triggers the refresh.
        if (event.getSuccess()) {
            isAddSuccess = true;
        }

    }


    private void getVoiceManageData() {

        String allVoiceConfig = ConfigHelper.getInstance().getVoiceAccountManageStr();

        // A missing config, or one that parses to an empty list, leaves the management list unset;
        // the voice list is still fetched.
        if (TextUtils.isEmpty(allVoiceConfig)) {
            Logger.d("default voice account manage json string is empty");
            return;
        }

        List<VoiceAccountItemBean> list = JSONHelper.fromJsonList(allVoiceConfig, VoiceAccountItemBean.class);

        if (CollectionUtils.isEmpty(list)) {
            Logger.d("default voice account manage list is empty");
            return;
        }

        getActivity().setVoiceManageList(list);
    }

    /**
     * 获取语音信息
     */

    public void getVoiceInfo() {
        VoiceAccountExtensionsKt.getVoiceAccountInfoList(RKAccountCenter.Companion.getInstance(), new RKCallback<GetVoiceAccountInfoListResponse>() {
            @Override
            public void onSucceed(GetVoiceAccountInfoListResponse voiceAccountInfoListResponse) {
                Logger.d("getVoiceAccountInfoList success data=" + voiceAccountInfoListResponse);
                // The loading view is hidden only on success; on failure the error view replaces
                // it.
                if (!isActivityBind()) return;
                getActivity().hideLoadingView();
                getActivity().setVoiceList(voiceAccountInfoListResponse.getVoiceAccountInfo());
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("getVoiceAccountInfoList onGetFailed errorCode =" + errorCode + " ;errorMsg=" + errorMsg);
                if (!isActivityBind()) return;
                getActivity().showErrorView();
            }
        });
    }

    /**
     * 删除声纹昵称
     */
    public void delVoiceNick(final String id) {
        VoiceAccountExtensionsKt.delVoiceAccountInfo(RKAccountCenter.Companion.getInstance(), id, new VoidCallback() {
            @Override
            public void onSucceed() {
                if (!isActivityBind()) return;
                // The item is removed from the view by id only after the server confirms; on
                // failure the list is unchanged and a toast is shown.
                getActivity().removeVoiceItem(id);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("删除失败 errorCode =" + errorCode + " ;errorMsg=" + errorMsg);
                if (!isActivityBind()) return;
                getActivity().showToastShort("删除失败");
            }
        });
    }
}
