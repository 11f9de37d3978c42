/*
 * A greenDAO entity for the signed-in user: ids, name, password, access and refresh tokens, and
 * expiresIn. isInValid decides validity from userId and accessToken alone. Both toInfo and
 * toString leave out the password and both tokens, so printing a User shows none of them.
 */
package com.qualerix.mobile.core.database.entity;

import android.text.TextUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录用户
 */
@Entity
public class User {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String userName;
    /**
     * Kept in the table, but toInfo does not print it.
     */
    private String passWord;
    private String accessToken;
    private String refreshToken;
    private Long expiresIn;

    public User(Long id, String userId, String userName, String passWord, String accessToken,
            String refreshToken, Long expiresIn) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.passWord = passWord;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
    }

    public User() {
    }

    /**
     * 没有用户id或令牌的用户无效
     */
    public boolean isInValid() {
        return TextUtils.isEmpty(userId) || TextUtils.isEmpty(accessToken);
    }

    /**
     * 不含密码和令牌的用户信息
     */
    public String toInfo() {
        // Only id, userId, userName and expiresIn are printed; passWord, accessToken and
        // refreshToken are left out.
        return "User{id=" + id + ", userId='" + userId + "', userName='" + userName
                + "', expiresIn=" + expiresIn + "}";
    }

    @Override
    public String toString() {
        // Delegates to toInfo, so string concatenation and logging of a User also leave out the
        // password and tokens.
        return toInfo();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return this.passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Long getExpiresIn() {
        return this.expiresIn;
    }

    public void setExpiresIn(Long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
