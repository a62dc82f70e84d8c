/*
 * Runs a document-then-face identity check inside one activity and hands the collected results
 * back to the caller as an Intent. The flow is an optional QR scan, then the front card, then the
 * rear card for two-sided documents, then face capture or face verification. Card images are saved
 * and sent through ekycApi on background schedulers. Results pass through three BehaviorSubjects:
 * the front OCR goes to ocrResultSubject, the finished card OCR goes to ocrSubject, and the QR
 * upload goes to qrCodeSubject. Each face step waits on ocrSubject before returnResultToCaller
 * builds the Intent. Screens are fragments that initFragments rebuilds whenever the navigator is
 * cleared.
 */
package com.telviren.idg.sdk.activity;

import ai.icenter.face3d.native_lib.Utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telviren.idg.sdk.AdvancedCameraFragment;
import com.telviren.idg.sdk.BaseEkycFragment;
import com.telviren.idg.sdk.BaseOcrActivity;
import com.telviren.idg.sdk.CameraPermissionCallback;
import com.telviren.idg.sdk.CaptureFragment;
import com.telviren.idg.sdk.ControllerFragment;
import com.telviren.idg.sdk.DialogUtils;
import com.telviren.idg.sdk.Face3DCallback;
import com.telviren.idg.sdk.FaceCaptureCallback;
import com.telviren.idg.sdk.FaceCaptureFragment;
import com.telviren.idg.sdk.FaceHelpFragment;
import com.telviren.idg.sdk.FaceOvalHelpFragment;
import com.telviren.idg.sdk.FaceOvalHelpV2Fragment;
import com.telviren.idg.sdk.FaceVerifyCallback;
import com.telviren.idg.sdk.FrontCardFragment;
import com.telviren.idg.sdk.OcrCallback;
import com.telviren.idg.sdk.ProgressCallback;
import com.telviren.idg.sdk.QrCodeFragment;
import com.telviren.idg.sdk.RearCardFragment;
import com.telviren.idg.sdk.RetryCallback;
import com.telviren.idg.sdk.StandardCameraFragment;
import com.telviren.idg.sdk.fragment3d.PortraitOvalFragment;
import com.telviren.idg.sdk.model.FaceResult;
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
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import vnpt.it3.econtract.R;

