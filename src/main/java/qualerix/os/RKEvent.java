/*
 * Carries one event across process boundaries: an action string, an int of flag bits and an
 * optional Bundle of extras, written to and read from a Parcel in that fixed order. Bit 0 selects
 * synchronous (0) or asynchronous (1) sending and bit 1 marks deprival; a new event starts with
 * flag 0, meaning synchronous with no deprival.
 */
package qualerix.os;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RKEvent implements Parcelable {
	public static final int FLAG_SEND_SYNC = 0x00000000;
	public static final int FLAG_SEND_ASYNC = 0x00000001;

	public static final int FLAG_IS_DEPRIVAL_BIT = 0x00000002;
	public static final int FLAG_NO_DEPRIVAL = 0x00000000;
	public static final int FLAG_DEPRIVAL = 0x00000002;

	public static final int FLAG_SEND_SYNC_BIT = 0x00000001;

	public RKEvent(String action) {
		this.action = action;
		// Both constants are 0, so the OR yields 0; an asynchronous depriving event would instead
		// use FLAG_SEND_ASYNC | FLAG_DEPRIVAL, which is 3.
		this.flag = FLAG_NO_DEPRIVAL | FLAG_SEND_SYNC;
		this.extra = null;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return this.flag;
	}

	public void setExtra(Bundle extra) {
		this.extra = extra;
	}

	public Bundle getExtra() {
		return this.extra;
	}

	public String getAction() {
		return this.action;
	}


	public static final Parcelable.Creator<RKEvent> CREATOR = new Parcelable.Creator<RKEvent>() {
        public RKEvent createFromParcel(Parcel in) {
            return new RKEvent(in);
        }

        public RKEvent[] newArray(int size) {
            return new RKEvent[size];
        }
    };

    /**
     * Fields are read in the order writeToParcel writes them; changing one order without the other
     * garbles every received event.
     */
    public RKEvent(Parcel in) {
        this.action = in.readString();
        this.flag = in.readInt();
        this.extra = in.readBundle();
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.action);
        out.writeInt(this.flag);
        out.writeBundle(this.extra);
    }

	public int describeContents() {
		return 0;
	}

	public String toString() {		
		// The timestamp is taken when toString runs, not when the event was created or sent.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS"); 
		Date date = new Date();
		String sbuf = "Time: " + sdf.format(date) + " Event Action: " + getAction() + " Extra: " + getExtra() + "\n";		

		return sbuf;
	}

	private String action;
	private int flag;
	private Bundle extra;
}
