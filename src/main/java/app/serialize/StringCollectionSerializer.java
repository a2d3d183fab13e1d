/*
 * Writes a collection of strings as a JSON array. Each string is written directly, or through an
 * element serializer once one has been resolved. The _withResolved methods return new instances
 * carrying the element serializer and the single-element unwrapping choice, leaving the original
 * unchanged. serialize may write a one-element collection without brackets, while
 * serializeWithType keeps the array form and frames it with type-id markers. In both element
 * loops, null entries go to the provider's null serializer, and a failing element is reported with
 * its position.
 */
package app.serialize;

import java.io.IOException;
import java.util.Collection;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JacksonStdImpl;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonArrayFormatVisitor;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonFormatTypes;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.std.StaticListSerializerBase;

/**
 * Serializer for Collections whose entries are Java Strings.
 */
@JacksonStdImpl
public class StringCollectionSerializer
	extends StaticListSerializerBase<Collection<String>>
{
    /**
     * Shared default instance with no element serializer and no unwrapping override, so the
     * provider's WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED setting decides.
     */
    public final static StringCollectionSerializer INSTANCE = new StringCollectionSerializer();

    /**
     * Serializer for the elements, or null to write them as plain Strings.
     */
    protected final JsonSerializer<String> _serializer;

    protected StringCollectionSerializer() {
        super(Collection.class);
        _serializer = null;
    }

    /**
     * Copies src's base settings with the new unwrapping choice and stores ser, cast unchecked, as
     * the element serializer. A null ser selects direct string writing.
     */
    @SuppressWarnings("unchecked")
    protected StringCollectionSerializer(StringCollectionSerializer src,
                                         JsonSerializer<?> ser, Boolean unwrapSingle) {
        super(src, unwrapSingle);
        _serializer = (JsonSerializer<String>) ser;
    }

    /**
     * Builds a fresh instance rather than changing this one, so the shared INSTANCE is never
     * altered.
     */
    public JsonSerializer<?> _withResolved(BeanProperty prop,
            JsonSerializer<?> ser, Boolean unwrapSingle) {
        return new StringCollectionSerializer(this, ser, unwrapSingle);
    }

    /**
     * Keeps the current element serializer and changes only the unwrapping choice.
     */
    @Override
    public JsonSerializer<?> _withResolved(BeanProperty prop, Boolean unwrapSingle) {
        return _withResolved(prop, _serializer, unwrapSingle);
    }

    /**
     * The element schema is declared as string, matching the STRING item format that
     * acceptContentVisitor reports.
     */
    @Override
    protected JsonNode contentSchema() {
        return createSchemaNode("string", true);
    }

    @Override
    protected void acceptContentVisitor(JsonArrayFormatVisitor visitor) throws JsonMappingException {
        visitor.itemsFormat(JsonFormatTypes.STRING);
    }

    @Override
    public void serialize(Collection<String> value, JsonGenerator g, SerializerProvider provider)
        throws IOException
    {
        final int len = value.size();
        // a single element may be written without the surrounding array
        if (len == 1) {
            // An explicit TRUE forces unwrapping, FALSE forbids it, and null defers to the
            // provider feature. For example, ["a"] with the feature enabled and no override is
            // written as the bare string "a".
            if (((_unwrapSingle == null) &&
        	    provider.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED))
        	    || (_unwrapSingle == Boolean.TRUE)) {
                serializeUnwrapped(value, g, provider);
                return;
            }
        }

        // The collection size is passed to the generator as the array length.
        g.writeStartArray(len);

        if (_serializer == null) {
            serializeElements(value, g, provider);
        } else {
            serializeWithValueSerializer(value, g, provider);
        }
        g.writeEndArray();
    }

    /**
     * Writes the single element without array brackets, choosing direct writing or the element
     * serializer the same way as the bracketed path.
     */
    private final void serializeUnwrapped(Collection<String> value, JsonGenerator g, SerializerProvider provider)
        throws IOException
    {
        if (_serializer == null) {
            serializeElements(value, g, provider);
            return;
        }
        serializeWithValueSerializer(value, g, provider);
        return;
    }

    @Override
    public void serializeWithType(Collection<String> value, JsonGenerator g,
            SerializerProvider provider, TypeSerializer typeSer)
        throws IOException
    {
        // The type id is requested with START_ARRAY as the value shape, so the prefix opens the
        // array and writeTypeSuffix closes it. No single-element unwrapping happens on this path.
        WritableTypeId typeIdDef = typeSer.writeTypePrefix(g, typeSer.typeId(value, JsonToken.START_ARRAY));

        if (_serializer == null) {
            serializeElements(value, g, provider);
        } else {
            serializeWithValueSerializer(value, g, provider);
        }
        typeSer.writeTypeSuffix(g, typeIdDef);
    }

    private final void serializeElements(Collection<String> value, JsonGenerator jgen, SerializerProvider provider)
        throws IOException
    {
        // When an element serializer exists, this method hands off to it, so callers reach the
        // right loop either way.
        if (_serializer != null) {
            serializeWithValueSerializer(value, jgen, provider);
            return;
        }
        // i counts the elements already written, so wrapAndThrow reports the index of the failing
        // one. For example, an exception on the third string reports index 2.
        int i = 0;
        for (String str : value) {
            try {
                if (str == null) {
                    // Null entries bypass writeString and use the provider's configured null
                    // serializer.
                    provider.defaultSerializeNull(jgen);
                } else {
                    jgen.writeString(str);
                }
                ++i;
            } catch (Exception e) {
                wrapAndThrow(provider, e, value, i);
            }
        }
    }

    /**
     * Runs the same loop as serializeElements, except that every non-null string goes through the
     * resolved element serializer. Error indexes are counted the same way.
     */
    private void serializeWithValueSerializer(Collection<String> value,
            JsonGenerator jgen, SerializerProvider provider) throws IOException {
        final JsonSerializer<String> ser = _serializer;
        int i = 0;
        for (String str : value) {
            try {
                if (str == null) {
                    provider.defaultSerializeNull(jgen);
                } else {
                    ser.serialize(str, jgen, provider);
                }
                ++i;
            } catch (Exception e) {
                wrapAndThrow(provider, e, value, i);
            }
        }
    }
}
