/*
 * Runs an identity-document capture flow and returns the OCR results to the caller through the
 * activity result. Chip ID cards with chip reading enabled start with a QR scan step; other cards
 * start with front capture. After the front, two-sided cards go on to rear capture, while
 * passports and driver licenses finish after the front alone. Each side's bitmaps are saved off
 * the main thread, recycled and sent to ekycApi. Two BehaviorSubjects connect the asynchronous
 * steps: the front result is pushed into ocrResultHolder for the rear pipeline to pick up, and the
 * QR upload hash is pushed into qrHashHolder for finishWithResult to read.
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

import com.telviren.idg.sdk.BaseEkycFragment;
import com.telviren.idg.sdk.BaseOcrActivity;
import com.telviren.idg.sdk.CameraPermissionCallback;
import com.telviren.idg.sdk.CaptureFragment;
import com.telviren.idg.sdk.ControllerFragment;
import com.telviren.idg.sdk.DialogUtils;
import com.telviren.idg.sdk.FrontCardFragment;
import com.telviren.idg.sdk.OcrCallback;
import com.telviren.idg.sdk.QrCodeFragment;
import com.telviren.idg.sdk.RearCardFragment;
import com.telviren.idg.sdk.model.OCRResult;
import com.telviren.idg.sdk.utils.EkycUtils;
import com.telviren.idg.sdk.utils.FileUtils;
import com.telviren.idg.sdk.utils.ImageUtils;
import com.telviren.idg.sdk.utils.OptionalValue;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.telviren.idg.sdk.utils.StringUtils;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import vnpt.it3.econtract.R;

public class VnptOcrActivity extends BaseOcrActivity implements FrontCardFragment.Listener, RearCardFragment.Listener, CaptureFragment.Listener, QrCodeFragment.Listener, OcrCallback {

    /**
     * Only element 0 is passed to checkSelfPermission, in initScreen and in requestCollectConsent.
     */
    public final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * Set to true before the consent dialog opens, so requestCollectConsent shows that dialog at
     * most once per activity instance, even though both initScreen and onStartClicked call it.
     */
    public boolean permissionPromptShown = false;

    /**
     * Holds the QR upload and the two-sided front pipeline, and onDestroy disposes it; the
     * pipelines passed to ekycApi.track are not added here.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts out empty, so finishWithResult writes an empty QR hash when no QR image was uploaded.
     */
    public final BehaviorSubject<OptionalValue<String>> qrHashHolder = BehaviorSubject.createDefault(OptionalValue.empty());

    /**
     * Has no initial value. The rear pipeline in onRearCaptured waits here until the front
     * result is pushed in onFrontCaptured.
     */
    public final BehaviorSubject<OCRResult> ocrResultHolder = BehaviorSubject.create();

    // 1 = QR code, 2 = front side, 3 = back side
    public int currentStep = 2;

    @Override
    public int getLayoutId() {
        return R.layout.ekyc_activity_vnpt_identity;
    }

    /**
     * The TIME_EXCEED branch restarts the current side: step 0 calls showStep(2) for the front,
     * and any other step calls showStep(3) for the rear; for example, a timeout on step 1 rebuilds
     * the rear capture screen. Both branches post to the UI thread because they touch fragments.
     */
    @Override
    public void onCaptureMessage(final Utils.MESSAGE message, boolean isSuccess, int step) {
        if (Utils.MESSAGE.TIME_EXCEED == message) {
            runOnUiThread(() -> showStep(step == 0 ? 2 : 3));
            return;
        }
        runOnUiThread(() -> dispatchStepMessage(step, message, isSuccess));
    }

    /**
     * Messages are shown only when validateType is Advance. Step 0 goes to the front fragment and
     * step 1 to the rear; a null message, a null fragment or any other step value is dropped.
     */
    private void dispatchStepMessage(int step, Utils.MESSAGE message, boolean isSuccess) {
        if (SDKSettings.validateType == SDKEnum.ValidateDocumentType.Advance.getValue()) {
            if (step == 0 && message != null && frontFragment != null) {
                frontFragment.showMessage(message, isSuccess);
            }

            if (step == 1 && message != null && rearFragment != null) {
                rearFragment.showMessage(message, isSuccess);
            }
        }
    }

    /**
     * Capture is paused and recording stopped before processing, and the last step is marked
     * Processing. firstOrError on ocrResultHolder goes ahead at once if the front result has
     * already arrived, and otherwise waits for onFrontCaptured to push it; if the subject
     * completes first, in onDestroy, it emits NoSuchElementException instead.
     */
    @Override
    public void onRearCaptured(Bitmap full, Bitmap cropped) {
        if (EkycUtils.hasInvalidBitmap(full, cropped)) {
            return;
        }
        controllerFragment.pause();
        if (SDKSettings.recordVideo) controllerFragment.stopRecording();
        SDKSettings.currentStep = SDKEnum.LastStepEnum.Processing.getValue();
        // The loading indicator is shown on subscription, and the combined front-and-rear result
        // is delivered to finishWithResult on the main thread.
        ekycApi.track(ocrResultHolder
                .firstOrError()
                .flatMap(result -> buildRearPipeline(cropped, full, result))
                .doOnSubscribe(this::showLoading)
                .doOnError(this::handleError)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finishWithResult));
    }

    /**
     * Saving runs on the io scheduler, and the path of rear_full that saveRearImages returns is
     * handed on to finishRearCapture.
     */
    private Single<OCRResult> buildRearPipeline(Bitmap cropped, Bitmap full, OCRResult result) {
        return Single.fromCallable(() -> saveRearImages(cropped, full))
                .subscribeOn(Schedulers.io())
                .flatMap(rearPath -> finishRearCapture(cropped, full, result, rearPath));
    }

    /**
     * The bitmaps are recycled only after saveRearImages has written them, so they must not be
     * used past this point. The front result and the rear path then go to processRear together.
     */
    private Single<OCRResult> finishRearCapture(Bitmap cropped, Bitmap full, OCRResult result, String rearPath) {
        ImageUtils.recycle(cropped, full);
        return ekycApi.processRear(result, rearPath, getToken());
    }

    /**
     * Builds new instances of all five fragments and points each listener at this activity.
     * showStep calls it again, so each step starts on fresh fragments and any references held to
     * the old ones go stale.
     */
    public final void initControllers() {
        captureFragment = CaptureFragment.newInstance();
        captureFragment.listener = this;

        qrCodeFragment = QrCodeFragment.newInstance();
        qrCodeFragment.listener = this;

        frontFragment = FrontCardFragment.newInstance();
        frontFragment.listener = this;

        rearFragment = RearCardFragment.newInstance();
        rearFragment.listener = this;

        controllerFragment = ControllerFragment.newInstance();
        controllerFragment.listener = this;
        controllerFragment.setCaptureEnabled(true);
    }

    /**
     * The OptionalValue it emits is pushed into qrHashHolder by onQrCodeScanned.
     */
    public final Single<OptionalValue<String>> uploadQrCodeImage(String qrPath) {
        return ekycApi.uploadImage(qrPath);
    }

    /**
     * The navigator is cleared for every step except 1 (QR), so the front and rear steps start
     * from an empty back stack.
     */
    public void showStep(int nextStep) {
        currentStep = nextStep;
        if (currentStep != 1) navigator.clear();
        initControllers();

        // The button label follows the step: 3 gives the rear label, 1 gives the QR scan label,
        // and anything else, such as 2, gives the front label.
        captureFragment.buttonTextRes = currentStep == 3 ?
                R.string.ekyc_capture_rear_card : currentStep == 1 ?
                R.string.ekyc_btn_qr_code_scan : R.string.ekyc_capture_front_card;
        navigator.replace(captureFragment, R.id.uiContainer, false, true);
    }

    /**
     * The file names must match the ones finishWithResult reads back through FileUtils.getImagePath.
     */
    private String saveFrontImages(Bitmap preview, Bitmap full) {
        // The preview is saved first; only the path of front_full is returned, and that is the
        // path processCardFront sends.
        FileUtils.saveBitmap(this, preview, "front_preview");
        return FileUtils.saveBitmap(this, full, "front_full");
    }

    /**
     * These names are read back by finishWithResult as PATH_IMAGE_BACK_CROPPED and
     * PATH_IMAGE_BACK_FULL.
     */
    private String saveRearImages(Bitmap preview, Bitmap full) {
        FileUtils.saveBitmap(this, preview, "rear_preview");
        return FileUtils.saveBitmap(this, full, "rear_full");
    }

    /**
     * Resolves the same qr_code file that finishWithResult reports as PATH_IMAGE_QRCODE_FULL.
     */
    private String getQrCodePath() {
        return FileUtils.getImagePath(this, "qr_code");
    }

    /**
     * Recycling happens after saveFrontImages has run in the io callable, so the saved files stay
     * valid while the bitmaps are freed.
     */
    private Single<OCRResult> processCardFront(Bitmap cropped, Bitmap full, String frontPath) {
        ImageUtils.recycle(cropped, full);
        return ekycApi.processFront(frontPath, getToken(), SDKEnum.UIFragmentEnum.FRONT);
    }

    /**
     * In this activity it is used only on the passport and driver license path, where no rear side
     * is processed.
     */
    private Single<OCRResult> processResult(OCRResult result) {
        return ekycApi.processResult(result, getToken());
    }

    /**
     * The result is always RESULT_OK, and failures are reported through NETWORK_PROBLEM. An
     * IOException gives no_connected and any other throwable gives timeout, but a device with no
     * connection then overwrites the value with no_connected; for example, a timeout while offline
     * ends up reported as no_connected.
     */
    public final void finishWithResult(OCRResult ocrResult) {
        Intent result = new Intent();
        result.putExtra("OCR_RESULT", ocrResult.getOcrFullResult());
        if (ocrResult.getThrowable() != null) {
            if (ocrResult.getThrowable() instanceof IOException) {
                result.putExtra("NETWORK_PROBLEM", "no_connected");
            } else {
                result.putExtra("NETWORK_PROBLEM", "timeout");
            }
        }
        if (!EkycUtils.isNetworkConnected(this)) {
            result.putExtra("NETWORK_PROBLEM", "no_connected");
        }

        result.putExtra("LIVENESS_CARD_FRONT_RESULT", ocrResult.getLivenessCardFrontResult());
        result.putExtra("LIVENESS_CARD_BACK_RESULT", ocrResult.getLivenessCardRearResult());
        result.putExtra("PATH_IMAGE_FRONT_CROPPED",
                FileUtils.getImagePath(getApplicationContext(), "front_preview"));
        result.putExtra("PATH_IMAGE_FRONT_FULL", FileUtils.getImagePath(getApplicationContext(), "front_full"));
        result.putExtra("HASH_IMAGE_FRONT", ocrResult.getHashFrontResult());

        result.putExtra("PATH_IMAGE_QRCODE_FULL", FileUtils.getImagePath(getApplicationContext(), "qr_code"));
        result.putExtra("PATH_IMAGE_QRCODE_CROPPED",
                FileUtils.getImagePath(getApplicationContext(), "qr_code_cropped"));
        // getValue returns null once the subject has completed, so the null guard falls back to an
        // empty value. The hash is an empty string whenever no QR upload has finished.
        OptionalValue<String> qrHash = qrHashHolder.getValue();
        result.putExtra("HASH_IMAGE_QRCODE",
                StringUtils.defaultIfNull((qrHash == null ? OptionalValue.<String>empty() : qrHash).value, ""));

        // Back image paths and the back hash are added only for the three two-sided types;
        // passports and driver licenses leave these extras out.
        if ((SDKSettings.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue())
                || (SDKSettings.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD_CHIP.getValue())
                || (SDKSettings.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue())) {
            result.putExtra("PATH_IMAGE_BACK_CROPPED",
                    FileUtils.getImagePath(getApplicationContext(), "rear_preview"));
            result.putExtra("PATH_IMAGE_BACK_FULL", FileUtils.getImagePath(getApplicationContext(), "rear_full"));
            result.putExtra("HASH_IMAGE_BACK", ocrResult.getHashRearResult());
        }

        // Joins the first two entries of cropParams, such as 10 and 20 into "10,20", so cropParams
        // must hold at least two elements.
        result.putExtra("CROP_PARAM", cropParams[0] + "," + cropParams[1]);

        if (SDKSettings.recordVideo) result.putExtra("PATH_VIDEO_RECORD_DOCUMENT", FileUtils.getVideoPath(this, "video_ocr.mp4"));

        result.putExtra("CLIENT_SESSION_RESULT", SDKSettings.clientSession);

        if (!StringUtils.isEmpty(SDKSettings.qrCodeResult)) {
            result.putExtra("QR_CODE_RESULT", SDKSettings.qrCodeResult);
        }

        // The assignment both marks the shared step as Done and puts that same value in the extra.
        result.putExtra("LAST_STEP", SDKSettings.currentStep = SDKEnum.LastStepEnum.Done.getValue());

        if (SDKSettings.watermarkEnabled) {
            result.putExtra("TOKEN_WATERMARK_RESULT", SDKSettings.watermarkToken);
        }

        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * A chip ID card at step 1 with chip reading enabled opens the QR scanner. Otherwise the
     * camera opens on the front at step 2, or on the rear for any other step.
     */
    @Override
    public void onStartClicked() {
        if (SDKSettings.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD_CHIP.getValue()
                && SDKSettings.chipReadEnabled && currentStep == 1) {
            navigator.add(qrCodeFragment);
        } else {
            navigator.showCamera(controllerFragment);
            if (currentStep == 2) navigator.add(frontFragment);
            else {
                // Setting cardSide to 1 puts the controller on the rear side, the same value
                // onFrontCaptured sets before it starts rear capture.
                controllerFragment.cardSide.set(1);
                navigator.add(rearFragment);
            }
        }
        requestCollectConsent();
    }

    /**
     * The QR image is uploaded in the background and its hash is pushed into qrHashHolder. The
     * subscription sits in disposables so onDestroy can cancel it.
     */
    @Override
    public void onQrCodeScanned() {
        // Front capture starts without waiting for the upload, so if the upload has not finished
        // by finishWithResult, the QR hash is still the empty default.
        navigator.showCamera(controllerFragment);
        navigator.add(frontFragment);
        disposables.add(Single
                .fromCallable(this::getQrCodePath)
                .subscribeOn(Schedulers.io())
                .flatMap(this::uploadQrCodeImage)
                .subscribe(qrHashHolder::onNext));
    }

    /**
     * A missing camera permission only opens the request dialog, and screen setup still goes on.
     * With skipFrontCapture, only the capture fragment is added and the method returns before
     * requestCollectConsent.
     */
    @Override
    public void initScreen() {
        if (ContextCompat.checkSelfPermission(this, cameraPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            DialogUtils.showMessageDialog(this, getResources().getString(R.string.ekyc_request_permission),
                    new CameraPermissionCallback(this));
        }

        initControllers();
        currentStep = SDKSettings.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD_CHIP.getValue() &&
                SDKSettings.chipReadEnabled ? 1 : 2;
        if (SDKSettings.skipFrontCapture) {
            navigator.add(captureFragment);
            return;
        }

        if ((SDKSettings.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD_CHIP.getValue()) && SDKSettings.chipReadEnabled) {
            navigator.add(qrCodeFragment);
        } else {
            navigator.showCamera(controllerFragment);
            navigator.add(frontFragment);
        }
        requestCollectConsent();
    }

    /**
     * Capture is disabled while the consent dialog is open. Accepting enables it again, and
     * declining cancels the whole flow through cancelEkyc.
     */
    public final void requestCollectConsent() {
        if (ContextCompat.checkSelfPermission(this, cameraPermissions[0]) == PackageManager.PERMISSION_GRANTED &&
                SDKSettings.collectOcrConsent && !permissionPromptShown) {
            permissionPromptShown = true;
            if (controllerFragment != null) controllerFragment.setCaptureEnabled(false);
            DialogUtils.showConsentDialog(this, getString(R.string.ekyc_tv_allow_collect_ocr), new DialogUtils.Callback() {
                @Override
                public void onNegative() {
                    cancelEkyc();
                }

                @Override
                public void onPositive() {
                    if (controllerFragment != null) controllerFragment.setCaptureEnabled(true);
                }
            });
        }
    }

    /**
     * On the result screen, back finishes at once with a new OCRResult. Elsewhere capture is
     * paused behind an exit dialog, where the negative button resumes it and the positive button
     * cancels.
     */
    @Override
    public void onBackPressed() {
        if (BaseEkycFragment.currentFragment == SDKEnum.UIFragmentEnum.RESULT.getValue()) {
            finishWithResult(new OCRResult());
        } else {
            if (controllerFragment != null) controllerFragment.setCaptureEnabled(false);
            DialogUtils.showExitDialog(this, new DialogUtils.Callback() {
                @Override
                public void onNegative() {
                    if (controllerFragment != null) controllerFragment.setCaptureEnabled(true);
                }

                @Override
                public void onPositive() {
                    cancelEkyc();
                }
            });
        }
    }

    /**
     * The subjects are completed before the disposables are disposed, so a rear pipeline still
     * waiting on ocrResultHolder ends with an error rather than waiting forever.
     */
    @Override
    public void onDestroy() {
        qrHashHolder.onComplete();
        ocrResultHolder.onComplete();
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code is handled; other codes fall through to the base class alone.
        if (requestCode == CameraPermissionCallback.REQUEST_CODE) {
            final HashMap<String, Integer> permissionMap = new HashMap<>();
            int denied = 0;

            // Denied entries are collected by permission name. An empty grantResults leaves denied
            // at 0 and takes the granted branch.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    permissionMap.put(permissions[i], grantResults[i]);
                    ++denied;
                }
            }
            // With the permission granted, the camera capture starts only when neither
            // skipFrontCapture nor chipReadEnabled is set; with chip reading enabled, the QR
            // scanner is started instead.
            if (denied == 0) {
                if (controllerFragment != null && !SDKSettings.skipFrontCapture && !SDKSettings.chipReadEnabled)
                    controllerFragment.startCapture();
                else if (SDKSettings.chipReadEnabled && qrCodeFragment != null) qrCodeFragment.startScan();
            } else {
                for (Map.Entry<String, Integer> entry : permissionMap.entrySet()) {
                    String permName = entry.getKey();
                    // When shouldShowRequestPermissionRationale is true, the user can retry with the
                    // same permissions and code. Otherwise the positive button opens this
                    // app's system settings page.
                    // Declining finishes the activity in both cases.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permName)) {
                        DialogUtils.showMessageDialog(this, getResources()
                                .getString(R.string.ekyc_request_permission), new DialogUtils.Callback() {
                            @Override
                            public void onNegative() {
                                finish();
                            }

                            @Override
                            public void onPositive() {
                                ActivityCompat.requestPermissions(VnptOcrActivity.this, permissions, CameraPermissionCallback.REQUEST_CODE);
                            }
                        });
                    } else {
                        DialogUtils.showMessageDialog(this, getResources()
                                .getString(R.string.ekyc_request_permission_denied), new DialogUtils.Callback() {
                            @Override
                            public void onNegative() {
                                finish();
                            }

                            @Override
                            public void onPositive() {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        });
                    }
                    // Only the first denied entry gets a dialog. HashMap iteration order is
                    // unspecified, so when several permissions are denied, which one is shown is
                    // not fixed.
                    break;
                }
            }
        }
    }

    /**
     * Invalid bitmaps or a missing controller drop the capture. For documents other than passports
     * and driver licenses, the controller is switched to the rear side at once, so rear capture
     * runs while the front is still processing in the background.
     */
    @Override
    public void onFrontCaptured(Bitmap full, Bitmap cropped) {
        if (EkycUtils.hasInvalidBitmap(full, cropped) || controllerFragment == null) return;

        if ((SDKSettings.documentType != SDKEnum.DocumentTypeEnum.PASSPORT.getValue()) && (SDKSettings.documentType
                != SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue())) {
            controllerFragment.setCaptureEnabled(true);
            controllerFragment.cardSide.set(1);
            controllerFragment.startCapture();
        } else {
            if (SDKSettings.recordVideo) controllerFragment.stopRecording();
        }

        // The Single is cold, so no saving or upload happens until one of the branches below
        // subscribes to it.
        Single<OCRResult> front = Single
                .fromCallable(() -> saveFrontImages(cropped, full))
                .subscribeOn(Schedulers.io())
                .flatMap(frontPath -> processCardFront(cropped, full, frontPath));

        if ((SDKSettings.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue())
                || (SDKSettings.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD_CHIP.getValue())
                || (SDKSettings.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue())) {
            // The front result is pushed to ocrResultHolder, which onRearCaptured waits on once
            // the rear is captured.
            disposables.add(front.subscribe(ocrResultHolder::onNext));
            // The rear fragment is added without waiting for the front result; onRearCaptured
            // waits for it through ocrResultHolder.
            navigator.add(rearFragment);
        } else if ((SDKSettings.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue())
                || (SDKSettings.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue())) {
            // One-sided documents skip the rear step: the front result goes straight through
            // processResult to finishWithResult.
            SDKSettings.currentStep = SDKEnum.LastStepEnum.Processing.getValue();
            ekycApi.track(front.flatMap(this::processResult)
                    .doOnSubscribe(this::showLoading)
                    .doOnError(this::handleError)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::finishWithResult));
        }
    }
}
