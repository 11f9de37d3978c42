// Stand-in for cn.com.broadlink.account.params.NicknameParam (BroadLink SDK): the fields of one account request.
package cn.com.broadlink.account.params;

public class NicknameParam {
    public final String nickname;

    public NicknameParam(String nickname) {
        this.nickname = nickname;
    }
}
