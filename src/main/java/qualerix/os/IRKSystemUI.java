/*
 * Declares the calls a client makes on the system UI service; each one crosses a binder and so can
 * throw RemoteException. Every present call takes a needUI flag, and most are paired with a
 * dismiss call that takes the same int type, the same modal string or nothing.
 */
package qualerix.os;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls of the system UI service ("systemui", descriptor com.qualerix.systemui): spine, HUD and
 * modal pages. RKSystemUINativeStub.Proxy makes them.
 */
public interface IRKSystemUI extends IInterface {
    void setEmoji(String emoji) throws RemoteException;

    void setAsr(String asr) throws RemoteException;

    void setVol(int pos, float value) throws RemoteException;

    void setBr(int pos, float value) throws RemoteException;

    String modalOnScreen() throws RemoteException;

    void dismiss() throws RemoteException;

    void presentLoBatAlert(int power, boolean needUI) throws RemoteException;

    void dismissLoBatAlert() throws RemoteException;

    /**
     * Neither this call nor presentCurrBatLevel has a matching dismiss call in this interface.
     */
    void presentChargingType(int type, int power, boolean needUI) throws RemoteException;

    void presentCurrBatLevel(int power, boolean needUI) throws RemoteException;

    void presentConnecting(int type, boolean needUI) throws RemoteException;

    void dismissConnecting(int type) throws RemoteException;

    void presentDisconnecting(int type, boolean needUI) throws RemoteException;

    void dismissDisconnecting(int type) throws RemoteException;

    void presentConnectionRet(String modal, boolean needUI) throws RemoteException;

    void dismissConnectionRet(String modal) throws RemoteException;

    void presentOTADownloading(boolean needUI) throws RemoteException;

    void dismissOTADownloading() throws RemoteException;

    void presentOTAPrepared(boolean needUI) throws RemoteException;

    void dismissOTAPrepared() throws RemoteException;

    void presentOTALatest(boolean needUI) throws RemoteException;

    void dismissOTALatest() throws RemoteException;

    /**
     * The message array and page number go to the service as given; dismissSystemInfoPage takes no
     * arguments, so it cannot choose a page.
     */
    void presentSystemInfoPage(String[] msg, int page, boolean needUI) throws RemoteException;

    void dismissSystemInfoPage() throws RemoteException;
}
