package qualerix.os;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder base of the ASR agent service ("rknlpstub"). Nothing in this tree calls it; asInterface
 * hands back the object only when it lives in this process.
 */
public abstract class RKASRAgentNative extends Binder implements IInterface {
    private static final String DESCRIPTOR = "qualerix.os.RKASRAgentNative";

    public RKASRAgentNative() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IInterface asInterface(IBinder obj) {
        return obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
