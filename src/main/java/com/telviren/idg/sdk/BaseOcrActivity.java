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
import n8.FragmentNavigator;

import vnpt.it3.econtract.R;

/**
 * The eKYC screens (VnptIdentityActivity, VnptOcrActivity, VnptFrontActivity, VnptRearActivity,
 * VnptPortraitActivity, VnptQRCodeActivity). On create it copies the Intent's extras into
 * SDKSettings, sets the screen's layout and calls the screen's setup hook.
 *
 * <p>The base's members go by several names:
 * <ul>
 * <li>layout hook: getLayoutId / getLayoutResId;</li>
 * <li>setup hook: initScreen, onFlowStart, onCreateFlow, setupScreen, onStartCapture. Each one
 * that a screen leaves alone hands on to the next, so the one the screen overrides runs once
 * (onStartCapture comes last, as VnptOcrActivity also implements it as its QR listener);</li>
 * <li>fragment slots: navigator, fragmentNavigator, fragmentHelper (one FragmentNavigator);</li>
 * <li>server calls: ekycApi, pipeline, ocrProcessor, singleTask, repository (one EkycApi);</li>
 * <li>request options: getToken, getRequestOptions, getRequestParams (the token), getDocumentType;</li>
 * <li>loading: showLoading / onProcessingStart / onProcessingStarted, hideLoading, and on error
 * handleError / onProcessingError / onProcessingFailed; callable from any thread;</li>
 * <li>leaving: cancelEkyc / exitCapture / exitFlow / proceedFlow / exitEkyc.</li>
 * </ul>
 * The fragments the screens keep in fields (controllerFragment, captureFragment, ...) are
 * declared here.
 */
public abstract class BaseOcrActivity extends AppCompatActivity {
    private static final String TAG = "BaseOcrActivity";

    public FragmentNavigator navigator;
    public FragmentNavigator fragmentNavigator;
    public FragmentNavigator fragmentHelper;

    public EkycApi ekycApi;
    public EkycApi pipeline;
    public EkycApi ocrProcessor;
    public EkycApi singleTask;
    public EkycApi repository;

    public ControllerFragment controllerFragment;
    public CaptureFragment captureFragment;
    public FrontCardFragment frontFragment;
    public FrontCardFragment frontCardFragment;
    public RearCardFragment rearFragment;
    public RearCardFragment rearCardFragment;

    public final EkycSession session = new EkycSession();

    public QrCodeFragment qrCodeFragment;
    public QrCodeFragment qrFragment;

    /** The crop of the card in the full picture ([0], [1]), filled by the document camera. */
    public int[] cropParams = new int[2];

    // the face fragments of VnptIdentityActivity and of VnptPortraitActivity
    public IntroFragment introFragment;
    public PortraitFragment portraitFragment;
    public VideoHelpFragment videoHelpFragment;
    public ImageHelpFragment imageHelpFragment;
    public StandardFragment standardFragment;
    public AdvancedFaceFragment advancedFaceFragment;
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
        SDKSettings.load(getIntent().getExtras());
        setContentView(getLayoutId());
        navigator = fragmentNavigator = fragmentHelper = new FragmentNavigator(getSupportFragmentManager());
        ekycApi = pipeline = ocrProcessor = singleTask = repository = new EkycApi();
        initScreen();
    }

    @Override
    protected void onDestroy() {
        ekycApi.dispose();
        super.onDestroy();
    }

    // ---- layout and setup hooks

    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return R.layout.ekyc_activity_vnpt_identity;
    }

    public void initScreen() {
        onFlowStart();
    }

    public void onFlowStart() {
        onCreateFlow();
    }

    public void onCreateFlow() {
        setupScreen();
    }

    public void setupScreen() {
        onStartCapture();
    }

    public void onStartCapture() {
    }

    // ---- request options

    public String getToken() {
        return SDKSettings.token;
    }

    public String getRequestOptions() {
        return getToken();
    }

    public String getRequestParams() {
        return getToken();
    }

    public int getDocumentType() {
        return SDKSettings.documentType;
    }

    // ---- loading

    public void showLoading(Disposable disposable) {
        runOnUiThread(() -> findViewById(R.id.loadingView).setVisibility(View.VISIBLE));
    }

    public void onProcessingStart(Disposable disposable) {
        showLoading(disposable);
    }

    public void onProcessingStarted(Disposable disposable) {
        showLoading(disposable);
    }

    public void hideLoading() {
        runOnUiThread(() -> findViewById(R.id.loadingView).setVisibility(View.GONE));
    }

    /** A step failed outside the server calls (which put their errors in the result). */
    public void handleError(Throwable error) {
        Log.e(TAG, "eKYC step failed", error);
        hideLoading();
    }

    public void onProcessingError(Throwable error) {
        handleError(error);
    }

    public void onProcessingFailed(Throwable error) {
        handleError(error);
    }

    // ---- leaving

    /** Ends the screen as cancelled, with the step reached and the client session. */
    public void cancelEkyc() {
        Intent intent = new Intent();
        intent.putExtra(KeyResultConstants.LAST_STEP, SDKSettings.lastStep);
        intent.putExtra(KeyResultConstants.CLIENT_SESSION_RESULT, SDKSettings.clientSession);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    public void exitCapture() {
        cancelEkyc();
    }

    public void exitFlow() {
        cancelEkyc();
    }

    public void proceedFlow() {
        cancelEkyc();
    }

    public void exitEkyc() {
        cancelEkyc();
    }
}
