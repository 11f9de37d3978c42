// Stand-in for cn.com.broadlink.family.result.BLPrivateDataResult (BroadLink SDK): a family-cloud answer that the app
// reads only its status from.
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLPrivateDataResult extends BLBaseResult {
}
