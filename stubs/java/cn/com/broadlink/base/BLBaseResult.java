// Stand-in for cn.com.broadlink.base.BLBaseResult (BroadLink SDK, not served by any registry): the status
// and message every SDK call answers with; status 0 is success.
package cn.com.broadlink.base;

public class BLBaseResult {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean succeed() {
        return status == 0;
    }

    /** Sets status and message and returns this result (the stand-in's own shorthand). */
    public <T extends BLBaseResult> T answer(int status, String msg) {
        this.status = status;
        this.msg = msg;
        @SuppressWarnings("unchecked") T self = (T) this;
        return self;
    }
}
