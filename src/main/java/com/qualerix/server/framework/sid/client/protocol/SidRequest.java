/*
 * Holds the fields of a request and turns them into a pipe-separated text command, which
 * getCommandData encodes as UTF-8 bytes followed by one zero terminator byte.
 */
package com.qualerix.server.framework.sid.client.protocol;

import java.nio.charset.Charset;

public class SidRequest {

	private String id;
	private String limits;
	private String sidSC;

	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLimits() {
		return limits;
	}
	public void setLimits(String limits) {
		this.limits = limits;
	}
	public String getSidSC() {
		return sidSC;
	}
	public void setSidSC(String sidSC) {
		this.sidSC = sidSC;
	}

	@Override
	public String toString() {
		// Builds the command text from two fixed fields, then limits and sidSC, then a literal end
		// marker; a null field is appended as the text "null".
		StringBuilder sb = new StringBuilder();
		sb.append("1").append("|");
		sb.append("1").append("|");
		sb.append(limits).append("|");
		sb.append(sidSC).append("|");
		sb.append("<null>");
		return sb.toString();
	}
	
    public byte[] getCommandData() {
        Charset charset = Charset.forName("UTF-8");
        byte[] data1 = this.toString().getBytes(charset);
        // one extra trailing zero byte terminates the command
        byte[] data = new byte[data1.length + 1];
        // The new array starts zero-filled, so copying the text into its front leaves the last
        // byte as the terminator; for example, 12 bytes of text give a 13-byte array.
        System.arraycopy(data1, 0, data, 0, data1.length);
        return data;
    }
}
