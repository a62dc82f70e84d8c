/*
 * Lets a face help screen ask its host to show the camera again.
 */
package com.telviren.idg.sdk;

/** A face help screen's start button: show the camera (again). */
public interface RetryCallback {
    void onRetry();
}
