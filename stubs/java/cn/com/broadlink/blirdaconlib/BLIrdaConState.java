// Stand-in for cn.com.broadlink.blirdaconlib.BLIrdaConState (BroadLink IR code library): the air
// conditioner state an IR code is built for.
package cn.com.broadlink.blirdaconlib;

public class BLIrdaConState {
    public int status;
    public int mode;
    public int temperature;
    public int wind_speed;
    public int hour;
    public int minute;
}
