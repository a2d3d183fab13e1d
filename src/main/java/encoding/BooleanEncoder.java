/*
 * Shared singleton ValueEncoder that writes a Boolean into the encoding context; encode casts both
 * arguments, so any other value or context type throws ClassCastException.
 */
package encoding;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

final class BooleanEncoder implements ValueEncoder
{

    private static final BooleanEncoder INSTANCE = new BooleanEncoder();

    public static ValueEncoder getInstance()
    {
        return INSTANCE;
    }

    private BooleanEncoder()
    {
        super();
    }

    @Override
    public void encode(Object value, Object context)
        throws IOException
    {
        ((ValueEncoderContext)context).add((Boolean)value);
    }
}
