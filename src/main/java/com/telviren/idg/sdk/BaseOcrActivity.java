/*
 * Base activity of the eKYC screens. onCreate runs in a fixed order: settings from the extras,
 * then the layout, then the navigator and API, and finally the screen's initScreen. That way a
 * subclass's setup sees all of them. The loading view is switched through runOnUiThread, so worker
 * threads may call showLoading and hideLoading. cancelEkyc ends the screen with RESULT_CANCELED
 * and the step reached.
 */
package com.telviren.idg.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telviren.idg.sdk.fragment3d.PortraitOvalFragment;
import com.telviren.idg.sdk.utils.KeyResultConstants;
import com.telviren.idg.sdk.utils.SDKSettings;

import io.reactivex.disposables.Disposable;

import vnpt.it3.econtract.R;

/**
 * The eKYC screens (VnptIdentityActivity, VnptOcrActivity, VnptFrontActivity, VnptRearActivity,
 * VnptPortraitActivity, VnptQRCodeActivity). On create it copies the Intent's extras into
 * SDKSettings, sets the screen's layout (getLayoutId) and calls the screen's setup (initScreen).
 * It holds the fragment slots (navigator), the server calls (ekycApi), the loading view and the
 * fragments the screens keep in fields (controllerFragment, captureFragment, ...).
 */
public abstract class BaseOcrActivity extends AppCompatActivity {
    private static final String TAG = "BaseOcrActivity";

    public FragmentNavigator navigator;

    public EkycApi ekycApi;

    public ControllerFragment controllerFragment;
    public CaptureFragment captureFragment;
    public FrontCardFragment frontFragment;
    public RearCardFragment rearFragment;

    /**
     * Created with the activity, one per screen instance.
     */
    public final EkycSession session = new EkycSession();

    public QrCodeFragment qrCodeFragment;

    /** The crop of the card in the full picture ([0], [1]), filled by the document camera. */
    public int[] cropParams = new int[2];

    // the face fragments of VnptIdentityActivity and of VnptPortraitActivity
    public FaceHelpFragment faceHelpFragment;
    public FaceCaptureFragment faceCaptureFragment;
    public FaceOvalHelpFragment faceOvalHelpFragment;
    public FaceOvalHelpV2Fragment faceOvalHelpV2Fragment;
    public StandardCameraFragment standardCameraFragment;
    public AdvancedCameraFragment advancedCameraFragment;
    public PortraitOvalFragment portraitOvalFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDKSettings is static: each screen's extras overwrite what an earlier screen loaded, and
        // they are loaded before anything in setup reads them.
        SDKSettings.load(getIntent().getExtras());
        setContentView(getLayoutId());
        // Built after setContentView, so the layout's views already exist.
        navigator = new FragmentNavigator(getSupportFragmentManager());
        ekycApi = new EkycApi();
        // Runs last, so a subclass's setup can use the layout, navigator and ekycApi.
        initScreen();
    }

    @Override
    protected void onDestroy() {
        // ekycApi is disposed before the activity's own teardown.
        ekycApi.dispose();
        super.onDestroy();
    }

    // ---- layout and setup hooks

    public int getLayoutId() {
        // Default layout; subclasses return their own.
        return R.layout.ekyc_activity_vnpt_identity;
    }

    public void initScreen() {
    }

    // ---- request options

    public String getToken() {
        return SDKSettings.token;
    }

    public int getDocumentType() {
        return SDKSettings.documentType;
    }

    // ---- loading

    public void showLoading(Disposable disposable) {
        // Posted to the UI thread. The layout must contain a view with the loadingView id, or this
        // throws.
        runOnUiThread(() -> findViewById(R.id.loadingView).setVisibility(View.VISIBLE));
    }

    public void hideLoading() {
        runOnUiThread(() -> findViewById(R.id.loadingView).setVisibility(View.GONE));
    }

    /** A step failed outside the server calls (which put their errors in the result). */
    public void handleError(Throwable error) {
        // Only logs and hides the loading view; the screen stays open.
        Log.e(TAG, "eKYC step failed", error);
        hideLoading();
    }

    // ---- leaving

    /** Ends the screen as cancelled, with the step reached and the client session. */
    public void cancelEkyc() {
        Intent intent = new Intent();
        // The step and the client session come from the static settings, as last written by any
        // screen.
        intent.putExtra(KeyResultConstants.LAST_STEP, SDKSettings.lastStep);
        intent.putExtra(KeyResultConstants.CLIENT_SESSION_RESULT, SDKSettings.clientSession);
        // finish follows setResult, so the caller receives this intent.
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
