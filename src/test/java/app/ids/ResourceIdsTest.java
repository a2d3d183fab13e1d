package app.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResourceIdsTest {

    private static final Pattern ARRAY = Pattern.compile("STYLEABLE_([0-9A-F]{8})_(\\d+)(_[0-9A-F]{8}|_COPY)?");

    /**
     * Each array starts with the id and has the length its name gives; each index constant is
     * its own position in the array it names.
     */
    @Test
    public void namesMatchTheTables() throws Exception {
        int arrays = 0;
        for (Field field : ResourceIds.class.getFields()) {
            String name = field.getName();
            int index = name.indexOf("_INDEX_");
            if (name.equals("STYLEABLE_EMPTY")) {
                assertEquals(0, ((int[]) field.get(null)).length);
            } else if (index < 0) {
                Matcher matcher = ARRAY.matcher(name);
                assertTrue(name, matcher.matches());
                int[] ids = (int[]) field.get(null);
                assertEquals(name, Integer.parseInt(matcher.group(2)), ids.length);
                assertEquals(name, Integer.parseUnsignedInt(matcher.group(1), 16), ids[0]);
                arrays++;
            } else {
                int position = Integer.parseInt(name.substring(index + 7));
                assertEquals(name, position, field.getInt(null));
                int[] ids = (int[]) ResourceIds.class.getField(name.substring(0, index)).get(null);
                assertTrue(name, position < ids.length);
            }
        }
        assertTrue(arrays > 0);
    }
}
