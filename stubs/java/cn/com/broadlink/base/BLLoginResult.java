// Stand-in for cn.com.broadlink.base.BLLoginResult (BroadLink SDK): a sign-in answer with the user id and
// the session the cloud issued.
package cn.com.broadlink.base;

public class BLLoginResult extends BLBaseResult {
    private String userid;
    private String loginsession;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLoginsession() {
        return loginsession;
    }

    public void setLoginsession(String loginsession) {
        this.loginsession = loginsession;
    }
}
