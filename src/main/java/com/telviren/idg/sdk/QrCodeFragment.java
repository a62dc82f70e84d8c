/*
 * Runs a QR scan inside a fragment. The camera starts on resume and stops on pause, onFrame feeds
 * frames to the decode queue, and onScanResult takes the first result: it stops the camera and
 * stores the text and images before the listener is told. The found flag is shared by the frame
 * path and the result path, and it keeps a second code from being handled.
 */
package com.telviren.idg.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telviren.ic.scanqr.QRResult;
import com.telviren.ic.scanqr.ScanCallback;
import com.telviren.ic.scanqr.ScanRequest;
import com.telviren.ic.scanqr.WeChatScanDecodeQueue;
import com.telviren.idg.sdk.utils.FileUtils;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;
import com.telviren.idg.sdk.view.CameraController;

import vnpt.it3.econtract.R;

/**
 * The QR step of a chip ID card: shows the back camera and hands its frames to a
 * WeChatScanDecodeQueue until a QR code is found. The first code found ends the scan: its text
 * goes to SDKSettings.qrCodeResult, the frame is saved as the image "qr_code" and the code's region
 * as "qr_code_cropped" (com.telviren.idg.sdk.utils.FileUtils), then the listener hears of it. Frames without a code are let
 * go and the scan goes on.
 */
public class QrCodeFragment extends BaseEkycFragment implements ScanCallback {
    /** A QR code was found and its images saved. */
    public interface Listener {
        void onQrCodeScanned();
    }

    public Listener listener;
    public CameraController camera;
    public WeChatScanDecodeQueue scanQueue;
    /** Set once a code is found: later frames and results are ignored. */
    private volatile boolean found;

    public static QrCodeFragment newInstance() {
        return new QrCodeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ekyc_fragment_qr_code, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset because a fragment kept on the back stack gets a new view, and a found left over
        // from the previous view would block all scanning.
        found = false;
        // The queue is tied to the view's lifecycle owner, so it lives only as long as this view.
        scanQueue = new WeChatScanDecodeQueue(requireContext(), getViewLifecycleOwner());
        scanQueue.callback = this;
        camera = new CameraController(view.findViewById(R.id.qrPreview), SDKEnum.CameraTypeEnum.BACK.getValue());
        camera.frameListener = this::onFrame;
        onViewsInitialized();
    }

    @Override
    public void onResume() {
        super.onResume();
        startScan();
    }

    @Override
    public void onPause() {
        camera.stopPreview();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        camera.release();
        // Nulled so that a startScan after the view is gone does nothing.
        camera = null;
        onViewsReleased();
        super.onDestroyView();
    }

    /** Starts the camera and the scanning (again once the CAMERA permission is granted). */
    public void startScan() {
        if (camera != null && !found) {
            camera.startPreview();
        }
    }

    private void onFrame(Bitmap frame) {
        if (!found) {
            scanQueue.decode(new ScanRequest(frame, null));
        }
    }

    @Override
    public void onScanResult(QRResult result) {
        // Drops any result after the first one, and any result that arrives after the fragment is
        // detached, when requireContext would throw IllegalStateException.
        if (found || !isAdded()) return;
        // Set before the slower saves, so a result arriving in the meantime is dropped by the
        // check above.
        found = true;
        camera.stopPreview();
        SDKSettings.qrCodeResult = result.result.getText();
        // saveBitmap throws UncheckedIOException if the file cannot be written; in that case the
        // listener is not told, and found stays set so no further code is taken.
        FileUtils.saveBitmap(requireContext(), result.bitmap, "qr_code");
        FileUtils.saveBitmap(requireContext(), result.cropBitmap, "qr_code_cropped");
        if (listener != null) {
            listener.onQrCodeScanned();
        }
    }
}
