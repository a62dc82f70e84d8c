package com.telviren.idg.sdk;

/**
 * The QR step of a chip ID card: scans the card's QR code from the camera and hands the result
 * to its listener.
 */
public class QrCodeFragment extends BaseEkycFragment {
    /**
     * "QR captured": the screens name it their own way, so each name hands on to the next and the
     * one a screen overrides runs (onStartCapture last, as BaseOcrActivity implements it).
     */
    public interface Listener {
        default void onQrCodeStart() {
            onCaptureReady();
        }

        default void onCaptureReady() {
            startQrScan();
        }

        default void startQrScan() {
            onStartCapture();
        }

        default void onStartCapture() {
        }
    }

    public Listener listener;

    public static QrCodeFragment newInstance() {
        return new QrCodeFragment();
    }

    /** Starts the camera and the scanning, once the camera may be used. */
    public void startScan() {
    }

    public void startCamera() {
        startScan();
    }
}
