/*
 * Waits for the voice account enrollment result and forwards it to the screen. The presenter
 * subscribes to EventBus in onLoadData and unsubscribes in onDestroy. Each EventVoiceAccount is
 * delivered on the main thread and passed to routerToResult.
 */
package com.qualerix.mobile.settings.app.presenter;

import com.qualerix.mobile.core.account.model.event.EventVoiceAccount;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.settings.app.activity.VoiceAccountAddStatusActivity;
import com.qualerix.mobile.viewcomponent.mvp.QualerixActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter that waits for the device's enrollment result and hands it to the result screen.
 */
public class VoiceAccountAddStatusPresenter extends QualerixActivityPresenter<VoiceAccountAddStatusActivity> {

    public VoiceAccountAddStatusPresenter(VoiceAccountAddStatusActivity activity) {
        super(activity);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Registered here and not in the constructor, so events arrive only once loading has
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from holding this presenter and calling it after the screen
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleVoiceAccount(EventVoiceAccount event) {
        Logger.d("handleVoiceAccount " + event);
        // An event that arrives after the screen is unbound is logged but not routed.
        if (!isActivityBind()) return;
        getActivity().routerToResult(event);
    }
}
