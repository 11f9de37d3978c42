// Stand-in for cn.com.broadlink.account.params.PasswordParam (BroadLink SDK): the fields of one account request.
package cn.com.broadlink.account.params;

public class PasswordParam {
    public final String oldPassword;
    public final String newPassword;

    public PasswordParam(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
