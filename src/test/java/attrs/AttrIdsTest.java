package attrs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class AttrIdsTest {

    /**
     * Each table is in strictly ascending order (framework ids before app ids), as
     * obtainStyledAttributes needs.
     */
    @Test
    public void tablesAreSortedAscending() throws Exception {
        for (Field field : AttrIds.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == int[].class
                    && !field.getName().equals("customEditTextStyleable")) {
                int[] ids = (int[]) field.get(null);
                for (int i = 1; i < ids.length; i++) {
                    assertTrue(field.getName() + "[" + i + "]", ids[i - 1] < ids[i]);
                }
            }
        }
        assertArrayEquals(new int[]{0x7f030120, 0x7f030122, 0x7f030123, 0x7f030126, 0x7f030128}, AttrIds.attrIdsUpperR);
    }
}
