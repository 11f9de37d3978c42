/*
 * Registers an app's key-event callback with the remote bridge service: the callback is wrapped in
 * a Binder stub, and that stub's binder is passed to the service, which calls it back across
 * processes.
 */
package qualerix.services.util.input;

import android.os.RemoteException;
import android.util.Log;

import qualerix.os.IRKAndroidBridge;
import qualerix.services.util.RemoteServiceHelper;

public class RKInput{
    private static final String TAG = "RKInput";
    private IRKAndroidBridge _androidBridge;

    private IRKAndroidBridge getBinder(){
        // Looks the service up again on every call, overwriting the cached field.
        _androidBridge = (IRKAndroidBridge)RemoteServiceHelper.getService("bridge");
        return _androidBridge;
    }

    public void setKeyEventListener(RKInputInterface rkii){
        IRKInputListener listener = new WrapKeyEventListener(rkii);
        try{
            getBinder().registerInputKeyEvent(listener.asBinder());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private static class WrapKeyEventListener extends IRKInputListener.Stub{
        private RKInputInterface _callback;

        public WrapKeyEventListener(RKInputInterface rkii){
            _callback = rkii;
        }

        @Override
        public boolean onKeyEvent(RKInputEvent e) throws RemoteException{
            Log.i(TAG,"onKeyEvent: " + e.toString());
            if(_callback != null){
                return _callback.onKeyEvent(e);
            }

            return false;
        }
    }

}
