// Stand-in for cn.com.broadlink.account.result.BLGetUserInfoResult (BroadLink SDK): the users asked about.
package cn.com.broadlink.account.result;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

public class BLGetUserInfoResult extends BLBaseResult {
    private final List<UserInfo> info = new ArrayList<>();

    public List<UserInfo> getInfo() {
        return info;
    }

    public static class UserInfo {
        private String userid;
        private String nickname;
        private String icon;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIcon() {
            return icon;
        }
    }
}
