/*
 * Service side of an executor interface reached over Binder: a subclass implements activity
 * reporting, resume, task, top-component and smart-scene methods, and onTransact decodes each call
 * by its code, unpacks the arguments in the order the client wrote them, invokes the method and
 * writes any result. asInterface returns the local object for in-process callers and an
 * RKExecutorProxy otherwise. Nullable Bundle and RKComponent values travel behind an int marker
 * saying whether an object follows, and booleans travel as ints. Codes 1 to 10 and 21 to 28 are
 * handled here; anything else goes to Binder's default handling.
 */
package qualerix.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RKExecutorNativeStub extends Binder implements IRKExecutor {
  
    public RKExecutorNativeStub() {
        // Attaching under this descriptor makes queryLocalInterface return this object, so
        // same-process callers skip marshalling.
        this.attachInterface(this, "com.qualerix.RKExecutorService");
    }

   
    public static IRKExecutor asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        // The cast relies on the object registered under this descriptor being an
        // RKExecutorNativeStub.
        RKExecutorNativeStub in = (RKExecutorNativeStub)obj.queryLocalInterface("com.qualerix.RKExecutorService");
        if (((in != null))) {
            return in;
        }
        return new RKExecutorProxy(obj);
    }

   
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:{
                // Throws SecurityException when the first token in data is not this descriptor,
                // before any argument is read.
                data.enforceInterface("com.qualerix.RKExecutorService");
                int _arg0;
                // Arguments are read as int, string, string, which must match the order the client
                // writes them.
                _arg0 = data.readInt();
                java.lang.String _arg1;
                _arg1 = data.readString();
                java.lang.String _arg2;
                _arg2 = data.readString();
                this.reportActivityStatusChanged(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case 2:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                android.os.Bundle _arg0;
                // A marker of 1 means a Bundle follows; any other value gives null and nothing
                // more is read.
                if ((1 == data.readInt())) {
                    _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                // Codes 2 to 5 write nothing into reply, not even the no-exception header, so
                // these calls return no data to the caller.
                this.resumeIdle(_arg0);
                return true;
            }
            case 3:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                android.os.Bundle _arg0;
                if ((1 == data.readInt())) {
                    _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                this.resumeLast(_arg0);
                return true;
            }
            case 4:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                android.os.Bundle _arg0;
                if ((1 == data.readInt())) {
                    _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                this.resumeLauncher(_arg0);
                return true;
            }
            case 5:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                android.os.Bundle _arg0;
                if ((1 == data.readInt())) {
                    _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                this.resumeApplication(_arg0);
                return true;
            }
            case 6:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                qualerix.pm.RKComponent _arg0;
                // Here any nonzero marker, not only 1, means an RKComponent follows, a looser
                // check than in the Bundle cases.
                if ((0 != data.readInt())) {
                    _arg0 = qualerix.pm.RKComponent.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                boolean _arg1;
                // The boolean is true only for 1; 0 or any other value reads as false.
                _arg1 = (1 == data.readInt());
                this.clearTaskList(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 7:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.commitTask(_arg0);
                reply.writeNoException();
                return true;
            }
            case 8:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                qualerix.pm.RKComponent _result = this.getCurrentTopComponent();
                reply.writeNoException();
                // Writes 0 for a null component, or 1 followed by the component's own parcel; with
                // no top component the reply holds just the exception header and a single 0.
                if ((_result == null)) {
                    reply.writeInt(0);
                }
                else {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 0);
                }
                return true;
            }
            case 9:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                boolean _result = this.isTopLauncher();
                reply.writeNoException();
                // true is sent as 1 and false as 0, matching the 1-means-true reading used for
                // incoming booleans.
                reply.writeInt(((_result)?(1):(0)));
                return true;
            }
            case 10:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                this.reportServiceComplete(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case 21:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                this.pauseSmartScene();
                reply.writeNoException();
                return true;
            }
            case 22:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                this.resumeSmartScene();
                reply.writeNoException();
                return true;
            }
            case 23:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                this.stopSmartScene();
                reply.writeNoException();
                return true;
            }
            case 24:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                this.stopAllSmartScene();
                reply.writeNoException();
                return true;
            }
            case 25:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                boolean _result = this.isSmartSceneRunning();
                reply.writeNoException();
                reply.writeInt(((_result)?(1):(0)));
                return true;
            }
            case 26:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                java.lang.String _result = this.getSmartSceneRunningAppId();
                reply.writeNoException();
                // A null app id is sent as an empty string, so the caller cannot tell null apart
                // from empty.
                reply.writeString(((_result == null)?(""):_result));
                return true;
            }
            case 27:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                this.holdNextSmartScene();
                reply.writeNoException();
                return true;
            }
            case 28:{
                data.enforceInterface("com.qualerix.RKExecutorService");
                java.lang.String _arg0;
                _arg0 = data.readString();
                this.syncSmartSceneFromServer(_arg0);
                reply.writeNoException();
                return true;
            }
        }
        // Codes 11 to 20 are not in the switch and, like any other unlisted code, end up here.
        return super.onTransact(code, data, reply, flags);
    }

    public IBinder asBinder() {
        return this;
    }

    public String getInterfaceDescriptor() {
        return "com.qualerix.RKExecutorService";
    }
}
