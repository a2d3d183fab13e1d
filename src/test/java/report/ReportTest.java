/*
 * Checks the two Report kinds on a temporary folder. JavaReport covers one file with custom
 * attributes, and NativeReport covers a folder's files with none. Both give their type and
 * identifier, list their files and delete them on remove.
 */
package report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void javaReportOverOneFile() throws Exception {
        File file = tmp.newFile("abc.cls");
        Report report = new JavaReport(file, Collections.singletonMap("k", "v"));
        assertEquals(Report.ReportType.JAVA, report.getType());
        // The identifier is the file name without its extension: "abc.cls" gives "abc".
        assertEquals("abc", report.getIdentifier());
        assertArrayEquals(new File[] {file}, report.getFiles());
        assertEquals(Collections.singletonMap("k", "v"), report.getCustomAttributes());
        // remove deletes the backing file from disk.
        report.remove();
        assertFalse(file.exists());
    }

    @Test
    public void nativeReportOverAFolder() throws Exception {
        File dir = tmp.newFolder("native1");
        File a = new File(dir, "a.dmp");
        File b = new File(dir, "b.meta");
        a.createNewFile();
        b.createNewFile();
        Report report = new NativeReport(dir);
        assertEquals(Report.ReportType.NATIVE, report.getType());
        // The identifier is the folder name as is.
        assertEquals("native1", report.getIdentifier());
        File[] files = report.getFiles();
        // File order from a folder listing is not fixed, so the files are sorted before comparing.
        Arrays.sort(files);
        assertArrayEquals(new File[] {a, b}, files);
        // Native reports carry no attributes and return null instead of an empty map.
        assertNull(report.getCustomAttributes());
        report.remove();
        // remove deletes the folder together with its files.
        assertFalse(dir.exists());
    }

    @Test
    public void missingFolderHasNoFiles() {
        Report report = new NativeReport(new File(tmp.getRoot(), "gone"));
        assertEquals("gone", report.getIdentifier());
        // A folder that does not exist still has a name-based identifier, but its file list is
        // null rather than empty.
        assertNull(report.getFiles());
    }
}
