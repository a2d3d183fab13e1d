package com.calnolix.videxmylocken;

/**
 * statusCode is stored as passed. getKeyClockCorrection sends it as expectedTime.
 */
public class ServerResponse {
	private byte[] data;
	private int statusCode;

	public ServerResponse(byte[] theData, int theStatusCode) {
		this.data = theData;
		this.statusCode = theStatusCode;
	}

	byte[] getData() {
		return data;
	}

	public int getStatusCode() {
		return statusCode;
	}

}
