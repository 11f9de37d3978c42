// Stand-in for cn.com.broadlink.account.AccountImpl (BroadLink SDK): the BroadLink cloud account service, a
// sign-in service that is not here. Every request is answered unauthorised (status -1000, which
// BLAccount.isLoginExpired counts as a lost sign-in); a sign-in saved locally (localLogin) is handed to the
// login listeners.
package cn.com.broadlink.account;

import cn.com.broadlink.account.params.AccountChangeParam;
import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.account.params.LoginParam;
import cn.com.broadlink.account.params.NicknameParam;
import cn.com.broadlink.account.params.PasswordParam;
import cn.com.broadlink.account.params.RetrievePasswordParam;
import cn.com.broadlink.account.params.UserInfoParam;
import cn.com.broadlink.account.params.VCodeParam;
import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;
import cn.com.broadlink.account.result.BLOauthResult;
import cn.com.broadlink.base.BLAccountLoginListener;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class AccountImpl {

    static final int UNAUTHORIZED = -1000;
    private static final String UNAUTHORIZED_MSG = "未授权：博联账号服务不可用";

    List<BLAccountLoginListener> loginListeners = new ArrayList<>();
    String appKey;
    String appSecret;

    /**
     * Every request's parameters are ignored and nothing is sent, unlike the BroadLink SDK, whose
     * account service sends each request to its cloud.
     */
    private static <T extends BLBaseResult> T refuse(T result) {
        return result.answer(UNAUTHORIZED, UNAUTHORIZED_MSG);
    }

    void saveLoginResult(BLLoginResult result) {
        for (BLAccountLoginListener listener : loginListeners) {
            listener.onLogin(result);
        }
    }

    BLLoginResult login(LoginParam param) {
        return refuse(new BLLoginResult());
    }

    BLLoginResult fastLogin(String phone, String countryCode, String code) {
        return refuse(new BLLoginResult());
    }

    BLLoginResult thirdAuth(String type, String token) {
        return refuse(new BLLoginResult());
    }

    BLOauthResult queryIhcAccessToken(String authCode, String appId, String clientId, String clientSecret) {
        return refuse(new BLOauthResult());
    }

    BLLoginResult oauthByIhc(String token) {
        return refuse(new BLLoginResult());
    }

    BLOauthResult refreshAccessToken(String oAuthToken, String appKey, String appSecret) {
        return refuse(new BLOauthResult());
    }

    BLLoginResult oauthLogin(String companyId, String accountId, String accessToken, String topsign,
                             String nickName, String iconUrl) {
        return refuse(new BLLoginResult());
    }

    BLBaseResult sendFastLoginVCode(VCodeParam param) {
        return refuse(new BLBaseResult());
    }

    BLBaseResult sendRegVCode(VCodeParam param) {
        return refuse(new BLBaseResult());
    }

    BLLoginResult regist(BLRegistParam param, File icon) {
        return refuse(new BLLoginResult());
    }

    BLBaseResult modifyUserGenderBirthday(String sex, String birthday) {
        return refuse(new BLBaseResult());
    }

    BLModifyUserIconResult modifyUserIcon(File icon) {
        return refuse(new BLModifyUserIconResult());
    }

    BLBaseResult modifyUserNickname(NicknameParam param) {
        return refuse(new BLBaseResult());
    }

    BLGetUserInfoResult getUserInfo(UserInfoParam param) {
        return refuse(new BLGetUserInfoResult());
    }

    BLBaseResult modifyPassword(PasswordParam param) {
        return refuse(new BLBaseResult());
    }

    BLBaseResult setFastLoginPassword(AccountChangeParam param) {
        return refuse(new BLBaseResult());
    }

    BLBaseResult sendFastLoginPasswordVCode(VCodeParam param) {
        return refuse(new BLBaseResult());
    }

    BLBaseResult sendModifyVCode(VCodeParam param) {
        return refuse(new BLBaseResult());
    }

    BLBaseResult modifyPhone(AccountChangeParam param) {
        return refuse(new BLBaseResult());
    }

    BLBaseResult modifyEmail(AccountChangeParam param) {
        return refuse(new BLBaseResult());
    }

    BLLoginResult retrievePassword(RetrievePasswordParam param) {
        return refuse(new BLLoginResult());
    }

    BLBaseResult sendRetrieveVCode(VCodeParam param) {
        return refuse(new BLBaseResult());
    }

    BLBaseResult checkUserPassword(String password) {
        return refuse(new BLBaseResult());
    }

    BLGetUserPhoneAndEmailResult getUserPhoneAndEmail() {
        return refuse(new BLGetUserPhoneAndEmailResult());
    }

    BLBindInfoResult queryOauthBindInfo() {
        return refuse(new BLBindInfoResult());
    }

    BLBaseResult bindOauthAccount(String type, String openId, String token, String tokenKey, String tokenSecret) {
        return refuse(new BLBaseResult());
    }

    BLBaseResult unbindOauthAccount(String account, String type, String oemidState) {
        return refuse(new BLBaseResult());
    }

    BLBaseResult sendDestroyCode(String account, String countryCode) {
        return refuse(new BLBaseResult());
    }

    BLBaseResult destroyAccount(String account, String countryCode, String code) {
        return refuse(new BLBaseResult());
    }

    BLBaseResult destroyUnBindAccount() {
        return refuse(new BLBaseResult());
    }
}
