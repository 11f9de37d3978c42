// Stand-in for com.calvoria.ha.webapp.scorpio.LSNCallback (LifeSmart JS-bridge kit bundled with the app,
// missing from the project): receives the {code, message, data} response of an LSNStub call.
package com.calvoria.ha.webapp.scorpio;

import org.json.JSONObject;

public interface LSNCallback {
    void onFinish(JSONObject json);
}
