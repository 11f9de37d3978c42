// Stand-in for cn.com.broadlink.base.BLConfigParam (BroadLink SDK): named settings handed to the SDK's
// init and calls (e.g. CONTROLLER_JNI_LOG_LEVEL).
package cn.com.broadlink.base;

import java.util.HashMap;

public class BLConfigParam extends HashMap<String, String> {
}
