/*
 * Receives each QRResult a scan finds.
 */
package com.telviren.ic.scanqr;

/** Hears of a code found in a frame (on the main thread). */
public interface ScanCallback {
    void onScanResult(QRResult result);
}
