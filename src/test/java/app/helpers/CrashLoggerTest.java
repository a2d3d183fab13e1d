/*
 * Checks that CrashLogger.reportWithKeys writes one log line under the FirebaseCrashlytics tag.
 * The line starts with the message and contains each key as name=value.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashLoggerTest {
    @Test
    public void reportWithKeysSetsEachKeyThenLogsTheMessage() {
        Map<String, String> keys = new HashMap<>();
        keys.put("key", "123");
        keys.put("cylinder", "7");
        CrashLogger.reportWithKeys("ResetCylinder error", keys);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        // Exactly one entry: setting the keys adds no separate log lines.
        assertEquals(1, logs.size());
        String msg = logs.get(0).msg;
        assertTrue(msg, msg.startsWith("ResetCylinder error"));
        // Only containment is checked, because HashMap doesn't fix the order in which the keys are
        // written.
        assertTrue(msg, msg.contains("key=123") && msg.contains("cylinder=7"));
    }
}
