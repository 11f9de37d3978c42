// Stand-in for cn.com.broadlink.blletasync.callback.BLLetAsyncRequestCallbacker (BroadLink async layer, not
// in the tree): receives the JSON answer of an account, family, product, IR or control request.
package cn.com.broadlink.blletasync.callback;

public interface BLLetAsyncRequestCallbacker {
    void onPostExecute(String response);
}
