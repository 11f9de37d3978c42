/*
 * Sends system UI requests across Binder. A Proxy turns typed calls into Parcels and transactions
 * on a remote binder: emoji and speech-text lines, volume and brightness HUD values, and modal
 * popups for power, connection, OTA and a system info page. asInterface returns the local object
 * when the binder lives in the same process, since the constructor registered it under DESCRIPTOR,
 * and otherwise wraps the binder in a Proxy. Inside Proxy, the public methods choose a modal name,
 * style and flag and pass them to a few writers. Each writer starts with the DESCRIPTOR token,
 * writes its arguments in a fixed order and recycles both Parcels in finally. All modal traffic
 * shares one transaction code, and the first string tells a modal name apart from the control
 * words for querying or dismissing.
 */
package qualerix.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RKSystemUINativeStub extends Binder implements IInterface {
    /**
     * Interface token written first into every request; the constructor registers this object
     * under it and asInterface queries it.
     */
    public static final String DESCRIPTOR = "com.qualerix.systemui";

    public RKSystemUINativeStub() {
        // Registering here lets queryLocalInterface(DESCRIPTOR) on this binder return this object,
        // so same-process callers get it directly instead of a Proxy.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns the local implementation when obj belongs to this process, otherwise a new Proxy
     * around obj; obj must be non-null because queryLocalInterface is called on it directly.
     */
    public static IRKSystemUI asInterface (IBinder obj) {
        IRKSystemUI in = (IRKSystemUI) obj.queryLocalInterface(DESCRIPTOR);
        if (in != null) {
            return in;
        }
        return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Client side: every method marshals its arguments into a Parcel and sends them through mStub,
     * the only state it holds.
     */
    public static class Proxy implements IRKSystemUI {
        /**
         * Type values written as the first int of a TC_NEBULA request by setSpine.
         */
        private static final int SYSTEMUI_TYPE_EMOJI = 0;
        private static final int SYSTEMUI_TYPE_ASR = 1;
        IBinder mStub;

        /**
         * Type values written as the first int of a TC_HUD request by setHUD.
         */
        private static final int TC_HUD_VOL = 0;
        private static final int TC_HUD_BR = 1;

        public Proxy(IBinder stub) {
            mStub = stub;
        }

        /**
         * Wire layout: token, type int, text string, sent one-way on TC_NEBULA; setEmoji and
         * setAsr differ only in type.
         */
        private void setSpine(int type, String text) throws RemoteException {
            Parcel request = Parcel.obtain();
            Parcel response = Parcel.obtain();
            try {
                request.writeInterfaceToken(DESCRIPTOR);
                request.writeInt(type);
                request.writeString(text);
                mStub.transact(TC_NEBULA, request, response, IBinder.FLAG_ONEWAY);
                response.readException();
            } finally {
                request.recycle();
                response.recycle();
            }
        }

        /**
         * Wire layout: token, type, pos, value, sent one-way on TC_HUD; setVol and setBr differ
         * only in type.
         */
        private void setHUD(int type, int pos, float value) throws RemoteException {
            Parcel request = Parcel.obtain();
            Parcel response = Parcel.obtain();
            try {
                request.writeInterfaceToken(DESCRIPTOR);
                request.writeInt(type);
                request.writeInt(pos);
                request.writeFloat(value);
                mStub.transact(TC_HUD, request, response, IBinder.FLAG_ONEWAY);
                response.readException();
            } finally {
                request.recycle();
                response.recycle();
            }
        }

        /**
         * Wire layout on TC_SEMI_MODAL: token, modal name, a presence int of 1 or 0, the extra
         * string only when present, the type string, then enterRightNow as 1 or 0. The receiver
         * has to read the presence int to know whether a string follows it.
         */
        private void setModal(String modal, String extra, String type,
                              boolean enterRightNow) throws RemoteException {
            Parcel request = Parcel.obtain();
            Parcel response = Parcel.obtain();
            try {
                request.writeInterfaceToken(DESCRIPTOR);
                request.writeString(modal);
                // An extra that is null or empty is sent as absent.
                if (extra != null && extra.length() > 0) {
                    request.writeInt(1);
                    request.writeString(extra);
                } else {
                    request.writeInt(0);
                }
                request.writeString(type);
                request.writeInt(enterRightNow ? 1 : 0);
                mStub.transact(TC_SEMI_MODAL, request, response, IBinder.FLAG_ONEWAY);
                response.readException();
            } finally {
                request.recycle();
                response.recycle();
            }
        };

        /**
         * Reuses TC_SEMI_MODAL, writing MODAL_CTRL_DISMISS where setModal writes the modal name,
         * followed by the name of the modal to close.
         */
        private void dismissModal(String modal) throws RemoteException {
            Parcel request = Parcel.obtain();
            Parcel response = Parcel.obtain();
            try {
                request.writeInterfaceToken(DESCRIPTOR);
                request.writeString(MODAL_CTRL_DISMISS);
                request.writeString(modal);
                mStub.transact(TC_SEMI_MODAL, request, response, IBinder.FLAG_ONEWAY);
                response.readException();
            } finally {
                request.recycle();
                response.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return mStub;
        }

        @Override
        public void setEmoji(String emoji) throws RemoteException {
            setSpine(SYSTEMUI_TYPE_EMOJI, emoji);
        }

        @Override
        public void setAsr(String asr) throws RemoteException {
            setSpine(SYSTEMUI_TYPE_ASR, asr);
        }

        @Override
        public void setVol(int pos, float value) throws RemoteException {
            setHUD(TC_HUD_VOL, pos, value);
        }

        @Override
        public void setBr(int pos, float value) throws RemoteException {
            setHUD(TC_HUD_BR, pos, value);
        }

        ///// modal
        private static final String MODAL_TYPE_NORMAL = "normal";
        private static final String MODAL_TYPE_ALERT = "alert";

        /**
         * Transaction codes passed to mStub.transact: TC_NEBULA for setSpine, TC_SEMI_MODAL for
         * all modal traffic, TC_HUD for setHUD.
         */
        public static final int TC_BASE = 1;
        public static final int TC_NEBULA = 2;
        public static final int TC_SEMI_MODAL = 3;
        public static final int TC_HUD = 4;

        private static final String MODAL_SYS_SYSTEM_INFO = "sys_info";

        /**
         * Control words sent in the modal-name slot of a TC_SEMI_MODAL request.
         */
        private static final String MODAL_CTRL_REQ = "ctrl_request";
        private static final String MODAL_CTRL_DISMISS = "ctrl_dismiss";

        @Override
        public String modalOnScreen() throws RemoteException {
            Parcel request = Parcel.obtain();
            Parcel response = Parcel.obtain();
            String modalType;

            try {
                request.writeInterfaceToken(DESCRIPTOR);
                request.writeString(MODAL_CTRL_REQ);
                mStub.transact(TC_SEMI_MODAL, request, response, 0);
                response.readException();
                modalType =  response.readString();
            } finally {
                request.recycle();
                response.recycle();
            }

            return modalType;
        }

        @Override
        public void dismiss() throws RemoteException {
            // Sends the fixed name current_modal through the same dismiss request used for named
            // modals.
            dismissModal("current_modal");
        }

        ///// power
        private static final String MODAL_PWR_LO_BAT = "pwr_lo_bat";
        private static final String MODAL_PWR_AC_CHARGING = "pwr_ac_charging";
        private static final String MODAL_PWR_AC_FULL = "pwr_ac_full";
        /**
         * The level suffix 1 to 5 is appended by presentChargingType and presentCurrBatLevel.
         */
        private static final String MODAL_PWR_DC = "pwr_dc_";  // need 1,2,3,4,5
        private static final String MODAL_PWR_CURR_LEVEL = "pwr_curr_level_"; //need 1,2,3,4,5

        @Override
        public void presentLoBatAlert(int power, boolean needUI) throws RemoteException {
            // The battery value travels as the extra string, so power 15 gives extra "15"; the
            // modal is sent as normal with enterRightNow true.
            setModal(MODAL_PWR_LO_BAT, String.valueOf(power), MODAL_TYPE_NORMAL, true);
        }

        @Override
        public void dismissLoBatAlert() throws RemoteException {
            dismissModal(MODAL_PWR_LO_BAT);
        }

        /**
         * Type values accepted by presentChargingType; any other type sends nothing.
         */
        private static final int CHARGE_AC = 1;
        private static final int CHARGE_DC = 2;

        @Override
        public void presentChargingType(int type, int power, boolean needUI) throws RemoteException {
            int level;
            switch (type) {
                case CHARGE_DC:
                    // Maps power to a level from 1 to 5 in steps of 20 with integer division:
                    // power 45 gives 45/20+1 = 3, so pwr_dc_3; power 100 gives 6, clamped to 5;
                    // power -30 gives -1+1 = 0, clamped to 1.
                    level = (power/20) + 1;
                    if (level > 5) {
                        level = 5;
                    } else if (level < 1) {
                        level = 1;
                    }
                    setModal(MODAL_PWR_DC + String.valueOf(level), null, MODAL_TYPE_NORMAL, true);
                    break;

                case CHARGE_AC:
                    // AC has no levels: below 100 sends the charging modal, 100 or more the full
                    // one.
                    if (power < 100) {
                        setModal(MODAL_PWR_AC_CHARGING, null, MODAL_TYPE_NORMAL, true);
                    } else { // power >= 100
                        setModal(MODAL_PWR_AC_FULL, null, MODAL_TYPE_NORMAL, true);
                    }
                    break;
            }
        }

        @Override
        public void presentCurrBatLevel(int power, boolean needUI) throws RemoteException {
            // Same level mapping as the DC case, and the raw value goes along as the extra with a
            // percent sign: power 73 sends pwr_curr_level_4 with extra "73%".
            int level = (power/20) + 1;
            if (level > 5) {
                level = 5;
            } else if (level < 1) {
                level = 1;
            }

            setModal(MODAL_PWR_CURR_LEVEL + String.valueOf(level),  String.valueOf(power) + "%", MODAL_TYPE_NORMAL, true);
        }

        ///// connection
        private static final String MODAL_CONN_WIFI_OPEN = "conn_wifi_open";
        private static final String MODAL_CONN_WIFI_CLOSE = "conn_wifi_close";
        private static final String MODAL_CONN_BT_OPEN = "conn_bt_open";
        private static final String MODAL_CONN_BT_CLOSE = "conn_bt_close";

        /**
         * Type values for the connection methods; unknown types send nothing.
         */
        private static final int TC_CONN_WIFI = 1;
        private static final int TC_CONN_BT = 2;

        @Override
        public void presentConnecting(int type, boolean needUI) throws RemoteException {
            switch (type) {
                case TC_CONN_WIFI:
                    // Here needUI is passed on as enterRightNow.
                    setModal(MODAL_CONN_WIFI_OPEN, null, MODAL_TYPE_NORMAL, needUI);
                    break;

                case TC_CONN_BT:
                    setModal(MODAL_CONN_BT_OPEN, null, MODAL_TYPE_NORMAL, needUI);
                    break;
            }
        }

        @Override
        public void dismissConnecting(int type) throws RemoteException {
            switch (type) {
                case TC_CONN_WIFI:
                    dismissModal(MODAL_CONN_WIFI_OPEN);
                    break;

                case TC_CONN_BT:
                    dismissModal(MODAL_CONN_BT_OPEN);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void presentDisconnecting(int type, boolean needUI) throws RemoteException {
            switch (type) {
                case TC_CONN_WIFI:
                    // Wi-Fi close is sent as an alert with enterRightNow false, Bluetooth close as
                    // normal with enterRightNow true.
                    setModal(MODAL_CONN_WIFI_CLOSE, null, MODAL_TYPE_ALERT, false);
                    break;

                case TC_CONN_BT:
                    setModal(MODAL_CONN_BT_CLOSE, null, MODAL_TYPE_NORMAL, true);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void dismissDisconnecting(int type) throws RemoteException {
            switch (type) {
                case TC_CONN_WIFI:
                    dismissModal(MODAL_CONN_WIFI_CLOSE);
                    break;

                case TC_CONN_BT:
                    dismissModal(MODAL_CONN_BT_CLOSE);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void presentConnectionRet(String modal, boolean needUI) throws RemoteException {
            // Only the two success names are sent as normal and every other name goes as an alert;
            // modal must be non-null because equals is called on it.
            boolean flag = (modal.equals("conn_wifi_okay")) || (modal.equals("conn_bt_okay"));
            setModal(modal, null, flag ? MODAL_TYPE_NORMAL : MODAL_TYPE_ALERT, needUI);
        }

        @Override
        public void dismissConnectionRet(String modal) throws RemoteException{
            dismissModal(modal);
        }

        ////// OTA
        private static final String MODAL_OTA_DOWNLOADING = "ota_downloading";
        private static final String MODAL_OTA_OKAY = "ota_okay";
        private static final String MODAL_OTA_LATEST = "ota_latest";

        @Override
        public void presentOTADownloading(boolean needUI) throws RemoteException {
            // All three OTA modals are sent with enterRightNow false.
            setModal(MODAL_OTA_DOWNLOADING, null, MODAL_TYPE_NORMAL, false);
        }

        @Override
        public void dismissOTADownloading() throws RemoteException {
            dismissModal(MODAL_OTA_DOWNLOADING);
        }

        @Override
        public void presentOTAPrepared(boolean needUI) throws RemoteException {
            setModal(MODAL_OTA_OKAY, null, MODAL_TYPE_NORMAL, false);
        }

        @Override
        public void dismissOTAPrepared() throws RemoteException {
            dismissModal(MODAL_OTA_OKAY);
        }

        @Override
        public void presentOTALatest(boolean needUI) throws RemoteException {
            setModal(MODAL_OTA_LATEST, null, MODAL_TYPE_NORMAL, false);
        }

        @Override
        public void dismissOTALatest() throws RemoteException {
            dismissModal(MODAL_OTA_LATEST);
        }

        @Override
        public void presentSystemInfoPage(String msg[], int page, boolean needUI) throws RemoteException {
            Parcel request = Parcel.obtain();
            Parcel response = Parcel.obtain();

            try {
                request.writeInterfaceToken(DESCRIPTOR);
                request.writeString(MODAL_SYS_SYSTEM_INFO);
                request.writeInt(page);
                int count = msg.length;;
                request.writeInt(count);
                for (int i=0; i<count; i++) {
                    request.writeString(msg[i]);
                }
                request.writeInt(needUI ? 1 : 0);
                mStub.transact(TC_SEMI_MODAL, request, response, IBinder.FLAG_ONEWAY);
                response.readException();
            } finally {
                request.recycle();
                response.recycle();
            }
        };

        @Override
        public void dismissSystemInfoPage() throws RemoteException {
            dismissModal(MODAL_SYS_SYSTEM_INFO);
        }
    }
}
