package encoding;

import app.encoders.ObjectSerializer;
import app.encoders.SerializationException;

final class FallbackEncoder implements ObjectSerializer
{
    private static final FallbackEncoder INSTANCE = new FallbackEncoder();

    public static ObjectSerializer getInstance()
    {
        return INSTANCE;
    }

    /**
     * Shared default for types with no registered encoder; serialize always throws, naming the
     * value's canonical class.
     */
    private FallbackEncoder()
    {
        super();
    }

    @Override
    public void serialize(Object paramObject1, Object paramObject2)
    {
        throw new SerializationException("Couldn't find encoder for type " + paramObject1.getClass().getCanonicalName());
    }
}
