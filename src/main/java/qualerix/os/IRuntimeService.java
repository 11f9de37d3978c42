/*
 * Defines the binder contract of the runtime service, with the Stub that serves it and the Proxy
 * that calls it. Five of its thirteen calls (onVoiceCommand, onPlatformLogin, onVoiceEvent,
 * onIntermediateResult and onSpeechError) only carry ints, doubles and strings in. The other eight
 * send back a Map, a String, an int or a boolean. Each Proxy call writes the interface token and
 * its arguments in parameter order, makes a blocking transact, rethrows any exception from the
 * reply and then reads the result. onTransact reads the fields back in that order, calls the
 * method a subclass implements and writes the no-exception header ahead of any result.
 */
package qualerix.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Map;

/**
 * Binder interface of the "rkruntime_java" service: voice commands and ASR results from the
 * recognizer, platform login and VT words. Stub serves the calls and Proxy makes them; codes follow
 * declaration order from FIRST_CALL_TRANSACTION.
 */
public interface IRuntimeService extends IInterface {
    /**
     * Sent as one int and three strings in this order. A null string arrives as null, and since
     * the three strings share a type, a swapped read order would mix them silently.
     */
    void onVoiceCommand(int cmd, String asr, String nlp, String action) throws RemoteException;

    /**
     * The JSON text travels as a single string; neither Proxy nor Stub parses it.
     */
    void onPlatformLogin(String jsonStr) throws RemoteException;

    /**
     * A raw Map: the service side writes it with writeMap and the Proxy rebuilds it with
     * readHashMap. Every key and value must therefore be a type Parcel can write, and the caller
     * gets a HashMap rather than the implementation's own Map class.
     */
    Map getPlatformAccountInfo() throws RemoteException;

    /**
     * Two ints followed by two doubles; the stub reads them with readInt twice and readDouble
     * twice in the same order.
     */
    void onVoiceEvent(int cmd, int event, double sl, double energy) throws RemoteException;

    void onIntermediateResult(int id, int type, String asr) throws RemoteException;

    void onSpeechError(int id, int err) throws RemoteException;

    String getSkillOptions() throws RemoteException;

    /**
     * Returns the int the implementation produces, unchanged by Proxy or Stub; the word may be
     * null.
     */
    int insertVTWord(String word) throws RemoteException;

    /**
     * The boolean travels as an int 1 or 0, and the Proxy treats any nonzero value as true.
     */
    boolean deleteAllVTWords() throws RemoteException;

    int deleteVTWord(String word) throws RemoteException;

    String queryVTWord() throws RemoteException;

    String getCurStack() throws RemoteException;

    /**
     * The float stays single precision on the wire through writeFloat and readFloat; the reply is
     * an int from the implementation.
     */
    int updateDefaultVtWordMarginIndex(float marginIndex) throws RemoteException;

    public abstract static class Stub extends Binder implements IRuntimeService {
        /**
         * Every Proxy call writes this token first and onTransact checks it; attachInterface also
         * registers the stub under it for queryLocalInterface.
         */
        private static final String DESCRIPTOR = "qualerix.os.IRuntimeService";
        /**
         * Codes start at FIRST_CALL_TRANSACTION, which is 1: onVoiceCommand is 1,
         * getPlatformAccountInfo 3, insertVTWord 8 and updateDefaultVtWordMarginIndex 13.
         * Inserting a method anywhere but the end shifts every later code for peers not rebuilt
         * with it.
         */
        static final int TRANSACTION_onVoiceCommand = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onPlatformLogin = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPlatformAccountInfo = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onVoiceEvent = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onIntermediateResult = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onSpeechError = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getSkillOptions = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_insertVTWord = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_deleteAllVTWords = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_deleteVTWord = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_queryVTWord = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getCurStack = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_updateDefaultVtWordMarginIndex = IBinder.FIRST_CALL_TRANSACTION + 12;

