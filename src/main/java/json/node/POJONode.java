/*
 * Wraps an arbitrary Java object as a POJO-typed node that reports itself as an embedded object
 * token. Equality and hashing delegate to the wrapped value, with null handled as a value of its
 * own. serialize sends null to the provider's null serializer and lets a JsonSerializable value
 * write itself. Any other value goes to the generator's writeObject. The text forms use the
 * value's toString, except that byte arrays and raw values get a short description.
 */
package json.node;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonSerializable;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.databind.util.RawValue;

/**
 * Node that maintains simple {@link Object} values.
 */
public class POJONode
    extends ValueNode
{
    /**
     * May be null; every method below checks for null before using the value.
     */
    protected final Object _value;
    
    /*
    /**********************************************************************
    /* Construction
    /**********************************************************************
     */

    public POJONode(Object v) { _value = v; }
    
    /*
    /**********************************************************************
    /* Overridden pre-defined methods
    /**********************************************************************
     */
    
    @Override
    public JsonNodeType getNodeType() {
        return JsonNodeType.POJO;
    }

    @Override
    public JsonToken asToken() { return JsonToken.VALUE_EMBEDDED_OBJECT; }
    
    protected boolean pojoEquals(POJONode other)
    {
        // Two null values count as equal; otherwise the wrapped value's own equals decides, so
        // nodes wrapping equal strings match.
        Object otherValue = other._value;
        if (_value == null) {
            return otherValue == null;
        }
        return _value.equals(otherValue);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o instanceof POJONode) {
            return pojoEquals((POJONode) o);
        }
        return false;        
    }

    @Override
    public int hashCode() {
        // Returns zero for null, which matches pojoEquals treating two nulls as equal.
        return _value == null ? 0 : _value.hashCode();
    }
    
    /**
     * Declared final, so subclasses cannot change how the value reaches the generator.
     */
    @Override
    public final void serialize(JsonGenerator jgen, SerializerProvider provider) throws IOException
    {
        if (_value == null) {
            provider.defaultSerializeNull(jgen);
        } else if (_value instanceof JsonSerializable) {
            ((JsonSerializable) _value).serialize(jgen, provider);
        } else {
            jgen.writeObject(_value);
        }
    }

    /**
     * Returns the textual form of the wrapped value, or "null" if there is none.
     */
    @Override
    public String asText() {
        return (_value == null) ? "null" : _value.toString();
    }

    @Override
    public String toString() {
        if (_value instanceof byte[]) {
            // Byte arrays show only their length: a 4-byte array prints "(binary value of 4
            // bytes)".
            return String.format("(binary value of %d bytes)", ((byte[]) _value).length);
        }
        if (_value instanceof RawValue) {
            return String.format("(raw value '%s')", _value.toString());
        }
        // String.valueOf turns a null value into "null", which matches asText.
        return String.valueOf(_value);
    }    
}
