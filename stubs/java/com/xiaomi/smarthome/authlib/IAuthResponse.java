// Stand-in for com.xiaomi.smarthome.authlib.IAuthResponse (Xiaomi MiHome auth SDK, not served by any
// registry).
package com.xiaomi.smarthome.authlib;

import android.os.Bundle;

public interface IAuthResponse {
    void onSuccess(int requestCode, Bundle response);

    void onFail(int requestCode, Bundle response);
}
