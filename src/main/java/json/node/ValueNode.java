/*
 * Base class for scalar nodes that supplies typed serialization. It writes a type prefix built
 * from the node's asToken shape, then the node's own serialize output, then the matching suffix.
 * toString shows the asText form unless a subclass overrides it.
 */
package json.node;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

/**
 * Intermediate base class for all value nodes, nodes that are NOT
 * structured types. Contrast with {@link ContainerNode} which serves
 * as intermediate base class for all container nodes (arrays and objects)
 */
public abstract class ValueNode
    extends com.fasterxml.jackson.databind.node.ValueNode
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
            TypeSerializer typeSer) throws IOException
    {
        // writeTypePrefix returns the id definition that writeTypeSuffix needs in order to close
        // what the prefix opened.
        WritableTypeId typeIdDef = typeSer.writeTypePrefix(g, typeSer.typeId(this, asToken()));
        serialize(g, provider);
        typeSer.writeTypeSuffix(g, typeIdDef);
    }

    /*
    /**********************************************************************
    /* Object methods
    /**********************************************************************
     */

    @Override
    public String toString() {
        // POJONode overrides this method; other value nodes show their asText form.
        return asText();
    }
}
