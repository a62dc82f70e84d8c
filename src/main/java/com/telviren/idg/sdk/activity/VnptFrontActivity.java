/*
 * Runs the front-side card capture of an eKYC flow and hands the outcome back to the caller as
 * RESULT_OK extras. initScreen chooses the first screen: a QR scan (step 1) for a chip identity
 * card with chip mode on, otherwise the front-card camera (step 2). A scanned QR image is uploaded
 * on the io scheduler and its hash kept in qrCodeSubject. A front capture is saved and sent to
 * ekycApi.processFront, and finishWithResult then packs the OCR result, image paths, QR hash and
 * session values into the result intent. Camera permission, a one-time consent dialog and the exit
 * dialog turn the controller's capture on and off.
 */
package com.telviren.idg.sdk.activity;

import ai.icenter.face3d.native_lib.Utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telviren.idg.sdk.BaseOcrActivity;
import com.telviren.idg.sdk.CameraPermissionCallback;
import com.telviren.idg.sdk.CaptureFragment;
import com.telviren.idg.sdk.ControllerFragment;
import com.telviren.idg.sdk.DialogUtils;
import com.telviren.idg.sdk.FrontCardFragment;
import com.telviren.idg.sdk.OcrCallback;
import com.telviren.idg.sdk.QrCodeFragment;
import com.telviren.idg.sdk.model.OCRResult;
import com.telviren.idg.sdk.utils.EkycUtils;
import com.telviren.idg.sdk.utils.FileUtils;
import com.telviren.idg.sdk.utils.ImageUtils;
import com.telviren.idg.sdk.utils.OptionalValue;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;
import com.telviren.idg.sdk.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import vnpt.it3.econtract.R;

public class VnptFrontActivity extends BaseOcrActivity implements FrontCardFragment.Listener, CaptureFragment.Listener, QrCodeFragment.Listener, OcrCallback {
    /**
     * Set the first time the consent dialog opens, so promptOcrCollection shows it at most once
     * per activity instance.
     */
    public boolean ocrPromptShown = false;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts empty so finishWithResult has a value before any QR upload completes; each upload
     * result replaces it.
     */
    public final BehaviorSubject<OptionalValue<String>> qrCodeSubject = BehaviorSubject.createDefault(OptionalValue.empty());
    public final String[] permissions = {Manifest.permission.CAMERA};
    /**
     * Step numbers: 1 is the QR scan and 2 the front card; 3 only selects the rear-card button
     * text in showStep.
     */
    public int currentStep = 2;

    private Single<OCRResult> processFrontImages(Bitmap previewBitmap, Bitmap fullBitmap, String path) {
        // Both bitmaps are recycled before OCR, which works from the saved file path only.
        ImageUtils.recycle(previewBitmap, fullBitmap);
        return ekycApi.processFront(path, getToken());
    }

    private void deliverCardMessage(int side, Utils.MESSAGE message, boolean isValid) {
        // Card messages go to the front-card screen only in Advance validation mode and only when
        // side is 0.
        if (SDKSettings.validateType == SDKEnum.ValidateDocumentType.Advance.getValue() && side == 0 && message != null && frontFragment != null) {
            frontFragment.showMessage(message, isValid);
        }
    }

    @Override
    public void onCaptureMessage(Utils.MESSAGE message, boolean isValid, int side) {
        // A TIME_EXCEED message restarts at step 2, the front-card capture screen; every other
        // message is forwarded to the front card.
        if (message == Utils.MESSAGE.TIME_EXCEED) {
            runOnUiThread(() -> showStep(2));
        } else {
            runOnUiThread(() -> deliverCardMessage(side, message, isValid));
        }
    }

    private String saveFrontImages(Bitmap previewBitmap, Bitmap fullBitmap) {
        // Both images are saved by name; only the full image's path is returned for OCR, and
        // finishWithResult later looks both up again by the same names.
        FileUtils.saveBitmap(this, previewBitmap, "front_preview");
        return FileUtils.saveBitmap(this, fullBitmap, "front_full");
    }

    private String getQrCodePath() {
        return FileUtils.getImagePath(this, "qr_code");
    }

    @Override
    public int getLayoutId() {
        return R.layout.ekyc_activity_vnpt_identity;
    }

    public final void initComponents() {
        // Builds a new set of fragments on every call and makes this activity their listener;
        // showStep calls it again, replacing the previous references.
        captureFragment = CaptureFragment.newInstance();
        captureFragment.listener = this;
        frontFragment = FrontCardFragment.newInstance();
        frontFragment.listener = this;
        qrCodeFragment = QrCodeFragment.newInstance();
        qrCodeFragment.listener = this;
        controllerFragment = ControllerFragment.newInstance();
        controllerFragment.listener = this;
        controllerFragment.setCaptureEnabled(true);
    }

