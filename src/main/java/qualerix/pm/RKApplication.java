/*
 * Holds one package's component list and moves it through a Parcel as a single typed list. It does
 * not implement Parcelable, so RKPackage calls its Parcel constructor and writeToParcel directly.
 */
package qualerix.pm;

import android.os.Parcel;

import java.util.ArrayList;

public class RKApplication {

    private static String TAG = "RKApplication";

    public ArrayList<RKComponent> components = new ArrayList<>();

    public RKApplication() {}

    public RKApplication(Parcel p) {

        this();

        // readTypedList fills the existing list, which this() has just created empty.
        p.readTypedList(components, RKComponent.CREATOR);
    }

    public void writeToParcel(Parcel p, int f) {
        p.writeTypedList(components);
    }

    public void addComponent(RKComponent component) {
        // Null components are dropped here rather than stored.
        if (component == null) return;
        components.add(component);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (RKComponent component : components) {
            stringBuilder.append("RKComponentInfo: ");
            stringBuilder.append("\n");
            stringBuilder.append(component.toString());
        }

        return stringBuilder.toString();
    }
}
