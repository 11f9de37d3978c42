/*
 * Carries the details of a crash across a Parcel as six strings and one int. writeToParcel writes
 * the fields, and CREATOR rebuilds them through the private constructor.
 */
package qualerix.os;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields of an ApplicationErrorReport.CrashInfo, sent with the
 * com.qualerix.openvoice.nativeapp.crash event.
 */
public class ParcelableCrashInfo implements Parcelable {
    public String exceptionClassName;
    public String exceptionMessage;
    public String throwFileName;
    public String throwClassName;
    public String throwMethodName;
    public int throwLineNumber;
    public String stackTrace;

    public ParcelableCrashInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The int line number sits
     * between the method name and the stack trace, so adding or moving a field needs the same
     * change in both places.
     */
    private ParcelableCrashInfo(Parcel in) {
        exceptionClassName = in.readString();
        exceptionMessage = in.readString();
        throwFileName = in.readString();
        throwClassName = in.readString();
        throwMethodName = in.readString();
        throwLineNumber = in.readInt();
        stackTrace = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(exceptionClassName);
        dest.writeString(exceptionMessage);
        dest.writeString(throwFileName);
        dest.writeString(throwClassName);
        dest.writeString(throwMethodName);
        dest.writeInt(throwLineNumber);
        dest.writeString(stackTrace);
    }

    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<ParcelableCrashInfo> CREATOR = new Parcelable.Creator<ParcelableCrashInfo>() {
        @Override
        public ParcelableCrashInfo createFromParcel(Parcel in) {
            return new ParcelableCrashInfo(in);
        }

        @Override
        public ParcelableCrashInfo[] newArray(int size) {
            return new ParcelableCrashInfo[size];
        }
    };
}
