/*
 * Checks that IntCodec returns the integer carried in a reply starting 0x82 and that FrameSplitter
 * reads a reply starting 0x83 into CsrFirmwareId entries. IntCodec must refuse a reply starting
 * 0x86 with CsrMessageException.
 */
package csr.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import app.codec.FrameSplitter;
import app.codec.IntCodec;
import csr.error.CsrMessageException;

public class FirmwareCommandTest {

    @Test
    public void aResponseCarriesItsResultOrIsRefusedWhenItAnswersAnotherCommand() throws Exception {
        assertEquals(250, new IntCodec().decodeInt(new byte[]{(byte) 0x82, 0, 0, (byte) 250}));
        CsrFirmwareId[] ids = new FrameSplitter().decode(new byte[]{(byte) 0x83, 0, 2, 0, 1});
        assertEquals(1, ids[1].getId());
        try {
            new IntCodec().decodeInt(new byte[]{(byte) 0x86, 0});
            fail();
        } catch (CsrMessageException expected) {
        }
    }
}
