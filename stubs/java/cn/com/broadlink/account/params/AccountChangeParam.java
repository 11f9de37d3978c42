// Stand-in for cn.com.broadlink.account.params.AccountChangeParam (BroadLink SDK): the signed-in account,
// its password and the new phone or e-mail (with its code when one was sent).
package cn.com.broadlink.account.params;

public class AccountChangeParam {
    public final String account;
    public final String countryCode;
    public final String password;
    public final String newAccount;
    public final String code;

    public AccountChangeParam(String account, String countryCode, String password, String newAccount) {
        this(account, countryCode, password, newAccount, null);
    }

    public AccountChangeParam(String account, String countryCode, String password, String newAccount, String code) {
        this.account = account;
        this.countryCode = countryCode;
        this.password = password;
        this.newAccount = newAccount;
        this.code = code;
    }
}
