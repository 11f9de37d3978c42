/*
 * Service-side Binder base class: subclasses implement the access methods, and this class decodes
 * incoming transactions and calls them. asInterface gives callers the local object when the binder
 * lives in the same process, and otherwise an RKSecurityAccessProxy that sends the same codes
 * across processes.
 */
package qualerix.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RKSecurityAccessNative
extends Binder
implements IRKSecurityAccess {
    public static IRKSecurityAccess asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A non-null result means the binder is this process's own object, so calls go to it
        // directly without parceling.
        RKSecurityAccessNative local = (RKSecurityAccessNative)binder.queryLocalInterface("com.qualerix.server.RKSecurityAccess");
        if (local != null) {
            return local;
        }
        return new RKSecurityAccessProxy(binder);
    }

    public RKSecurityAccessNative() {
        // Registering under the descriptor is what lets queryLocalInterface find this object and
        // lets asInterface skip the proxy.
        this.attachInterface(this, "com.qualerix.server.RKSecurityAccess");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1, 2, 3, 8 and 9 are handled here, and any other code goes to Binder.onTransact.
        // Case 1 has no body and falls out of the switch into the key-reading code below it.
        switch (code) {
            default: {
                return super.onTransact(code, data, reply, flags);
            }
            case 9: {
                data.enforceInterface("com.qualerix.server.RKSecurityAccess");
                this.setEnvState(data.readInt());
                // writeNoException must come before any result, because the proxy calls
                // readException before it reads values.
                reply.writeNoException();
                return true;
            }
            case 8: {
                data.enforceInterface("com.qualerix.server.RKSecurityAccess");
                int envState = this.getEnvState();
                reply.writeNoException();
                reply.writeInt(envState);
                return true;
            }
            case 3: {
                data.enforceInterface("com.qualerix.server.RKSecurityAccess");
                this.setFirstBoot();
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.qualerix.server.RKSecurityAccess");
                boolean firstBoot = this.getFirstBoot();
                reply.writeNoException();
                // The boolean is encoded as 1 or 0, and the proxy treats only exactly 1 as true.
                int firstBootValue = firstBoot ? 1 : 0;
                reply.writeInt(firstBootValue);
                return true;
            }
            case 1: 
        }
        // Reached only for code 1. It replies with the key string after the no-exception header.
        data.enforceInterface("com.qualerix.server.RKSecurityAccess");
        String keyBase64 = this.getKeyBase64();
        reply.writeNoException();
        reply.writeString(keyBase64);
        return true;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
