/*
 * Package record holding a name, a version and an RKApplication with the package's components. It
 * is parcelled as two strings followed by the component list, and only CREATOR can rebuild it from
 * a Parcel.
 */
package qualerix.pm;

import android.os.Parcel;
import android.os.Parcelable;

public class RKPackage implements Parcelable {

    public static final Parcelable.Creator<RKPackage> CREATOR = new Creator<RKPackage>() {
        @Override
        public RKPackage createFromParcel(Parcel parcel) {
            return new RKPackage(parcel);
        }

        @Override
        public RKPackage[] newArray(int i) {
            return new RKPackage[i];
        }
    };

    public String name;
    public String version;
    public RKApplication applicationInfo;

    public RKPackage() {
        // Starts with an empty RKApplication so toString and writeToParcel can use applicationInfo
        // without a null check.
        applicationInfo = new RKApplication();
    }

    /**
     * Private, so Parcel decoding goes through CREATOR.createFromParcel.
     */
    private RKPackage(Parcel p) {
        name = p.readString();
        version = p.readString();
        // Reads the component list from the position right after the two strings, matching the
        // order writeToParcel writes them.
        applicationInfo = new RKApplication(p);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String toString() {
        return new StringBuilder().append("packageName: ").append(this.name).append("\n")
                .append("packageVersion: ").append(this.version).append("\n")
                .append("RKApplicationInfo: ")
                .append("\n")
                .append(applicationInfo.toString())
                .append("\n")
                .toString();
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(version);
        // The flags are passed on, but RKApplication.writeToParcel does not use them.
        applicationInfo.writeToParcel(parcel, i);
    }
}
