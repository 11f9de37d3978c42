// Stand-in for cn.com.broadlink.account.params.VCodeParam (BroadLink SDK): where a verification code goes
// (phone or e-mail, with or without country code).
package cn.com.broadlink.account.params;

public class VCodeParam {
    public final String account;
    public final String countryCode;

    public VCodeParam(String account) {
        this(account, null);
    }

    public VCodeParam(String account, String countryCode) {
        this.account = account;
        this.countryCode = countryCode;
    }
}
