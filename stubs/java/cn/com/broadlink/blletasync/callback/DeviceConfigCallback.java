// Stand-in for cn.com.broadlink.blletasync.callback.DeviceConfigCallback (BroadLink async layer, not in the
// tree): receives the JSON answer of a network-config or scan request.
package cn.com.broadlink.blletasync.callback;

public interface DeviceConfigCallback {
    void configProgress(String response);
}
