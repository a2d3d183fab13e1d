/*
 * Walks a TokenContext tree by hand: a root, an object child and an array child. Each context
 * hands out its START token once, a FIELD_NAME once per name, and per-element filter results. The
 * test also checks the path text, parent lookups, nesting depth and reuse of a context's child
 * slot.
 */
package json.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.filter.TokenFilter;
import org.junit.Test;

public class TokenContextTest {

    @Test
    public void keepsThePathAndAsksTheFilterPerElement() {
        TokenFilter all = TokenFilter.INCLUDE_ALL;
        // Keeps even array indexes and drops odd ones by returning null.
        TokenFilter evenOnly = new TokenFilter() {
            @Override
            public TokenFilter includeElement(int index) {
                return index % 2 == 0 ? TokenFilter.INCLUDE_ALL : null;
            }
        };
        TokenContext root = TokenContext.createRootContext(all);
        assertSame(all, root.nextValue(all));
        // The root context has no start token of its own.
        assertNull(root.nextToken());

        TokenContext obj = root.createChildObjectContext(all, false);
        // The START_OBJECT token is handed out once; the next call returns null because it has
        // already been issued.
        assertEquals(JsonToken.START_OBJECT, obj.nextToken());
        assertNull(obj.nextToken());
        // "{?}" marks an object whose current field name is not set yet.
        assertEquals("/{?}", obj.toString());
        obj.setFieldName("k");
        // Setting a name makes FIELD_NAME available exactly once.
        assertEquals(JsonToken.FIELD_NAME, obj.nextToken());
        assertNull(obj.nextToken());

        TokenContext arr = obj.createChildArrayContext(evenOnly, false);
        assertEquals(JsonToken.START_ARRAY, arr.nextToken());
        assertSame(TokenFilter.INCLUDE_ALL, arr.nextValue(evenOnly));
        // Index 0 is included and index 1 is filtered out; the path then shows the last index,
        // [1].
        assertNull(arr.nextValue(evenOnly));
        assertEquals("/{\"k\"}[1]", arr.toString());
        assertSame(obj, arr.getParent());
        // getChildOf walks up to the ancestor sitting directly under the given context; with null
        // it stops at the root.
        assertSame(obj, arr.getChildOf(root));
        assertSame(root, arr.getChildOf(null));
        assertEquals(0, root.getNestingDepth());
        assertEquals(2, arr.getNestingDepth());
        // the child slot is reused: a new child of obj starts afresh
        assertSame(arr, obj.createChildObjectContext(all, true));
        assertEquals("/{\"k\"}{?}", arr.toString());
    }
}
