// Stand-in for cn.com.broadlink.family.result.BLModuleControlResult (BroadLink SDK): the module added or
// changed, and the family's version after it.
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;

public class BLModuleControlResult extends BLBaseResult {
    private String version;
    private String moduleId;

    public String getVersion() {
        return version;
    }

    public String getModuleId() {
        return moduleId;
    }
}
