// Stand-in for com.ximalaya.ting.android.opensdk.auth.handler.XmlySsoHandler (Ximalaya open SDK, not
// served by any registry). Ximalaya sign-in is not available here: authorize reports an XmlyException
// to its listener and no activity is started, so authorizeCallBack has nothing to deliver.
package com.ximalaya.ting.android.opensdk.auth.handler;

import android.app.Activity;
import android.content.Intent;

import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener;
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo;

public class XmlySsoHandler {
    private final Activity activity;
    private final XmlyAuthInfo authInfo;
    private IXmlyAuthListener listener;

    public XmlySsoHandler(Activity activity, XmlyAuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(IXmlyAuthListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onXmlyException(new XmlyException("Ximalaya sign-in not available"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // nothing was started, so no result is ours
    }
}