        public Stub() {
            // Registering under the descriptor lets asInterface return this stub directly in the
            // serving process, where calls then skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process is returned as is; any other is
         * wrapped in a Proxy.
         */
        public static IRuntimeService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iin instanceof IRuntimeService) ? (IRuntimeService) iin : new Proxy(iBinder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    // Replies with the descriptor without checking a token, so peers can ask which
                    // interface this binder serves.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onVoiceCommand: {
                    // Consumes and checks the leading token, leaving the parcel at cmd; a token
                    // for another interface throws before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int cmd = data.readInt();
                    String asr = data.readString();
                    String nlp = data.readString();
                    String action = data.readString();
                    this.onVoiceCommand(cmd, asr, nlp, action);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlatformLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    String jsonStr = data.readString();
                    this.onPlatformLogin(jsonStr);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPlatformAccountInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    Map _result = this.getPlatformAccountInfo();
                    reply.writeNoException();
                    // writeMap follows the header because the Proxy calls readException before
                    // readHashMap.
                    reply.writeMap(_result);
                    return true;
                }
                case TRANSACTION_onVoiceEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int cmd = data.readInt();
                    int event = data.readInt();
                    // The doubles are read after both ints, matching the Proxy's write order;
                    // reading them at another width would misalign everything after them.
                    double sl = data.readDouble();
                    double energy = data.readDouble();
                    this.onVoiceEvent(cmd, event, sl, energy);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onIntermediateResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int type = data.readInt();
                    String asr = data.readString();
                    this.onIntermediateResult(id, type, asr);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSpeechError: {
                    data.enforceInterface(DESCRIPTOR);
                    int id = data.readInt();
                    int err = data.readInt();
                    this.onSpeechError(id, err);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSkillOptions: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSkillOptions();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_insertVTWord: {
                    data.enforceInterface(DESCRIPTOR);
                    String word = data.readString();
                    int _result = this.insertVTWord(word);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deleteAllVTWords: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.deleteAllVTWords();
                    reply.writeNoException();
                    // The boolean is written as 1 or 0 because the reply carries it as an int.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_deleteVTWord: {
                    data.enforceInterface(DESCRIPTOR);
                    String word = data.readString();
                    int _result = this.deleteVTWord(word);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_queryVTWord: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.queryVTWord();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getCurStack: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getCurStack();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_updateDefaultVtWordMarginIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read with readFloat to match the Proxy's writeFloat; a different width would
                    // misread the value.
                    float marginIndex = data.readFloat();
                    int _result = this.updateDefaultVtWordMarginIndex(marginIndex);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default:
                    // Codes not handled above fall to Binder's own handling, which returns false
                    // for codes it does not serve.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRuntimeService {
            /**
             * Binder of the service in another process; every call transacts on it and asBinder
             * returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public void onVoiceCommand(int cmd, String asr, String nlp, String action) throws RemoteException {
                // Parcels come from the pool and are recycled in finally, so they go back even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmd);
                    _data.writeString(asr);
                    _data.writeString(nlp);
                    _data.writeString(action);
                    // Flag 0 makes this a two-way call, so the caller blocks until the service has
                    // handled the command and replied.
                    mRemote.transact(TRANSACTION_onVoiceCommand, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onPlatformLogin(String jsonStr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(jsonStr);
                    mRemote.transact(TRANSACTION_onPlatformLogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public Map getPlatformAccountInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPlatformAccountInfo, _data, _reply, 0);
                    _reply.readException();
                    // Uses the Proxy class's own loader to resolve any Parcelable or Serializable
                    // classes among the map values, so those classes must be visible to that
                    // loader.
                    _result = _reply.readHashMap(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void onVoiceEvent(int cmd, int event, double sl, double energy) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmd);
                    _data.writeInt(event);
                    // The doubles are written after both ints, the order onTransact reads them in.
                    _data.writeDouble(sl);
                    _data.writeDouble(energy);
                    mRemote.transact(TRANSACTION_onVoiceEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onIntermediateResult(int id, int type, String asr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(type);
                    _data.writeString(asr);
                    mRemote.transact(TRANSACTION_onIntermediateResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onSpeechError(int id, int err) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(id);
                    _data.writeInt(err);
                    mRemote.transact(TRANSACTION_onSpeechError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getSkillOptions() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getSkillOptions, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public int insertVTWord(String word) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(word);
                    mRemote.transact(TRANSACTION_insertVTWord, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException has consumed the header.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public boolean deleteAllVTWords() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_deleteAllVTWords, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 the stub writes.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public int deleteVTWord(String word) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(word);
                    mRemote.transact(TRANSACTION_deleteVTWord, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public String queryVTWord() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_queryVTWord, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public String getCurStack() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurStack, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public int updateDefaultVtWordMarginIndex(float marginIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Single precision on the wire, matched by readFloat in onTransact.
                    _data.writeFloat(marginIndex);
                    mRemote.transact(TRANSACTION_updateDefaultVtWordMarginIndex, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The value was copied out before finally recycled the reply, so returning it here
                // does not depend on the parcel.
                return _result;
            }
        }
    }
}
