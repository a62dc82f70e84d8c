/*
 * Base for detectors that check a collection of package names and rate each one with a
 * DetectionResult; subclasses use the Context given at construction.
 */
package icu.nullptr.applistdetector;

import android.content.Context;
import android.util.Pair;

import java.util.Collection;

public abstract class AppDetector {

    // Native detectors return the ordinal: keep this order.
    public enum DetectionResult {
        /**
         * Declaration order also ranks the results, so a higher ordinal is a stronger finding and
         * FOUND ranks above SUSPICIOUS.
         */
        NOT_FOUND,
        METHOD_UNAVAILABLE,
        SUSPICIOUS,
        FOUND
    }

    protected final Context context;

    public AppDetector(Context context) {
        this.context = context;
    }

    // Returns the highest result over the packages and adds (package, result) for each to detailResult.
    public abstract DetectionResult detectPackages(Collection<String> packages, Collection<Pair<String, DetectionResult>> detailResult);
}
