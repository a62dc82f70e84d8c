/*
 * Checks FileDetection against real directories: detectPath on a folder it makes and on one that
 * is absent, then detectPackages over a list of package names. The second test creates a package's
 * folder under the shared-storage media path and runs the detection. It then deletes what it made
 * in a finally block, so a failed assertion still leaves nothing behind.
 */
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import icu.nullptr.applistdetector.AppDetector.DetectionResult;

@RunWith(RobolectricTestRunner.class)
public class FileDetectionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void detectPathSeesAFolderAndItsAbsence() throws Exception {
        String dir = tmp.newFolder("com.example.app").getPath();
        String missing = new File(tmp.getRoot(), "com.example.none").getPath();
        // Both values of the second argument must give the same answers for a plain folder and for
        // a missing path.
        for (boolean deep : new boolean[]{false, true}) {
            assertEquals(DetectionResult.FOUND, FileDetection.detectPath(dir, deep));
            assertEquals(DetectionResult.NOT_FOUND, FileDetection.detectPath(missing, deep));
        }
    }

    /** The package's shared-storage folder is made for the test where a phone keeps it, and removed after. */
    @Test
    public void detectPackagesGivesEachPackagesResultAndTheHighest() throws Exception {
        // The nanoTime suffix gives a name that no earlier run could have left on disk.
        String installed = "com.example.installed" + System.nanoTime();
        Path dir = Paths.get("/storage/emulated/0/Android/media", installed);
        // made climbs to the highest ancestor that does not exist yet, so cleanup removes every
        // directory createDirectories adds and none that was already there.
        Path made = dir;
        while (!Files.exists(made.getParent())) made = made.getParent();
        Files.createDirectories(dir);
        try {
            FileDetection detection = new FileDetection(RuntimeEnvironment.getApplication(), false);
            List<Pair<String, DetectionResult>> detail = new ArrayList<>();

            // Results come back in input order, with the unknown package first and the created one
            // second; the return value is the highest of them, FOUND here.
            DetectionResult result = detection.detectPackages(Arrays.asList("no.such.app", installed), detail);

            assertEquals(DetectionResult.FOUND, result);
            assertEquals(DetectionResult.NOT_FOUND, detail.get(0).second);
            assertEquals(installed, detail.get(1).first);
            assertEquals(DetectionResult.FOUND, detail.get(1).second);
            assertThrows(IllegalArgumentException.class, () -> detection.detectPackages(null, detail));
        } finally {
            try (Stream<Path> paths = Files.walk(made)) {
                // Files.walk lists a directory before its contents, and reverse order puts the
                // children first, so each directory is empty when it is deleted.
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }
}
