/*
 * Checks for other packages by asking native code about four per-package directories: app data,
 * and external Android data, media and obb. Each package gets the highest DetectionResult among
 * its paths. That per-package result is added to the caller's list, and the highest across all
 * packages is returned.
 */
package icu.nullptr.applistdetector;

import android.content.Context;
import android.util.Pair;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import icu.nullptr.applistdetector.AppDetector.DetectionResult;

public class FileDetection extends AppDetector {

    static {
        System.loadLibrary("anti"); // libanti provides nativeDetect too (NativeLib's library)
    }

    /**
     * Passed unchanged to every nativeDetect call.
     */
    public final boolean isDeepScan;

    public FileDetection(Context context, boolean isDeepScan) {
        super(context);
        this.isDeepScan = isDeepScan;
    }

    public static DetectionResult detectPath(String path, boolean isDeepScan) {
        int value = nativeDetect(path, isDeepScan);
        // The native integer is used as an ordinal of DetectionResult, so it must fall within the
        // enum's range. Otherwise the array index throws.
        return DetectionResult.values()[value];
    }

    static private native int nativeDetect(String path, boolean isDeepScan);

    @Override
    public DetectionResult detectPackages(Collection<String> packages, Collection<Pair<String, DetectionResult>> detailResult) {
        if (packages == null)
            throw new IllegalArgumentException("packages should not be null");

        DetectionResult detectResult = DetectionResult.NOT_FOUND;
        for (String packageName : packages) {
            // Collections.max compares enum constants by declaration order. Including NOT_FOUND
            // means the result is never ordered below NOT_FOUND.
            DetectionResult tmp = Collections.max(Arrays.asList(
                    DetectionResult.NOT_FOUND,
                    detectPath("/data/data/" + packageName, isDeepScan),
                    detectPath("/storage/emulated/0/Android/data/" + packageName, isDeepScan),
                    detectPath("/storage/emulated/0/Android/media/" + packageName, isDeepScan),
                    detectPath("/storage/emulated/0/Android/obb/" + packageName, isDeepScan)
            ));
            detailResult.add(new Pair<>(packageName, tmp));
            if (detectResult.compareTo(tmp) < 0) {
                detectResult = tmp;
            }
        }
        // An empty packages collection returns NOT_FOUND and adds nothing to detailResult.
        return detectResult;
    }
}
