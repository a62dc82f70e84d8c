package com.telviren.idg.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.telviren.idg.sdk.BaseOcrActivity;
import com.telviren.idg.sdk.ScreenWait;
import com.telviren.idg.sdk.activity.VnptFrontActivity;
import com.telviren.idg.sdk.activity.VnptIdentityActivity;
import com.telviren.idg.sdk.activity.VnptOcrActivity;
import com.telviren.idg.sdk.activity.VnptPortraitActivity;
import com.telviren.idg.sdk.activity.VnptRearActivity;
import com.telviren.idg.sdk.activity.VnptQRCodeActivity;
import com.telviren.idg.sdk.activity.WebViewActivity;
import com.telviren.idg.sdk.stub.CameraFeed;
import com.telviren.idg.sdk.stub.CardPicture;
import com.telviren.idg.sdk.stub.EkycServerStub;
import com.telviren.idg.sdk.utils.FileUtils;
import com.telviren.idg.sdk.utils.KeyIntentConstants;
import com.telviren.idg.sdk.utils.KeyResultConstants;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;
import com.telviren.idg.sdk.view.CameraController;
import com.telviren.idg.sdk.widget.EkycToolbar;

import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vnpt.it3.econtract.R;

/**
 * Start example of the eKYC part: plays the host app with the eKYC server stand-in running.
 * Run: mvn -B -o test -Dtest=EkycStartExample
 *
 * It starts the policy page (WebViewActivity). Then it runs the document screens on made card pictures filmed by the camera stand-in (CameraFeed):
 * VnptFrontActivity (front side), VnptRearActivity (rear side, given the front's hash) and
 * VnptOcrActivity (both sides, with the document video), printing the extras each returns.
 * Then it starts the QR screen (VnptQRCodeActivity), shows its camera a chip card whose QR code
 * ZXing made, and prints the extras the screen returns. Last come the face screens, their camera
 * filming a made face: VnptPortraitActivity (STANDARD photo, ADVANCED oval capture) and
 * VnptIdentityActivity (card front and rear, then the oval capture), printing what each returns.
 */
@RunWith(RobolectricTestRunner.class)
public class EkycStartExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (EkycServerStub server = new EkycServerStub().start()) {
            Bundle host = new Bundle();
            host.putString(KeyIntentConstants.CHANGE_BASE_URL, server.baseUrl());
            host.putString(KeyIntentConstants.ACCESS_TOKEN, "Bearer host-token");
            host.putString(KeyIntentConstants.INPUT_CLIENT_SESSION, "HOST-SESSION-1");
            // Chip card and STANDARD are the host defaults; the document and face steps override
            // them in their own copies.
            host.putInt(KeyIntentConstants.DOCUMENT_TYPE, SDKEnum.DocumentTypeEnum.IDENTITY_CARD_CHIP.getValue());
            host.putInt(KeyIntentConstants.VERSION_SDK, SDKEnum.VersionSDKEnum.STANDARD.getValue());

            Intent policy = new Intent(context, WebViewActivity.class)
                    .putExtra("extra.URL", server.baseUrl() + "/vi/policy")
                    .putExtra("extra.TITLE", context.getString(R.string.ekyc_policy_title))
                    .putExtras(host);
            // setup() runs create, start and resume, so the page's views exist to be read.
            Activity page = Robolectric.buildActivity(WebViewActivity.class, policy).setup().get();
            WebView webView = page.findViewById(R.id.webviewDecree);
            EkycToolbar toolbar = page.findViewById(R.id.toolbarDecree);
            // The shadow WebView records the last URL passed to it, so no page is really fetched.
            System.out.println("WebViewActivity shows " + shadowOf(webView).getLastLoadedUrl()
                    + " under \"" + toolbar.titleView.getText() + "\"");

