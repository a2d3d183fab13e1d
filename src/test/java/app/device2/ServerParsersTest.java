/*
 * Checks that RequestParser and OperationResultParser turn server strings into enum values by
 * exact name, and fall back to NoRequest or NoResult for anything else.
 */
package app.device2;

import static org.junit.Assert.assertEquals;

import app.device2.OperationResultParser.OperationResult;
import app.device2.RequestParser.RequestType;
import org.junit.Test;

public class ServerParsersTest {

    @Test
    public void statusStringsBecomeRequestTypes() {
        for (RequestType type : RequestType.values()) {
            // NoRequest is also the fallback value, so it is checked with the unknown strings
            // instead.
            if (type != RequestType.NoRequest)
                assertEquals(type, new RequestParser(type.name()).getRequest());
        }
        // Matching is exact: an empty string, a lowercase name and a name with a trailing space
        // all fall back.
        for (String unknown : new String[] {"", "NoRequest", "slaverequest", "OperationEnd "}) {
            assertEquals(RequestType.NoRequest, new RequestParser(unknown).getRequest());
        }
    }

    @Test
    public void resultStringsBecomeOperationResults() {
        assertEquals(OperationResult.OpSuccess, new OperationResultParser("OpSuccess").getResult());
        assertEquals(OperationResult.OpLogicalError, new OperationResultParser("OpLogicalError").getResult());
        assertEquals(OperationResult.OpPhisicalError, new OperationResultParser("OpPhisicalError").getResult());
        // "OpPhysicalError" is refused because the enum spells the name OpPhisicalError, and case
        // matters too.
        for (String unknown : new String[] {"", "OpPhysicalError", "opsuccess"}) {
            assertEquals(OperationResult.NoResult, new OperationResultParser(unknown).getResult());
        }
    }
}
