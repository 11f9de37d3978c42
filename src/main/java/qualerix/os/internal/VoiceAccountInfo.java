/*
 * Data holder for a voice account that can cross Binder as a Parcelable and can also be
 * Java-serialized or cloned. The Parcel constructor, reached through CREATOR, reads the fields in
 * exactly the order writeToParcel writes them: voiceAccountId, voiceName, status, modelUrl,
 * userId, switchStatus.
 */
package qualerix.os.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VoiceAccountInfo implements Parcelable, Cloneable, Serializable {

    private String voiceAccountId;
    private String voiceName;
    private int status;
    private String modelUrl;
    private String userId;
    private int switchStatus;


    public VoiceAccountInfo() {
    }


    @Override
    protected VoiceAccountInfo clone() throws CloneNotSupportedException {
        // Because the class implements Cloneable, super.clone does not throw here and returns a
        // shallow copy of the fields. The String fields are immutable, so sharing them is
        // harmless. If it did throw, the trace would be printed and null returned.
        VoiceAccountInfo temp = null;

        try {
            temp = (VoiceAccountInfo) super.clone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    /**
     * Any change to the field list must be made here and in writeToParcel together, at the same
     * position, or each later field is read from the wrong slot.
     */
    protected VoiceAccountInfo(Parcel in) {
        this.voiceAccountId = in.readString();
        this.voiceName = in.readString();
        this.status = in.readInt();
        this.modelUrl = in.readString();
        this.userId = in.readString();
        this.switchStatus = in.readInt();
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.voiceAccountId);
        dest.writeString(this.voiceName);
        dest.writeInt(this.status);
        dest.writeString(this.modelUrl);
        dest.writeString(this.userId);
        dest.writeInt(this.switchStatus);
    }

    /**
     * Android looks up this public static field by name when unparceling, so it must keep the name
     * CREATOR.
     */
    public static final Creator<VoiceAccountInfo> CREATOR = new Creator<VoiceAccountInfo>() {
        @Override
        public VoiceAccountInfo createFromParcel(Parcel source) {
            return new VoiceAccountInfo(source);
        }

        @Override
        public VoiceAccountInfo[] newArray(int size) {
            return new VoiceAccountInfo[size];
        }
    };


    public String getVoiceAccountId() {
        return voiceAccountId;
    }

    public void setVoiceAccountId(String voiceAccountId) {
        this.voiceAccountId = voiceAccountId;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }
}
