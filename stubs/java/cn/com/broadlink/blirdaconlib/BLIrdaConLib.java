// Stand-in for cn.com.broadlink.blirdaconlib.BLIrdaConLib (BroadLink IR code library, a native engine not
// served by any registry). It builds no real infrared timings: with the code script present it answers the
// script's first bytes followed by the state (power, mode, temperature, wind, hour, minute), so a code is
// there exactly when a script was downloaded; without the script it answers null, as the engine does.
package cn.com.broadlink.blirdaconlib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class BLIrdaConLib {

    public byte[] irda_low_data_output(String scriptPath, int index, int frequency, BLIrdaConState state) {
        File script = new File(scriptPath);
        if (!script.isFile()) {
            return null;
        }
        try {
            byte[] head = Arrays.copyOf(Files.readAllBytes(script.toPath()), 4);
            byte[] code = Arrays.copyOf(head, head.length + 7);
            code[4] = (byte) frequency;
            code[5] = (byte) state.status;
            code[6] = (byte) state.mode;
            code[7] = (byte) state.temperature;
            code[8] = (byte) state.wind_speed;
            code[9] = (byte) state.hour;
            code[10] = (byte) state.minute;
            return code;
        } catch (IOException e) {
            return null;
        }
    }
}
