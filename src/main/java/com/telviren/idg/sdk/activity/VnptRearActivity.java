/*
 * Runs the rear-card capture step: it builds the capture, rear-card and controller fragments,
 * gates the camera on permission and an optional consent dialog, and turns a captured bitmap pair
 * into an OCR result. After a capture, the images are saved on an IO thread and the saved result
 * is sent to ekycApi.processRear together with the front-side hash from SDKSettings. The response
 * is packed into a result Intent and the activity finishes. Shared state lives in SDKSettings and
 * in the fragment fields assigned by initCapture, which initScreen calls before any navigator call
 * uses them.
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
import com.telviren.idg.sdk.OcrCallback;
import com.telviren.idg.sdk.RearCardFragment;
import com.telviren.idg.sdk.model.OCRResult;
import com.telviren.idg.sdk.utils.EkycUtils;
import com.telviren.idg.sdk.utils.FileUtils;
import com.telviren.idg.sdk.utils.ImageUtils;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;
import com.telviren.idg.sdk.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import vnpt.it3.econtract.R;

public class VnptRearActivity extends BaseOcrActivity implements RearCardFragment.Listener, CaptureFragment.Listener, OcrCallback {
    /**
     * Single-entry array; index 0 is what both permission checks read.
     */
    public final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Keeps the consent dialog to one showing per activity instance, since requestCameraPermission
     * can run from both initScreen and onStartClicked.
     */
    public boolean permissionPrompted;

    @Override
    public int getLayoutId() {
        return R.layout.ekyc_activity_vnpt_identity;
    }

    @Override
    public void onCaptureMessage(Utils.MESSAGE messageType, boolean isValid, int side) {
        // TIME_EXCEED messages are dropped here, before any hop to the UI thread.
        if (messageType == Utils.MESSAGE.TIME_EXCEED) {
            return;
        }
        // Posted to the UI thread because the message ends in rearFragment.showMessage, which
        // updates views.
        runOnUiThread(() -> dispatchCaptureMessage(side, messageType, isValid));
    }

    private void dispatchCaptureMessage(int side, Utils.MESSAGE messageType, boolean isValid) {
        // Messages are shown only in Advance validation mode, only for side 1 (the side set on the
        // controller in initCapture), and only once the message and fragment exist.
        if (SDKSettings.validateDocumentType != SDKEnum.ValidateDocumentType.Advance.getValue() ||
                side != 1 ||
                messageType == null ||
                rearFragment == null) {
            return;
        }

        rearFragment.showMessage(messageType, isValid);
    }

    @Override
    public void onRearCaptured(Bitmap fullBitmap, Bitmap croppedBitmap) {
        // If either bitmap is invalid the capture is ignored, with no loading shown and no result
        // returned.
        if (EkycUtils.hasInvalidBitmap(fullBitmap, croppedBitmap)) {
            return;
        }

        // Save runs on the IO scheduler and loading shows on subscribe. flatMap then calls
        // processRear with the saved result, hideLoading runs on success or error, and
        // finishWithResult receives the OCRResult on the main thread; ekycApi.track holds the
        // subscription.
        ekycApi.track(Single.fromCallable(() -> saveCaptureImages(croppedBitmap, fullBitmap))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoading)
                .flatMap(hashImage -> buildOcrResult(croppedBitmap, fullBitmap, hashImage))
                .doFinally(this::hideLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finishWithResult));
    }

    /**
     * The cropped image is stored under "rear_preview" and the full one under "rear_full", the
     * same keys finishWithResult uses to read the paths back; only the full image's return value
     * becomes hashImage.
     */
    private String saveCaptureImages(Bitmap croppedBitmap, Bitmap fullBitmap) {
        FileUtils.saveBitmap(this, croppedBitmap, "rear_preview");
        return FileUtils.saveBitmap(this, fullBitmap, "rear_full");
    }

    private Single<OCRResult> buildOcrResult(Bitmap croppedBitmap, Bitmap fullBitmap, String hashImage) {
        // Both bitmaps are recycled once saved, so nothing after this point may draw or read them.
        ImageUtils.recycle(croppedBitmap, fullBitmap);
        OCRResult ocrResult = new OCRResult();
        // Carries the front-side hash into the rear request so the back result is tied to it.
        ocrResult.setHashFrontResult(SDKSettings.hashFrontResult);
        return ekycApi.processRear(ocrResult, hashImage, getDocumentType());
    }

    public final void finishWithResult(OCRResult ocrResult) {
        Intent intent = new Intent();

        // A failure sets NETWORK_PROBLEM: an IOException maps to "no_connected", and any other
        // throwable maps to "timeout".
        if (ocrResult.getThrowable() != null) {
            if (ocrResult.getThrowable() instanceof IOException) {
                intent.putExtra("NETWORK_PROBLEM", "no_connected");
            } else {
                intent.putExtra("NETWORK_PROBLEM", "timeout");
            }
        }

        // Runs after the throwable check, so an offline device reports "no_connected" even when
        // the error was a timeout or there was no error.
        if (!EkycUtils.isNetworkConnected(this)) {
            intent.putExtra("NETWORK_PROBLEM", "no_connected");
        }

        intent.putExtra("OCR_RESULT", ocrResult.getOcrFullResult());
        intent.putExtra("LIVENESS_CARD_BACK_RESULT", ocrResult.getLivenessCardRearResult());
        intent.putExtra("PATH_IMAGE_BACK_CROPPED", FileUtils.getImagePath(getApplicationContext(), "rear_preview"));
        intent.putExtra("PATH_IMAGE_BACK_FULL", FileUtils.getImagePath(getApplicationContext(), "rear_full"));
        intent.putExtra("HASH_IMAGE_BACK", ocrResult.getHashRearResult());
        // The QR extra is added only when a non-empty QR result is held in SDKSettings.
        if (!StringUtils.isEmpty(SDKSettings.qrCodeResult)) {
            intent.putExtra("QR_CODE_RESULT", SDKSettings.qrCodeResult);
        }
        // Marks the flow Done globally before copying the value into the Intent.
        SDKSettings.lastStep = SDKEnum.LastStepEnum.Done.getValue();
        intent.putExtra("LAST_STEP", SDKSettings.lastStep);
        intent.putExtra("CLIENT_SESSION_RESULT", SDKSettings.clientSessionResult);
        // RESULT_OK is set in every case, including when NETWORK_PROBLEM was added.
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void initCapture() {
        // Creates new fragment instances on each call, all reporting back to this activity.
        captureFragment = CaptureFragment.newInstance();
        captureFragment.buttonTextRes = R.string.ekyc_capture_rear_card;
        captureFragment.listener = this;

        rearFragment = RearCardFragment.newInstance();
        rearFragment.listener = this;

        controllerFragment = ControllerFragment.newInstance();
        // Side 1 is what dispatchCaptureMessage requires before showing capture messages.
        controllerFragment.cardSide.set(1);
        controllerFragment.listener = this;
        // Capture starts enabled; the consent dialog in requestCameraPermission may disable it
        // until the user accepts.
        controllerFragment.setCaptureEnabled(true);
    }

    @Override
    public void onStartClicked() {
        // Reached from the capture screen when useCaptureScreen is on: camera and rear fragment
        // appear only now.
        navigator.showCamera(controllerFragment);
        navigator.show(rearFragment);
        requestCameraPermission();
    }

    public final void requestCameraPermission() {
        // Does nothing when the permission is not yet granted; that case goes through
        // onRequestPermissionsResult instead.
        if (ContextCompat.checkSelfPermission(this, cameraPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            if (SDKSettings.requireOcrConsent && !permissionPrompted) {
                permissionPrompted = true;

                if (controllerFragment != null) {
                    // Capture is paused while consent is asked: accepting re-enables it, declining
                    // cancels the eKYC flow.
                    controllerFragment.setCaptureEnabled(false);
                }

                DialogUtils.showConsentDialog(
                        this,
                        getString(R.string.ekyc_tv_allow_collect_ocr),
                        new DialogUtils.Callback() {
                            @Override
                            public void onNegative() {
                                cancelEkyc();
                            }

                            @Override
                            public void onPositive() {
                                if (controllerFragment != null) {
                                    controllerFragment.setCaptureEnabled(true);
                                }
                            }
                        }
                );
            }
        }
    }

    @Override
    public void initScreen() {
        // The permission dialog is shown without blocking; setup below runs whether or not the
        // permission is granted.
        if (ContextCompat.checkSelfPermission(this, cameraPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            DialogUtils.showMessageDialog(
                    this,
                    getResources().getString(R.string.ekyc_request_permission),
                    new CameraPermissionCallback(this, 20210)
            );
        }
        initCapture();
        // With useCaptureScreen the intro capture fragment shows first and the camera waits for
        // onStartClicked; otherwise the camera opens straight away.
        if (SDKSettings.useCaptureScreen) {
            navigator.show(captureFragment);
        } else {
            navigator.showCamera(controllerFragment);
            navigator.show(rearFragment);
            requestCameraPermission();
        }
    }

    @Override
    public void onBackPressed() {
        // Capture is paused while the exit dialog is up; choosing to stay resumes it, and
        // confirming cancels the flow.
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
    public void onRequestPermissionsResult(
            int requestCode,
            final String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for code 20210, the code given to CameraPermissionCallback in initScreen
        // and reused below, are handled.
        if (requestCode == 20210) {
            HashMap<String, Integer> perms = new HashMap<>();
            int permissionFailCount = 0;

            // Collects each denied permission by name; for example, camera denied gives one entry
            // and a fail count of 1.
            for (int i = 0; i < grantResults.length; i++) {
                int permissionType = grantResults[i];
                if (permissionType == PackageManager.PERMISSION_DENIED) {
                    perms.put(permissions[i], permissionType);
                    permissionFailCount++; // count next permission fail
                }
            }
            if (permissionFailCount == 0) {
                // With all permissions granted, capture starts here only in direct-camera mode; in
                // capture-screen mode onStartClicked opens the camera later.
                if (controllerFragment != null && !SDKSettings.useCaptureScreen) {
                    controllerFragment.startCapture();
                }
            } else {
                // Only the first denied permission is handled
                for (Map.Entry<String, Integer> entry : perms.entrySet()) {
                    String permission = entry.getKey();
                    // False once the user has chosen not to be asked again, which sends them to
                    // app settings instead of re-requesting.
                    boolean canAskAgain = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    if (canAskAgain) {
                        DialogUtils.showMessageDialog(
                                this,
                                getResources().getString(R.string.ekyc_request_permission),
                                new DialogUtils.Callback() {
                                    @Override
                                    public void onNegative() {
                                        finish();
                                    }

                                    @Override
                                    public void onPositive() {
                                        // Re-requests the same permissions with the same code, so
                                        // the answer returns to this method.
                                        ActivityCompat.requestPermissions(
                                                VnptRearActivity.this,
                                                permissions,
                                                20210);
                                    }
                                });
                    } else {
                        DialogUtils.showMessageDialog(
                                this,
                                getResources().getString(R.string.ekyc_request_permission_denied),
                                new DialogUtils.Callback() {
                                    @Override
                                    public void onNegative() {
                                        finish();
                                    }

                                    @Override
                                    public void onPositive() {
                                        Intent intent = new Intent();
                                        // Opens this app's details page in system settings,
                                        // identified by its package name.
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(
                                                Uri.fromParts(
                                                        "package",
                                                        getPackageName(),
                                                        null));
                                        startActivity(intent);
                                    }
                                });
                    }
                    break;
                }
            }
        }
    }
}