public class VnptIdentityActivity extends BaseOcrActivity implements FrontCardFragment.Listener, RearCardFragment.Listener,
    FaceCaptureFragment.Listener, FaceCaptureCallback, FaceVerifyCallback, CaptureFragment.Listener, Face3DCallback, ProgressCallback,
    RetryCallback, QrCodeFragment.Listener, OcrCallback {

  public static final int DEFAULT_INDEX = 0;
  /**
   * Only the first element is checked, in initScreen and in maybeShowCollectDialog.
   */
  public final String[] cameraPermissions = new String[]{
      Manifest.permission.CAMERA};
  /**
   * Holds the front, rear and QR subscriptions so onDestroy can dispose them. The face-step chains
   * go through ekycApi.track instead.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Starts as an empty OptionalValue, so returnResultToCaller always finds a value even when no QR
   * step ran. onQrCodeScanned replaces it with the upload result.
   */
  public final BehaviorSubject<OptionalValue<String>> qrCodeSubject = BehaviorSubject.createDefault(OptionalValue.empty());
  /**
   * Front-side OCR for two-sided documents. Because a BehaviorSubject replays its latest value,
   * onRearCaptured still gets the front result when the front upload finished before the rear
   * shot.
   */
  public final BehaviorSubject<OCRResult> ocrResultSubject = BehaviorSubject.create();
  /**
   * Gets the card's OCR once its pipeline has finished, and the face steps wait for it.
   * onBackPressed reads it before any OCR call may have finished.
   */
  public final BehaviorSubject<OCRResult> ocrSubject = BehaviorSubject.create();
  /**
   * Makes the consent dialog appear at most once per activity instance, although both initScreen
   * and onStartClicked ask for it.
   */
  public boolean collectDialogShown = false;
  // 1 = QR code scan, 2 = front card, 3 = rear card
  public int captureStep = 2;

  @Override public int getLayoutId() {
    return R.layout.ekyc_activity_vnpt_identity;
  }

  /**
   * The permission dialog does not block the flow, and the screens below are shown whether or not
   * the camera is allowed. initFragments must run before any navigator call, because it assigns
   * the fragment fields used here.
   */
  @Override public void initScreen() {
    if (ContextCompat.checkSelfPermission(this, cameraPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
      DialogUtils.showMessageDialog(this, getResources().getString(R.string.ekyc_request_permission), new CameraPermissionCallback(this));
    }
    initFragments();
    // Step 1, the QR scan, is chosen only for the chip identity card with chip reading enabled.
    // Every other configuration starts at step 2, the front card.
    captureStep = SDKSettings.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD_CHIP.getValue() && SDKSettings.chipReadEnabled
        ? 1
        : 2;
    // Direct capture shows only the capture screen. It skips the controller camera and the consent
    // dialog here.
    if(SDKSettings.directCapture){
      navigator.show(captureFragment);
    }else {
      BaseEkycFragment nextFragment;
      if (SDKSettings.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD_CHIP.getValue()
          && SDKSettings.chipReadEnabled) {
        nextFragment = qrCodeFragment;
      } else {
        // The QR branch does not start the controller camera here. onQrCodeScanned shows it once
        // the scan is done.
        navigator.showCamera(controllerFragment);
        nextFragment = frontFragment;
      }
      navigator.show(nextFragment);
      // Does nothing while the camera permission is still missing, so on a first run without
      // permission the consent dialog waits for a later call from onStartClicked.
      maybeShowCollectDialog();
    }
  }

  @Override public void onBackPressed() {
    // On the result screen, back returns at once with whatever card OCR exists. It uses an empty
    // OCRResult when none has arrived yet, and a blank FaceResult.
    if (BaseEkycFragment.currentFragment == SDKEnum.UIFragmentEnum.RESULT.getValue()) {
      OCRResult ocrResult = ocrSubject.getValue();
      returnResultToCaller(new Pair<>(ocrResult == null ? new OCRResult() : ocrResult, new FaceResult()));
    } else {
      // Input is frozen while the exit dialog is up. Only onNegative re-enables it; onPositive leaves
      // through cancelEkyc.
      if (controllerFragment != null) controllerFragment.setCaptureEnabled(false);
      // The null checks let this run when the fragment for the other SDK version was never
      // created.
      if (advancedCameraFragment != null) advancedCameraFragment.setDetectionEnabled(false);
      DialogUtils.showExitDialog(this, new DialogUtils.Callback() {
        @Override public void onNegative() {
          // Restarts the help video only when FaceOvalHelpFragment is the fragment currently in
          // uiContainer. videoView can be null before that fragment's view exists.
          if (navigator.fragmentManager.findFragmentById(R.id.uiContainer) instanceof FaceOvalHelpFragment) {
            VideoView videoView = faceOvalHelpFragment.videoView;
            if (videoView != null) videoView.start();
          }
          if (controllerFragment != null) controllerFragment.setCaptureEnabled(true);
          if (advancedCameraFragment != null) advancedCameraFragment.setDetectionEnabled(true);
        }

        @Override public void onPositive() {
          cancelEkyc();
        }
      });
    }
  }

  @Override public void onDestroy() {
    // Completing the subjects ends any chain still waiting on them through firstOrError. Clearing
    // the disposables then stops the front, rear and QR chains before the superclass tears down.
    ocrSubject.onComplete();
    qrCodeSubject.onComplete();
    ocrResultSubject.onComplete();
    disposables.clear();
    super.onDestroy();
  }

  @Override public void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The same code is used for the re-request below, so that result comes back through this
    // method.
    if (requestCode == CameraPermissionCallback.REQUEST_CODE) {
      // Collects the denied permissions with their results. For a single CAMERA request that is
      // denied, deniedIndices becomes 1 and the map holds one entry.
      Map<String, Integer> permissionsDenied = new HashMap<>();
      int deniedIndices = 0;
      for (int index = 0; index < grantResults.length; index++) {
        if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
          permissionsDenied.put(permissions[index], grantResults[index]);
          ++deniedIndices;
        }
      }
      if (deniedIndices == 0) {
        // When everything is granted, card capture starts only outside direct capture and chip
        // mode, and chip mode starts the QR scan instead. With direct capture on and chip reading
        // off, neither branch starts anything.
        if (controllerFragment != null && !SDKSettings.directCapture && !SDKSettings.chipReadEnabled) {
          controllerFragment.startCapture();
        } else if(SDKSettings.chipReadEnabled){
          if(qrCodeFragment != null) {
            qrCodeFragment.startScan();
          }
        }
      } else {
        // Only the first denied permission decides which dialog is shown
        for (Map.Entry<String, Integer> entry : permissionsDenied.entrySet()) {
          // When shouldShowRequestPermissionRationale is true for the key, the dialog offers to ask
          // again. Otherwise it sends the user to the app's system settings page.
          if (ActivityCompat.shouldShowRequestPermissionRationale(this, entry.getKey())) {
            DialogUtils.showMessageDialog(this, getResources().getString(R.string.ekyc_request_permission),
                new DialogUtils.Callback() {
                  @Override public void onNegative() {
                    // Finishing here sets no result, so the caller gets the default canceled
                    // result.
                    finish();
                  }

                  @Override public void onPositive() {
                    // Asks again with the same array and request code, so the answer comes back
                    // into this method.
                    ActivityCompat.requestPermissions(VnptIdentityActivity.this, permissions, CameraPermissionCallback.REQUEST_CODE);
                  }
                });
          } else {
            DialogUtils.showMessageDialog(this, getResources().getString(R.string.ekyc_request_permission_denied),
                new DialogUtils.Callback() {
                  @Override public void onNegative() {
                    finish();
                  }

                  @Override public void onPositive() {
                    // Opens this app's details page in system settings, where the user can grant
                    // the permission by hand. The activity stays open underneath.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                  }
                });
          }
          // Leaves the loop after the first entry.
          break;
        }
      }
    }
  }

  /**
   * Shows the consent dialog once, and only when the camera is allowed and
   * SDKSettings.collectDialogEnabled is set. Capture is frozen until the user accepts, and
   * declining cancels the whole check through cancelEkyc.
   */
  public final void maybeShowCollectDialog() {
    if (ContextCompat.checkSelfPermission(this, cameraPermissions[0]) == PackageManager.PERMISSION_GRANTED
        && SDKSettings.collectDialogEnabled && !collectDialogShown) {
      collectDialogShown = true;
      if (controllerFragment != null) controllerFragment.setCaptureEnabled(false);
      DialogUtils.showConsentDialog(this, getString(R.string.ekyc_tv_allow_collect_full), new DialogUtils.Callback() {
        @Override public void onNegative() {
          cancelEkyc();
        }

        @Override public void onPositive() {
          if (controllerFragment != null) controllerFragment.setCaptureEnabled(true);
        }
      });
    }
  }

  @Override public void onRearCaptured(Bitmap full, Bitmap cropped) {
    // Invalid bitmaps make the rear shot a no-op, leaving the rear screen and camera as they are.
    if (EkycUtils.hasInvalidBitmap(full, cropped)) return;
    // The rear card is the last document shot for two-sided documents, so the controller camera
    // pauses and the document video recording stops here.
    controllerFragment.pause();
    if(SDKSettings.recordDocumentVideo){
      controllerFragment.stopRecording();
    }
    // Waits for the first OCRResult published on ocrResultSubject (onFrontCaptured publishes one),
    // runs the rear pipeline on it and stores the outcome in ocrSubject.
    disposables.add(ocrResultSubject.firstOrError()
        .flatMap((OCRResult result) -> runRearPipeline(cropped, full, result))
        .subscribe(ocrSubject::onNext));
    // Navigation does not wait for the rear pipeline. The face steps block on ocrSubject instead.
    // showFaceCaptureFragment opens a help screen first, while showDocumentFragment goes straight
    // to the face camera.
    if (SDKSettings.directCapture){
      showFaceCaptureFragment();
    }else {
      showDocumentFragment();
    }
  }

  @Override public void onFrontCaptured(Bitmap full, Bitmap cropped) {
    // Everything below, including the upload, depends on controllerFragment being non-null.
    if (EkycUtils.hasInvalidBitmap(full, cropped)) return;
    if(controllerFragment != null) {
      // One-sided documents end document capture here. Other types switch the controller to card
      // side 1 and restart capture so the rear card can be shot.
      if (SDKSettings.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue()
          || SDKSettings.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
        if (SDKSettings.recordDocumentVideo) controllerFragment.stopRecording();
      } else {
        controllerFragment.setCaptureEnabled(true);
        controllerFragment.cardSide.set(1);
        controllerFragment.startCapture();
      }
      // Images are written on the computation scheduler. The returned path of the full image is
      // what processFrontCard uploads.
      Single<OCRResult> frontResult = Single.fromCallable(() -> saveFrontImages(cropped, full))
          .subscribeOn(Schedulers.computation())
          .flatMap((String fullPath) -> processFrontCard(cropped, full, fullPath));
      // A Single does nothing until it is subscribed, so for document types outside both branches
      // the save and upload built above never run.
      if (SDKSettings.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() || SDKSettings.documentType == SDKEnum.DocumentTypeEnum.IDENTITY_CARD_CHIP.getValue() ||
          SDKSettings.documentType == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
        // Two-sided documents publish here, which releases the pipeline subscribed in
        // onRearCaptured.
        disposables.add(frontResult.subscribe(ocrResultSubject::onNext));
        // The rear screen appears immediately while the front upload continues in the background.
        navigator.show(rearFragment);
      } else if (SDKSettings.documentType == SDKEnum.DocumentTypeEnum.PASSPORT.getValue() || SDKSettings.documentType == SDKEnum.DocumentTypeEnum.DRIVER_LICENSE.getValue()) {
        // One-sided documents go straight to processResult, and the flow moves on to the face step
        // without a rear screen.
        disposables.add(frontResult.flatMap(this::processResult)
            .subscribe(ocrSubject::onNext));
        // The same choice of face screen as at the end of onRearCaptured.
        if (SDKSettings.directCapture){
          showFaceCaptureFragment();
        }else {
          showDocumentFragment();
        }
      }
    }
  }

  @Override public void onCaptured(Bitmap fullPortrait, Bitmap cropPortrait) {
    // The result is Processing until returnResultToCaller sets Done. The chain cannot start the
    // portrait upload before ocrSubject holds the card OCR, because the compare call needs the
    // front hash from it.
    if (EkycUtils.hasInvalidBitmap(fullPortrait, cropPortrait)) return;
    SDKSettings.lastStep = SDKEnum.LastStepEnum.Processing.getValue();
    // Loading is shown on subscribe and errors go to handleError; the result is delivered on the
    // main thread.
    ekycApi.track(
        ocrSubject.firstOrError().flatMap(result -> runPortraitPipeline(cropPortrait, fullPortrait, result))
            .subscribeOn(Schedulers.computation())
            .doOnSubscribe(this::showLoading)
            .doOnError(this::handleError)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::returnResultToCaller));
  }

  /**
   * Relevant only to the oval face UI. With the standard version the field may be unset, so the
   * null check guards it.
   */
  @Override public void onFaceGuideMessage(Utils.MESSAGE message) {
    if (portraitOvalFragment != null) portraitOvalFragment.showFeedbackMessage(message);
  }

  @Override public void onProgress(int step) {
    if (portraitOvalFragment != null) {
      portraitOvalFragment.setStep(step);
    }
  }

  @Override public void submitVerification(String nearPath, String farPath, String scanPath) {
    // With all three paths empty there is nothing to verify, so the flow continues to the face
    // step. Any non-empty path triggers verification and ends the activity.
    if (StringUtils.isEmpty(nearPath) && StringUtils.isEmpty(farPath) && StringUtils.isEmpty(scanPath)) {
      showFaceFragment();
    } else {
      // Mirrors onCaptured, but sends the near, far and scan paths to verifyFace instead of
      // uploading a portrait.
      SDKSettings.lastStep = SDKEnum.LastStepEnum.Processing.getValue();
      ekycApi.track(
          ocrSubject.firstOrError()
              .flatMap(result -> verifyFaceShots(nearPath, farPath, scanPath, result))
              .subscribeOn(Schedulers.computation())
              .doOnSubscribe(this::showLoading)
              .doOnError(this::handleError)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::returnResultToCaller));
    }
  }

  /**
   * The captureStep parameter shadows the field and carries a card side (0 or 1), not a screen
   * step. The callbacks are moved onto the UI thread because they change fragments and views.
   */
  @Override public void onCaptureMessage(Utils.MESSAGE message, boolean isStateValid, int captureStep) {
    if (message == Utils.MESSAGE.TIME_EXCEED) {
      // Side 0 (front) restarts on the front card, otherwise on the rear card
      runOnUiThread(() -> setCaptureStep(captureStep == 0 ? 2 : 3));
    } else {
      // For example, message X on side 1 reaches rearFragment.showMessage, but only when
      // validation is set to Advance.
      runOnUiThread(() -> notifyFragmentResult(captureStep, message, isStateValid));
    }
  }

  /**
   * Picks the next screen from the field captureStep. Step 1 in chip mode opens the QR scan and
   * step 2 opens the front card. Any other value, for example 3 after a rear timeout, sets the
   * controller to side 1 and opens the rear card.
   */
  @Override public void onStartClicked() {
    BaseEkycFragment nextFragment;
    if (SDKSettings.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD_CHIP.getValue()
        && SDKSettings.chipReadEnabled && captureStep == 1) {
      nextFragment = qrCodeFragment;
    } else {
      navigator.showCamera(controllerFragment);
      if (captureStep == 2) {
        nextFragment = frontFragment;
      } else {
        controllerFragment.cardSide.set(1);
        nextFragment = rearFragment;
      }
    }
    navigator.show(nextFragment);
    maybeShowCollectDialog();
  }

  @Override public void onRetry() {
    // Despite its name, showDocumentFragment shows the face camera and face capture UI, so a retry
    // returns to face capture.
    showDocumentFragment();
  }

  /**
   * Clears the navigator and builds new fragment instances before adding the face help screen, as
   * showFaceCaptureFragment does for the standard version.
   */
  @Override public void reinitialize() {
    navigator.clear();
    initFragments();
    navigator.add(faceHelpFragment);
  }

  /**
   * Dispatches to whichever camera initFragments built for SDKSettings.versionSdk. Any other
   * version makes this a no-op.
   */
  @Override public void startCapture() {
    if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
      standardCameraFragment.capture();
    } else if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
      advancedCameraFragment.capture();
    }
  }

  /**
   * The user moves on to the front card at once while the QR image is uploaded in the background.
   * If the upload has not published when results are returned, HASH_IMAGE_QRCODE falls back to an
   * empty string.
   */
  @Override public void onQrCodeScanned() {
    navigator.showCamera(controllerFragment);
    navigator.show(frontFragment);
    disposables.add(Single.fromCallable(() -> getQrCodePath())
        .subscribeOn(Schedulers.computation())
        .flatMap(filePath -> uploadQrCodeImage(filePath))
        .subscribe(qrCodeSubject::onNext));
  }

  @Override public void onStepComplete(String result) {
    // The step's result string is ignored. Completion only moves the flow to the face help screen.
    showFaceFragment();
  }

  /**
   * Step 1 keeps the current screens, while other steps clear the navigator first. The fragments
   * are rebuilt in every case and the capture screen replaces whatever is in uiContainer. For
   * example, setCaptureStep(3) clears, rebuilds and labels the button with the rear-card text.
   */
  public void setCaptureStep(int captureStep) {
    this.captureStep = captureStep;
    if (this.captureStep != 1) navigator.clear();
    initFragments();
    captureFragment.buttonTextRes = this.captureStep == 3
        ? R.string.ekyc_capture_rear_card
        : (this.captureStep == 1
        ? R.string.ekyc_btn_qr_code_scan
        : R.string.ekyc_capture_front_card);
    navigator.replace(captureFragment, R.id.uiContainer, false, true);
  }

  public final Single<OptionalValue<String>> uploadQrCodeImage(String filePath) {
    return ekycApi.uploadImage(filePath);
  }

  private Single<Pair<OCRResult, FaceResult>> verifyFaceShots(
      String nearPath, String farPath, String scanPath, OCRResult ocr) {
    // Pairs the card OCR with the face verification response. The front-image hash from OCR goes
    // along with the three shot paths.
    return ekycApi.verifyFace(nearPath, farPath, scanPath, ocr.getHashFrontResult())
        .map(response -> new Pair<>(ocr, response));
  }

  /**
   * Saves both portrait images, then compares using the saved full image's path. The save runs on
   * the scheduler chosen by the caller, which is computation in onCaptured.
   */
  private Single<Pair<OCRResult, FaceResult>> runPortraitPipeline(Bitmap bitmap, Bitmap fullImage, OCRResult ocr) {
    return Single.fromCallable(() -> savePortraitImages(bitmap, fullImage))
        .flatMap(fullPath -> comparePortrait(bitmap, fullImage, ocr, fullPath));
  }

  private Single<Pair<OCRResult, FaceResult>> comparePortrait(
      Bitmap bitmap, Bitmap fullImage, OCRResult ocr, String path) {
    // Recycling is safe only because both bitmaps have already been written to disk by
    // savePortraitImages earlier in the chain.
    ImageUtils.recycle(bitmap, fullImage);
    return ekycApi.compareFace(path, ocr.getHashFrontResult())
        .map(response -> new Pair<>(ocr, response));
  }

  private Single<OCRResult> processResult(OCRResult result) {
    // Used only for one-sided documents, which have no rear step to finish the OCR.
    return ekycApi.processResult(result, getToken());
  }

  private Single<OCRResult> processRearResult(
      Bitmap bitmap, Bitmap fullImage, OCRResult result, String path) {
    // The bitmaps were already saved by runRearPipeline, which is why they can be recycled before
    // the rear upload.
    ImageUtils.recycle(bitmap, fullImage);
    return ekycApi.processRear(result, path, getToken());
  }

  /**
   * Saves the rear images on the computation scheduler, then sends the full image's path together
   * with the front OCR result to processRear.
   */
  private Single<OCRResult> runRearPipeline(Bitmap bitmap, Bitmap fullImage, OCRResult result) {
    return Single.fromCallable(() -> saveRearImages(bitmap, fullImage))
        .subscribeOn(Schedulers.computation())
        .flatMap(fullPath -> processRearResult(bitmap, fullImage, result, fullPath));
  }

  private Single<OCRResult> processFrontCard(Bitmap bitmap, Bitmap fullImage, String fullPath) {
    // Called after saveFrontImages has written both images, so recycling here frees memory before
    // the upload.
    ImageUtils.recycle(bitmap, fullImage);
    return ekycApi.processFront(fullPath, getToken(), SDKEnum.UIFragmentEnum.FRONT);
  }

  private String saveFrontImages(Bitmap bitmap, Bitmap fullImage) {
    // Only the full image's path is returned. The cropped file is found later by the same name in
    // returnResultToCaller, so these names must stay in step with the lookups there.
    FileUtils.saveBitmap(this, bitmap, "front_preview");
    return FileUtils.saveBitmap(this, fullImage, "front_full");
  }

  private String saveRearImages(Bitmap bitmap, Bitmap fullImage) {
    FileUtils.saveBitmap(this, bitmap, "rear_preview");
    return FileUtils.saveBitmap(this, fullImage, "rear_full");
  }

  private String savePortraitImages(Bitmap bitmap, Bitmap fullImage) {
    FileUtils.saveBitmap(this, bitmap, "portrait_preview");
    return FileUtils.saveBitmap(this, fullImage, "portrait_full");
  }

  /**
   * The name must match the "qr_code" lookup in returnResultToCaller.
   */
  private String getQrCodePath() {
    // Only resolves the path; uploadQrCodeImage reads the image from it.
    return FileUtils.getImagePath(this, "qr_code");
  }

  /**
   * Builds new instances of every screen and points their listeners at this activity. A field
   * assigned only inside a branch that is not taken keeps its previous instance. Any versionSdk
   * other than STANDARD gets the oval portrait fragment, while only STANDARD or ADVANCED get a
   * camera fragment. A faceOvalHelp value outside V1, DEFAULT and V2 creates no help fragment.
   */
  public final void initFragments() {
    Bundle introArgs = new Bundle();
    FaceHelpFragment intro = new FaceHelpFragment();
    intro.setArguments(introArgs);
    faceHelpFragment = intro;
    intro.listener = this;
    captureFragment = CaptureFragment.newInstance();
    captureFragment.listener = this;
    frontFragment = FrontCardFragment.newInstance();
    frontFragment.listener = this;
    rearFragment = RearCardFragment.newInstance();
    rearFragment.listener = this;
    if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
      Bundle portraitArgs = new Bundle();
      FaceCaptureFragment portrait = new FaceCaptureFragment();
      portrait.setArguments(portraitArgs);
      faceCaptureFragment = portrait;
      portrait.captureListener = this;
      portrait.resultListener = this;
    } else {
      Bundle portraitArgs = new Bundle();
      PortraitOvalFragment portraitOval = new PortraitOvalFragment();
      portraitOval.setArguments(portraitArgs);
      portraitOvalFragment = portraitOval;
      portraitOval.captureListener = this;
      portraitOval.resultListener = this;
    }
    qrCodeFragment = QrCodeFragment.newInstance();
    qrCodeFragment.listener = this;

    if (SDKSettings.faceOvalHelp == SDKEnum.ModelHelpFaceOvalEnum.HELP_V1.getValue() || SDKSettings.faceOvalHelp == SDKEnum.ModelHelpFaceOvalEnum.DEFAULT.getValue()) {
      Bundle helpArgs = new Bundle();
      FaceOvalHelpFragment videoHelp = new FaceOvalHelpFragment();
      videoHelp.setArguments(helpArgs);
      faceOvalHelpFragment = videoHelp;
      videoHelp.listener = this;
    } else if (SDKSettings.faceOvalHelp == SDKEnum.ModelHelpFaceOvalEnum.HELP_V2.getValue()) {
      Bundle helpArgs = new Bundle();
      FaceOvalHelpV2Fragment imageHelp = new FaceOvalHelpV2Fragment();
      imageHelp.setArguments(helpArgs);
      faceOvalHelpV2Fragment = imageHelp;
      imageHelp.listener = this;
    }

    controllerFragment = ControllerFragment.newInstance();
    controllerFragment.listener = this;
    // Every rebuild leaves capture enabled, so a rebuild undoes any earlier
    // setCaptureEnabled(false).
    controllerFragment.setCaptureEnabled(true);

    if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
      standardCameraFragment = new StandardCameraFragment();
    } else if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
      Bundle advancedArgs = new Bundle();
      AdvancedCameraFragment advancedFace = new AdvancedCameraFragment();
      advancedFace.setArguments(advancedArgs);
      advancedCameraFragment = advancedFace;
      advancedFace.captureListener = this;
      advancedFace.resultListener = this;
    }
  }

  /**
   * The standard version opens the plain face help screen. The advanced version opens the video or
   * image oval help chosen by faceOvalHelp, and any other version adds nothing.
   */
  public final void showFaceCaptureFragment() {
    navigator.clear();
    initFragments();
    if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) navigator.add(faceHelpFragment);
    else if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
      if (SDKSettings.faceOvalHelp == SDKEnum.ModelHelpFaceOvalEnum.HELP_V1.getValue() || SDKSettings.faceOvalHelp == SDKEnum.ModelHelpFaceOvalEnum.DEFAULT.getValue()) {
        navigator.add(faceOvalHelpFragment);
      } else if (SDKSettings.faceOvalHelp == SDKEnum.ModelHelpFaceOvalEnum.HELP_V2.getValue()) {
        navigator.add(faceOvalHelpV2Fragment);
      }
    }
  }

  /**
   * Puts the camera fragment for the current version under its face UI. The standard version pairs
   * the standard camera with face capture, and the advanced version pairs the advanced camera with
   * the oval portrait screen.
   */
  public final void showDocumentFragment() {
    if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
      navigator.showCamera(standardCameraFragment);
      navigator.show(faceCaptureFragment);
    } else if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
      navigator.showCamera(advancedCameraFragment);
      navigator.show(portraitOvalFragment);
    }
  }

  /**
   * Unlike showFaceCaptureFragment, this always opens the oval help chosen by faceOvalHelp,
   * whatever the SDK version.
   */
  public final void showFaceFragment() {
    navigator.clear();
    initFragments();
    if (SDKSettings.faceOvalHelp == SDKEnum.ModelHelpFaceOvalEnum.HELP_V1.getValue() || SDKSettings.faceOvalHelp == SDKEnum.ModelHelpFaceOvalEnum.DEFAULT.getValue()) {
      navigator.add(faceOvalHelpFragment);
    } else if (SDKSettings.faceOvalHelp == SDKEnum.ModelHelpFaceOvalEnum.HELP_V2.getValue()) {
      navigator.add(faceOvalHelpV2Fragment);
    }
  }

  /**
   * Always reports RESULT_OK and finishes, and failures travel in NETWORK_PROBLEM. Image paths are
   * looked up again by the fixed names used when saving, not taken from the pipelines.
   */
  public final void returnResultToCaller(Pair<OCRResult, FaceResult> data) {
    Intent intent = new Intent();
    intent.putExtra("OCR_RESULT", data.first.getOcrFullResult());
    intent.putExtra("COMPARE_FACE_RESULT", data.second.getCompareResult());
    intent.putExtra("LIVENESS_FACE_RESULT", data.second.getLivenessResult());
    intent.putExtra("MASKED_FACE_RESULT", data.second.getMaskedResult());
    intent.putExtra("LIVENESS_CARD_FRONT_RESULT", data.first.getLivenessCardFrontResult());
    intent.putExtra("LIVENESS_CARD_BACK_RESULT", data.first.getLivenessCardRearResult());
    intent.putExtra("CLIENT_SESSION_RESULT", SDKSettings.clientSession);
    // The OCR throwable wins over the face one. An IOException gives "no_connected", and any other
    // throwable gives "timeout".
    Throwable error = data.first.getThrowable() != null ? data.first.getThrowable() : data.second.getThrowable();
    if (error != null) {
      if (error instanceof IOException) intent.putExtra("NETWORK_PROBLEM", "no_connected");
      else intent.putExtra("NETWORK_PROBLEM", "timeout");
    }
    // Being offline overrides the above with "no_connected", even when neither result carries an
    // error.
    if (!EkycUtils.isNetworkConnected(this)) intent.putExtra("NETWORK_PROBLEM", "no_connected");
    intent.putExtra("PATH_IMAGE_FRONT_CROPPED", FileUtils.getImagePath(getApplicationContext(), "front_preview"));
    intent.putExtra("PATH_IMAGE_FRONT_FULL", FileUtils.getImagePath(getApplicationContext(), "front_full"));
    intent.putExtra("HASH_IMAGE_FRONT", data.first.getHashFrontResult());
    intent.putExtra("PATH_IMAGE_QRCODE_FULL", FileUtils.getImagePath(getApplicationContext(), "qr_code"));
    intent.putExtra("PATH_IMAGE_QRCODE_CROPPED", FileUtils.getImagePath(getApplicationContext(), "qr_code_cropped"));
    OptionalValue<String> qrCode = qrCodeSubject.getValue();
    OptionalValue<String> emptyQrCode = OptionalValue.empty();
    // Guards both a null subject value and a null inner value, so the extra is "" when no QR
    // upload result exists.
    intent.putExtra("HASH_IMAGE_QRCODE", StringUtils.defaultIfNull((qrCode == null ? emptyQrCode : qrCode).value, ""));
    // Rear paths and hash are added only for the two-sided document types.
    if (SDKSettings.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue() ||
        SDKSettings.documentType.intValue() == SDKEnum.DocumentTypeEnum.IDENTITY_CARD_CHIP.getValue() ||
        SDKSettings.documentType.intValue() == SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue()) {
      intent.putExtra("PATH_IMAGE_BACK_CROPPED", FileUtils.getImagePath(getApplicationContext(), "rear_preview"));
      intent.putExtra("PATH_IMAGE_BACK_FULL", FileUtils.getImagePath(getApplicationContext(), "rear_full"));
      intent.putExtra("HASH_IMAGE_BACK", data.first.getHashRearResult());
    }
    // Joins the first two entries of cropParams with a comma, for example 10 and 20 become
    // "10,20".
    intent.putExtra("CROP_PARAM", cropParams[0] + "," + cropParams[1]);
    if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
      intent.putExtra("HASH_IMAGE_FACE", data.second.getHashPortraitResult());
      intent.putExtra("PATH_IMAGE_FACE_CROPPED", FileUtils.getImagePath(getApplicationContext(), "portrait_preview"));
      intent.putExtra("PATH_IMAGE_FACE_FULL", FileUtils.getImagePath(getApplicationContext(), "portrait_full"));
    } else if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
      intent.putExtra("HASH_IMAGE_FACE_NEAR", data.second.getHashNearResult());
      intent.putExtra("PATH_IMAGE_FACE_NEAR_FULL", FileUtils.getImagePath(getApplicationContext(), "near_portrait_preview"));
      intent.putExtra("HASH_IMAGE_FACE_FAR", data.second.getHashFarResult());
      intent.putExtra("PATH_IMAGE_FACE_FAR_FULL", FileUtils.getImagePath(getApplicationContext(), "far_portrait_preview"));
      intent.putExtra("HASH_FACE_SCAN3D", data.second.getHash3DResult());
      intent.putExtra("PATH_FACE_SCAN3D", FileUtils.getFilePath(getApplicationContext(), "3DFace_portrait", "3dobj"));
    }
    if (!StringUtils.isEmpty(SDKSettings.qrCodeResult)) {
      intent.putExtra("QR_CODE_RESULT", SDKSettings.qrCodeResult);
    }
    if (SDKSettings.recordFaceVideo)
      intent.putExtra("PATH_VIDEO_RECORD_FACE", FileUtils.getVideoPath(this, "video_face.mp4"));
    if (SDKSettings.recordDocumentVideo)
      intent.putExtra("PATH_VIDEO_RECORD_DOCUMENT", FileUtils.getVideoPath(this, "video_ocr.mp4"));
    // Marks the flow as Done right before reporting it, replacing the Processing value set by the
    // face steps.
    SDKSettings.lastStep = SDKEnum.LastStepEnum.Done.getValue();
    intent.putExtra("LAST_STEP", SDKSettings.lastStep);
    if (SDKSettings.tokenWatermarkEnabled) {
      intent.putExtra("TOKEN_WATERMARK_RESULT",SDKSettings.tokenWatermark);
    }
    setResult(RESULT_OK, intent);
    finish();
  }

  // docSide: 0 = front card, 1 = rear card
  private void notifyFragmentResult(int docSide, Utils.MESSAGE resultErr, boolean isStateValid) {
    // Messages are shown only when validation is set to Advance. A null message or a missing
    // fragment shows nothing.
    if (SDKSettings.validateDocumentType == SDKEnum.ValidateDocumentType.Advance.getValue()) {
      if (docSide == 0 && resultErr != null && frontFragment != null) {
        frontFragment.showMessage(resultErr, isStateValid);
      } else if (docSide == 1 && resultErr != null && rearFragment != null) {
        rearFragment.showMessage(resultErr, isStateValid);
      }
    }
  }
}
