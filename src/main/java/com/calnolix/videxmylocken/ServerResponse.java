package com.calnolix.videxmylocken;

/**
 * expectedTime is stored as passed. getKeyClockCorrection sends it as expectedTime.
 */
public class ServerResponse {
	private byte[] data;
	private int expectedTime;

	public ServerResponse(byte[] theData, int theExpectedTime) {
		this.data = theData;
		this.expectedTime = theExpectedTime;
	}

	byte[] getData() {
		return data;
	}

	public int getExpectedTime() {
		return expectedTime;
	}

}
