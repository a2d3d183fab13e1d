/*
 * Collects per-class encoders and builds DataEncoder instances that serialize values through
 * ValueWriter. Each register method removes the class from the other map, so a class maps to an
 * object encoder or a value encoder, never both. String, Boolean and Date start as value encoders.
 * Classes found in neither map reach the default encoder, whose encode throws EncodingException
 * naming the type.
 */
package encoding;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.callback.TypedRegistry;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.config.Configurator;

public final class EncoderBuilder implements TypedRegistry<EncoderBuilder>
{

    private static final DateEncoder DATE_ENCODER = new DateEncoder();
    private static final ObjectEncoder<Object> FALLBACK_ENCODER = FallbackEncoder.getInstance();
    private static final ValueEncoder<Boolean> BOOLEAN_ENCODER = BooleanEncoder.getInstance();
    private static final ValueEncoder<String> STRING_ENCODER = StringEncoder.getInstance();

    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    private boolean skipNulls;
    /**
     * Starts as FallbackEncoder, and only the constructor assigns it.
     */
    private ObjectEncoder<Object> defaultEncoder;

    public EncoderBuilder()
    {
        this.defaultEncoder = EncoderBuilder.FALLBACK_ENCODER;
        this.objectEncoders = new HashMap<Class<?>, ObjectEncoder<?>>();
        this.valueEncoders = new HashMap<Class<?>, ValueEncoder<?>>();
        this.skipNulls = false;
        // These go through the public register method, so a later registerHandler or
        // registerEncoder call for the same class replaces them.
        this.registerValueEncoder(String.class, EncoderBuilder.STRING_ENCODER);
        this.registerValueEncoder(Boolean.class, EncoderBuilder.BOOLEAN_ENCODER);
        this.registerValueEncoder(Date.class, EncoderBuilder.DATE_ENCODER);
    }

    public DataEncoder createEncoder()
    {
        return new DataEncoder() {

            @Override
            public String encode(Object value)
            {
                StringWriter stringWriter = new StringWriter();
                // Writes into an in-memory StringWriter; if an IOException escapes, whatever text
                // was written before it is still returned.
                try
                {
                    this.encode(value,stringWriter);
                }
                catch (IOException iOException)
                {
                    ;
                }
                return stringWriter.toString();
            }

            @Override
            public void encode(Object value, Writer writer)
                throws IOException
            {
                // Each call builds a new ValueWriter from the builder's fields as they are now, so
                // a setSkipNulls call made after createEncoder still affects later encodes; finish
                // follows the single top-level encode.
                ValueWriter valueWriter = new ValueWriter(writer, EncoderBuilder.this.objectEncoders, EncoderBuilder.this.valueEncoders, EncoderBuilder.this.defaultEncoder, EncoderBuilder.this.skipNulls);
                valueWriter.encode(value, false);
                valueWriter.finish();
            }
        };
    }

    /**
     * The Configurator receives this builder and calls its register methods; returning this allows
     * chaining.
     */
    public EncoderBuilder configure(Configurator config)
    {
        config.configure(this);
        return this;
    }

    public EncoderBuilder setSkipNulls(boolean skipNulls)
    {
        this.skipNulls = skipNulls;
        return this;
    }

    @Override
    public <T> EncoderBuilder registerHandler(Class<T> contentType, ObjectEncoder<? super T> objectEncoder)
    {
        // Putting the class into one map and removing it from the other keeps it in exactly one
        // map; a later registration for the same class replaces the earlier one.
        this.objectEncoders.put(contentType, objectEncoder);
        this.valueEncoders.remove(contentType);
        return this;
    }

    @Override
    public <T> EncoderBuilder registerEncoder(Class<T> contentType, ObjectEncoder<? super T> objectEncoder)
    {
        return this.registerHandler(contentType, objectEncoder);
    }

    @Override
    public <T> EncoderBuilder registerEncoder(Class<T> cls, ValueEncoder<? super T> valueEncoder)
    {
        return this.registerValueEncoder(cls, valueEncoder);
    }

    public <T> EncoderBuilder registerValueEncoder(Class<T> cls, ValueEncoder<? super T> valueEncoder)
    {
        this.valueEncoders.put(cls, valueEncoder);
        this.objectEncoders.remove(cls);
        return this;
    }

    private static final class DateEncoder
        implements ValueEncoder
    {

        /**
         * Formats in UTC with millisecond precision and a literal Z, so a Date at epoch
         * millisecond 0 becomes 1970-01-01T00:00:00.000Z.
         */
        private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static
        {
            DateEncoder.DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        public void encode(Date date, ValueEncoderContext context)
                throws IOException
        {
            context.add(DateEncoder.DATE_FORMAT.format(date));
        }

        @Override
        public void encode(Object value, Object context)
                throws IOException
        {
            // Bridges the raw interface method to the typed overload; a non-Date value throws
            // ClassCastException.
            this.encode((Date) value, (ValueEncoderContext) context);
        }
    }
}
