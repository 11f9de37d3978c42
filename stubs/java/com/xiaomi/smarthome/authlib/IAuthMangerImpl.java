// Stand-in for com.xiaomi.smarthome.authlib.IAuthMangerImpl (Xiaomi MiHome auth SDK, not served by any
// registry). MiHome authorization is not available here: init returns a negative status and callAuth
// reports onFail with extra_result_code -1 and a message.
package com.xiaomi.smarthome.authlib;

import android.content.Context;
import android.os.Bundle;

public class IAuthMangerImpl {
    public static final int STATUS_NOT_AVAILABLE = -1;
    private static final IAuthMangerImpl INSTANCE = new IAuthMangerImpl();

    private IAuthMangerImpl() {
    }

    public static IAuthMangerImpl getInstance() {
        return INSTANCE;
    }

    /** Returns the SDK status: negative means MiHome auth cannot be used. */
    public int init(Context context) {
        return STATUS_NOT_AVAILABLE;
    }

    public void callAuth(Context context, Bundle request, int requestCode, IAuthResponse response) {
        if (response == null) return;
        Bundle result = new Bundle();
        result.putInt("extra_result_code", STATUS_NOT_AVAILABLE);
        result.putString("extra_result_msg", "MiHome auth not available");
        response.onFail(requestCode, result);
    }

    public void release() {
    }
}
