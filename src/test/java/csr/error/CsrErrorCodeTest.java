/*
 * Checks that CsrErrorCode.fromCode maps device codes to constants that keep the same numeric
 * code. CsrException.throwForCode must throw the exact subclass listed for each, and codes outside
 * the known set must raise EncodingException.
 */
package csr.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CsrErrorCodeTest {

    @Test
    public void deviceCodeBecomesItsException() throws Exception {
        Object[][] cases = {
                {0x06, RequestSizeException.class},
                {0x08, InputQueueFullException.class},
                {0x0A, ExecuteErrorCommandException.class},
                {0x23, InvalidHandleException.class},
                {0x24, InvalidOffsetException.class},
        };
        for (Object[] c : cases) {
            CsrErrorCode code = CsrErrorCode.fromCode((Integer) c[0]);
            assertEquals((int) (Integer) c[0], code.code);
            try {
                CsrException.throwForCode(code);
                fail("no exception for " + code);
            } catch (CsrException e) {
                // assertSame on the class rejects a subclass or parent of the expected exception,
                // not just an unrelated type.
                assertSame(c[1], e.getClass());
            }
        }
    }

    @Test
    public void unknownCodeIsRefused() {
        // Values next to the known codes, including 0x00, must all be refused.
        for (int code : new int[] {0x00, 0x0D, 0x1F, 0x25}) {
            try {
                CsrErrorCode.fromCode(code);
                fail("accepted " + code);
            } catch (EncodingException expected) {
            }
        }
    }
}
