/*
 * Exercises Jackson serializers through real ObjectMappers. EmptyBeanSerializer must honour
 * FAIL_ON_EMPTY_BEANS, and TypeWrappingSerializer must add a type id. ValueState must write object
 * ids, and a ReferenceBeanPropertyWriter must unwrap a nested bean under a name prefix.
 * StringCollectionSerializer is checked for nulls, single-element unwrapping, default typing and
 * error paths. Each test registers its serializer in a SimpleModule and compares the JSON text
 * exactly.
 */
package app.serialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;
import com.fasterxml.jackson.databind.ser.impl.ObjectIdWriter;
import com.fasterxml.jackson.databind.ser.impl.ReferenceBeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.fasterxml.jackson.databind.util.NameTransformer;
import org.junit.Test;

public class SerializersTest {

    public static class Empty { }

    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
    @JsonTypeName("pt")
    public static class Pt { public int x = 1; }

    public static class Inner { public int x = 1; public String y = "z"; }

    public static class Outer { public String name = "o"; public Inner in = new Inner(); }

    /**
     * next lets a chain point back to an earlier node, which makes a cycle.
     */
    public static class Node { public String name; public Node next; Node(String n) { name = n; } }

    public static class Tags { public List<String> tags = new ArrayList<>(Arrays.asList("a", "b")); }

