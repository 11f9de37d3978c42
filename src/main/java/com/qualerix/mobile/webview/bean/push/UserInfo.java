/*
 * Plain data holder for a user's login state, token, user ID, ID, nickname and count, created
 * through a chained builder or changed later through setters. Both UserInfo's constructor and the
 * builder's constructor are package-private, so code outside this package starts with builder(),
 * sets fields with the with-methods, and calls build(). Unlike a builder that fills one object in
 * place, this builder keeps its own copy of every field and passes them to the constructor on each
 * build(). Two build() calls therefore give two separate objects, and changing the builder
 * afterwards does not touch objects already built.
 */
package com.qualerix.mobile.webview.bean.push;

import com.qualerix.mobile.lib.entity.BaseBean;

public class UserInfo extends BaseBean {
    private boolean userIsLogined;
    private String userToken;
    private String userId;
    private String qualerixID;
    private String qualerixNick;
    private int qualerixCount;

    public void setQualerixCount(int qualerixCount) {
        this.qualerixCount = qualerixCount;
    }

    public void setQualerixID(String qualerixID) {
        this.qualerixID = qualerixID;
    }

    public void setQualerixNick(String qualerixNick) {
        this.qualerixNick = qualerixNick;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIsLogined(boolean userIsLogined) {
        this.userIsLogined = userIsLogined;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Package-private: outside this package the builder is the only way to create an instance; the
     * arguments are stored as given, with no checks.
     */
    UserInfo(boolean userIsLogined, String userToken, String userId, String qualerixID, String qualerixNick, int qualerixCount) {
        this.userIsLogined = userIsLogined;
        this.userToken = userToken;
        this.userId = userId;
        this.qualerixID = qualerixID;
        this.qualerixNick = qualerixNick;
        this.qualerixCount = qualerixCount;
    }

    public static UserInfoBuilder builder(){
        return new UserInfoBuilder();
    }

    public boolean isUserIsLogined() {
        return userIsLogined;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getQualerixID() {
        return qualerixID;
    }

    public String getQualerixNick() {
        return qualerixNick;
    }

    public int getQualerixCount() {
        return qualerixCount;
    }

    /**
     * Fields not set before build() keep Java defaults: null strings, false login flag and a count
     * of 0.
     */
    public static class UserInfoBuilder {
        private boolean userIsLogined;
        private String userToken;
        private String userId;
        private String qualerixID;
        private String qualerixNick;
        private int qualerixCount;

        UserInfoBuilder() {
        }

        public UserInfoBuilder withQualerixCount(int qualerixCount) {
            this.qualerixCount = qualerixCount;
            return this;
        }

        public UserInfoBuilder withUserToken(String userToken) {
            this.userToken = userToken;
            return this;
        }

        public UserInfoBuilder withUserIsLogined(boolean userIsLogined) {
            this.userIsLogined = userIsLogined;
            return this;
        }

        /**
         * Creates a fresh UserInfo from the builder's current values each time, so a builder can
         * be reused, e.g. change only withUserToken and build again to get a second object that
         * differs only in the token.
         */
        public UserInfo build() {
            return new UserInfo(this.userIsLogined, this.userToken, this.userId, this.qualerixID, this.qualerixNick, this.qualerixCount);
        }

        public UserInfoBuilder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public UserInfoBuilder withQualerixID(String qualerixID) {
            this.qualerixID = qualerixID;
            return this;
        }

        public UserInfoBuilder withQualerixNick(String qualerixNick) {
            this.qualerixNick = qualerixNick;
            return this;
        }

        /**
         * Lists the builder's six current values, not those of any built object.
         */
        @Override
        public String toString() {
            return "UserInfo.UserInfoBuilder(userIsLogined=" + this.userIsLogined + ", userToken=" + this.userToken + ", userId=" + this.userId + ", qualerixID=" + this.qualerixID + ", qualerixNick=" + this.qualerixNick + ", qualerixCount=" + this.qualerixCount + ")";
        }
    }
}
