package json.node;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.io.CharTypes;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.node.JsonNodeType;

/**
 * Value node that contains simple String values.
 *
 */
public class r_2
    extends ValueNode
{
    final static r_2 Y = new r_2("");

    protected final String X;

    public r_2(String v) {
        X = v;
    }

    protected static void appendQuoted(StringBuilder sb, String content)
    {
        sb.append('"');
        CharTypes.appendQuoted(sb, content);
        sb.append('"');
    }

    /**
     * Returns null for null, the shared empty node for an empty String
     * and a new node otherwise.
     */
    public static r_2 valueOf(String v) {
        if (v == null) {
            return null;
        }
        if (v.length() == 0) {
            return Y;
        }
        return new r_2(v);
    }

    @Override
    public JsonNodeType getNodeType() {
        return JsonNodeType.STRING;
    }

    @Override
    public JsonToken asToken() { return JsonToken.VALUE_STRING; }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;

        if (o instanceof r_2) {
            r_2 other = (r_2) o;
            return other.X.equals(X);
        }
        return false;
    }

    @Override
    public int hashCode() { return X.hashCode(); }
    
    @Override
    public final void serialize(JsonGenerator g, SerializerProvider provider) throws IOException
    {
        if (X == null) {
            g.writeNull();
        } else {
            g.writeString(X);
        }
    }
    
    @Override
    public String asText() {
        return X;
    }

    @Override
    public String toString()
    {
        // need to ensure we properly quote and escape String values
        int len = X.length();
        StringBuilder sb = new StringBuilder(len + 2 + (len >> 4));
        appendQuoted(sb, X);
        return sb.toString();
    }
}
