/*
 * Carries an error code and a message across process boundaries as a Parcelable. writeToParcel
 * writes the message and then the code, and the private Parcel constructor used by CREATOR reads
 * them back in that same order.
 */
package qualerix.rkengine.scheduler;

import android.os.Parcel;
import android.os.Parcelable;

public class AppException implements Parcelable {
    public String what;
    public int errCode = 0;

    public AppException() {
    }

    @Override
    public String toString() {
        // Builds two newline-terminated lines, e.g. errCode 5 and what "x" give "errCode: 5\nwhat:
        // x\n"; a null what prints as "null".
        String errCodeMsg = "errCode: " + errCode;
        String whatMsg = "what: " + what;
        return errCodeMsg + "\n" + whatMsg + "\n";

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(what);
        parcel.writeInt(errCode);
    }

    public static final Parcelable.Creator<AppException> CREATOR = new Parcelable.Creator<AppException>() {
        @Override
        public AppException createFromParcel(Parcel parcel) {
            return new AppException(parcel);
        }

        @Override
        public AppException[] newArray(int i) {
            return new AppException[i];
        }
    };

    private AppException(Parcel parcel) {
        what = parcel.readString();
        errCode = parcel.readInt();
    }
}
