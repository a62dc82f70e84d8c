/*
 * Runs the face-capture step of eKYC and returns its outcome to the calling activity as a result
 * intent. `initFragments` builds a fresh set of help, capture and camera fragments chosen by the
 * static `SDKSettings.versionSdk` and `SDKSettings.modelHelpFaceOval`. `initScreen`,
 * `startVerification` and `reinitialize` then place those fragments on the inherited `navigator`,
 * so `initFragments` must run before any of them is pushed or shown. Fragment callbacks
 * (`onCaptured`, `submitVerification`, `onStepComplete`, `onProgress`) drive the flow. The capture
 * result goes through `ekycApi` on an IO thread and comes back to `finishWithResult` on the main
 * thread.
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telviren.idg.sdk.AdvancedCameraFragment;
import com.telviren.idg.sdk.BaseOcrActivity;
import com.telviren.idg.sdk.CameraPermissionCallback;
import com.telviren.idg.sdk.DialogUtils;
import com.telviren.idg.sdk.Face3DCallback;
import com.telviren.idg.sdk.FaceCaptureCallback;
import com.telviren.idg.sdk.FaceCaptureFragment;
import com.telviren.idg.sdk.FaceHelpFragment;
import com.telviren.idg.sdk.FaceOvalHelpFragment;
import com.telviren.idg.sdk.FaceOvalHelpV2Fragment;
import com.telviren.idg.sdk.FaceVerifyCallback;
import com.telviren.idg.sdk.ProgressCallback;
import com.telviren.idg.sdk.RetryCallback;
import com.telviren.idg.sdk.StandardCameraFragment;
import com.telviren.idg.sdk.fragment3d.PortraitOvalFragment;
import com.telviren.idg.sdk.model.FaceResult;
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

public class VnptPortraitActivity extends BaseOcrActivity implements FaceCaptureFragment.Listener,
        FaceCaptureCallback, FaceVerifyCallback,
        RetryCallback,
        Face3DCallback,
        ProgressCallback {

    /**
     * Holds one entry; every permission check reads index 0.
     */
    public final String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Keeps the consent dialog in `showCollectDialog` to one showing per activity instance;
     * nothing shown here resets it to false.
     */
    public boolean cameraPermissionAsked = false;

    /**
     * Recycles both bitmaps before the compare request starts. The request reads only the saved
     * file at `fullPortraitPath`, so `onCaptured` must save the images first, which its
     * `fromCallable` then `flatMap` order ensures.
     */
    private Single<FaceResult> buildFaceResult(Bitmap portraitPreview, Bitmap fullPortrait, String fullPortraitPath) {
        ImageUtils.recycle(portraitPreview, fullPortrait);
        return ekycApi.compareFace(fullPortraitPath, SDKSettings.faceRequestParam);
    }

    /**
     * Saves both bitmaps under fixed names but returns only the full image's path.
     * `finishWithResult` later finds the preview again by the name "portrait_preview" through
     * `FileUtils.getImagePath`.
     */
    private String saveFaceImages(Bitmap portraitPreview, Bitmap fullPortrait) {
        FileUtils.saveBitmap(this, portraitPreview, "portrait_preview");
        return FileUtils.saveBitmap(this, fullPortrait, "portrait_full");
    }

    @Override
    public void onFaceGuideMessage(Utils.MESSAGE message) {
        // `portraitOvalFragment` is only created when `versionSdk` is not STANDARD, so in the
        // standard flow guide messages are dropped.
        if (portraitOvalFragment != null) portraitOvalFragment.showFeedbackMessage(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ekyc_activity_vnpt_identity;
    }

    @Override
    public void submitVerification(String nearPath, String farPath, String scanPath) {
        // When all three paths are empty, the face flow restarts instead of sending a request.
        if (StringUtils.isEmpty(nearPath) && StringUtils.isEmpty(farPath) && StringUtils.isEmpty(scanPath)) {
            startVerification();
        } else {
            // Marks the flow as processing; `finishWithResult` overwrites this with Done.
            SDKSettings.lastStep = SDKEnum.LastStepEnum.Processing.getValue();
            // The loading indicator shows on subscribe and hides in `doFinally`, whether the
            // request succeeds or fails. A successful `FaceResult` reaches `finishWithResult` on
            // the main thread.
            ekycApi.track(ekycApi.verifyFace(nearPath, farPath, scanPath, SDKSettings.faceRequestParam)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(this::showLoading)
                    .doFinally(this::hideLoading)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::finishWithResult));
        }
    }

    /**
     * Packs compare, liveness and mask results, session and file paths into the result intent,
     * then closes the activity. A throwable on the result gives "no_connected" for an
     * `IOException` and "timeout" otherwise. The offline check afterwards writes the same key
     * again, so a timeout while the device is offline is reported as "no_connected".
     */
    public final void finishWithResult(FaceResult result) {
        Intent intent = new Intent();
        intent.putExtra("COMPARE_FACE_RESULT", result.getCompareResult());
        intent.putExtra("LIVENESS_FACE_RESULT", result.getLivenessResult());
        intent.putExtra("MASKED_FACE_RESULT", result.getMaskedResult());
        intent.putExtra("CLIENT_SESSION_RESULT", SDKSettings.clientSession);
        if (result.getThrowable() != null) {
            if (result.getThrowable() instanceof IOException) {
                intent.putExtra("NETWORK_PROBLEM", "no_connected");
            } else {
                intent.putExtra("NETWORK_PROBLEM", "timeout");
            }
        }

        if (!EkycUtils.isNetworkConnected(this)) {
            intent.putExtra("NETWORK_PROBLEM", "no_connected");
        }
        // STANDARD returns the single portrait's two image paths and hash; any other version
        // returns the near, far and 3D scan hashes and paths.
        if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            intent.putExtra("PATH_IMAGE_FACE_CROPPED", FileUtils.getImagePath(getApplicationContext(), "portrait_preview"));
            intent.putExtra("PATH_IMAGE_FACE_FULL", FileUtils.getImagePath(getApplicationContext(), "portrait_full"));
            intent.putExtra("HASH_IMAGE_FACE", result.getHashPortraitResult());
        } else {
            intent.putExtra("HASH_IMAGE_FACE_NEAR", result.getHashNearResult());
            intent.putExtra("PATH_IMAGE_FACE_NEAR_FULL", FileUtils.getImagePath(getApplicationContext(), "near_portrait_preview"));
            intent.putExtra("HASH_IMAGE_FACE_FAR", result.getHashFarResult());
            intent.putExtra("PATH_IMAGE_FACE_FAR_FULL", FileUtils.getImagePath(getApplicationContext(), "far_portrait_preview"));
            intent.putExtra("HASH_FACE_SCAN3D", result.getHash3DResult());
            intent.putExtra("PATH_FACE_SCAN3D", FileUtils.getFilePath(getApplicationContext(), "3DFace_portrait", "3dobj"));
        }

        if (SDKSettings.isRecordVideoFace) {
            intent.putExtra("PATH_VIDEO_RECORD_FACE", FileUtils.getVideoPath(this, "video_face.mp4"));
        }
        // Done is stored in `SDKSettings` before being copied, so the intent and the shared state
        // carry the same value.
        SDKSettings.lastStep = SDKEnum.LastStepEnum.Done.getValue();
        intent.putExtra("LAST_STEP", SDKSettings.lastStep);
        if (SDKSettings.isEnableTokenWatermark)
            intent.putExtra("TOKEN_WATERMARK_RESULT", SDKSettings.tokenWatermark);
        // `setResult` must come before `finish` for the caller to receive the intent.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStepComplete(String result) {
        // Any completed step sends the user back to the start of the face flow.
        startVerification();
    }

    /**
     * Creates new fragment instances on every call and wires this activity as their listener.
     * Fragments whose branch is not taken keep whatever their fields held before. STANDARD builds
     * a help, capture and camera fragment. ADVANCED builds an oval help fragment (V1 for both
     * HELP_V1 and DEFAULT, V2 for HELP_V2), the oval capture fragment and the advanced camera.
     */
    public final void initFragments() {
        if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            Bundle bundle = new Bundle();
            faceHelpFragment = new FaceHelpFragment();
            faceHelpFragment.setArguments(bundle);
            faceHelpFragment.listener = this;
        } else if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            if (SDKSettings.modelHelpFaceOval == SDKEnum.ModelHelpFaceOvalEnum.HELP_V1.getValue()
                    || SDKSettings.modelHelpFaceOval == SDKEnum.ModelHelpFaceOvalEnum.DEFAULT.getValue()) {
                Bundle bundle = new Bundle();
                faceOvalHelpFragment = new FaceOvalHelpFragment();
                faceOvalHelpFragment.setArguments(bundle);
                faceOvalHelpFragment.listener = this;
            } else if (SDKSettings.modelHelpFaceOval == SDKEnum.ModelHelpFaceOvalEnum.HELP_V2.getValue()) {
                Bundle bundle = new Bundle();
                faceOvalHelpV2Fragment = new FaceOvalHelpV2Fragment();
                faceOvalHelpV2Fragment.setArguments(bundle);
                faceOvalHelpV2Fragment.listener = this;
            }
        }

        if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            Bundle bundle = new Bundle();
            faceCaptureFragment = new FaceCaptureFragment();
            faceCaptureFragment.setArguments(bundle);
            faceCaptureFragment.captureListener = this;
            faceCaptureFragment.resultListener = this;
        } else {
            Bundle bundle = new Bundle();
            portraitOvalFragment = new PortraitOvalFragment();
            portraitOvalFragment.setArguments(bundle);
            portraitOvalFragment.captureListener = this;
            portraitOvalFragment.resultListener = this;
        }

        if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            // Receives no arguments or listeners here, unlike the advanced camera.
            standardCameraFragment = new StandardCameraFragment();
        } else if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            Bundle bundle = new Bundle();
            advancedCameraFragment = new AdvancedCameraFragment();
            advancedCameraFragment.setArguments(bundle);
            advancedCameraFragment.captureListener = this;
            advancedCameraFragment.resultListener = this;
        }
    }

    @Override
    public void onRetry() {
        // A retry shows the camera and capture overlay again without rebuilding the fragments.
        showCurrentFragment();
    }

    @Override
    public void startCapture() {
        // For a version that is neither STANDARD nor ADVANCED, nothing is captured.
        if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            standardCameraFragment.capture();
        } else if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            advancedCameraFragment.capture();
        }
    }

    @Override
    public void reinitialize() {
        // Clears the back stack and rebuilds the fragments, then pushes `faceHelpFragment`, the
        // help screen that `initFragments` creates for STANDARD.
        navigator.clear();
        initFragments();
        navigator.push(faceHelpFragment);
    }

    /**
     * Sets the shared started flag and restarts from an empty stack with fresh fragments. Only the
     * oval help screens are pushed, and `initFragments` creates those only in ADVANCED. Any other
     * help model pushes nothing.
     */
    public final void startVerification() {
        SDKSettings.hasStartedVerification = true;
        navigator.clear();
        initFragments();
        if (SDKSettings.modelHelpFaceOval == SDKEnum.ModelHelpFaceOvalEnum.HELP_V1.getValue()
                || SDKSettings.modelHelpFaceOval == SDKEnum.ModelHelpFaceOvalEnum.DEFAULT.getValue()) {
            navigator.push(faceOvalHelpFragment);
        } else if (SDKSettings.modelHelpFaceOval == SDKEnum.ModelHelpFaceOvalEnum.HELP_V2.getValue()) {
            navigator.push(faceOvalHelpV2Fragment);
        }
    }

    @Override
    public void initScreen() {
        // The permission dialog does not stop setup, so the screen is built either way. The camera
        // is started later in `onRequestPermissionsResult` once access is granted.
        if (ContextCompat.checkSelfPermission(this, cameraPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            DialogUtils.showMessageDialog(this, getResources().getString(R.string.ekyc_request_permission), new CameraPermissionCallback(this));
        }

        initFragments();

        // The camera goes underneath only when help is skipped. With help, `showCurrentFragment`
        // adds it after the start button is pressed.
        if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            if (!SDKSettings.isShowHelp) {
                navigator.add(standardCameraFragment);
            }
        } else if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            if (!SDKSettings.isShowHelp) {
                navigator.add(advancedCameraFragment);
            }
        }

        // Help shows the help screen for the version and model. Otherwise the capture overlay is
        // shown straight away, together with the consent dialog.
        if (SDKSettings.isShowHelp) {
            if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                navigator.show(faceHelpFragment);
            } else if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                if (SDKSettings.modelHelpFaceOval == SDKEnum.ModelHelpFaceOvalEnum.HELP_V1.getValue()
                        || SDKSettings.modelHelpFaceOval == SDKEnum.ModelHelpFaceOvalEnum.DEFAULT.getValue()) {
                    navigator.show(faceOvalHelpFragment);
                } else if (SDKSettings.modelHelpFaceOval == SDKEnum.ModelHelpFaceOvalEnum.HELP_V2.getValue()) {
                    navigator.show(faceOvalHelpV2Fragment);
                }
            }
        } else {
            if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                navigator.show(faceCaptureFragment);
            } else if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                navigator.show(portraitOvalFragment);
            }
            showCollectDialog();
        }
    }

    /**
     * Does nothing until the camera permission is granted, and leaves `cameraPermissionAsked`
     * false in that case, so a later call can still show the dialog. Face detection is paused
     * while the dialog is open. Accepting resumes detection and declining cancels eKYC.
     */
    public final void showCollectDialog() {
        if (ContextCompat.checkSelfPermission(this, cameraPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            if (SDKSettings.isShowAllowCollectDialog && !cameraPermissionAsked) {
                cameraPermissionAsked = true;
                if (advancedCameraFragment != null) {
                    advancedCameraFragment.setDetectionEnabled(false);
                }

                DialogUtils.showConsentDialog(this, getString(R.string.ekyc_tv_allow_collect_face)
                        , new DialogUtils.Callback() {
                            @Override
                            public void onNegative() {
                                cancelEkyc();
                            }

                            @Override
                            public void onPositive() {
                                if (advancedCameraFragment != null) {
                                    advancedCameraFragment.setDetectionEnabled(true);
                                }
                            }
                        }
                );
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Detection stays paused while the exit dialog is open and resumes only if the user stays.
        if (advancedCameraFragment != null) {
            advancedCameraFragment.setDetectionEnabled(false);
        }
        DialogUtils.showExitDialog(this, new DialogUtils.Callback() {
            @Override
            public void onNegative() {
                if (advancedCameraFragment != null) {
                    advancedCameraFragment.setDetectionEnabled(true);
                }
            }

            @Override
            public void onPositive() {
                cancelEkyc();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Records each denied permission with its result. An empty `grantResults` array gives a
        // denied count of 0 and takes the granted path.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CameraPermissionCallback.REQUEST_CODE) {
            Map<String, Integer> perms = new HashMap<>();
            int countDenied = 0;

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    perms.put(permissions[i], grantResults[i]);
                    countDenied++;
                }
            }

            // The camera starts here only when help is skipped, because with help the camera
            // fragment is not on screen yet. In ADVANCED, an existing controller only restarts its
            // preview instead of opening the camera again.
            if (countDenied == 0) {
                if (!SDKSettings.isShowHelp) {
                    if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                        if (advancedCameraFragment.cameraController != null) {
                            advancedCameraFragment.cameraController.startPreview();
                        } else {
                            advancedCameraFragment.startCamera();
                        }
                    } else if (standardCameraFragment != null && SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                        standardCameraFragment.startCamera();
                    }
                }
            } else {
                // Only the first denied permission decides which dialog is shown
                for (Map.Entry<String, Integer> et : perms.entrySet()) {
                    // If a rationale may still be shown, the same permissions are requested again.
                    // Otherwise the user is sent to this app's system settings page. Declining
                    // either dialog closes the activity without setting a result here.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, et.getKey())) {
                        DialogUtils.showMessageDialog(this, getResources().getString(R.string.ekyc_request_permission), new DialogUtils.Callback() {
                            @Override
                            public void onNegative() {
                                finish();
                            }

                            @Override
                            public void onPositive() {
                                ActivityCompat.requestPermissions(VnptPortraitActivity.this
                                        , permissions, CameraPermissionCallback.REQUEST_CODE);
                            }
                        });
                    } else {
                        DialogUtils.showMessageDialog(this, getResources().getString(R.string.ekyc_request_permission_denied), new DialogUtils.Callback() {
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

                    // Leaves the loop after the first entry, so at most one dialog is shown.
                    break;
                }
            }
        }
    }

    /**
     * Used when a help screen's start button is pressed. The camera goes underneath and the capture
     * overlay replaces the top screen. The consent dialog does nothing after its first showing.
     */
    public final void showCurrentFragment() {
        // For a version that is neither STANDARD nor ADVANCED, only the consent dialog check runs.
        if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            navigator.add(standardCameraFragment);
            navigator.show(faceCaptureFragment);
        } else if (SDKSettings.versionSdk == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
            navigator.add(advancedCameraFragment);
            navigator.show(portraitOvalFragment);
        }

        showCollectDialog();
    }

    @Override
    public void onCaptured(Bitmap fullFace, Bitmap face) {
        // Invalid bitmaps are ignored: no loading indicator is shown and `lastStep` stays
        // unchanged.
        if (EkycUtils.hasInvalidBitmap(fullFace, face)) return;

        SDKSettings.lastStep = SDKEnum.LastStepEnum.Processing.getValue();
        // `face` is saved as the preview and `fullFace` as the full image. The save runs on the IO
        // thread and feeds its path into the compare request. The loading indicator spans both
        // steps.
        ekycApi.track(Single.fromCallable(() -> saveFaceImages(face, fullFace))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoading)
                .flatMap(fullPortraitPath -> buildFaceResult(face, fullFace, fullPortraitPath))
                .doFinally(this::hideLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finishWithResult));
    }

    @Override
    public void onProgress(int step) {
        // Progress is shown only on the oval capture screen; when that fragment is null, steps are
        // ignored.
        if (portraitOvalFragment != null) portraitOvalFragment.setStep(step);
    }
}
