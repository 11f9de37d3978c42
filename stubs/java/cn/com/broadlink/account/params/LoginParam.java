// Stand-in for cn.com.broadlink.account.params.LoginParam (BroadLink SDK): the fields of one account request.
package cn.com.broadlink.account.params;

public class LoginParam {
    public final String account;
    public final String password;

    public LoginParam(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
