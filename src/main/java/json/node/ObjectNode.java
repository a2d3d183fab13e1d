package json.node;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import c1.JsonGenerator;
import k1.SerializationFeature;
import k1.SerializerProvider;
import k1.m_2;
import t1.TypeSerializer;

/**
 * This node implementation class is returned for JSON Objects.
 */
public class ObjectNode
    extends ContainerNode<ObjectNode>
{
    /*
    /**********************************************************************
    /* State; primary nodes
    /**********************************************************************
     */

    // note: LinkedHashMap keeps insertion order to make output more predictable
    protected final Map<String, m_2> Y;    
    
    /*
    /**********************************************************************
    /* Construction
    /**********************************************************************
     */

    public ObjectNode(k_2 nc) {
        super(nc);
        Y = new LinkedHashMap<String,m_2>();
    }
    
    /*
    /**********************************************************************
    /* Overridden pre-defined methods
    /**********************************************************************
     */

    @Override
    public l_2 getNodeType() {
        return l_2.OBJECT;
    }

    protected boolean R(ObjectNode other) {
        return Y.equals(other.Y);
    }

    // a null value is stored as a null node
    public m_2 S(String fieldName, m_2 value) {
        m_2 actualValue = value;
        if (actualValue == null) {
            actualValue = nullNode();
        }
        return Y.put(fieldName, actualValue);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (o instanceof ObjectNode) {
            return R((ObjectNode) o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Y.hashCode();
    }

    @Override
    public void serializeWithType(JsonGenerator g, SerializerProvider provider, TypeSerializer typeSer) {
        // empty entries are left out when empty arrays are not to be written
        boolean trimEmpty = (provider != null) && !provider.isEnabled(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS);
        typeSer.i(this, g);
        for (Map.Entry<String,m_2> en : Y.entrySet()) {
            b_2 value = (b_2)en.getValue();
            if (trimEmpty && value.H() && value.isEmpty(provider)) {
                continue;
            }
            g.writeFieldName(en.getKey());
            value.serialize(g, provider);
        }
        typeSer.m(this, g);
    }

    @Override
    public void serialize(JsonGenerator jgen, SerializerProvider provider) {
        // empty entries are left out when empty arrays are not to be written
        boolean trimEmpty = (provider != null) && !provider.isEnabled(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS);
        jgen.writeStartObject(this);
        for (Map.Entry<String,m_2> en : Y.entrySet()) {
            b_2 value = (b_2)en.getValue();
            if (trimEmpty && value.H() && value.isEmpty(provider)) {
                continue;
            }
            jgen.writeFieldName(en.getKey());
            value.serialize(jgen, provider);
        }
        jgen.writeEndObject();
    }

    @Override
    public boolean isEmpty(SerializerProvider serializers) {
        return Y.isEmpty();
    }

    public int size() { return Y.size(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder((size() << 4) + 32);
        sb.append("{");
        int count = 0;
        
        for (Map.Entry<String,m_2> en : Y.entrySet()) {
            if (count > 0) sb.append(",");
            ++count;
            r_2.appendQuoted(sb, en.getKey());
            sb.append(':');
            sb.append(en.getValue().toString());
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public Iterator<m_2> elements() {
        return Y.values().iterator();
    }
}
