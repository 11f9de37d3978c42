/*
 * Turns an account command name plus a JSON parameter object into a BLAccount SDK call, and
 * returns the outcome as a JSON string built by ResponseCrypto. handleRequest is static and keeps
 * no state between calls. It picks a branch by comparing the command with the
 * Actions.AccountActions constants. Login, registration and password reset report msg, userId and
 * loginSession; password change and code sending report only msg; the user info lookup adds
 * nickname and icon when found. Bad parameters give status -3002 and unrecognized commands give
 * -3007, and neither case calls the SDK.
 */
package cn.com.broadlink.blletasync;

import android.text.TextUtils;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.params.BLRegistParam;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class AccountHandler implements Serializable {

    /**
     * Created lazily on the first getInstance call.
     */
    private static AccountHandler instance;

    private AccountHandler() {}

    /**
     * Creation happens under the class lock, so concurrent first calls still produce a single
     * instance, and later calls return that same object.
     */
    public static AccountHandler getInstance() {
        synchronized (AccountHandler.class) {
            if (instance == null) {
                instance = new AccountHandler();
            }
        }
        return instance;
    }

    /**
     * Every recognized command reads from jsonParams, so it must be non-null for them. optString
     * returns an empty string for a missing key, so absent parameters reach BLAccount as empty
     * values instead of failing here.
     */
    public static String handleRequest(final String command, JSONObject jsonParams) {

        BLBaseResult result;

        if (Actions.AccountActions.LOGIN_WITH_OAUTH.equals(command)
                || Actions.AccountActions.LOGIN_WITH_PASSWORD.equals(command)
                || Actions.AccountActions.LOGIN_WITH_VERIFICATION_CODE.equals(command)
                || Actions.AccountActions.REGIST.equals(command)
                || Actions.AccountActions.RESET_PASSWORD.equals(command)) {

            // Each of the five inner branches below assigns this, because the outer test
            // guarantees that one of them matches.
            BLLoginResult loginResult = null;
            File iconFile = null;


            if (Actions.AccountActions.LOGIN_WITH_OAUTH.equals(command)) {
                String companyId = jsonParams.optString("companyId");
                String accountId = jsonParams.optString("accountId");
                String accessToken = jsonParams.optString("accessToken");
                String topsign = jsonParams.optString("topsign");
                String nickName = jsonParams.optString("nickName");
                String iconUrl = jsonParams.optString("iconUrl");

                // A missing or empty companyId returns -3002 before any SDK call.
                if (TextUtils.isEmpty(companyId)) {
                    return ResponseCrypto.buildStatusResponse(-3002);
                }
                // Upper-casing makes this match ignore letter case. That one id goes to oauthByIhc
                // with only the access token, and every other id goes to oauthLogin with all six
                // fields.
                if (companyId.toUpperCase().equals("BROADLINK")) {
                    //调IHC第三方登录
                    loginResult = BLAccount.oauthByIhc(accessToken);
                } else {
                    loginResult = BLAccount.oauthLogin(companyId, accountId, accessToken, topsign, nickName, iconUrl);
                }
            } else if (Actions.AccountActions.LOGIN_WITH_PASSWORD.equals(command)) {
                String username = jsonParams.optString("username");
                String password = jsonParams.optString("password");
                loginResult = BLAccount.login(username, password);
            } else if (Actions.AccountActions.LOGIN_WITH_VERIFICATION_CODE.equals(command)) {

                String phone = jsonParams.optString("phone");
                String countryCode = jsonParams.optString("countryCode");
                String vcode = jsonParams.optString("vcode");

                loginResult = BLAccount.fastLogin(phone, countryCode, vcode);
            } else if (Actions.AccountActions.REGIST.equals(command)) {
                String phone = jsonParams.optString("phone");
                String countryCode = jsonParams.optString("countryCode");
                String password = jsonParams.optString("password");
                String nickname = jsonParams.optString("nickname");
                String gender = jsonParams.optString("gender");
                String birthday = jsonParams.optString("birthday");
                String iconpath = jsonParams.optString("icon");
                String vcode = jsonParams.optString("vcode");

                // Request keys map onto differently named setters: phone to setPhoneOrEmail,
                // gender to setSex and vcode to setCode.
                BLRegistParam registParam = new BLRegistParam();
                registParam.setPhoneOrEmail(phone);
                registParam.setCountrycode(countryCode);
                registParam.setPassword(password);
                registParam.setNickname(nickname);
                registParam.setSex(gender);
                registParam.setBirthday(birthday);
                registParam.setCode(vcode);

                if (iconpath != null) {
                    registParam.setIconpath(iconpath);
                    iconFile = new File(iconpath);
                }
                loginResult = BLAccount.regist(registParam, iconFile);
            } else if (Actions.AccountActions.RESET_PASSWORD.equals(command)) {
                String phone = jsonParams.optString("phone");
                String vcode = jsonParams.optString("vcode");
                String newpassword = jsonParams.optString("newPassword");
                // Reset takes no country code, unlike registration and code login.
                loginResult = BLAccount.retrievePassword(phone, vcode, newpassword);
            }

            // The same three keys are reported whichever of the five commands ran, and the SDK
            // status is passed through unchanged.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("msg", loginResult.getMsg());
            map.put("userId", loginResult.getUserid());
            map.put("loginSession", loginResult.getLoginsession());
            return ResponseCrypto.buildResponse(loginResult.getStatus(), map);

        } else if (Actions.AccountActions.MODIFY_PASSWORD.equals(command)
                || Actions.AccountActions.SEND_VERIFICATION_CODE.equals(command)) {

            result = null;

            if (Actions.AccountActions.MODIFY_PASSWORD.equals(command)) {

                String oldPassword = jsonParams.optString("oldPassword");
                String newPassword = jsonParams.optString("newPassword");
                result = BLAccount.modifyPassword(oldPassword, newPassword);

            } else if (Actions.AccountActions.SEND_VERIFICATION_CODE.equals(command)) {
                String phone = jsonParams.optString("phone");
                String countryCode = jsonParams.optString("countryCode");
                String use = jsonParams.optString("use");

                // use picks the code-sending call: regist, login or resetPassword; anything else,
                // including empty, returns -3002. For example, use=resetPassword calls
                // sendRetrieveVCode with the phone only, so countryCode is ignored.
                if (TextUtils.isEmpty(use)) {
                    return ResponseCrypto.buildStatusResponse(-3002);
                } else if (use.equals("regist")) {
                    result = BLAccount.sendRegVCode(phone, countryCode);
                } else if (use.equals("login")) {
                    result = BLAccount.sendFastLoginVCode(phone, countryCode);
                } else if (use.equals("resetPassword")) {
                    result = BLAccount.sendRetrieveVCode(phone);
                } else {
                    return ResponseCrypto.buildStatusResponse(-3002);
                }
            }
            // Only msg accompanies the status for these two commands.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("msg", result.getMsg());
            return ResponseCrypto.buildResponse(result.getStatus(), map);
        } else if (Actions.AccountActions.GET_USER_INFO.equals(command)){



            // The lookup is made with a single-id list, and the loop then takes the entry whose
            // userid equals the requested one.
            String userId = jsonParams.optString("userId");
            List<String> userIdList = new ArrayList<String>();
            userIdList.add(userId);
            BLGetUserInfoResult usersInfo = BLAccount.getUserInfo(userIdList);

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("msg", usersInfo.getMsg());

            // nickname and icon are added only when the call succeeds and a matching entry exists;
            // otherwise the response carries just status and msg.
            if(usersInfo.succeed()){
                List<BLGetUserInfoResult.UserInfo> userList = usersInfo.getInfo();
                if(userList != null){
                    for(BLGetUserInfoResult.UserInfo user : userList){
                        if(userId.equals(user.getUserid())){
                            map.put("nickname", user.getNickname());
                            map.put("icon", user.getIcon());
                            break;
                        }
                    }
                }
            }

            return ResponseCrypto.buildResponse(usersInfo.getStatus(), map);
        }
        // Reached only when the command is not one of the account actions handled above.
        return ResponseCrypto.buildStatusResponse(-3007);

    }
}
