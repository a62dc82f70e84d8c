/*
 * Receives the oval capture's step number each time the capture advances.
 */
package com.telviren.idg.sdk;

/** The oval capture's step: 0 the far shot (small oval), 1 the near shot (large oval), 2 done. */
public interface ProgressCallback {
    void onProgress(int step);
}
