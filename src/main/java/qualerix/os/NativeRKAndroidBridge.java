/*
 * Server-side Binder base for IRKAndroidBridge: a subclass supplies the report and query methods,
 * and onTransact decodes each numbered transaction into a call on them. asInterface gives a caller
 * the local object when the binder is in this process and otherwise a NativeRKAndroidBridgeProxy.
 * Codes 1, 2, 301 and 302 read their arguments and return without writing anything to the reply,
 * while the others write the no-exception header first and, for 304 and 309, a result after it.
 * Field order in each case must match what the sender writes, as NativeRKAndroidBridgeProxy does
 * for 303, 304 and 306 to 309.
 */
package qualerix.os;

import android.app.ApplicationErrorReport;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

import qualerix.pm.RKComponent;
import qualerix.services.util.input.RKInputEvent;

abstract public class NativeRKAndroidBridge extends Binder implements IRKAndroidBridge {
    public static IRKAndroidBridge asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // Looks up the object the constructor attached under this token; null means the binder is
        // in another process, so a proxy wraps it instead.
        NativeRKAndroidBridge bridge = (NativeRKAndroidBridge) obj.queryLocalInterface("com.qualerix.server.RKAndroidBridge");
        if (bridge != null) {
            return bridge;
        }
        return new NativeRKAndroidBridgeProxy(obj);
    }

    public NativeRKAndroidBridge() {
        // The same token string appears in every enforceInterface here and in the proxy's
        // writeInterfaceToken; all copies must change together.
        attachInterface(this, "com.qualerix.server.RKAndroidBridge");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.qualerix.server.RKAndroidBridge");
                return true;
            }
            case 1: {
                data.enforceInterface("com.qualerix.server.RKAndroidBridge");
                String packageName = data.readString();
                reportAndroidApplicationCrash(packageName);
                return true;
            }
            case 2: {
                data.enforceInterface("com.qualerix.server.RKAndroidBridge");
                String packageName = data.readString();
                String processName = data.readString();
                // CrashInfo's Parcel constructor reads its fields from where the two strings
                // ended, so a sender must write packageName, processName and then the CrashInfo.
                ApplicationErrorReport.CrashInfo crashInfo = new ApplicationErrorReport.CrashInfo(data);
                reportCrashInfo(packageName, processName, crashInfo);
                return true;
            }
            case 301: {
                data.enforceInterface("com.qualerix.server.RKAndroidBridge");
                int state = data.readInt();
                String packageName = data.readString();
                String activityName = data.readString();
                // state is an int read ahead of the two strings.
                reportActivityStatusChanged(state, packageName, activityName);
                return true;
            }
            case 302: {
                data.enforceInterface("com.qualerix.server.RKAndroidBridge");
                String packageName = data.readString();
                String activityName = data.readString();
                reportFinishCalledByActivity(packageName, activityName);
                return true;
            }
            case 305: {
                data.enforceInterface("com.qualerix.server.RKAndroidBridge");
                String packageName = data.readString();
                String serviceName = data.readString();
                reportFinishCalledByService(packageName, serviceName);
                reply.writeNoException();
                return true;
            }
            case 304: {
                data.enforceInterface("com.qualerix.server.RKAndroidBridge");
                // Code 304 takes no arguments; the reply is the header, then 1 followed by the
                // component's fields, or a lone 0 when there is none, the form the proxy's
                // peekStackTopActivity reads back.
                RKComponent component = peekStackTopActivity();
                reply.writeNoException();
                if (component != null) {
                    reply.writeInt(1);
                    component.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 303: {
                data.enforceInterface("com.qualerix.server.RKAndroidBridge");
                // oper is read before flag, matching the proxy's write order.
                int oper = data.readInt();
                int flag = data.readInt();
                changeBehavior(oper, flag);
                reply.writeNoException();
                return true;
            }
            case 306: {
                data.enforceInterface("com.qualerix.server.RKAndroidBridge");
                // Unpacks the event with KeyEvent's own class loader; the sender writes it with
                // writeParcelable, which also records the class name.
                KeyEvent event = data.readParcelable(KeyEvent.class.getClassLoader());
                reportInputKeyEvent(event);
                reply.writeNoException();
                return true;
            }
            case 307: {
                data.enforceInterface("com.qualerix.server.RKAndroidBridge");
                // The raw binder is passed on as is; registerInputKeyEvent gets it as an IBinder,
                // null if the sender wrote null.
                IBinder cb = data.readStrongBinder();
                registerInputKeyEvent(cb);
                reply.writeNoException();
                return true;
            }
            case 308: {
                // Unregister request is acknowledged without further handling
                data.enforceInterface("com.qualerix.server.RKAndroidBridge");
                reply.writeNoException();
                return true;
            }
            case 309: {
                data.enforceInterface("com.qualerix.server.RKAndroidBridge");
                // A presence flag precedes the event; with 0 no event is read, onKeyEvent is not
                // called and the reply reports false.
                int has = data.readInt();
                if (has != 0) {
                    RKInputEvent e = RKInputEvent.CREATOR.createFromParcel(data);
                    boolean r = onKeyEvent(e);
                    reply.writeNoException();
                    // true travels as 1 and false as 0; the proxy treats any nonzero value as
                    // true.
                    reply.writeInt(r ? 1 : 0);
                } else {
                    reply.writeNoException();
                    reply.writeInt(0);
                }
                return true;
            }
            default:
                // Codes not listed above fall to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
