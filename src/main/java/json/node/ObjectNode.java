/*
 * Represents a JSON object on top of Jackson's ObjectNode and shares the base class's map, so
 * entries added through either class are seen by both. It stores null values as null nodes.
 * Equality and hashing depend only on the entries. Serialization walks the entries in map order
 * and, when the provider has WRITE_EMPTY_JSON_ARRAYS turned off, skips fields whose value is an
 * empty array. toString builds compact JSON text by hand, without a generator.
 */
package json.node;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.node.BaseJsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.JsonNodeType;

/**
 * This node implementation class is returned for JSON Objects.
 */
public class ObjectNode
    extends com.fasterxml.jackson.databind.node.ObjectNode
{
    /*
    /**********************************************************************
    /* State; primary nodes
    /**********************************************************************
     */

    // note: LinkedHashMap keeps insertion order to make output more predictable
    protected final Map<String, JsonNode> children;    
    
    /*
    /**********************************************************************
    /* Construction
    /**********************************************************************
     */

    public ObjectNode(JsonNodeFactory nc) {
        // The factory is handed to the base class, which creates the map that the next line takes
        // over.
        super(nc);
        // the same LinkedHashMap as the base class, so its lookups see these entries
        children = _children;
    }
    
    /*
    /**********************************************************************
    /* Overridden pre-defined methods
    /**********************************************************************
     */

    @Override
    public JsonNodeType getNodeType() {
        return JsonNodeType.OBJECT;
    }

    /**
     * Map.equals compares keys and node values but ignores insertion order, so {"a":1,"b":2}
     * equals {"b":2,"a":1}.
     */
    protected boolean childrenEqual(ObjectNode other) {
        return children.equals(other.children);
    }

    // a null value is stored as a null node
    @Override
    public JsonNode replace(String fieldName, JsonNode value) {
        JsonNode actualValue = value;
        if (actualValue == null) {
            actualValue = nullNode();
        }
        // Map.put returns the node that was previously stored under the key, or null when the key
        // is new.
        return children.put(fieldName, actualValue);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        // Only this package's ObjectNode can match, so a plain Jackson ObjectNode with the same
        // entries is not equal to one of these.
        if (o instanceof ObjectNode) {
            return childrenEqual((ObjectNode) o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is derived from the map alone, which keeps it consistent with equals.
        return children.hashCode();
    }

    @Override
    public void serializeWithType(JsonGenerator g, SerializerProvider provider, TypeSerializer typeSer) throws IOException {
        // empty entries are left out when empty arrays are not to be written
        boolean trimEmpty = (provider != null) && !provider.isEnabled(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS);
        // The type serializer writes the object start together with the type id, and the suffix
        // later closes the object.
        typeSer.writeTypePrefixForObject(this, g);
        for (Map.Entry<String,JsonNode> en : children.entrySet()) {
            // The cast requires every child to be a BaseJsonNode, since serialize and isEmpty are
            // called on it.
            BaseJsonNode value = (BaseJsonNode)en.getValue();
            // Only empty arrays are dropped: with the feature off, {"a":[],"b":{}} is written as
            // {"b":{}}.
            if (trimEmpty && value.isArray() && value.isEmpty(provider)) {
                continue;
            }
            g.writeFieldName(en.getKey());
            value.serialize(g, provider);
        }
        typeSer.writeTypeSuffixForObject(this, g);
    }

    @Override
    public void serialize(JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // empty entries are left out when empty arrays are not to be written
        boolean trimEmpty = (provider != null) && !provider.isEnabled(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS);
        // Uses the same entry loop as serializeWithType, but without a type prefix or suffix.
        jgen.writeStartObject(this);
        for (Map.Entry<String,JsonNode> en : children.entrySet()) {
            BaseJsonNode value = (BaseJsonNode)en.getValue();
            if (trimEmpty && value.isArray() && value.isEmpty(provider)) {
                continue;
            }
            jgen.writeFieldName(en.getKey());
            value.serialize(jgen, provider);
        }
        jgen.writeEndObject();
    }

    @Override
    public boolean isEmpty(SerializerProvider serializers) {
        // An object counts as empty only when it has no entries; the provider is not consulted.
        return children.isEmpty();
    }

    public int size() { return children.size(); }

    @Override
    public String toString() {
        // The initial capacity allows about 16 characters per entry plus 32, so 3 entries give 80;
        // the builder grows if that is not enough.
        StringBuilder sb = new StringBuilder((size() << 4) + 32);
        sb.append("{");
        int count = 0;
        
        for (Map.Entry<String,JsonNode> en : children.entrySet()) {
            // The comma goes before every entry except the first, so an empty or one-entry object
            // contains no comma.
            if (count > 0) sb.append(",");
            ++count;
            TextNode.appendQuoted(sb, en.getKey());
            sb.append(':');
            sb.append(en.getValue().toString());
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public Iterator<JsonNode> elements() {
        // Iterates over the values only, in the map's iteration order.
        return children.values().iterator();
    }
}
