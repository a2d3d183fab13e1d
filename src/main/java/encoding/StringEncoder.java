package encoding;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

final class StringEncoder implements ValueEncoder
{

    private static final StringEncoder INSTANCE = new StringEncoder();

    public static ValueEncoder getInstance()
    {
        return INSTANCE;
    }

    private StringEncoder()
    {
        super();
    }

    /**
     * Casts the value to String and the context to ValueEncoderContext; any other type throws
     * ClassCastException.
     */
    @Override
    public void encode(Object value, Object context)
        throws IOException
    {
        ((ValueEncoderContext)context).add((String)value);
    }
}
