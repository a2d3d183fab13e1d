package encoding;

import java.io.IOException;

import app.encoders.ValueOutput;
import app.encoders.ValueSerializer;

final class StringEncoder implements ValueSerializer
{

    private static final StringEncoder INSTANCE = new StringEncoder();

    public static ValueSerializer getInstance()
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
    public void serialize(Object paramObject1, Object paramObject2)
        throws IOException
    {
        ((ValueOutput)paramObject2).writeString((String)paramObject1);
    }
}
