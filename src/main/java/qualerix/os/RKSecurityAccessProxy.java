/*
 * Caller-side half of the security access interface. Each method packs the descriptor and its
 * arguments, sends a synchronous transaction under the code that RKSecurityAccessNative dispatches
 * on, and unpacks the reply. These methods declare no RemoteException and return fallback values
 * on failure instead: a null key, false for first boot, and state 0.
 */
package qualerix.os;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RKSecurityAccessProxy
implements IRKSecurityAccess {
    IBinder mRemote;

    public RKSecurityAccessProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public String getKeyBase64() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.server.RKSecurityAccess");
            this.mRemote.transact(1, data, reply, 0);
            reply.readException();
            String keyBase64 = reply.readString();
            return keyBase64;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public boolean getFirstBoot() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            boolean firstBoot;
            try {
                data.writeInterfaceToken("com.qualerix.server.RKSecurityAccess");
                this.mRemote.transact(2, data, reply, 0);
                reply.readException();
                // Only an int of exactly 1 is true, matching the 1/0 encoding written by the
                // native side.
                firstBoot = reply.readInt() == 1;
            }
            catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
            return firstBoot;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public void setFirstBoot() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.server.RKSecurityAccess");
            this.mRemote.transact(3, data, reply, 0);
            // The reply is read only to surface a service-side exception, since code 3 returns no
            // value.
            reply.readException();
            return;
        }
        catch (RemoteException e) {
            e.printStackTrace();
            return;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public int getEnvState() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.server.RKSecurityAccess");
            this.mRemote.transact(8, data, reply, 0);
            reply.readException();
            int envState = reply.readInt();
            return envState;
        }
        catch (RemoteException e) {
            e.printStackTrace();
            // A 0 returned after a transport failure cannot be told apart from a service that
            // really reports state 0.
            return 0;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public void setEnvState(int state) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.qualerix.server.RKSecurityAccess");
            // The state is written after the token, and the native side reads it with readInt
            // before calling setEnvState.
            data.writeInt(state);
            this.mRemote.transact(9, data, reply, 0);
            reply.readException();
            return;
        }
        catch (RemoteException e) {
            e.printStackTrace();
            return;
        }
        finally {
            data.recycle();
            reply.recycle();
        }
    }
}
