/*
 * Immutable JSON string node for Jackson's tree model: it reports itself as a STRING node and a
 * VALUE_STRING token, writes its text through the generator, and prints a quoted, escaped form in
 * toString. valueOf is the factory, and it hands back one shared node for every empty string.
 * Equality and hash both follow the wrapped String.
 */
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
public class TextNode
    extends ValueNode
{
    /**
     * Shared by every valueOf("") call; nodes never change after construction, so one instance
     * serves all empty strings.
     */
    final static TextNode EMPTY_STRING_NODE = new TextNode("");

    protected final String _value;

    public TextNode(String v) {
        _value = v;
    }

    /**
     * Puts content between double quotes, and Jackson's CharTypes escapes quotes, backslashes and
     * control characters inside.
     */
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
    public static TextNode valueOf(String v) {
        if (v == null) {
            return null;
        }
        if (v.length() == 0) {
            return EMPTY_STRING_NODE;
        }
        return new TextNode(v);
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

        // Any TextNode, including a subclass, compares by its text; other node types never equal
        // this one.
        if (o instanceof TextNode) {
            TextNode other = (TextNode) o;
            return other._value.equals(_value);
        }
        return false;
    }

    @Override
    public int hashCode() { return _value.hashCode(); }
    
    @Override
    public final void serialize(JsonGenerator g, SerializerProvider provider) throws IOException
    {
        if (_value == null) {
            g.writeNull();
        } else {
            g.writeString(_value);
        }
    }
    
    @Override
    public String asText() {
        return _value;
    }

    @Override
    public String toString()
    {
        // need to ensure we properly quote and escape String values
        int len = _value.length();
        // Room for the two quotes plus one escape character per 16 chars, so a 32-char value
        // starts with capacity 36; the builder grows if escaping needs more.
        StringBuilder sb = new StringBuilder(len + 2 + (len >> 4));
        appendQuoted(sb, _value);
        return sb.toString();
    }
}
