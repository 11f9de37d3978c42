// Stand-in for cn.com.broadlink.account.params.UserInfoParam (BroadLink SDK): the user ids asked about.
package cn.com.broadlink.account.params;

import java.util.List;

public class UserInfoParam {
    public final List<String> userIds;

    public UserInfoParam(List<String> userIds) {
        this.userIds = userIds;
    }
}
