// Stand-in for cn.com.broadlink.account.result.BLModifyUserIconResult (BroadLink SDK): an account answer; the stand-in's
// account service only ever answers it with its status.
package cn.com.broadlink.account.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLModifyUserIconResult extends BLBaseResult {
}
