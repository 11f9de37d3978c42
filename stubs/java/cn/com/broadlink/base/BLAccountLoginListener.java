// Stand-in for cn.com.broadlink.base.BLAccountLoginListener (BroadLink SDK): told of each sign-in the
// account module keeps, so the cloud modules (controller, IR codes, family) can use its session.
package cn.com.broadlink.base;

public interface BLAccountLoginListener {
    void onLogin(BLLoginResult result);
}
