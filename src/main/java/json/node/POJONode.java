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
    protected final Object X;
    
    /*
    /**********************************************************************
    /* Construction
    /**********************************************************************
     */

    public POJONode(Object v) { X = v; }
    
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
    
    protected boolean M(POJONode other)
    {
        Object otherValue = other.X;
        if (X == null) {
            return otherValue == null;
        }
        return X.equals(otherValue);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o instanceof POJONode) {
            return M((POJONode) o);
        }
        return false;        
    }

    @Override
    public int hashCode() {
        return X == null ? 0 : X.hashCode();
    }
    
    @Override
    public final void serialize(JsonGenerator jgen, SerializerProvider provider) throws IOException
    {
        if (X == null) {
            provider.defaultSerializeNull(jgen);
        } else if (X instanceof JsonSerializable) {
            ((JsonSerializable) X).serialize(jgen, provider);
        } else {
            jgen.writeObject(X);
        }
    }

    /**
     * Returns the textual form of the wrapped value, or "null" if there is none.
     */
    @Override
    public String asText() {
        return (X == null) ? "null" : X.toString();
    }

    @Override
    public String toString() {
        if (X instanceof byte[]) {
            return String.format("(binary value of %d bytes)", ((byte[]) X).length);
        }
        if (X instanceof RawValue) {
            return String.format("(raw value '%s')", ((RawValue) X).toString());
        }
        return String.valueOf(X);
    }    
}
