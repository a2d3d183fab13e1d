package app.secure;

import codec.FrameException;
import codec.PayloadException;

/**
 * Only encoding declares FrameException; both directions can throw PayloadException.
 */
public interface MessageCodec {
    ChannelFrame encode(ChannelMessage msg) throws PayloadException, FrameException;

    ChannelMessage decode(ChannelFrame msg) throws PayloadException;
}
