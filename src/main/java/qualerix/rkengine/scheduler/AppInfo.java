/*
 * Describes an app by domain, id, a type taken from the TYPE_ constants and two flags, and moves
 * it through a Parcel. writeToParcel writes the five fields in a fixed order. Both readFromParcel
 * and the private constructor used by CREATOR read them back in that same order, so the three
 * methods must change together.
 */
package qualerix.rkengine.scheduler;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {

    public String domain;
    public String appId;
    public int type = 0;
    public boolean ignoreFromCDomain = false;
    public boolean isSystem = false;

    public static final int TYPE_ANY = 0;
    public static final int TYPE_SCENE = 1;
    public static final int TYPE_CUT = 2;
    public static final int TYPE_SERVICE = 3;
    /**
     * Equals the number of type values defined above it, 0 through 3.
     */
    public static final int TYPE_COUNT = 4;

    public AppInfo() {
    }

    @Override
    public String toString() {
        String domainMsg = "domain: " + domain;
        String idMsg = "appId: " + appId;
        String typeMsg = "type: " + type;
        String ignoreMsg = "ignoreFromCDomain: " + ignoreFromCDomain;
        String isSystemMsg = "isSystem: " + isSystem;
        return domainMsg + "\n" + idMsg + "\n" + typeMsg + "\n" + ignoreMsg + "\n" + isSystemMsg + "\n";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(domain);
        parcel.writeString(appId);
        parcel.writeInt(type);
        // Booleans travel as ints, 1 or 0; the readers treat only 1 as true, so any other value
        // reads back as false.
        parcel.writeInt(ignoreFromCDomain ? 1 : 0);
        parcel.writeInt(isSystem ? 1 : 0);
    }

    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel parcel) {
            return new AppInfo(parcel);
        }

        @Override
        public AppInfo[] newArray(int i) {
            return new AppInfo[i];
        }
    };

    /**
     * Refills an existing instance instead of creating a new one, using the same field order as
     * the private constructor.
     */
    public void readFromParcel(Parcel parcel) {
        domain = parcel.readString();
        appId = parcel.readString();
        type = parcel.readInt();
        ignoreFromCDomain = parcel.readInt() == 1;
        isSystem = parcel.readInt() == 1;
    }
    private AppInfo(Parcel parcel) {
        domain = parcel.readString();
        appId = parcel.readString();
        type = parcel.readInt();
        ignoreFromCDomain = parcel.readInt() == 1;
        isSystem = parcel.readInt() == 1;
    }
}
