/*
 * Carries a key code and a press type (single, double, long or extra-long press) between processes
 * as a Parcelable. writeToParcel writes the two ints and CREATOR reads them back in the same
 * order, so the two must change together.
 */
package qualerix.services.util.input;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;

public class RKInputEvent implements Parcelable{
    public static final int ACTION_SINGLE_CLICK = 0;
    public static final int ACTION_DOUBLE_CLICK = 1;
    public static final int ACTION_LONG_PRESS = 2;
    public static final int ACTION_SUPER_LONG_PRESS = 3;
    
    public static final Parcelable.Creator<RKInputEvent> CREATOR = new Parcelable.Creator<RKInputEvent>(){
        public RKInputEvent createFromParcel(Parcel in){
            // Java evaluates arguments left to right, so the first int read becomes the key code,
            // matching writeToParcel.
            return new RKInputEvent(in.readInt(), in.readInt());
        }

        @Override
        public RKInputEvent[] newArray(int size){
            return new RKInputEvent[size];
        }
    };

    private int mKeyCode;
    private int mAction;

    @Override
    public int describeContents(){
        return 0;
    }

    public RKInputEvent(int keycode, int action){
        mKeyCode = keycode;
        mAction = action;
    }

    public void setKeyCode(int keycode){
        mKeyCode = keycode;
    }

    public int getKeyCode(){
        return mKeyCode;
    }

    public void setAction(int action){
        mAction = action;
    }

    public int getAction(){
        return mAction;
    }

    public void writeToParcel(Parcel out, int flags){
        out.writeInt(mKeyCode);
        out.writeInt(mAction);
    }
    
    /**
     * Any action outside the four constants yields an empty string.
     */
    private String actionToString(int action){
        switch(action){
        case ACTION_SINGLE_CLICK:
            return "ACTION_SINGLE_CLICK";
        case ACTION_DOUBLE_CLICK:
            return "ACTION_DOUBLE_CLICK";
        case ACTION_LONG_PRESS:
            return "ACTION_LONG_PRESS";
        case ACTION_SUPER_LONG_PRESS:
            return "ACTION_SUPER_LONG_PRESS";
        }
        return "";
    }
    
    public String toString(){
        // Key codes are named through the platform's KeyEvent table, e.g. 4 prints as
        // KEYCODE_BACK.
        return "RKInputEvent: " + "keycode: " + KeyEvent.keyCodeToString(mKeyCode)
                    + "; action: " + actionToString(mAction);
    }
}
