/*
 * Declares the connection utility service's binder calls: ten return their result directly, four
 * hand over an IRKConnectionCallback binder and return nothing, and the other three return nothing
 * and take no callback.
 */
package qualerix.os;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls of the connection utility service ("rk_connection", descriptor qualerix.os.IRKConnectionUtil).
 * NativeRKConnectionUtil serves them and NativeRKConnectionUtilProxy makes them.
 */
public interface IRKConnectionUtil extends IInterface {
    boolean requestConfirm(String json) throws RemoteException;

    String getQualerixLocation() throws RemoteException;

    boolean pushMessageToMaster(String message) throws RemoteException;

    /**
     * Unlike pushMessageToMaster this returns nothing, so the caller gets no success flag for the
     * send.
     */
    void sendMessageThroughRemoteChannel(String json) throws RemoteException;

    boolean pushNotificationToMaster(String title, String message) throws RemoteException;

    boolean addApplicationProfile(String pkg, String name, String intent) throws RemoteException;

    boolean addWidgetMessage(String message) throws RemoteException;

    void storeUserInfos(String appId, String json) throws RemoteException;

    String sendCloudAppRequest(String instruct, String json) throws RemoteException;

    /**
     * Only this call carries a device id beside the app id; removeHotwords identifies its request
     * by app id and JSON alone.
     */
    void saveHotwords(String appId, String deviceId, String json, IRKConnectionCallback cb) throws RemoteException;

    void removeHotwords(String appId, String json, IRKConnectionCallback cb) throws RemoteException;

    void clearNLPSession() throws RemoteException;

    void checkNLPWithAsr(String json, IRKConnectionCallback cb) throws RemoteException;

    void getAppTypeWithDomain(String domain, IRKConnectionCallback cb) throws RemoteException;

    boolean sendWidget(String targetAppId, String jsonContent) throws RemoteException;

    boolean sendChatCard(String targetAppId, String jsonContent) throws RemoteException;

    boolean sendCard(String jsonContent) throws RemoteException;
}
