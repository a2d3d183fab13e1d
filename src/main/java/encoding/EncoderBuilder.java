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

import app.callback.Configurator;
import app.callback.TypedRegistry;
import app.encoders.DataSerializer;
import app.encoders.ObjectSerializer;
import app.encoders.ValueOutput;
import app.encoders.ValueSerializer;

/**
 * Each builder starts with String, Boolean and Date registered as value encoders; registering a
 * type again replaces its encoder.
 */
public final class EncoderBuilder implements TypedRegistry<EncoderBuilder>
{

    private static final DateEncoder DATE_ENCODER = new DateEncoder();
    private static final ObjectSerializer<Object> FALLBACK_ENCODER = FallbackEncoder.getInstance();
    private static final ValueSerializer<Boolean> BOOLEAN_ENCODER = BooleanEncoder.getInstance();
    private static final ValueSerializer<String> STRING_ENCODER = StringEncoder.getInstance();

    private final Map<Class<?>, ObjectSerializer<?>> objectEncoders;
    private final Map<Class<?>, ValueSerializer<?>> valueEncoders;
    private boolean skipNulls;
    private ObjectSerializer<Object> defaultEncoder;

    public EncoderBuilder()
    {
        this.defaultEncoder = EncoderBuilder.FALLBACK_ENCODER;
        this.objectEncoders = new HashMap<Class<?>, ObjectSerializer<?>>();
        this.valueEncoders = new HashMap<Class<?>, ValueSerializer<?>>();
        this.skipNulls = false;
        this.registerValueEncoder(String.class, EncoderBuilder.STRING_ENCODER);
        this.registerValueEncoder(Boolean.class, EncoderBuilder.BOOLEAN_ENCODER);
        this.registerValueEncoder(Date.class, EncoderBuilder.DATE_ENCODER);
    }

    public DataSerializer createEncoder()
    {
        return new DataSerializer() {

            @Override
            public String encodeToString(Object paramObject)
            {
                StringWriter stringWriter = new StringWriter();
                try
                {
                    this.encodeTo(paramObject,stringWriter);
                }
                catch (IOException iOException)
                {
                    // The IOException is dropped and whatever text was written before it is
                    // returned.
                    ;
                }
                return stringWriter.toString();
            }

            @Override
            public void encodeTo(Object paramObject, Writer writer)
                throws IOException
            {
                // skipNulls and defaultEncoder are read on every call, so builder changes made
                // after createEncoder reach later encodes.
                ValueWriter valueWriter = new ValueWriter(writer, EncoderBuilder.this.objectEncoders, EncoderBuilder.this.valueEncoders, EncoderBuilder.this.defaultEncoder, EncoderBuilder.this.skipNulls);
                valueWriter.encode(paramObject, false);
                // finish runs only when encode returns without throwing.
                valueWriter.finish();
            }
        };
    }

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
    public <T> EncoderBuilder registerHandler(Class<T> contentType, ObjectSerializer<? super T> objectEncoder)
    {
        // A type is kept in only one map, so this replaces any value encoder registered earlier
        // for it.
        this.objectEncoders.put(contentType, objectEncoder);
        this.valueEncoders.remove(contentType);
        return this;
    }

    public <T> EncoderBuilder registerValueEncoder(Class<T> cls, ValueSerializer<? super T> valueEncoder)
    {
        // Likewise drops any object encoder for the same type, so the latest registration wins.
        this.valueEncoders.put(cls, valueEncoder);
        this.objectEncoders.remove(cls);
        return this;
    }

    private static final class DateEncoder
        implements ValueSerializer
    {

        /**
         * Locale.US keeps the digits ASCII; the trailing Z is a literal, not a zone pattern.
         */
        private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static
        {
            // Without UTC the JVM default zone would be formatted, and the literal Z would
            // mislabel it.
            DateEncoder.DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        public void encode(Date date, ValueOutput value)
                throws IOException
        {
            value.writeString(DateEncoder.DATE_FORMAT.format(date));
        }

        @Override
        public void serialize(Object paramObject1, Object paramObject2)
                throws IOException
        {
            this.encode((Date) paramObject1, (ValueOutput) paramObject2);
        }
    }
}