    public final void finishWithResult(OCRResult ocrResult) {
        Intent intent = new Intent();
        intent.putExtra("OCR_RESULT", ocrResult.getOcrFrontResult());
        // NETWORK_PROBLEM: an IOException gives no_connected and any other throwable gives
        // timeout; no connection at finish time overrides either with no_connected.
        if (ocrResult.getThrowable() != null) {
            if (ocrResult.getThrowable() instanceof IOException) {
                intent.putExtra("NETWORK_PROBLEM", "no_connected");
            } else {
                intent.putExtra("NETWORK_PROBLEM", "timeout");
            }
        }
        if (!EkycUtils.isNetworkConnected(this)) {
            intent.putExtra("NETWORK_PROBLEM", "no_connected");
        }
        intent.putExtra("LIVENESS_CARD_FRONT_RESULT", ocrResult.getLivenessCardFrontResult());
        intent.putExtra("PATH_IMAGE_FRONT_CROPPED", FileUtils.getImagePath(getApplicationContext(), "front_preview"));
        intent.putExtra("PATH_IMAGE_FRONT_FULL", FileUtils.getImagePath(getApplicationContext(), "front_full"));
        intent.putExtra("HASH_IMAGE_FRONT", ocrResult.getHashFrontResult());
        intent.putExtra("PATH_IMAGE_QRCODE_FULL", FileUtils.getImagePath(getApplicationContext(), "qr_code"));
        intent.putExtra("PATH_IMAGE_QRCODE_CROPPED", FileUtils.getImagePath(getApplicationContext(), "qr_code_cropped"));
        OptionalValue<String> qrHash = qrCodeSubject.getValue();
        OptionalValue<String> emptyValue = OptionalValue.empty();
        // If the subject yields null, the empty OptionalValue is used instead, and a null hash
        // becomes an empty string.
        intent.putExtra("HASH_IMAGE_QRCODE", StringUtils.defaultIfNull((qrHash == null ? emptyValue : qrHash).value, ""));
        intent.putExtra("CROP_PARAM", cropParams[0] + "," + cropParams[1]);
        // Sets the shared SDKSettings.lastStep to Done and puts the same value in the intent.
        intent.putExtra("LAST_STEP", SDKSettings.lastStep = SDKEnum.LastStepEnum.Done.getValue());
        intent.putExtra("CLIENT_SESSION_RESULT", SDKSettings.clientSession);
        if(SDKSettings.watermarkEnabled) {
            intent.putExtra("TOKEN_WATERMARK_RESULT", SDKSettings.tokenWatermarkResult);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    public final Single<OptionalValue<String>> uploadQrCodeImage(String path) {
        return ekycApi.uploadImage(path);
    }

    @Override
    public void onFrontCaptured(Bitmap fullBitmap, Bitmap previewBitmap) {
        // Nothing happens if either bitmap fails the validity check or the controller fragment is
        // null.
        if (EkycUtils.hasInvalidBitmap(fullBitmap, previewBitmap) || controllerFragment == null) {
            return;
        }
        // Marked Processing before the background save and OCR start.
        SDKSettings.lastStep = SDKEnum.LastStepEnum.Processing.getValue();
        // Saves on the io scheduler, then runs OCR with the saved path. Errors go to
        // handleError and never reach finishWithResult.
        ekycApi.track(Single.fromCallable(() -> saveFrontImages(previewBitmap, fullBitmap)).subscribeOn(Schedulers.io()).doOnSubscribe(this::showLoading).flatMap(path -> processFrontImages(previewBitmap, fullBitmap, path)).doOnError(this::handleError).observeOn(AndroidSchedulers.mainThread()).subscribe(this::finishWithResult));
    }

    public void showStep(int step) {
        currentStep = step;
        // Step 1 keeps the existing navigation stack; every other step clears it before the
        // capture screen replaces the container.
        if (step != 1) {
            navigator.clear();
        }
        initComponents();
        // Button text: step 3 shows the rear-card label, step 1 the QR scan label, and any other
        // step the front-card label.
        captureFragment.buttonTextRes = step == 3 ? R.string.ekyc_capture_rear_card :
                (step == 1 ? R.string.ekyc_btn_qr_code_scan : R.string.ekyc_capture_front_card);
        navigator.replace(captureFragment, R.id.uiContainer, false, true);
    }

    @Override
    public void onStartClicked() {
        // The QR screen opens only for a chip identity card with chip mode on and currentStep 1;
        // otherwise the camera and front-card screen are shown, which is where a reset to step 2
        // leads.
        if (SDKSettings.documentType.intValue() != SDKEnum.DocumentTypeEnum.IDENTITY_CARD_CHIP.getValue() || !SDKSettings.chipEnabled || currentStep != 1) {
            navigator.showCamera(controllerFragment);
            navigator.add(frontFragment);
        } else {
            navigator.add(qrCodeFragment);
        }
        promptOcrCollection();
    }

    @Override
    public void onQrCodeScanned() {
        // The front-card capture is shown at once, without waiting for the upload below.
        navigator.showCamera(controllerFragment);
        navigator.add(frontFragment);
        // Uploads the QR image off the main thread and publishes its hash into qrCodeSubject, which
        // finishWithResult reads later. The subscription is disposed in onDestroy.
        disposables.add(Single.fromCallable(() -> {
            return getQrCodePath();
        }).subscribeOn(Schedulers.io()).flatMap(this::uploadQrCodeImage).subscribe(qrCodeSubject::onNext));
    }

    @Override
    public void initScreen() {
        // Without the camera permission a message is shown, but setup below still runs.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            DialogUtils.showMessageDialog(this, getResources().getString(R.string.ekyc_request_permission), new CameraPermissionCallback(this));
        }
        initComponents();
        // Chip identity cards with chip mode on start at the QR step; every other case starts at
        // the front card.
        if (SDKSettings.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD_CHIP.getValue() && SDKSettings.chipEnabled) {
            currentStep = 1;
        } else {
            currentStep = 2;
        }
        // skipCapture shows only the capture fragment and returns before the first screen is
        // chosen and before the consent prompt.
        if (SDKSettings.skipCapture) {
            navigator.add(captureFragment);
            return;
        }
        if (SDKSettings.documentType.intValue() != SDKEnum.DocumentTypeEnum.IDENTITY_CARD_CHIP.getValue() || !SDKSettings.chipEnabled) {
            navigator.showCamera(controllerFragment);
            navigator.add(frontFragment);
        } else {
            navigator.add(qrCodeFragment);
        }
        promptOcrCollection();
    }

    public final void promptOcrCollection() {
        // Asked only when camera permission is granted, SDKSettings allows OCR collection, and the
        // dialog has not been shown yet.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED && SDKSettings.allowCollectOcr && !ocrPromptShown) {
            ocrPromptShown = true;
            if (controllerFragment != null) {
                // The controller stays disabled while the dialog is open; agreeing turns it back
                // on.
                controllerFragment.setCaptureEnabled(false);
            }
            DialogUtils.showConsentDialog(this, getString(R.string.ekyc_tv_allow_collect_ocr), new DialogUtils.Callback() {
                @Override
                public void onNegative() {
                    // Declining consent cancels the whole flow through cancelEkyc.
                    cancelEkyc();
                }

                @Override
                public void onPositive() {
                    if (controllerFragment != null) {
                        controllerFragment.setCaptureEnabled(true);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The controller is disabled while the exit dialog is up. The negative button re-enables
        // it and stays, and the positive one calls cancelEkyc.
        if (controllerFragment != null) {
            controllerFragment.setCaptureEnabled(false);
        }
        DialogUtils.showExitDialog(this, new DialogUtils.Callback() {
            @Override
            public void onNegative() {
                if (controllerFragment != null) {
                    controllerFragment.setCaptureEnabled(true);
                }
            }

            @Override
            public void onPositive() {
                cancelEkyc();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completes the QR hash subject and disposes the upload subscription, so no upload result
        // is delivered to a destroyed activity.
        qrCodeSubject.onComplete();
        disposables.dispose();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        // Must match the request code used when requesting again below.
        if (requestCode == CameraPermissionCallback.REQUEST_CODE) {
            HashMap<String, Integer> deniedPermissions = new HashMap<>();
            int deniedCount = 0;
            // Counts every denied result and records its permission name; a name listed twice
            // keeps one map entry but is counted twice.
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    deniedPermissions.put(requestedPermissions[index], grantResults[index]);
                    deniedCount++;
                }
            }
            if (deniedCount == 0) {
                // With all granted, front-card capture starts when capture is not skipped and chip
                // mode is off; in chip mode the QR scan starts if its fragment exists; otherwise
                // nothing starts.
                if (controllerFragment != null && !SDKSettings.skipCapture && !SDKSettings.chipEnabled) {
                    controllerFragment.startCapture();
                    return;
                } else if (SDKSettings.chipEnabled && qrCodeFragment != null) {
                    qrCodeFragment.startScan();
                }
            } else {
                Iterator<Map.Entry<String, Integer>> deniedIterator = deniedPermissions.entrySet().iterator();
                if (deniedIterator.hasNext()) {
                    // Only the first denied permission decides which dialog is shown. In the
                    // rationale dialog, negative finishes and positive asks again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, deniedIterator.next().getKey())) {
                        DialogUtils.showMessageDialog(this, getResources().getString(R.string.ekyc_request_permission), new DialogUtils.Callback() {
                            @Override
                            public void onNegative() {
                                finish();
                            }

                            @Override
                            public void onPositive() {
                                // Requests the same permissions again with the same code, so the
                                // answer returns to this method.
                                ActivityCompat.requestPermissions(VnptFrontActivity.this, requestedPermissions, CameraPermissionCallback.REQUEST_CODE);
                            }
                        });
                    } else {
                        // Once denied without a rationale, the positive button opens this app's
                        // system settings page.
                        DialogUtils.showMessageDialog(this, getResources().getString(R.string.ekyc_request_permission_denied), new DialogUtils.Callback() {
                            @Override
                            public void onNegative() {
                                finish();
                            }

                            @Override
                            public void onPositive() {
                                // Opens the system app details page for this package, where the
                                // user can grant the permission by hand.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        }
    }
}
