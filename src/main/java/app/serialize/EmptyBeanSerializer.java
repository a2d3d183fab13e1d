/*
 * Jackson serializer for values with no properties to write: it outputs an empty JSON object, or
 * only type-id markers when polymorphic typing is active. Both write paths first check
 * FAIL_ON_EMPTY_BEANS. When it is on, they report a mapping problem through throwEmptyBeanError
 * instead of writing. Because isEmpty answers true, inclusion rules that skip empty values drop
 * such properties entirely.
 */
package app.serialize;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

public class EmptyBeanSerializer extends StdSerializer<Object>
{
    public EmptyBeanSerializer() {
        super(Object.class);
    }

    public EmptyBeanSerializer(final Class<?> serType) {
        // the boolean only selects the super constructor taking an untyped Class
        super(serType, false);
    }

    @Override
    public boolean isEmpty(SerializerProvider prov, Object value)
    {
        // always treated as empty
        return true;
    }

    @Override
    public void serialize(Object value, JsonGenerator g,
            SerializerProvider provider) throws IOException
    {
        // reportMappingProblem throws JsonMappingException, so when the feature is on no braces
        // are written.
        if (provider.isEnabled(SerializationFeature.FAIL_ON_EMPTY_BEANS)) {
            throwEmptyBeanError(provider, value);
        }
        g.writeStartObject();
        g.writeEndObject();
    }

    @Override
    public final void serializeWithType(Object value, JsonGenerator g,
            SerializerProvider provider, TypeSerializer typeSer) throws IOException
    {
        if (provider.isEnabled(SerializationFeature.FAIL_ON_EMPTY_BEANS)) {
            throwEmptyBeanError(provider, value);
        }
        // Prefix and suffix follow each other directly with no properties between them, so the
        // output holds only the type id.
        typeSer.writeTypePrefixForObject(value, g);
        typeSer.writeTypeSuffixForObject(value, g);
    }

    /**
     * The %s placeholder is filled with the runtime class name of value, so value must be non-null
     * here. The message also names the feature that turns this error off.
     */
    protected void throwEmptyBeanError(SerializerProvider provider, Object value)
        throws JsonMappingException
    {
        provider.reportMappingProblem("No serializer found for class %s and no properties discovered"
                +" to create BeanSerializer (to avoid exception, disable SerializationFeature.FAIL_ON_EMPTY_BEANS)",
                value.getClass().getName());
    }
}