            // Order matters: faceScreens reuses the card pictures saved here and the front hash
            // returned here.
            String cardFront = documentScreens(context, host);
            scanQrCode(context, host);
            faceScreens(context, host, cardFront);
        }
    }

    /**
     * The host starts each document screen; the user holds the made cards under the camera.
     * Returns the hash of the front side that the front screen gave.
     */
    private static String documentScreens(Context context, Bundle host) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Installed before any screen opens its camera, so the screens film what CameraFeed.show
        // hands them.
        CameraFeed.install();
        // Saved under card_front and card_rear, the names faceScreens later passes to
        // getImagePath.
        String front = FileUtils.saveBitmap(context,
                CardPicture.card("079090001234|123456789|NGUYỄN VĂN A|01/01/1990|Nam|HÀ NỘI|15/06/2021"), "card_front");
        String rear = FileUtils.saveBitmap(context, CardPicture.rear("IDVNM0900012345<<<<<<<<<<<<<<<0901015M3106157VNM"), "card_rear");
        // A copy of host, so switching to the plain identity card type does not change host for
        // later steps.
        Bundle documents = new Bundle(host);
        documents.putInt(KeyIntentConstants.DOCUMENT_TYPE, SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue());

        Intent frontResult = screen(VnptFrontActivity.class, documents, front);
        Bundle rearOnly = new Bundle(documents);
        // The rear screen gets the front's hash. If the front returned none, this stays null, and
        // so does the value returned below.
        rearOnly.putString(KeyIntentConstants.HASH_FRONT_OCR, frontResult.getStringExtra(KeyResultConstants.HASH_IMAGE_FRONT));
        screen(VnptRearActivity.class, rearOnly, rear);
        Bundle withVideo = new Bundle(documents);
        withVideo.putBoolean(KeyIntentConstants.IS_RECORD_VIDEO_DOCUMENT, true);
        // The OCR screen takes both sides in one run, the front first and the rear after the
        // screen asks for it.
        screen(VnptOcrActivity.class, withVideo, front, rear);
        return rearOnly.getString(KeyIntentConstants.HASH_FRONT_OCR);
    }

    /** Runs the screen through its help screen and camera, showing each card in turn; prints its result. */
    private static Intent screen(Class<? extends BaseOcrActivity> type, Bundle extras, String... cards) throws Exception {
        BaseOcrActivity screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // btnCapture leaves the help screen and opens the camera.
        screen.findViewById(R.id.btnCapture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // From the second card on, the loop waits for the rear fragment before filming, so that
        // card reaches the rear step.
        for (int i = 0; i < cards.length; i++) {
            if (i > 0) ScreenWait.until(() -> screen.rearFragment.isResumed()); // the screen asks for the rear side
            CameraFeed.show(screen.controllerFragment.cameraController, cards[i], 0.3);  // turned over, held away
            CameraFeed.show(screen.controllerFragment.cameraController, cards[i], 0.85); // in the frame
        }
        // printResult blocks until the screen finishes and returns its result intent, which
        // documentScreens reads for the front hash.
        return printResult(screen);
    }

    /** VnptQRCodeActivity without its help screen, its camera shown a chip card with a QR code made by ZXing. */
    private static void scanQrCode(Context context, Bundle host) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraFeed.install();
        // IS_SHOW_TUTORIAL false skips the help screen, so the camera runs right after setup and
        // idle.
        Intent intent = new Intent(context, VnptQRCodeActivity.class).putExtras(host)
                .putExtra(KeyIntentConstants.IS_SHOW_TUTORIAL, false);
        VnptQRCodeActivity screen = Robolectric.buildActivity(VnptQRCodeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String card = FileUtils.saveBitmap(context,
                CardPicture.card("079090001234|123456789|NGUYỄN VĂN A|01/01/1990|Nam|HÀ NỘI|15/06/2021"), "qr_card");
        // A single frame at 0.8 is all this screen is shown before its result is read.
        CameraFeed.show(screen.qrCodeFragment.camera, card, 0.8);
        printResult(screen);
        SDKSettings.qrCodeResult = ""; // the host's next screen is for another card
    }

    /**
     * The face screens, their camera filming a made face: VnptPortraitActivity taking a photo
     * (STANDARD) and running the oval capture (ADVANCED: far shot, near shot, 3D scan sealed with
     * the server's key), compared with the card's front that the front screen read, then VnptIdentityActivity
     * through a card's two sides and the oval capture.
     */
    private static void faceScreens(Context context, Bundle host, String cardFront) throws Exception {
        // A fresh RSA key pair is made each run; only the public key goes to
        // SDKSettings.faceScanPublicKey, and the private key is dropped.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        // Base64.DEFAULT wraps the encoded key with line breaks.
        SDKSettings.faceScanPublicKey = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.DEFAULT);
        String face = FileUtils.saveBitmap(context, CardPicture.face(220), "scene_face");
        Bundle photo = new Bundle(host);
        // The tutorial is on here, so each face screen built from this Bundle needs faceHelpStart
        // pressed.
        photo.putBoolean(KeyIntentConstants.IS_SHOW_TUTORIAL, true);
        // The face is compared with the front side's hash from documentScreens.
        photo.putString(KeyIntentConstants.HASH_IMAGE_COMPARE, cardFront);
        photo.putInt(KeyIntentConstants.VERSION_SDK, SDKEnum.VersionSDKEnum.STANDARD.getValue());
        VnptPortraitActivity standard = faceScreen(VnptPortraitActivity.class, photo);
        standard.findViewById(R.id.faceHelpStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One frame is shown before the capture button is pressed and one after it.
        CameraFeed.show(standard.standardCameraFragment.cameraController, face, 0.5);
        standard.findViewById(R.id.faceCaptureButton).performClick();
        CameraFeed.show(standard.standardCameraFragment.cameraController, face, 0.5);
        printResult(standard);

        // Copies photo, keeping the tutorial and compare hash, and only switches the version to
        // ADVANCED.
        Bundle oval = new Bundle(photo);
        oval.putInt(KeyIntentConstants.VERSION_SDK, SDKEnum.VersionSDKEnum.ADVANCED.getValue());
        VnptPortraitActivity advanced = faceScreen(VnptPortraitActivity.class, oval);
        advanced.findViewById(R.id.faceHelpStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ovalCapture(advanced.advancedCameraFragment.cameraController, face);
        printResult(advanced);

        // Changing oval now does not affect the advanced screen, whose intent copied the extras
        // when it was built.
        oval.putInt(KeyIntentConstants.DOCUMENT_TYPE, SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue());
        VnptIdentityActivity identity = faceScreen(VnptIdentityActivity.class, oval);
        identity.findViewById(R.id.btnCapture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The front card goes straight into the frame at 0.85; the rear is first held away, then
        // framed.
        CameraFeed.show(identity.controllerFragment.cameraController, FileUtils.getImagePath(context, "card_front"), 0.85);
        ScreenWait.until(() -> identity.rearFragment.isResumed());
        CameraFeed.show(identity.controllerFragment.cameraController, FileUtils.getImagePath(context, "card_rear"), 0.3);
        CameraFeed.show(identity.controllerFragment.cameraController, FileUtils.getImagePath(context, "card_rear"), 0.85);
        // Waits until the card's read data is published before leaving the help screen for the
        // oval capture.
        ScreenWait.until(() -> identity.ocrSubject.getValue() != null);
        identity.findViewById(R.id.faceHelpStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ovalCapture(identity.advancedCameraFragment.cameraController, face);
        printResult(identity);
    }

    /**
     * Builds and resumes the screen, then idles so its first posted work has run before the test
     * uses its views.
     */
    private static <T extends BaseOcrActivity> T faceScreen(Class<T> type, Bundle extras) {
        T screen = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The oval screen shows once the camera runs; the face held away (far shot), then nearer. */
    private static void ovalCapture(CameraController camera, String face) throws Exception {
        CameraFeed.show(camera, face, 0.25);
        // Advances the looper clock by one second so delayed tasks due in that time run. Two more
        // far frames and one nearer frame follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CameraFeed.show(camera, face, 0.25);
        CameraFeed.show(camera, face, 0.25);
        CameraFeed.show(camera, face, 0.35);
    }

    /** Waits for the screen to finish and prints what it returned. */
    private static Intent printResult(Activity screen) throws InterruptedException {
        // Waits until finish has been called; any result code other than RESULT_OK prints as no
        // result.
        ScreenWait.until(screen::isFinishing);
        Intent result = shadowOf(screen).getResultIntent();
        System.out.println(screen.getClass().getSimpleName() + " returned " + (shadowOf(screen).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "no result"));
        if (result != null && result.getExtras() != null) {
            // A TreeSet sorts the keys so the output order is stable, and String.valueOf prints
            // null values as null.
            for (String key : new TreeSet<>(result.getExtras().keySet())) print("  " + key, String.valueOf(result.getExtras().get(key)));
        }
        return result;
    }

    private static void print(String key, String value) {
        System.out.println(key + " = " + value);
    }
}
