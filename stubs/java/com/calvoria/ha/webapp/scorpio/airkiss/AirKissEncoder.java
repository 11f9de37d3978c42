// Stand-in for com.calvoria.ha.webapp.scorpio.airkiss.AirKissEncoder (WeChat AirKiss, renamed; missing
// from the project). Turns SSID, password and a random byte into the lengths of the UDP datagrams
// AirKissTask broadcasts. The coding is this stand-in's own (it is not WeChat's):
//  - 4 leader lengths 1, 2, 3, 4 (each + 100);
//  - a header: total data length and its CRC-8, as nibbles;
//  - data [password length, random, password, ssid] with a CRC-8 per 4-byte block; each byte is sent
//    as two nibbles of length 100 + 16 + (sequence & 0x3f) * 16 + nibble, sequence counting nibbles.
package com.calvoria.ha.webapp.scorpio.airkiss;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class AirKissEncoder {
    private static final int BASE = 100;

    private final char mRandomChar;
    private final int[] mEncodedData;

    public AirKissEncoder(String ssid, String password, char randomChar) {
        mRandomChar = randomChar;
        Charset utf8 = Charset.forName("UTF-8");
        byte[] s = (ssid == null ? "" : ssid).getBytes(utf8);
        byte[] p = (password == null ? "" : password).getBytes(utf8);
        byte[] data = new byte[2 + p.length + s.length];
        data[0] = (byte) p.length;
        data[1] = (byte) randomChar;
        System.arraycopy(p, 0, data, 2, p.length);
        System.arraycopy(s, 0, data, 2 + p.length, s.length);

        List<Integer> out = new ArrayList<>();
        for (int i = 1; i <= 4; i++) out.add(BASE + i);
        int[] seq = {0};
        addByte(out, seq, data.length);
        addByte(out, seq, crc8(data, 0, data.length) & 0xff);
        for (int block = 0; block < data.length; block += 4) {
            int len = Math.min(4, data.length - block);
            addByte(out, seq, crc8(data, block, len) & 0xff);
            for (int i = block; i < block + len; i++) addByte(out, seq, data[i] & 0xff);
        }
        mEncodedData = new int[out.size()];
        for (int i = 0; i < mEncodedData.length; i++) mEncodedData[i] = out.get(i);
    }

    private static void addByte(List<Integer> out, int[] seq, int value) {
        out.add(BASE + 16 + ((seq[0]++ & 0x3f) << 4) + ((value >> 4) & 0x0f));
        out.add(BASE + 16 + ((seq[0]++ & 0x3f) << 4) + (value & 0x0f));
    }

    /** CRC-8, polynomial 0x31 (x^8 + x^5 + x^4 + 1), reflected, initial value 0. */
    static byte crc8(byte[] data, int offset, int length) {
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= data[i] & 0xff;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8c : crc >>> 1;
            }
        }
        return (byte) crc;
    }

    public int[] getEncodedData() {
        return mEncodedData.clone();
    }

    public char getRandomChar() {
        return mRandomChar;
    }
}
