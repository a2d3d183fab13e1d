package encoding;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

/**
 * Writes one top-level value as JSON with the given encoders, through firebase-encoders-json
 * (whose own writer class is package-private).
 */
final class ValueWriter
{
    private final Writer writer;
    private final DataEncoder encoder;

    @SuppressWarnings({"unchecked", "rawtypes"})
    ValueWriter(Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders,
            ObjectEncoder<Object> fallbackEncoder, boolean skipNulls)
    {
        JsonDataEncoderBuilder builder = new JsonDataEncoderBuilder()
                .registerFallbackEncoder(fallbackEncoder)
                .ignoreNullValues(skipNulls);
        for (Map.Entry<Class<?>, ValueEncoder<?>> entry : valueEncoders.entrySet())
        {
            builder.registerEncoder((Class) entry.getKey(), (ValueEncoder) entry.getValue());
        }
        for (Map.Entry<Class<?>, ObjectEncoder<?>> entry : objectEncoders.entrySet())
        {
            builder.registerEncoder((Class) entry.getKey(), (ObjectEncoder) entry.getValue());
        }
        this.writer = writer;
        this.encoder = builder.build();
    }

    /** Only a top-level value is written here, so inline is always false. */
    void encode(Object value, boolean inline) throws IOException
    {
        encoder.encode(value, writer);
    }

    void finish() throws IOException
    {
        writer.flush();
    }
}
