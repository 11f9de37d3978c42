/*
 * Acts as a process-wide facade for account work: login, token refresh, password changes, profile
 * updates and third-party binding. Most of these calls go to AccountApi, ThirdPartyBinder,
 * AccountOps, TokenService or UserProfileService, and results come back through callbacks. It
 * keeps one in-memory User, which isLoggedIn() loads lazily from LocalCacheManager. Every getter
 * and most operations first call isLoggedIn(), so the first such call reads the saved user.
 * refreshUserInfo() reloads that user and release() clears it.
 */
package com.qualerix.mobile.lib.xbase.account;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.thread.ThreadHelper;
import com.qualerix.mobile.lib.base.util.EncryptUtil;
import com.qualerix.mobile.lib.base.util.LogUtil;
import com.qualerix.mobile.lib.database.entity.User;
import com.qualerix.mobile.lib.entity.bean.account.ThirdLoginBean;
import com.qualerix.mobile.lib.xbase.account.callback.AccountListener;
import com.qualerix.mobile.lib.xbase.account.callback.BindCallback;
import com.qualerix.mobile.lib.xbase.account.callback.DeviceCallback;
import com.qualerix.mobile.lib.xbase.account.callback.LoginCallback;
import com.qualerix.mobile.lib.xbase.account.callback.PasswordCallback;
import com.qualerix.mobile.lib.xbase.account.callback.ProfileCallback;
import com.qualerix.mobile.lib.xbase.account.callback.ResetPasswordCallback;
import com.qualerix.mobile.lib.xbase.account.callback.TokenCallback;
import com.qualerix.mobile.lib.xbase.account.callback.VerifyCallback;
import com.qualerix.mobile.lib.xbase.cache.LocalCacheManager;
import com.qualerix.mobile.lib.xbase.params.ParamsBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public class RKAccountManager {

    /**
     * The field is volatile so that the double-checked locking in getInstance() never hands
     * another thread a partly built instance.
     */
    private static volatile RKAccountManager instance;
    /**
     * This field is null until isLoggedIn() or refreshUserInfo() loads it from LocalCacheManager.
     * Once loaded, it can still hold a user that isInValid() rejects.
     */
    private User user;

    private RKAccountManager() {

    }

    public static RKAccountManager getInstance() {
        if (instance == null) {
            synchronized (RKAccountManager.class) {
                if (instance == null) {
                    instance = new RKAccountManager();
                }
            }
        }

        return instance;
    }

    /**
     * This only drops the in-memory copy. The next isLoggedIn() reads the saved user again, so the
     * saved login still stands.
     */
    public void release() {
        LogUtil.i("Start to release the device manager.");
        user = null;
    }

    public void loginByPassword(@NonNull String userName,
                                @NonNull String password,
                                @NonNull LoginCallback callback) {
        // Passing false means the password goes through EncryptUtil.encrypt before it reaches
        // AccountApi.login.
        loginWithOptionalEncryption(userName, password, false, callback);
    }

    public void loginWithOptionalEncryption(@NonNull String userName,
                                            @NonNull String password,
                                            boolean isNoEncryption,
                                            @NonNull LoginCallback callback) {
        // When isNoEncryption is true, the password is sent exactly as given.
        AccountApi.login(userName, (isNoEncryption ? password : EncryptUtil.encrypt(password)), callback);
    }

    public void loginThirdParty(@NonNull ThirdLoginBean thirdLoginBean,
                                @NonNull LoginCallback callback) {
        ThirdLoginService.login(thirdLoginBean, callback);
    }

    /**
     * isLoggedIn() also loads the saved user if none is in memory, so this works after a fresh
     * start.
     */
    public void autoLogin(@NonNull LoginCallback callback) {
        if (!isLoggedIn()) {
            LogUtil.e("The user is empty.");
            callback.onFailure("LOGIN_FAILED", "The user is empty.");
            return;
        }

        // The current time < user token expire time.
        if ((System.currentTimeMillis() / 1000) < user.getExpiresIn()) {
            LogUtil.d("The saved token is valid, so don't to login.");
            // The user is reloaded from the cache before login is marked and success is reported,
            // so later getters see the stored data.
            refreshUserInfo();
            AccountApi.markLoggedIn();
            callback.onSuccess();
        } else {
            // The stored password is passed as stored, without going through EncryptUtil here.
            AccountApi.login(user.getUserName(), user.getPassWord(), callback);
        }

    }

    public void refreshToken(@NonNull final TokenCallback callback) {
        if (!isLoggedIn()) {
            LogUtil.e("The user is empty.");
            callback.onFailure("-1", "The user is empty.");
            return;
        }

        // This uses the refresh token of the cached user, not a value supplied by the caller.
        TokenService.getInstance().refreshToken(user.getRefreshToken(), callback);
    }

    /**
     * Tries AccountApi.refreshToken with the given token. If that fails, it falls back to a full
     * login with the cached user name and password. The caller sees success from either path, or
     * "-1" only when both fail.
     */
    void refreshTokenAndRelogin(@NonNull final String token, @NonNull final TokenCallback callback) {
        if (!isLoggedIn()) {
            LogUtil.e("The user is empty.");
            callback.onFailure("-1", "The user is empty.");
            return;
        }

        AccountApi.refreshToken(token, new TokenCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(String code, String message) {
                // The fallback login is posted through ThreadHelper rather than run inside the
                // failure callback. `user` is read when the Runnable runs.
                ThreadHelper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        AccountApi.login(user.getUserName(), user.getPassWord(), new LoginCallback() {
                            @Override
                            public void onSuccess() {
                                callback.onSuccess();
                            }

                            @Override
                            public void onFailure(String code, String message) {
                                // The login's own error code is replaced by "-1"; only the message
                                // is passed on.
                                callback.onFailure("-1", message);
                            }
                        });
                    }
                });

            }
        });

    }

    public void setAccountListener(@NonNull AccountListener listener) {
        AccountApi.setAccountListener(listener);
    }

    public void bindThirdParty(@NonNull String deviceTypeId,
                               @NonNull String deviceId,
                               @NonNull String thirdPartyAlias,
                               @NonNull BindCallback callback) {
        ThirdPartyBinder.bind(deviceTypeId, deviceId, thirdPartyAlias, callback);
    }

    public void checkDeviceAuth(String deviceTypeId,
                                @NonNull String deviceId,
                                @NonNull DeviceCallback deviceCallback) {
        // The two ids are joined with a hyphen, so "T1" and "D9" become "T1-D9". deviceTypeId is
        // not @NonNull, and by Java string concatenation a null value becomes "null-D9".
        ThirdPartyBinder.checkDeviceAuth(deviceTypeId + "-" + deviceId, deviceCallback);
    }

    public void verifyCode(@NonNull String inputAuthCode,
                           @NonNull String thirdPartyAlias,
                           @NonNull VerifyCallback callback) {
        ThirdPartyBinder.verifyCode(inputAuthCode, thirdPartyAlias, callback);
    }

    public void resetPassword(@NonNull String authCode,
                              @NonNull String newPassword,
                              @PhoneType @NonNull String phoneType,
                              @NonNull final ResetPasswordCallback callback) {
        AccountOps.resetPassword(authCode, newPassword, phoneType, callback);
    }

    public void changePassword(@NonNull String newPassword,
                               @NonNull String oldPassword,
                               @NonNull PasswordCallback passwordCallback) {
        // getUserName() returns "" when no valid user is loaded, so in that case the old name is
        // not sent.
        AccountOps.changePassword(getUserName(), newPassword, oldPassword, passwordCallback);
    }

    public void updateUserInfo(String nickName,
                               @Nullable String sex,
                               @Nullable String birthday,
                               ProfileCallback callback) {
        // A null or empty value becomes "", so all three keys always carry string values.
        nickName = TextUtils.isEmpty(nickName) ? "" : nickName;
        sex = TextUtils.isEmpty(sex) ? "" : sex;
        birthday = TextUtils.isEmpty(birthday) ? "" : birthday;

        String params = ParamsBuilder.create()
                .put("nick", nickName)
                .put("sex", sex)
                .put("birthday", birthday)
                .build();

        UserProfileService.getInstance().updateUserInfo(params, callback);
    }

    public void fetchUserInfo(@NonNull ProfileCallback callback) {
        UserProfileService.getInstance().fetchUserInfo(callback);
    }

    /**
     * This getter, getUserId() and getAccessToken() return "" rather than null when no valid user
     * exists.
     */
    public String getUserName() {
        String userName = "";
        if (!isLoggedIn()) {
            LogUtil.e("The uer is invalid.");
        } else {
            LogUtil.d("Get the userName: " + user.getUserName());
            userName = user.getUserName();
        }
        return userName;
    }

    /**
     * This reads straight from LocalCacheManager. It skips the in-memory user and the isInValid()
     * check, so it can return a name even when isLoggedIn() is false.
     */
    public String getSavedUserName() {
        String completeUserName = "";
        User saveUser = LocalCacheManager.getInstance().getSavedUser();
        if (saveUser == null) {
            LogUtil.e("get Save user is null");
        } else {
            completeUserName = saveUser.getUserName();
        }
        return completeUserName;
    }

    public String getUserId() {
        String userId = "";
        if (!isLoggedIn()) {
            LogUtil.e("The uer is invalid.");
        } else {
            LogUtil.d("Get the userId: " + user.getUserId());
            userId = user.getUserId();
        }
        return userId;
    }

    public String getAccessToken() {
        String accessToken = "";
        if (!isLoggedIn()) {
            LogUtil.e("The uer is invalid.");
        } else {
            LogUtil.d("Get the accessToken.");
            accessToken = user.getAccessToken();
        }

        return accessToken;
    }


    /**
     * This returns the same User object held in the field, or null when there is no valid user.
     */
    public User getCachedUser() {
        User cachedUser;
        if (!isLoggedIn()) {
            LogUtil.e("The uer is invalid.");
            cachedUser = null;
        } else {
            LogUtil.d("Get the cached user.");
            cachedUser = user;
        }

        return cachedUser;
    }

    /**
     * A null field triggers one cache read. A user that is loaded but invalid stays in the field
     * and is not read again until refreshUserInfo() or release() runs.
     */
    public boolean isLoggedIn() {
        if (user == null) {
            LogUtil.w("The cache user is empty, so get user form DB.");
            user = LocalCacheManager.getInstance().getSavedUser();
        }

        if (user == null || user.isInValid()) {
            LogUtil.e("The user is empty.");
            return false;
        }

        return true;
    }

    /**
     * This replaces the in-memory user with whatever is saved, which may be null.
     */
    void refreshUserInfo() {
        LogUtil.d("The user info is update,so refresh it.");
        user = LocalCacheManager.getInstance().getSavedUser();
    }

    /**
     * With source retention, PhoneType only constrains arguments at compile or lint time; at
     * runtime the values are plain strings.
     */
    @StringDef({PhoneType.CHINA, PhoneType.AMERICA})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneType {
        String CHINA = "+86";
        String AMERICA = "+01";
    }
}
