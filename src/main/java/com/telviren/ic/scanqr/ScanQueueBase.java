/*
 * Holds the callback that a scan queue's subclasses report to.
 */
package com.telviren.ic.scanqr;

/** A queue that decodes the frames it is given and tells its callback what it found. */
public abstract class ScanQueueBase {
    public ScanCallback callback;
}
