package qualerix.os;

import android.os.IInterface;

/**
 * Calls of the security access service ("security_access", descriptor
 * com.qualerix.server.RKSecurityAccess). RKSecurityAccessNative serves them; RKSecurityAccessProxy
 * makes them and swallows binder errors.
 */
public interface IRKSecurityAccess extends IInterface {
    String getKeyBase64();

    boolean getFirstBoot();

    void setFirstBoot();

    int getEnvState();

    void setEnvState(int state);
}
