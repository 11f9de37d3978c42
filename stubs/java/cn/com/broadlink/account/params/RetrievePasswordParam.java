// Stand-in for cn.com.broadlink.account.params.RetrievePasswordParam (BroadLink SDK): the fields of one account request.
package cn.com.broadlink.account.params;

public class RetrievePasswordParam {
    public final String account;
    public final String code;
    public final String newPassword;

    public RetrievePasswordParam(String account, String code, String newPassword) {
        this.account = account;
        this.code = code;
        this.newPassword = newPassword;
    }
}
