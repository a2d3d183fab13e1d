package encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

final class FallbackEncoder implements ObjectEncoder
{
    private static final FallbackEncoder INSTANCE = new FallbackEncoder();

    public static ObjectEncoder getInstance()
    {
        return INSTANCE;
    }

    /**
     * Shared default for types with no registered encoder; encode always throws, naming the
     * value's canonical class.
     */
    private FallbackEncoder()
    {
        super();
    }

    @Override
    public void encode(Object value, Object context)
    {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
