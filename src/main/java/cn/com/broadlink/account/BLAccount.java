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

/**
 * 处理与账户相关的事项，诸如登录、注册、修改密码的操作；
 */
public final class BLAccount {

    /**
     * Only instance behind every static method here. It stays null until init runs, so calling any
     * other method first throws a NullPointerException.
     */
    private static AccountImpl mAccountImpl;

    /**
     * Private so that no instance is ever created; everything is reached through the static
     * methods.
     */
    private BLAccount() {

    }

    /**
     * SDK账户模块初始化<br/>
     *
     * @param appKey    SDK 的 appKey
     * @param appSecret SDK 的 appSecret
     *                  <p/>
     *                  使用库前必须先调用<br/>
     */
    public static void init(String appKey, String appSecret) {
        // The implementation is created once. A later init reuses it, so whatever state it holds
        // is kept, apart from the fields init overwrites below.
        if (mAccountImpl == null) {
            mAccountImpl = new AccountImpl();
        }
        // 每次初始化都会清空已添加的登录监听
        mAccountImpl.loginListeners = new ArrayList<>();
        // Key and secret are replaced on every init, so the last call wins.
        mAccountImpl.appKey = appKey;
        mAccountImpl.appSecret = appSecret;
    }

    /**
     * 监听登陆异常事件
     * 当提示用户重新登陆时调用
     *
     * @param loginListener 重新登陆后回调
     */
    public static void addLoginListener(BLAccountLoginListener loginListener) {
        // Any listener added before a later init is dropped, because init replaces the list. The
        // ArrayList keeps duplicates, so adding the same listener twice registers it twice.
        mAccountImpl.loginListeners.add(loginListener);
    }

    /***
     * <b>Description:</b>用户使用用户名和密码登录<br/>
     * 
     * @param account  注册用户名
     * @param password 登录密码
     * @return 登录结果
     *
     */
    public static BLLoginResult login(String account, String password) {
        return mAccountImpl.login(new LoginParam(account, password));
    }

    /***
     * <b>Description:</b>本地登录<br/>
     * 
     * @param result 登录成功后返回的信息
     * @return 登录结果
     *
     */
    public static BLLoginResult localLogin(BLLoginResult result) {
        // Stores a result obtained earlier without sending a new login request, and hands back the
        // same object it was given.
        mAccountImpl.saveLoginResult(result);
        return result;
    }

    /***
     * <b>Description:</b>快速登录<br/>
     * 
     * @param phone      注册手机号
     * @param pwd        登录密码
     * @param verificode 验证码
     * @return 登录结果
     *
     */
    public static BLLoginResult fastLogin(String phone, String pwd, String verificode) {
        // Phone, password and code go to the implementation as plain arguments, not wrapped in a
        // param object as the password login does.
        return mAccountImpl.fastLogin(phone, pwd, verificode);
    }

    /***
     * <b>Description:</b>第三方登录<br/>
     *
     * @param type  第三方用户类型
     * @param token 第三方用户认证token
     * @return 登录结果
     *
     */
    public static BLLoginResult thirdAuth(String type, String token) {
        return mAccountImpl.thirdAuth(type, token);
    }


    /**
     * Thin pass-through; the arguments reach the implementation unchanged and are not checked
     * here.
     */
    public static BLOauthResult queryIhcAccessToken(String authCode, String appId, String clientId, String clientSecret){
        return mAccountImpl.queryIhcAccessToken(authCode, appId, clientId, clientSecret);
    }

    public static BLLoginResult oauthByIhc(String token) {
        return mAccountImpl.oauthByIhc(token);
    }

    /**
     * Key and secret are taken from the arguments, not from the values stored by init.
     */
    public static BLOauthResult refreshAccessToken(String oAuthToken, String appKey, String appSecret) {
        return mAccountImpl.refreshAccessToken(oAuthToken, appKey, appSecret);
    }

    /**
     * Every argument is passed on unchanged and in the same order.
     */
    public static BLLoginResult oauthLogin(String sid, String loginKey, String mac, String osVer, String appVersion, String phoneModel) {
        return mAccountImpl.oauthLogin(sid, loginKey, mac, osVer, appVersion, phoneModel);
    }

    /***
     * <b>Description:</b>快速登录获取验证码<br/>
     * <br/>
     * 
     * @param phone 注册手机号
     * @param cc    手机号码国家码
     * @return 获取快速登录验证码结果
     *
     */
    public static BLBaseResult sendFastLoginVCode(String phone, String cc) {
        return mAccountImpl.sendFastLoginVCode(new VCodeParam(phone, cc));
    }

    /***
     * <b>Description:</b>发送注册验证码<br/>
     * <br/>
     * 
     * @param phone 用户注册号码
     * @param cc    手机号码国家码
     * @return 获取注册验证码结果
     *
     */
    public static BLBaseResult sendRegVCode(String phone, String cc) {
        return mAccountImpl.sendRegVCode(new VCodeParam(phone, cc));
    }

