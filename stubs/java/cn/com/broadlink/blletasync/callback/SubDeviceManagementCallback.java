// Stand-in for cn.com.broadlink.blletasync.callback.SubDeviceManagementCallback (BroadLink async layer, not
// in the tree): receives the JSON answer of a sub-device request.
package cn.com.broadlink.blletasync.callback;

public interface SubDeviceManagementCallback {
    void onPostExecute(String response);
}
