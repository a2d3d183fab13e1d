package com.calnolix.videxmylocken;

import keyprotocol.KeyUtils;

/**
 * Parsed view of one packet. Call parseHeader before extractPayload, which relies on payloadOffset and
 * extraKeyPresent.
 */
public class KeyPacket {

	private boolean flagged;
	private byte version;
	private int nonce;
	private int expiry;
	private int timestamp;
	private int payloadOffset;
	private String label;
	private byte[] rawData;
	private byte[] checksumBytes;
	private byte [] extraKey;
	private boolean extraKeyPresent = false;

	private ConfigureKey configureKey;
	private byte[] payload;
	private byte[] nonceBytes;
	private byte[] timestampBytes;
	private byte[] offsetBytes;

	/*
	 * Header layout as parsed here: bytes 0-3 payloadOffset (the offset of
	 * the payload), bytes 4-7 timestamp, bytes 8-11 expiry, bytes 12-15 nonce,
	 * byte 16 version, byte 17 flags (non-zero = flagged), byte 23 label
	 * length, label from byte 24. If the byte at offset "payloadOffset" is 0xff,
	 * the 20-byte extra key follows it and the payload starts 21 bytes later.
	 */

	// Make new a new KeyPacket.
	KeyPacket(ConfigureKey configKey) {
		this.configureKey = configKey;
		offsetBytes = new byte[4];
		timestampBytes = new byte[4];
		checksumBytes = new byte[4];
		nonceBytes = new byte[4];
		extraKey = new byte[20];
	}

	// Extract the payload from the original byte array
	// and put it in the payload byte array.
	public byte[] extractPayload(byte[] packetBytes) {
		int start;
		
				
		// need to see if an extra key exists and then create the
		// packet payload array accordingly -without- 21 extra bytes
		// for the extra key
		if (extraKeyPresent) {
			// Skips the 0xff marker plus the 20-byte key. For example, payloadOffset 40 gives start
			// 61, and a 100-byte packet then yields a 39-byte payload.
			start = payloadOffset+21;
		 } else {
			start = payloadOffset;
		}

		// A start equal to the length is allowed and yields an empty payload.
		if (start < 0 || start > packetBytes.length) {
			throw new IllegalArgumentException(
					"Payload offset outside of packet: " + start);
		}
		
		payload = new byte[packetBytes.length - start];
		for (int i = 0; i < payload.length; i++) {
			payload[i] = packetBytes[i + start];
		}
		return payload;
	} 

	public void parseHeader(byte[] theBytes) {
		if (theBytes == null || theBytes.length < 24) {
			throw new IllegalArgumentException("Packet header too short");
		}
		rawData = theBytes;
		for (int i = 0; i < 4; i++) {
			offsetBytes[i] = theBytes[i];
		}
		payloadOffset = (int) KeyUtils.bytesToLong(offsetBytes);
		// The offset must fall inside the packet, because the byte at payloadOffset is read below as
		// the extra-key marker.
		if (payloadOffset < 0 || payloadOffset >= theBytes.length) {
			throw new IllegalArgumentException(
					"Payload offset outside of packet: " + payloadOffset);
		}
		for (int i = 4; i < 8; i++) {
			timestampBytes[i - 4] = theBytes[i];
			timestamp = (int) KeyUtils.bytesToLong(timestampBytes);
		}

		for (int i = 8; i < 12; i++) {
			checksumBytes[i - 8] = theBytes[i];
			expiry = (int) KeyUtils.bytesToLong(checksumBytes);
		}

		for (int i = 12; i < 16; i++) {
			nonceBytes[i - 12] = theBytes[i];
			nonce = (int) KeyUtils.bytesToLong(nonceBytes);
		}

		version = theBytes[16];

		// set the flagged property based on whether we have non-zero in byte 17

		if (theBytes[17] == 0)
			flagged = false;
		else
			flagged = true;

		// Label
		int labelLength = theBytes[23];
		// theBytes[23] is a signed byte, so values of 0x80 and up read as negative and are
		// rejected. A 30-byte packet allows at most 6 label bytes.
		if (labelLength < 0 || labelLength > theBytes.length - 24) {
			throw new IllegalArgumentException(
					"Label length outside of packet: " + labelLength);
		}
		byte[] labelBytes = new byte[labelLength];

		for (int i = 0; i < labelLength; i++)
			labelBytes[i] = theBytes[i + 24];

		// end of label

		label = new String(labelBytes);

		// Need to now find out if we have an extra key - does byte at "payloadOffset" = 0xff?

		if ((theBytes[payloadOffset] == (byte) 0xff)) {
			// The marker byte plus 20 key bytes must fit, so payloadOffset + 21 must not exceed the
			// length.
			if (payloadOffset + 21 > theBytes.length) {
				throw new IllegalArgumentException(
						"Extra key outside of packet");
			}
			extraKeyPresent = true;
			// a header without an extra key left extraKey null
			extraKey = new byte[20];
			// we skip the first byte.
			System.arraycopy(theBytes, (payloadOffset + 1), extraKey, 0, 20);
			
		} else {
			extraKeyPresent = false;
			extraKey = null;
		}
			
	}

	/**
	 * Returns the internal array holding bytes 8-11, the same bytes decoded into expiry.
	 */
	public byte[] getChecksum() {
		return checksumBytes;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public byte[] getExtraKey() {
		return extraKey;
	}
	
	public boolean hasExtraKey() {
		return extraKeyPresent;
	}
	

}
