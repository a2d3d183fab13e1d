/*
 * Tests EncoderBuilder as a JSON DataEncoder factory. Handlers are registered either through
 * configure or through registerHandler. The tests cover field encoding, whether null fields are
 * written, and the error raised for a type with no encoder.
 */
package encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Date;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import org.junit.Test;

public class EncoderBuilderTest {

    static class Entry {
        String name = "n";
        Boolean on = true;
        Date at = new Date(0);
    }

    static class Unknown { }

    /**
     * Writes the three fields in the order name, on, at, which fixes the key order in the expected
     * JSON.
     */
    private static final ObjectEncoder<Entry> ENTRY =
            (e, ctx) -> ctx.add("name", e.name).add("on", (Object) e.on).add("at", e.at);

    @Test
    public void encodesRegisteredObjectWithStringBooleanAndDate() {
        DataEncoder encoder = new EncoderBuilder()
                .configure(config -> config.registerEncoder(Entry.class, ENTRY))
                .createEncoder();
        // Date(0) is the epoch, written as an ISO-8601 UTC string with milliseconds.
        assertEquals("{\"name\":\"n\",\"on\":true,\"at\":\"1970-01-01T00:00:00.000Z\"}", encoder.encode(new Entry()));
    }

    @Test
    public void nullValuesAreWrittenOrSkipped() {
        EncoderBuilder builder = new EncoderBuilder().registerHandler(Entry.class, ENTRY);
        DataEncoder encoder = builder.createEncoder();
        Entry e = new Entry();
        e.name = null;
        assertEquals("{\"name\":null,\"on\":true,\"at\":\"1970-01-01T00:00:00.000Z\"}", encoder.encode(e));
        // The flag is set on the builder after createEncoder, yet the existing encoder honours it,
        // so the encoder reads the builder's setting at encode time.
        builder.setSkipNulls(true);
        assertEquals("{\"on\":true,\"at\":\"1970-01-01T00:00:00.000Z\"}", encoder.encode(e));
    }

    @Test
    public void unregisteredTypeFailsThroughTheFallback() {
        DataEncoder encoder = new EncoderBuilder().createEncoder();
        EncodingException ex = assertThrows(EncodingException.class, () -> encoder.encode(new Unknown()));
        // The message names the nested class with dots, not the binary name with "$".
        assertEquals("Couldn't find encoder for type encoding.EncoderBuilderTest.Unknown", ex.getMessage());
    }
}
