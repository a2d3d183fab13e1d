package json.node;

import c1.JsonGenerator;
import k1.SerializerProvider;
import t1.TypeSerializer;

/**
 * Intermediate base class for all value nodes, nodes that are NOT
 * structured types. Contrast with {@link ContainerNode} which serves
 * as intermediate base class for all container nodes (arrays and objects)
 */
public abstract class ValueNode
    extends b_2
{
    protected ValueNode() { }
    
    /*
    /**********************************************************************
    /* Public API implementations
    /**********************************************************************
     */

    // from JsonSerializable
    
    @Override
    public void serializeWithType(JsonGenerator g, SerializerProvider provider,
            TypeSerializer typeSer)
    {
        typeSer.j(this, g);
        serialize(g, provider);
        typeSer.n(this, g);
    }

    /*
    /**********************************************************************
    /* Object methods
    /**********************************************************************
     */

    @Override
    public String toString() {
        return asText();
    }
}
