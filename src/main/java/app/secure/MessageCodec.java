/*
 * Converts messages to frames and back; only encoding can fail on framing.
 */
package app.secure;

import app.secure.error.FrameException;
import app.secure.error.PayloadException;

public interface MessageCodec {
    ChannelFrame encode(ChannelMessage msg) throws PayloadException, FrameException;

    ChannelMessage decode(ChannelFrame msg) throws PayloadException;
}
