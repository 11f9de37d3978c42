/*
 * Checks the parcel that RKSystemUINativeStub.Proxy writes for presentLoBatAlert. A local Binder
 * plays the service: it enforces the interface token, reads the modal name, then a presence int
 * and the extra string, and records them as "modal:extra".
 */
package qualerix.os;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** What the system UI service reads from the proxy's modal requests. */
@RunWith(RobolectricTestRunner.class)
public class RKSystemUINativeStubTest {

    @Test
    public void aLowBatteryAlertCarriesItsLevel() throws Exception {
        List<String> extras = new ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(RKSystemUINativeStub.DESCRIPTOR);
                String modal = data.readString();
                // A presence int of 1 must come before the extra string; any other value records
                // null. For example, presentLoBatAlert(5, true) must record "pwr_lo_bat:5".
                extras.add(modal + ":" + (data.readInt() == 1 ? data.readString() : null));
                return true;
            }
        };
        IRKSystemUI ui = new RKSystemUINativeStub.Proxy(service);
        ui.presentLoBatAlert(5, true);
        ui.presentLoBatAlert(15, true);
        assertEquals(List.of("pwr_lo_bat:5", "pwr_lo_bat:15"), extras);
    }
}