    /***
     * <b>Description:</b>发送注册验证码<br/>
     *
     * @param phone 用户注册号码
     * @return 获取注册验证码结果
     *
     */
    public static BLBaseResult sendRegVCode(String phone) {
        // Single-argument overload: the param is built without a country code.
        return mAccountImpl.sendRegVCode(new VCodeParam(phone));
    }

    /***
     * <b>Description:</b>用户注册<br/>
     * <br/>
     * 
     * @param data  注册参数
     * @param image 用户头像
     * @return 注册用户返回结果
     *
     */
    public static BLLoginResult regist(BLRegistParam data, File image) {
        // Data and image go through unchanged; nothing here checks that the file exists.
        return mAccountImpl.regist(data, image);
    }

    /***
     * <b>Description:</b>更改用户性别生日<br/>
     * <br/>
     * 
     * @param sex 更改的性别
     * @param birthday 更改的生日
     * @return 更改用户性别生日结果
     *
     */
    public static BLBaseResult modifyUserGenderBirthday(String sex, String birthday) {
        return mAccountImpl.modifyUserGenderBirthday(sex, birthday);
    }

    /***
     * <b>Description:</b>更改用户头像<br/>
     * <br/>
     * 
     * @param image 头像文件
     * @return 更改用户头像结果
     *
     */
    public static BLModifyUserIconResult modifyUserIcon(File image) {
        return mAccountImpl.modifyUserIcon(image);
    }

    /***
     * <b>Description:</b>更改用户昵称<br/>
     * <br/>
     * 
     * @param nickname 昵称
     * @return 更改用户昵称结果
     *
     */
    public static BLBaseResult modifyUserNickname(String nickname) {
        return mAccountImpl.modifyUserNickname(new NicknameParam(nickname));
    }
    
    /***
     * <b>Description:</b>查询用户信息<br/>
     * <br/>
     * 
     * @param keys 需要查询的信息字段
     * @return 查询用户信息结果
     *
     */
    public static BLGetUserInfoResult getUserInfo(List<String> keys) {
        // The requested keys are wrapped as given; an empty or null list is not handled here.
        return mAccountImpl.getUserInfo(new UserInfoParam(keys));
    }

    /***
     * <b>Description:</b>修改用户密码<br/>
     * <br/>
     * @param oldPass 原密码
     * @param newPass 新密码
     * @return 修改密码结果
     *
     */
    public static BLBaseResult modifyPassword(String oldPass, String newPass) {
        return mAccountImpl.modifyPassword(new PasswordParam(oldPass, newPass));
    }

    /***
     * <b>Description:</b>设置快速登录密码<br/>
     * <br/>
     * 
     * @param name 用户名
     * @param cc 用户名称国家码
     * @param password 用户新密码
     * @param vCode 获取验证码
     * @return 设置快速登录密码结果
     *
     */
    public static BLBaseResult setFastLoginPassword(String name, String cc, String password, String vCode) {
        return mAccountImpl.setFastLoginPassword(new AccountChangeParam(name, cc, password, vCode));
    }

    /***
     * <b>Description:</b>快速登录发送验证码<br/>
     * <br/>
     * 
     * @param acc 用户电子邮箱或者手机号码
     * @param cc 用户名称国家码
     * @return 快速登录发送验证码结果
     *
     */
    public static BLBaseResult sendFastLoginPasswordVCode(String acc, String cc) {
        return mAccountImpl.sendFastLoginPasswordVCode(new VCodeParam(acc, cc));
    }

    /***
     * <b>Description:</b>更改账号发送验证码<br/>
     * <br/>
     * 
     * @param email 新账号
     * @param cc    国家码
     * @return 更改账号验证码结果
     *
     */
    public static BLBaseResult sendModifyVCode(String email, String cc) {
        return mAccountImpl.sendModifyVCode(new VCodeParam(email, cc));
    }

    /***
     * <b>Description:</b>更改账号发送验证码<br/>
     * <br/>
     * 
     * @param email 新账号
     * @return 更改账号验证码结果
     *
     */
    public static BLBaseResult sendModifyVCode(String email) {
        // Same as the two-argument form, but the param is built without a country code.
        return mAccountImpl.sendModifyVCode(new VCodeParam(email));
    }

    /***
     * <b>Description:</b>更改电话号码<br/>
     * <br/> 
     * @param account 用户电子邮箱或者手机号码
     * @param cc 用户名称国家码
     * @param password 用户名称密码
     * @param acc 用户需要更换的手机号码
     * @param vCode 修改电话号码验证码
     * @return 更改电话号码结果
     *
     */
    public static BLBaseResult modifyPhone(String account, String cc, String password, String acc, String vCode) {
        return mAccountImpl.modifyPhone(new AccountChangeParam(account, cc, password, acc, vCode));
    }

