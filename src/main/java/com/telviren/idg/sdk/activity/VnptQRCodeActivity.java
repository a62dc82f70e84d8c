/*
 * Runs the QR code step of eKYC and returns the scan outcome to the calling activity. `initScreen`
 * builds a help screen and a scanning screen and shows one of them depending on
 * `SDKSettings.isShowHelp`. The start button on the help screen switches to scanning. When a code
 * is scanned, the saved image is uploaded through `ekycApi`, and `finishWithResult` packs the
 * outcome, the QR text from `SDKSettings` and the image paths into the result intent. Pending
 * uploads are held in `disposables` and cancelled in `onDestroy`.
 */
package com.telviren.idg.sdk.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telviren.idg.sdk.BaseOcrActivity;
import com.telviren.idg.sdk.CameraPermissionCallback;
import com.telviren.idg.sdk.CaptureFragment;
import com.telviren.idg.sdk.DialogUtils;
import com.telviren.idg.sdk.QrCodeFragment;
import com.telviren.idg.sdk.utils.EkycUtils;
import com.telviren.idg.sdk.utils.FileUtils;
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

import vnpt.it3.econtract.R;

public class VnptQRCodeActivity extends BaseOcrActivity implements CaptureFragment.Listener, QrCodeFragment.Listener {
    /**
     * Holds one entry; every permission check reads index 0.
     */
    public final String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Keeps the consent dialog to one showing per activity instance.
     */
    public boolean permissionAsked = false;
    /**
     * Holds the upload subscriptions so `onDestroy` can cancel them together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.ekyc_activity_vnpt_identity;
    }

    public final void finishWithResult(OptionalValue<String> stringOpt) {
        // Send data back via intent
        Intent intent = new Intent();
        // A throwable with state `STATE_ERROR` becomes a network problem: "no_connected" for
        // `IOException`, "timeout" otherwise. A throwable on any other state throws
        // `IllegalStateException` on the main thread.
        Throwable throwable = stringOpt.error;
        if (throwable != null) {
            if (stringOpt.state == OptionalValue.STATE_ERROR) {
                if (throwable instanceof IOException) {
                    intent.putExtra("NETWORK_PROBLEM", "no_connected");
                } else {
                    intent.putExtra("NETWORK_PROBLEM", "timeout");
                }
            } else {
                throw new IllegalStateException("Cannot retrieve error throwable for success result");
            }
        }
        // The offline check writes the key again, so a device that is offline always reports
        // "no_connected".
        if (!EkycUtils.isNetworkConnected(this)) {
            intent.putExtra("NETWORK_PROBLEM", "no_connected");
        }
        // The QR text comes from shared settings rather than the upload, and the key is left out
        // when that text is empty.
        if (!StringUtils.isEmpty(SDKSettings.qrCodeResult))
            intent.putExtra("QR_CODE_RESULT", SDKSettings.qrCodeResult);
        intent.putExtra("PATH_IMAGE_QRCODE_FULL", FileUtils.getImagePath(getApplicationContext(), "qr_code"));
        intent.putExtra("PATH_IMAGE_QRCODE_CROPPED", FileUtils.getImagePath(getApplicationContext(), "qr_code_cropped"));
        // A missing upload value becomes an empty hash string rather than a null extra.
        intent.putExtra("HASH_IMAGE_QRCODE", StringUtils.defaultIfNull(stringOpt.value, ""));
        SDKSettings.lastStep = SDKEnum.LastStepEnum.Done.getValue();
        intent.putExtra("LAST_STEP", SDKSettings.lastStep);
        intent.putExtra("CLIENT_SESSION_RESULT", SDKSettings.clientSession);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStartClicked() {
        // Shows the scanning screen and, if the camera is already allowed, the consent dialog.
        navigator.show(qrCodeFragment);
        showCollectDialog();
    }

    /**
     * Only builds the expected file path; whether the file exists is not checked here.
     */
    private String getQrCodePath() {
        return FileUtils.getImagePath(this, "qr_code");
    }


