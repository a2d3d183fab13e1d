/*
 * Pairs a value serializer with a fixed TypeSerializer, so even a plain serialize call writes type
 * information. Both entry points delegate to the value serializer's serializeWithType and differ
 * only in which TypeSerializer they pass.
 */
package app.serialize;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

public final class TypeWrappingSerializer extends JsonSerializer<Object>
{
    protected final TypeSerializer typeSerializer;
    protected final JsonSerializer<Object> valueSerializer;

    @SuppressWarnings("unchecked")
    public TypeWrappingSerializer(TypeSerializer ts, JsonSerializer<?> ser) {
        typeSerializer = ts;
        valueSerializer = (JsonSerializer<Object>) ser;
    }

    /**
     * Reports Object regardless of the wrapped serializer's own handled type.
     */
    @Override
    public Class<Object> handledType() {
        return Object.class;
    }

    @Override
    public void serialize(Object value, JsonGenerator g, SerializerProvider provider)
        throws IOException
    {
        // Uses the stored TypeSerializer, turning an untyped call into a typed one.
        valueSerializer.serializeWithType(value, g, provider, typeSerializer);
    }

    @Override
    public void serializeWithType(Object value, JsonGenerator g,
            SerializerProvider provider, TypeSerializer typeSer) throws IOException {
        // A TypeSerializer passed by the caller takes precedence over the stored one.
        valueSerializer.serializeWithType(value, g, provider, typeSer);
    }

    public TypeSerializer getTypeSerializer() { return typeSerializer; }
}
