/*
 * Builds a ping request that carries the given bytes, and reads the echoed bytes back out of the
 * reply once the base class's result has unwrapped it, which can throw CsrException.
 */
package app.codec;

import csr.error.CsrException;
import csr.firmware.FirmwareCommand;

/**
 * Ping: the bootloader echoes the bytes; keeps the link alive.
 */
public class BlobCodec extends FirmwareCommand {

    public BlobCodec() {
        super(PING);
    }

    public byte[] encode(byte[] data) {
        return request(data.length).put(data).array();
    }

    public byte[] decode(byte[] response) throws CsrException {
        java.nio.ByteBuffer result = result(response);
        // Copies every byte left in the result buffer, so an empty ping gives back an empty array.
        byte[] echo = new byte[result.remaining()];
        result.get(echo);
        return echo;
    }
}
