/*
 * Declares the calls a client makes on the native runtime service: start-up, microphone and siren
 * control, network-state and configuration updates, management of vt words, and stream start and
 * stop. Every method can throw RemoteException.
 */
package qualerix.os.internal;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Calls of the native runtime service ("rkruntime_native", descriptor
 * com.qualerix.native.RuntimeService). RuntimeNativeStub serves them and RuntimeNativeProxy makes
 * them.
 */
public interface IRuntimeNative extends IInterface {
    boolean init() throws RemoteException;

    void openMic(boolean isOpen) throws RemoteException;

    void setSirenState(int state) throws RemoteException;

    void networkStateChanged(boolean isConnected) throws RemoteException;

    void updateStack(String stack) throws RemoteException;

    void updateConfig(String deviceId, String deviceTypeId, String key, String secret) throws RemoteException;

    void registerCallback() throws RemoteException;

    int insertVtWord(String content, String pinyin, float marginIndex, int cloudConfirm) throws RemoteException;

    int deleteVtWord(String content) throws RemoteException;

    List<String> queryVtWord() throws RemoteException;

    int startStream() throws RemoteException;

    int stopStream() throws RemoteException;

    /**
     * This overloads the list-returning queryVtWord: given a content string, it returns a single
     * String instead of a List.
     */
    String queryVtWord(String content) throws RemoteException;
}
