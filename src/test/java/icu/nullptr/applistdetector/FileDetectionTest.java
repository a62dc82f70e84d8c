package icu.nullptr.applistdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import icu.nullptr.applistdetector.AppDetector.DetectionResult;

@RunWith(RobolectricTestRunner.class)
public class FileDetectionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void detectPathSeesAFolderAndItsAbsence() throws Exception {
        String dir = tmp.newFolder("com.example.app").getPath();
        String missing = new File(tmp.getRoot(), "com.example.none").getPath();
        for (boolean deep : new boolean[]{false, true}) {
            assertEquals(DetectionResult.FOUND, FileDetection.detectPath(dir, deep));
            assertEquals(DetectionResult.NOT_FOUND, FileDetection.detectPath(missing, deep));
        }
    }

    @Test
    public void detectPackagesReportsEachPackage() {
        FileDetection detection = new FileDetection(RuntimeEnvironment.getApplication(), false);
        List<Pair<String, DetectionResult>> detail = new ArrayList<>();

        DetectionResult result = detection.detectPackages(Arrays.asList("no.such.app1", "no.such.app2"), detail);

        assertEquals(DetectionResult.NOT_FOUND, result);
        assertEquals(2, detail.size());
        assertEquals("no.such.app1", detail.get(0).first);
        assertEquals(DetectionResult.NOT_FOUND, detail.get(1).second);
        assertThrows(IllegalArgumentException.class, () -> detection.detectPackages(null, detail));
    }
}
