package qrscan;

import com.telviren.ic.scanqr.QRResult;

/** Hears of a code found in a frame (on the main thread). */
public interface ScanCallback {
    void onScanResult(QRResult result);
}
