/*
 * Carries six package and component queries between processes over Binder. The serving side
 * switches on the transaction code, checks the interface token, reads the arguments, calls the
 * abstract method and encodes its result. The client side writes the token and arguments in the
 * same order, makes a blocking transact, and rebuilds results with the CREATOR of RKPackage or
 * RKComponent. Single objects travel behind an int presence flag, lists use Parcel typed-list
 * encoding, and booleans are sent as int 1 or 0. asInterface picks the local object or a Proxy, so
 * callers in the same process skip parceling entirely.
 */
package qualerix.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface for querying Qualerix packages and components across processes. Stub serves the
 * calls and Proxy makes them, so both sides must agree on every Parcel layout below.
 */
public interface IRKPackageMonitor extends IInterface {

    public static abstract class Stub extends Binder implements IRKPackageMonitor{
        /**
         * Written first into every request by writeInterfaceToken and checked by enforceInterface;
         * a mismatch on the serving side makes the call fail instead of misreading the arguments.
         */
        private static final String DESCRIPTOR = "qualerix.pm.IRKPackageMonitor";
        /**
         * Each code is an offset from FIRST_CALL_TRANSACTION, and Stub and Proxy must use the same
         * numbering, so inserting or reordering a code changes the meaning of calls from peers
         * built with the old order.
         */
        static final int TRANSACTION_getPackage = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getPackages = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getComponentByAppId = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getComponentByName = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getComponents = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isComponentInstalled = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is
            // how asInterface returns it directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process,
         * and otherwise a new Proxy that parcels each call.
         */
        public static IRKPackageMonitor asInterface(IBinder iBinder) {
            if (iBinder == null) return null;
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IRKPackageMonitor) return (IRKPackageMonitor) iInterface;
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String pkgName, className, appId;
            switch (code) {
                // The default label comes first but still only runs for unmatched codes; it
                // answers INTERFACE_TRANSACTION with the descriptor and sends any other unknown
                // code to Binder's own handling below.
                default:
                    if (code == INTERFACE_TRANSACTION) {
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                    break;
                case TRANSACTION_getPackage:
                    // The token sits before the arguments in the Parcel, so it has to be consumed
                    // before readString or the argument would be read from the wrong position.
                    data.enforceInterface(DESCRIPTOR);
                    pkgName = data.readString();
                    RKPackage rkPkg = getPackage(pkgName);
                    // The Proxy calls readException before anything else, so this header must be
                    // written ahead of the result.
                    reply.writeNoException();
                    // Presence flag: 0 tells the Proxy to return null without reading further, 1
                    // says an RKPackage follows.
                    if (rkPkg == null) reply.writeInt(0);
                    else {
                        reply.writeInt(1);
                        rkPkg.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    return true;
                case TRANSACTION_getPackages:
                    data.enforceInterface(DESCRIPTOR);
                    List<RKPackage> rkPkgs = getPackages();
                    reply.writeNoException();
                    // writeTypedList writes the element count first, so an empty list arrives as
                    // an empty list and a null list arrives as null.
                    reply.writeTypedList(rkPkgs);
                    return true;
                case TRANSACTION_getComponentByAppId:
                    data.enforceInterface(DESCRIPTOR);
                    appId = data.readString();
                    RKComponent component = getComponentByAppId(appId);
                    reply.writeNoException();
                    if (component == null) reply.writeInt(0);
                    else {
                        reply.writeInt(1);
                        component.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    return true;
                case TRANSACTION_getComponentByName:
                    data.enforceInterface(DESCRIPTOR);
                    pkgName = data.readString();
                    // Read in the same order the Proxy writes them, package name first and class
                    // name second.
                    className = data.readString();
                    RKComponent component2 = getComponentByName(pkgName, className);
                    reply.writeNoException();
                    if (component2 == null) reply.writeInt(0);
                    else {
                        reply.writeInt(1);
                        component2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    return true;
                case TRANSACTION_getComponents:
                    data.enforceInterface(DESCRIPTOR);
                    List<RKComponent> components = getComponents();
                    reply.writeNoException();
                    reply.writeTypedList(components);
                    return true;
                case TRANSACTION_isComponentInstalled:
                    data.enforceInterface(DESCRIPTOR);
                    appId = data.readString();
                    boolean ret = isComponentInstalled(appId);
                    reply.writeNoException();
                    // A boolean has no direct encoding here, so it is sent as an int and the Proxy
                    // treats any nonzero value as true.
                    reply.writeInt(ret ? 1 : 0);
                    return true;
            }
            
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            // A Stub is itself the Binder, so it returns this; the Proxy instead returns the
            // remote handle it wraps.
            return this;
        }

        private static class Proxy implements IRKPackageMonitor {
            /**
             * Handle to the serving process; every proxied method sends its transaction through
             * it.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public RKPackage getPackage(String pkgName) throws RemoteException {
                // Both Parcels come from a shared pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    // Flags 0 makes a synchronous call that blocks until the reply arrives; a dead
                    // remote process surfaces as RemoteException.
                    mRemote.transact(TRANSACTION_getPackage, data, reply, 0);
                    // Rethrows an exception the serving side recorded in the reply; otherwise it
                    // consumes the header so the result can be read next.
                    reply.readException();

                    int n = reply.readInt();
                    // A flag of 0, written when the server's getPackage returned null, gives null
                    // here without touching the rest of the reply.
                    return n != 0 ? RKPackage.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<RKPackage> getPackages() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPackages, data, reply, 0);
                    reply.readException();
                    
                    // Returns null when the serving side sent a null list, and otherwise an
                    // ArrayList rebuilt one element at a time with RKPackage.CREATOR.
                    return reply.createTypedArrayList(RKPackage.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public RKComponent getComponentByAppId(String appId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    mRemote.transact(TRANSACTION_getComponentByAppId, data, reply, 0);
                    reply.readException();
                    int n = reply.readInt();
                    return n != 0 ? RKComponent.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public RKComponent getComponentByName(String pkgName, String className) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    data.writeString(className);
                    mRemote.transact(TRANSACTION_getComponentByName, data, reply, 0);
                    reply.readException();
                    // Same presence-flag decoding as getComponentByAppId, applied to the component
                    // found by package and class name.
                    return reply.readInt() != 0 ? RKComponent.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<RKComponent> getComponents() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getComponents, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(RKComponent.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isComponentInstalled(String appId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appId);
                    mRemote.transact(TRANSACTION_isComponentInstalled, data, reply, 0);
                    reply.readException();
                    // Any nonzero int is treated as true, matching the 1 or 0 that onTransact
                    // writes.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }

    /**
     * Each method may run in another process and block the caller until it answers, which is why
     * each one declares RemoteException.
     */
    RKPackage getPackage(String pkgName) throws RemoteException;
    List<RKPackage> getPackages() throws RemoteException;
    RKComponent getComponentByAppId(String appId) throws RemoteException;
    RKComponent getComponentByName(String pkgName, String className) throws RemoteException;
    List<RKComponent> getComponents() throws RemoteException;
    boolean isComponentInstalled(String appId) throws RemoteException;
}
