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
     * Casts the value to String and the sink to ValueOutput; any other type throws
     * ClassCastException.
     */
    @Override
    public void encode(Object paramObject1, Object paramObject2)
        throws IOException
    {
        ((ValueEncoderContext)paramObject2).add((String)paramObject1);
    }
}
