/*
 * Converts between network values in integer, byte and string forms and Java InetAddress or byte
 * arrays: the device's current Wi-Fi IPv4 address, a dotted address built from raw bytes, and a
 * colon-separated BSSID turned into bytes.
 */
package com.calvoria.ha.webapp.scorpio.esptouch.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class EspNetUtil {

	/**
	 * Returns null, after printing the stack trace, when the formatted address string cannot be
	 * resolved.
	 */
	public static InetAddress getLocalInetAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
		String ipString = EspNetUtil.__formatString(ipAddress);
		InetAddress localInetAddress = null;
		try {
			localInetAddress = InetAddress.getByName(ipString);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return localInetAddress;
	}

	/**
	 * Walks the bytes from the last array slot to the first, so the int's lowest byte becomes the
	 * first octet: 0x0100A8C0 splits into {01, 00, A8, C0} and prints as 192.168.0.1.
	 */
	private static String __formatString(int value) {
		byte[] bytes = EspNetUtil.__intToByteArray(value);
		String str = "";
		for (int i = bytes.length - 1; i >= 0; --i) {
			str += (bytes[i] & 0xff);
			if (i > 0) {
				str += ".";
			}
		}
		return str;
	}

	private static byte[] __intToByteArray(int value) {
		byte[] bytes = new byte[4];
		for (int i = 0; i < bytes.length; i++) {
			int offset = (bytes.length - 1 - i) * 8;
			bytes[i] = (byte) ((value >>> offset) & 0xFF);
		}
		return bytes;
	}

	/**
	 * Each byte is masked to 0 to 255 before being joined with dots, and null is returned if
	 * resolution fails.
	 */
	public static InetAddress parseInetAddr(byte[] data, int offset, int length) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < length; ++i) {
			builder.append(Integer.toString(data[offset + i] & 0xff));
			if (i != length - 1) {
				builder.append('.');
			}
		}
		InetAddress inetAddress = null;
		try {
			inetAddress = InetAddress.getByName(builder.toString());
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return inetAddress;
	}

	/**
	 * Each colon-separated part is parsed as hex and narrowed to a byte, so "ff" becomes -1; a
	 * non-hex part throws NumberFormatException.
	 */
	public static byte[] parseBssid2bytes(String bssid) {
		String[] bssidSplits = bssid.split(":");
		byte[] ret = new byte[bssidSplits.length];
		for (int i = 0; i < bssidSplits.length; i++) {
			ret[i] = (byte) Integer.parseInt(bssidSplits[i], 16);
		}
		return ret;
	}

}
