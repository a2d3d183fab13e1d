package encoding;

import java.io.IOException;

import app.encoders.ValueOutput;
import app.encoders.ValueSerializer;

final class BooleanEncoder implements ValueSerializer
{

    private static final BooleanEncoder INSTANCE = new BooleanEncoder();

    public static ValueSerializer getInstance()
    {
        return INSTANCE;
    }

    private BooleanEncoder()
    {
        super();
    }

    /**
     * Unboxes the value as Boolean, so a null value throws NullPointerException and other types
     * ClassCastException.
     */
    @Override
    public void serialize(Object paramObject1, Object paramObject2)
        throws IOException
    {
        ((ValueOutput)paramObject2).writeBoolean((Boolean)paramObject1);
    }
}
