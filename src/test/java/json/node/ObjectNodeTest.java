/*
 * Tests the json.node ObjectNode and TextNode classes with Jackson's ObjectMapper. It covers how
 * text, POJO and null members are written, how polymorphic default typing wraps a value node,
 * dropping empty arrays when that feature is off, and TextNode's quoting and factory results.
 */
package json.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import org.junit.Test;

public class ObjectNodeTest {

    /**
     * The field is declared as Object so that OBJECT_AND_NON_CONCRETE default typing applies to
     * it.
     */
    public static class Holder { public Object node; }

    @Test
    public void typedValueNodeInsideAnObjectCarriesItsType() throws Exception {
        Holder h = new Holder();
        h.node = TextNode.valueOf("q");
        ObjectMapper m = new ObjectMapper().activateDefaultTypingAsProperty(
                LaissezFaireSubTypeValidator.instance, ObjectMapper.DefaultTyping.OBJECT_AND_NON_CONCRETE, "@type");
        // Although a "@type" property was asked for, the scalar text node cannot hold a property,
        // so it is wrapped as a [type, value] array.
        assertEquals("{\"node\":[\"json.node.TextNode\",\"q\"]}", m.writeValueAsString(h));
    }

    @Test
    public void writesTextPojoAndNullValuesAsJson() throws Exception {
        ObjectNode n = new ObjectNode(JsonNodeFactory.instance);
        n.replace("a", TextNode.valueOf("x\"y"));
        n.replace("p", new POJONode(42));
        // Replacing with null stores a member that is written as JSON null rather than removed.
        n.replace("n", null);
        String json = new ObjectMapper().writeValueAsString(n);
        assertEquals("{\"a\":\"x\\\"y\",\"p\":42,\"n\":null}", json);
        // toString produces the same text as the mapper.
        assertEquals(json, n.toString());
        assertEquals("x\"y", n.get("a").asText());
    }

    @Test
    public void emptyArraysAreLeftOutWhenNotToBeWritten() throws Exception {
        ObjectNode n = new ObjectNode(JsonNodeFactory.instance);
        n.replace("e", JsonNodeFactory.instance.arrayNode());
        ObjectMapper m = new ObjectMapper();
        assertEquals("{\"e\":[]}", m.writeValueAsString(n));
        // With WRITE_EMPTY_JSON_ARRAYS disabled, a field holding an empty array is omitted
        // entirely, leaving "{}".
        assertEquals("{}", m.writer().without(SerializationFeature.WRITE_EMPTY_JSON_ARRAYS).writeValueAsString(n));
    }

    @Test
    public void textNodeQuotesAndSharesTheEmptyNode() {
        assertEquals("\"tab\\there\"", TextNode.valueOf("tab\there").toString());
        // Empty text always yields one shared instance, while a null argument yields null instead
        // of a node.
        assertSame(TextNode.valueOf(""), TextNode.valueOf(""));
        assertNull(TextNode.valueOf(null));
    }
}