    @Test
    public void emptyBeanIsAnEmptyObjectOrFails() throws Exception {
        SimpleModule mod = new SimpleModule().addSerializer(Empty.class, new EmptyBeanSerializer(Empty.class));
        ObjectMapper m = new ObjectMapper().registerModule(mod);
        // FAIL_ON_EMPTY_BEANS is on by default, so the first write must throw; once it is
        // disabled, the bean is written as {}.
        assertThrows(JsonMappingException.class, () -> m.writeValueAsString(new Empty()));
        m.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        assertEquals("{}", m.writeValueAsString(new Empty()));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void typeWrappedValueCarriesItsTypeId() throws Exception {
        SerializerProvider p = new ObjectMapper().getSerializerProviderInstance();
        // The type serializer and the value serializer for Pt come from a default provider.
        // Wrapping them must put Pt's NAME id under the default @type property, ahead of its
        // fields.
        TypeWrappingSerializer tws = new TypeWrappingSerializer(
                p.findTypeSerializer(p.constructType(Pt.class)), p.findValueSerializer(Pt.class));
        ObjectMapper m = new ObjectMapper().registerModule(new SimpleModule().addSerializer((Class) Pt.class, tws));
        assertEquals("[{\"@type\":\"pt\",\"x\":1}]", m.writeValueAsString(Collections.<Object>singletonList(new Pt())));
    }

    @Test
    public void objectIdIsWrittenWithTheFirstValueAndAloneAfterwards() throws Exception {
        StdSerializer<Node> ser = new StdSerializer<Node>(Node.class) {
            // An identity map gives each node object exactly one state, and the cycle back to a
            // depends on finding a's state again.
            final Map<Node, ValueState> states = new IdentityHashMap<>();
            ObjectIdWriter ids;

            @Override
            public void serialize(Node n, JsonGenerator g, SerializerProvider p) throws IOException {
                // Built lazily on the first call because it needs the provider, then kept in the
                // serializer so the id sequence carries on across nodes.
                if (ids == null) {
                    ids = ObjectIdWriter.construct(p.constructType(Integer.class), PropertyName.construct("@id"),
                            new ObjectIdGenerators.IntSequenceGenerator().newForSerialization(null), false)
                            .withSerializer(p.findValueSerializer(Integer.class));
                }
                ValueState state = states.computeIfAbsent(n, k -> new ValueState(ids.generator));
                // A node whose id has already been generated is written as the bare id and nothing
                // more.
                if (state.writeIfSet(g, p, ids)) {
                    return;
                }
                // The id is generated before the object is opened, so a cycle reached while
                // writing the fields finds it already set. Tracing the test: a gets 1, b gets 2,
                // and b.next is a again, so it is written as 1.
                state.generateId(n);
                g.writeStartObject();
                state.writeWithId(g, p, ids);
                g.writeStringField("name", n.name);
                if (n.next != null) {
                    g.writeFieldName("next");
                    // Recurses directly rather than through the provider, so every node goes
                    // through this serializer and its state map.
                    serialize(n.next, g, p);
                }
                g.writeEndObject();
            }
        };
        Node a = new Node("a");
        a.next = new Node("b");
        a.next.next = a;
        ObjectMapper m = new ObjectMapper().registerModule(new SimpleModule().addSerializer(Node.class, ser));
        assertEquals("{\"@id\":1,\"name\":\"a\",\"next\":{\"@id\":2,\"name\":\"b\",\"next\":1}}", m.writeValueAsString(a));
    }

    @Test
    public void unwrappedPropertyWritesItsFieldsIntoTheOuterObject() throws Exception {
        SimpleModule mod = new SimpleModule();
        mod.setSerializerModifier(new BeanSerializerModifier() {
            @Override
            public List<BeanPropertyWriter> changeProperties(SerializationConfig c, BeanDescription d, List<BeanPropertyWriter> props) {
                for (int i = 0; i < props.size(); i++) {
                    if (props.get(i).getName().equals("in")) {
                        // Swaps the in property for a writer whose name transformer adds the
                        // prefix in_, so Inner's x and y appear in Outer as in_x and in_y.
                        props.set(i, new ReferenceBeanPropertyWriter(props.get(i), NameTransformer.simpleTransformer("in_", "")));
                    }
                }
                return props;
            }
        });
        ObjectMapper m = new ObjectMapper().registerModule(mod);
        Outer o = new Outer();
        assertEquals("{\"name\":\"o\",\"in_x\":1,\"in_y\":\"z\"}", m.writeValueAsString(o));
        o.in = null;
        // A null nested bean adds no fields at all, not even a null in.
        assertEquals("{\"name\":\"o\"}", m.writeValueAsString(o));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void stringCollectionKeepsNullsAndUnwrapsSingleElements() throws Exception {
        ObjectMapper m = new ObjectMapper().registerModule(
                new SimpleModule().addSerializer((Class) Collection.class, StringCollectionSerializer.INSTANCE));
        // A null element is written as JSON null, not skipped and not treated as an error.
        assertEquals("[\"a\",null]", m.writeValueAsString(Arrays.asList("a", null)));
        m.enable(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED);
        // With the feature on, a one-element collection is written as its element alone.
        assertEquals("\"one\"", m.writeValueAsString(Collections.singletonList("one")));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void typedStringCollectionIsWrappedWithItsType() throws Exception {
        ObjectMapper m = new ObjectMapper().activateDefaultTypingAsProperty(
                LaissezFaireSubTypeValidator.instance, ObjectMapper.DefaultTyping.OBJECT_AND_NON_CONCRETE, "@type")
                .registerModule(new SimpleModule().addSerializer((Class) Collection.class, StringCollectionSerializer.INSTANCE));
        // The declared List type is not concrete, so default typing adds a type id. For an array
        // value, that id comes as a two-element wrapper holding the class name and then the
        // contents.
        assertEquals("{\"tags\":[\"java.util.ArrayList\",[\"a\",\"b\"]]}", m.writeValueAsString(new Tags()));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void failingElementIsReportedAtItsIndex() {
        StdSerializer<String> refuseBad = new StdSerializer<String>(String.class) {
            @Override
            public void serialize(String value, JsonGenerator g, SerializerProvider p) throws IOException {
                if (value.equals("bad")) {
                    throw new IllegalArgumentException("refused");
                }
                g.writeString(value);
            }
        };
        ObjectMapper m = new ObjectMapper().registerModule(new SimpleModule().addSerializer((Class) Collection.class,
                StringCollectionSerializer.INSTANCE._withResolved(null, refuseBad, null)));
        JsonMappingException e = assertThrows(JsonMappingException.class,
                () -> m.writeValueAsString(Arrays.asList("a", "b", "bad")));
        // The exception thrown for the third element is reported as a mapping error whose path
        // points at index 2.
        assertEquals(2, e.getPath().get(0).getIndex());
    }
}
