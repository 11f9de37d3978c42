/*
 * Describes one component by its type code, two flags, android:name, app id and owner package, and
 * copies it to and from a Parcel field by field. The Parcel constructor must read three ints and
 * then three strings in exactly the order writeToParcel writes them, or every later field,
 * including the remaining contents of a typed list, would be misread.
 */
package qualerix.pm;

import android.os.Parcel;
import android.os.Parcelable;

public class RKComponent implements Parcelable {

    public static final Parcelable.Creator<RKComponent> CREATOR = new Creator<RKComponent>() {
        @Override
        public RKComponent createFromParcel(Parcel parcel) {
            return new RKComponent(parcel);
        }

        @Override
        public RKComponent[] newArray(int i) {
            return new RKComponent[i];
        }
    };

    /**
     * Type codes run from 0 to 3; TYPE_COUNT is 4, the number of types, and is not a type itself.
     */
    public static final int TYPE_ANY = 0;			/* 任意 */
    public static final int TYPE_SCENE = 1; 		/* 场景 */
    public static final int TYPE_CUT = 2;           /* 切入 */
    public static final int TYPE_SERVICE = 3; 	    /* 服务 */
    public static final int TYPE_COUNT = 4;

    public boolean ignoreFromCDomain;               /* 是否隐藏 */
    public int type;                                /* 组件类型 */
    public boolean isSystem;                        /* 是否系统app */

    public String name;						// android:name
    public String appId;                    // rkAppId
    public String ownerPackageName;			// 所属包名

    public RKComponent() {

    }

    public RKComponent(Parcel p) {

        this();
        int v = p.readInt();
        // ignoreFromCDomain is true only for exactly 1, while isSystem below accepts any nonzero
        // value; both agree for Parcels written by writeToParcel, which writes only 0 or 1.
        ignoreFromCDomain = (v == 1);
        // The type code is copied as is, without checking that it lies between TYPE_ANY and
        // TYPE_SERVICE.
        type = p.readInt();
        v = p.readInt();
        isSystem = (v != 0);
        name = p.readString();
        appId = p.readString();
        ownerPackageName = p.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel p, int f) {
        p.writeInt(ignoreFromCDomain ? 1 : 0);
        p.writeInt(type);
        p.writeInt(isSystem ? 1 : 0);
        p.writeString(name);
        p.writeString(appId);
        p.writeString(ownerPackageName);

    }

    public String toString() {
        return new StringBuilder().append("OwnerPackageName: ")
                .append(ownerPackageName).append("\n")
                .append("ignoreFromCDomain: ").append(ignoreFromCDomain).append("\n")
                .append("type: ").append(type).append("\n")
                .append("isSystem: ").append(isSystem).append("\n")
                .append("android:name: ").append(name).append("\n")
                .append("appid: ").append(appId).append("\n")
                .toString();
    }

}