    /***
     * <b>Description:</b>更改电子邮箱<br/>
     * <br/>
     * 
     * @param account 用户电子邮箱或者手机号码
     * @param cc      用户名称国家码
     * @param password 用户名称密码
     * @param acc     用户需要更换的电子邮箱
     * @return 更改电子邮箱结果
     *
     */
    public static BLBaseResult modifyEmail(String account, String cc, String password, String acc) {
        return mAccountImpl.modifyEmail(new AccountChangeParam(account, cc, password, acc));
    }

    /***
     * <b>Description:</b>找回密码<br/>
     * <br/>
     * 
     * @param account    用户电子邮箱或者手机号码
     * @param verifyCode 验证码
     * @param pass       新密码
     * @return 找回密码结果
     *
     */
    public static BLLoginResult retrievePassword(String account, String verifyCode, String pass) {
        return mAccountImpl.retrievePassword(new RetrievePasswordParam(account, verifyCode, pass));
    }

    /***
     * <b>Description:</b>找回密码发送验证码<br/>
     * <br/>
     * 
     * @param countryCode 用户所在国家码
     * @return 找回密码发送验证结果
     *
     */
    public static BLBaseResult sendRetrieveVCode(String countryCode) {
        return mAccountImpl.sendRetrieveVCode(new VCodeParam(countryCode));
    }

    /***
     * <b>Description:</b>确认用户密码<br/>
     * <br/>
     * 
     * @param pass 用户登录密码
     * @return 确认用户密码结果
     *
     */
    public static BLBaseResult checkUserPassword(String pass) {
        // The password is passed as a bare string, not wrapped in a param object.
        return mAccountImpl.checkUserPassword(pass);
    }

    /***
     * <b>Description:</b>查询用户电话号码，邮箱号码信息<br/>
     * <br/>
     * 
     * @return 用户电话号码、邮箱号信息
     *
     */
    public static BLGetUserPhoneAndEmailResult getUserPhoneAndEmail() {
        return mAccountImpl.getUserPhoneAndEmail();
    }

    /***
     * <b>Description:</b>查询用户绑定第三方账户信息<br/>
     * <br/>
     * 
     * @return 用户绑定第三方账户信息结果
     *
     */
    public static BLBindInfoResult queryOauthBindInfo() {
        return mAccountImpl.queryOauthBindInfo();
    }

    /***
     * <b>Description:</b>绑定第三方账户<br/>
     * <br/>
     * 
     * @param type 第三方账户信息
     * @param openId     第三方账户 openid 信息
     * @param token      登录后获取第三方账户 token 信息
     * @param tokenKey   登录后获取第三方账户 tokenKey 信息
     * @param tokenSecret 登录后获取第三方账户 tokenSecret 信息
     * @return 绑定第三方账户结果
     *
     */
    public static BLBaseResult bindOauthAccount(String type, String openId, String token, String tokenKey, String tokenSecret) {
        return mAccountImpl.bindOauthAccount(type, openId, token, tokenKey, tokenSecret);
    }

    /***
     * <b>Description:</b>解除绑定第三方账户<br/>
     * <br/>
     * 
     * @param account 第三方账户信息
     * @return 解绑定第三方账户结果
     *
     */
    public static BLBaseResult unbindOauthAccount(String account, String type, String oemidState) {
        return mAccountImpl.unbindOauthAccount(account, type, oemidState);
    }

    /***
     * <b>Description:</b>注销用户发送验证码<br/>
     * <br/>
     * 
     * @param account     用户名称
     * @param countryCode 用户名称国家码
     * @return 注销用户发送验证码结果
     *
     */
    public static BLBaseResult sendDestroyCode(String account, String countryCode) {
        // Account and country code are passed as separate arguments, not wrapped in a param
        // object.
        return mAccountImpl.sendDestroyCode(account, countryCode);
    }

    /**
     * 注销用户
     *
     * @param account     用户名称
     * @param countryCode 用户名称国家码
     * @param vCode       验证码
     */
    public static BLBaseResult destroyAccount(String account, String countryCode, String vCode) {
        return mAccountImpl.destroyAccount(account, countryCode, vCode);
    }

    /**
     * 注销解绑第三方用户
     */
    public static BLBaseResult destroyUnBindAccount() {
        return mAccountImpl.destroyUnBindAccount();
    }

    /**
     * @param errcode 错误代码
     * @return 根据错误代码判断用户是否需要重新登录
     */
    public static boolean isLoginExpired(int errcode) {
        // Only these four codes count as an expired login. Any other value, including 0, returns
        // false, so a new expiry code must be added here to be recognised.
        return errcode == -1012 || errcode == -1009 || errcode == -1000 || errcode == 10011;
    }

}
