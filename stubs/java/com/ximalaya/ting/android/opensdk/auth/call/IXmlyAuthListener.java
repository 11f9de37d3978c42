// Stand-in for com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener (Ximalaya open SDK, not
// served by any registry).
package com.ximalaya.ting.android.opensdk.auth.call;

import android.os.Bundle;

import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;

public interface IXmlyAuthListener {
    void onComplete(Bundle values);

    void onXmlyException(XmlyException e);

    void onCancel();
}
