/*
 * Server-side Binder base for IRKConnectionUtil: a subclass implements the calls, and onTransact
 * unpacks transactions 1 to 18 into them. asInterface returns the local object for an in-process
 * binder and otherwise wraps the binder in NativeRKConnectionUtilProxy. Each handled code except 3
 * checks the token, reads string arguments in a fixed order and writes the no-exception header.
 * Calls returning a boolean then add 1 or 0, and calls 2 and 10 add a string. Calls 11, 12, 14 and
 * 15 also take an IRKConnectionCallback binder, and their reply holds only the header.
 */
package qualerix.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

abstract public class NativeRKConnectionUtil extends Binder implements IRKConnectionUtil {
    static public IRKConnectionUtil asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        // Finds the object the constructor attached under this token in the same process; for a
        // remote binder it is null and a proxy is built instead.
        NativeRKConnectionUtil util = (NativeRKConnectionUtil) obj.queryLocalInterface("qualerix.os.IRKConnectionUtil");
        if (util != null) {
            return util;
        }
        return new NativeRKConnectionUtilProxy(obj);
    }

    public NativeRKConnectionUtil() {
        // The token senders must write and that every enforceInterface below checks.
        attachInterface(this, "qualerix.os.IRKConnectionUtil");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Each handled code returns true inside its case; any other code leaves the switch for the
        // default handling at the end.
        switch (code) {
            case 1: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                // The request is a single string handed on as read; a null written by the sender
                // arrives as null.
                String json = data.readString();
                boolean confirmed = requestConfirm(json);
                reply.writeNoException();
                // The boolean travels as an int, 1 for true and 0 for false, after the header so
                // the sender can call readException first.
                reply.writeInt(confirmed ? 1 : 0);
                return true;
            }
            case 2: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                // Code 2 reads nothing past the token; the string result, which may be null,
                // follows the header.
                String json = getQualerixLocation();
                reply.writeNoException();
                reply.writeString(json);
                return true;
            }
            case 3: {
                // Accepted without reading the request or writing a reply
                return true;
            }
            case 4: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                String message = data.readString();
                boolean result = pushMessageToMaster(message);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 5: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                String json = data.readString();
                // Nothing is returned, so the reply is only the header.
                sendMessageThroughRemoteChannel(json);
                reply.writeNoException();
                return true;
            }

            case 6: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                String title = data.readString();
                String message = data.readString();
                // title is read before message; a sender that writes them the other way round
                // passes them swapped.
                boolean result = pushNotificationToMaster(title, message);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 7: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                String pkg = data.readString();
                String name = data.readString();
                String intent = data.readString();
                // Three strings, read as pkg, name and then intent.
                boolean result = addApplicationProfile(pkg, name, intent);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 8: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                String message = data.readString();
                boolean result = addWidgetMessage(message);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 9: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                String appId = data.readString();
                String json = data.readString();
                // appId comes before json, and nothing beyond the header goes back.
                storeUserInfos(appId, json);
                reply.writeNoException();
                return true;
            }
            case 10: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                String instruct = data.readString();
                String json = data.readString();
                // The string result goes back after the header; a null result is written as null
                // and read back as null.
                String result = sendCloudAppRequest(instruct, json);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            case 11: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                String appId = data.readString();
                String deviceId = data.readString();
                String json = data.readString();
                // A null binder gives a null callback through asInterface and a remote one a
                // proxy, so the implementation must accept both.
                IRKConnectionCallback cb = IRKConnectionCallback.Stub
                        .asInterface(data.readStrongBinder());
                // appId, deviceId and json precede the binder; no result is written to the reply.
                saveHotwords(appId, deviceId, json, cb);
                reply.writeNoException();
                return true;
            }
            case 12: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                String appId = data.readString();
                String json = data.readString();
                IRKConnectionCallback cb = IRKConnectionCallback.Stub
                        .asInterface(data.readStrongBinder());
                // Same layout as code 11 without deviceId: appId, json, then the callback binder.
                removeHotwords(appId, json, cb);
                reply.writeNoException();
                return true;
            }
            case 13: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                // No arguments past the token and no result.
                clearNLPSession();
                reply.writeNoException();
                return true;
            }
            case 14: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                String json = data.readString();
                IRKConnectionCallback cb = IRKConnectionCallback.Stub
                        .asInterface(data.readStrongBinder());
                // One string, then the callback binder; the reply confirms only that the call
                // returned.
                checkNLPWithAsr(json, cb);
                reply.writeNoException();
                return true;
            }
            case 15: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                String domain = data.readString();
                IRKConnectionCallback cb = IRKConnectionCallback.Stub
                        .asInterface(data.readStrongBinder());
                // domain then the callback binder, with no result in the reply.
                getAppTypeWithDomain(domain, cb);
                reply.writeNoException();
                return true;
            }
            case 16: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                String targetAppId = data.readString();
                String jsonContent = data.readString();
                // targetAppId is read before jsonContent, and the boolean result goes back as 1 or
                // 0.
                boolean result = sendWidget(targetAppId, jsonContent);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 17: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                String targetAppId = data.readString();
                String jsonContent = data.readString();
                // Same two-string layout as code 16, passed to sendChatCard.
                boolean result = sendChatCard(targetAppId, jsonContent);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case 18: {
                data.enforceInterface("qualerix.os.IRKConnectionUtil");
                String jsonContent = data.readString();
                // One string in, one boolean out as 1 or 0.
                boolean result = sendCard(jsonContent);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

        }
        // Codes not matched above, INTERFACE_TRANSACTION among them, reach Binder's default
        // handling here.
        return super.onTransact(code, data, reply, flags);
    }
}