    public final Single<OptionalValue<String>> uploadQrCodeImage(String path) {
        // The upload is subscribed on the IO scheduler; the value and error state reach
        // `finishWithResult` inside `OptionalValue`.
        return ekycApi.uploadImage(path).subscribeOn(Schedulers.io());
    }

    @Override
    public void onQrCodeScanned() {
        // The image path is resolved and uploaded off the main thread, and the result is delivered
        // on the main thread. The loading indicator is hidden in `doFinally` on both success and
        // error.
        disposables.add(Single.fromCallable(this::getQrCodePath)
                .subscribeOn(Schedulers.io())
                .flatMap(this::uploadQrCodeImage)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doFinally(this::hideLoading)
                .subscribe(this::finishWithResult));
    }

    /**
     * Shown only once the camera is granted and the settings flag allows it. Accepting just closes
     * the dialog; declining cancels eKYC.
     */
    public final void showCollectDialog() {
        if (ContextCompat.checkSelfPermission(this, cameraPermissions[0])
                == PackageManager.PERMISSION_GRANTED) {
            if (SDKSettings.isShowAllowCollectDialog && !permissionAsked) {
                permissionAsked = true;
                DialogUtils.showConsentDialog(this, getString(R.string.ekyc_tv_allow_collect_ocr)
                        , new DialogUtils.Callback() {
                            @Override
                            public void onNegative() {
                                cancelEkyc();
                            }

                            @Override
                            public void onPositive() {
                            }
                        }
                );
            }
        }
    }

    @Override
    public void initScreen() {
        // The permission dialog does not block setup; scanning is started from
        // `onRequestPermissionsResult` once access is granted.
        if (ContextCompat.checkSelfPermission(this, cameraPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            DialogUtils.showMessageDialog(this, getResources().getString(R.string.ekyc_request_permission), new CameraPermissionCallback(this));
        }

        // Creates new fragments on each call; the help screen's button is labelled for QR
        // scanning.
        captureFragment = CaptureFragment.newInstance();
        captureFragment.listener = this;
        captureFragment.buttonTextRes = R.string.ekyc_btn_qr_code_scan;
        qrCodeFragment = QrCodeFragment.newInstance();
        qrCodeFragment.listener = this;
        if (SDKSettings.isShowHelp) {
            navigator.show(captureFragment);
        } else {
            navigator.show(qrCodeFragment);
            showCollectDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Staying on the screen needs no action here because scanning is not paused for the
        // dialog.
        DialogUtils.showExitDialog(this, new DialogUtils.Callback() {
            @Override
            public void onNegative() {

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
        // Disposing stops a pending upload from calling `finishWithResult` after the activity is
        // destroyed.
        disposables.dispose();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Records each denied permission; an empty `grantResults` array counts as granted.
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

            // Scanning starts here only when help is skipped; with help, it waits for the start
            // button.
            if (countDenied == 0) {
                if (!SDKSettings.isShowHelp) {
                    if (qrCodeFragment != null) {
                        qrCodeFragment.startScan();
                    }
                }
            } else {
                // Only the first denied permission decides which dialog is shown
                for (Map.Entry<String, Integer> et : perms.entrySet()) {
                    // If a rationale may still be shown, the same permissions are requested again;
                    // otherwise the app settings page opens. Declining closes the activity, and
                    // the loop stops after the first denied entry.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, et.getKey())) {
                        DialogUtils.showMessageDialog(this, getResources().getString(R.string.ekyc_request_permission), new DialogUtils.Callback() {
                            @Override
                            public void onNegative() {
                                finish();
                            }

                            @Override
                            public void onPositive() {
                                ActivityCompat.requestPermissions(VnptQRCodeActivity.this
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

                    break;
                }
            }
        }
    }
}
