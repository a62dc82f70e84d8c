/*
 * Drives the portrait screens end to end under Robolectric. Each test starts a local
 * EkycServerStub, grants the camera permission and installs CameraFeed. It then feeds saved
 * pictures to a screen's CameraController as camera frames and waits until the screen finishes
 * with a result intent. STANDARD mode compares one taken photo; ADVANCED mode runs the oval
 * capture through its steps; VnptIdentityActivity reads both sides of the card before taking the
 * portrait. The helpers show, idle and waitFor keep the main looper and the worker threads in
 * step.
 */
package com.telviren.idg.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import com.telviren.idg.sdk.ScreenWait;
import com.telviren.idg.sdk.model.OCRResult;
import com.telviren.idg.sdk.stub.CameraFeed;
import com.telviren.idg.sdk.stub.CardPicture;
import com.telviren.idg.sdk.stub.EkycServerStub;
import com.telviren.idg.sdk.utils.CryptoUtils;
import com.telviren.idg.sdk.utils.FileUtils;
import com.telviren.idg.sdk.utils.KeyIntentConstants;
import com.telviren.idg.sdk.utils.KeyResultConstants;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;
import com.telviren.idg.sdk.view.CameraController;
import com.telviren.idg.sdk.view.CameraV2Preview;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import vnpt.it3.econtract.R;

@RunWith(RobolectricTestRunner.class)
/** The face screens: VnptPortraitActivity (STANDARD and ADVANCED) and the full flow of VnptIdentityActivity. */
public class FaceScreensTest {
    private EkycServerStub server;
    /**
     * This counter is shared by every Counted wrapper. show compares it before and after a frame
     * to learn that the screen's frame listener has handled that frame.
     */
    private final AtomicInteger frames = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new EkycServerStub().start();
        // The permission is granted before any screen is built, so no permission request
        // interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraFeed.install();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void standardPhotoIsComparedAndReturnedWithItsFiles() throws Exception {
        // The card face is saved and put straight into the stub's file store under its SHA-256.
        // The screen can then compare against that hash without uploading the card itself.
        String card = picture(CardPicture.face(200), "card_face");
        String hash = EkycServerStub.sha256(Files.readAllBytes(new File(card).toPath()));
        server.files.put(hash, Files.readAllBytes(new File(card).toPath()));
        // help is true here, so the tutorial shows first, and its faceHelpStart button must be
        // clicked to reach the camera.
        VnptPortraitActivity screen = start(SDKEnum.VersionSDKEnum.STANDARD, true, hash);
        screen.findViewById(R.id.faceHelpStart).performClick();
        idle();
        CameraController camera = screen.standardCameraFragment.cameraController;
        String face = picture(CardPicture.face(220), "face");
        // A face frame is handled before the capture button is pressed, so the screen already has
        // a face in view.
        show(camera, face, 0.5);
        screen.findViewById(R.id.faceCaptureButton).performClick();
        // The shot comes from this next frame. It is fed without the frame counter, and the wait
        // on isFinishing is what blocks until the server's answers have come back.
        assertTrue(CameraFeed.show(camera, face, 0.5));
        waitFor(screen::isFinishing);

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(result.getStringExtra(KeyResultConstants.COMPARE_FACE_RESULT).contains("\"prob\""));
        assertTrue(result.getStringExtra(KeyResultConstants.LIVENESS_FACE_RESULT).contains("\"liveness\":\"success\""));
        String full = result.getStringExtra(KeyResultConstants.PATH_IMAGE_FACE_FULL);
        // The returned hash must be the SHA-256 of the saved full image's bytes. This is the same
        // digest the stub uses as the key of its file store.
        assertEquals(EkycServerStub.sha256(Files.readAllBytes(new File(full).toPath())), result.getStringExtra(KeyResultConstants.HASH_IMAGE_FACE));
        assertTrue(new File(result.getStringExtra(KeyResultConstants.PATH_IMAGE_FACE_CROPPED)).isFile());
        // A LAST_STEP of "Done" shows that the flow ran to its end.
        assertEquals("Done", result.getStringExtra(KeyResultConstants.LAST_STEP));
    }

    @Test
    public void ovalCaptureReturnsTheNearAndFarShotsAndTheSealed3DScan() throws Exception {
        // The public half of a fresh RSA pair goes into SDKSettings.faceScanPublicKey. The test
        // keeps the private half so it can open the scan file afterwards.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair serverKey = generator.generateKeyPair();
        SDKSettings.faceScanPublicKey = Base64.encodeToString(serverKey.getPublic().getEncoded(), Base64.DEFAULT);
        VnptPortraitActivity screen = startOval();
        String face = picture(CardPicture.face(220), "face");
        CameraController camera = screen.advancedCameraFragment.cameraController;
        // The first frame at share 0.25 moves the oval to step 1, which is checked right after
        // that one frame.
        show(camera, face, 0.25);
        assertEquals(1, screen.portraitOvalFragment.currentStep.get());
        // A second frame at 0.25 and then one at 0.35 take the oval to step 2, after which the
        // screen finishes on its own.
        show(camera, face, 0.25);
        show(camera, face, 0.35);
        waitFor(screen::isFinishing);

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(2, screen.portraitOvalFragment.currentStep.get());
        assertTrue(result.getStringExtra(KeyResultConstants.LIVENESS_FACE_RESULT).contains("\"liveness\":\"success\""));
        // For the near shot, the far shot and the 3D scan, each hash in the result must be the
        // SHA-256 of the bytes of the file at the matching path.
        for (String[] file : new String[][]{{KeyResultConstants.PATH_IMAGE_FACE_NEAR_FULL, KeyResultConstants.HASH_IMAGE_FACE_NEAR},
                {KeyResultConstants.PATH_IMAGE_FACE_FAR_FULL, KeyResultConstants.HASH_IMAGE_FACE_FAR},
                {KeyResultConstants.PATH_FACE_SCAN3D, KeyResultConstants.HASH_FACE_SCAN3D}}) {
            byte[] data = Files.readAllBytes(new File(result.getStringExtra(file[0])).toPath());
            assertEquals(EkycServerStub.sha256(data), result.getStringExtra(file[1]));
        }
        // The scan file holds two Base64 sections separated by a blank line. The second section
        // must decrypt with the private key, using CryptoUtils.KEY_CIPHER, to exactly 16 bytes.
        String[] scan = new String(Files.readAllBytes(new File(result.getStringExtra(KeyResultConstants.PATH_FACE_SCAN3D)).toPath()), "UTF-8").split("\n\n");
        Cipher rsa = Cipher.getInstance(CryptoUtils.KEY_CIPHER);
        rsa.init(Cipher.DECRYPT_MODE, serverKey.getPrivate());
        assertEquals(16, rsa.doFinal(Base64.decode(scan[1], Base64.DEFAULT)).length);
        assertFalse(new String(Base64.decode(scan[0], Base64.DEFAULT), "ISO-8859-1").contains("stand-in"));
    }

    @Test
    public void aFrameWithoutAFaceShowsTheGuideMessage() throws Exception {
        VnptPortraitActivity screen = startOval();
        show(screen.advancedCameraFragment.cameraController, picture(CardPicture.card("no face"), "card"), 0.6);

        // A card picture holds no face, so the feedback bar shows the frame-your-face message and
        // the oval stays at step 0.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlFeedback).getVisibility());
        assertEquals(screen.getString(R.string.ekyc_feedback_frame_your_face), ((TextView) screen.findViewById(R.id.txtFeedback)).getText().toString());
        assertEquals(0, screen.portraitOvalFragment.currentStep.get());
    }

    @Test
    public void ovalScreenTakesEachCameraConfigOnceAfterPauses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VnptPortraitActivity.class)
                .putExtras(extras(SDKEnum.VersionSDKEnum.ADVANCED, false, ""));
        // The screen is set up, then paused and resumed as when the app leaves and returns. It
        // must not end up taking camera configs through two subscriptions.
        ActivityController<VnptPortraitActivity> controller = Robolectric.buildActivity(VnptPortraitActivity.class, intent).setup();
        idle();
        controller.pause().resume();
        idle();
        AtomicInteger applied = new AtomicInteger();
        // This anonymous Config counts each time a subscriber reads its small oval size. Exactly
        // one read means exactly one subscriber handled the config.
        controller.get().session.cameraConfigSubject.onNext(new CameraV2Preview.Config(600, 800, 0) {
            @Override
            public Size getSmallOvalSize() {
                applied.incrementAndGet();
                return super.getSmallOvalSize();
            }
        });
        idle();

        assertEquals(1, applied.get());
    }

    /**
     * The oval screen, once its cover has faded and the capture started. The camera films no face
     * meanwhile, so no shot is taken however soon the capture starts.
     */
    private VnptPortraitActivity startOval() throws Exception {
        VnptPortraitActivity screen = start(SDKEnum.VersionSDKEnum.ADVANCED, false, "");
        show(screen.advancedCameraFragment.cameraController, picture(CardPicture.card("no face"), "card"), 0.6);
        // Looper time is advanced by a full second rather than only idled, because the fade is
        // timed and idle runs only the work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    @Test
    public void fullFlowOnACardWithoutChipReturnsOcrCompareAndLiveness() throws Exception {
        // The front text starts with the id 079090001234, which the OCR result is later checked
        // for.
        String front = picture(CardPicture.card("079090001234|123456789|NGUYEN VAN A|01/01/1990|Nam|HA NOI|15/06/2021"), "card_front");
        String rear = picture(CardPicture.rear("IDVNM0900012345<<<<<<<<<<<<"), "card_rear");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VnptIdentityActivity.class)
                .putExtras(extras(SDKEnum.VersionSDKEnum.STANDARD, true, ""))
                .putExtra(KeyIntentConstants.DOCUMENT_TYPE, SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue())
                .putExtra(KeyIntentConstants.IS_ENABLE_SCAN_QRCODE, false);
        VnptIdentityActivity screen = Robolectric.buildActivity(VnptIdentityActivity.class, intent).setup().get();
        idle();
        screen.findViewById(R.id.btnCapture).performClick();
        idle();
        // The front is fed at share 0.85. The flow then moves on to rearFragment, and the next
        // line waits until that fragment is resumed.
        assertTrue(CameraFeed.show(screen.controllerFragment.cameraController, front, 0.85));
        waitFor(() -> screen.rearFragment.isResumed());
        // The rear is fed at 0.3 and then at 0.85. ocrSubject gets a value only once both sides
        // have been read, and the wait below depends on that.
        assertTrue(CameraFeed.show(screen.controllerFragment.cameraController, rear, 0.3));
        assertTrue(CameraFeed.show(screen.controllerFragment.cameraController, rear, 0.85));
        waitFor(() -> screen.ocrSubject.getValue() != null);
        screen.findViewById(R.id.faceHelpStart).performClick();
        idle();
        CameraController camera = screen.standardCameraFragment.cameraController;
        String face = picture(CardPicture.face(220), "face");
        show(camera, face, 0.5);
        screen.findViewById(R.id.faceCaptureButton).performClick();
        assertTrue(CameraFeed.show(camera, face, 0.5));
        waitFor(screen::isFinishing);

        Intent result = shadowOf(screen).getResultIntent();
        String ocr = result.getStringExtra(KeyResultConstants.OCR_RESULT);
        assertTrue(ocr.contains("\"id\":\"079090001234\"") && ocr.contains("issue_place"));
        assertTrue(result.getStringExtra(KeyResultConstants.COMPARE_FACE_RESULT).contains("\"prob\""));
        assertTrue(result.getStringExtra(KeyResultConstants.LIVENESS_FACE_RESULT).contains("\"liveness\":\"success\""));
        assertTrue(result.getStringExtra(KeyResultConstants.LIVENESS_CARD_BACK_RESULT).contains("\"liveness\""));
        String full = result.getStringExtra(KeyResultConstants.PATH_IMAGE_FACE_FULL);
        assertEquals(EkycServerStub.sha256(Files.readAllBytes(new File(full).toPath())), result.getStringExtra(KeyResultConstants.HASH_IMAGE_FACE));
        // Some request body must name the returned HASH_IMAGE_FRONT as img_front, directly
        // followed by img_face. This shows the compare used the card that was actually uploaded.
        assertTrue(server.bodies.stream().anyMatch(b -> b.contains("\"img_front\":\"" + result.getStringExtra(KeyResultConstants.HASH_IMAGE_FRONT) + "\",\"img_face\"")));
    }

    @Test
    public void portraitTakenBeforeTheCardIsReadWaitsForItsOcr() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VnptIdentityActivity.class)
                .putExtras(extras(SDKEnum.VersionSDKEnum.STANDARD, true, ""))
                .putExtra(KeyIntentConstants.DOCUMENT_TYPE, SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue());
        VnptIdentityActivity screen = Robolectric.buildActivity(VnptIdentityActivity.class, intent).setup().get();
        idle();
        // onCaptured is called directly with two face bitmaps before any OCR exists, so the screen
        // has to hold the photo until ocrSubject emits.
        screen.onCaptured(CardPicture.face(220), CardPicture.face(220));
        Thread.sleep(300); // the card's OCR comes in after the photo
        OCRResult ocr = new OCRResult();
        ocr.setOcrFullResult("{\"id\":\"079090001234\"}");
        // Emitting on ocrSubject is what releases the waiting result. OCR_RESULT must then equal
        // this exact JSON string.
        screen.ocrSubject.onNext(ocr);
        waitFor(screen::isFinishing);

        assertEquals(ocr.getOcrFullResult(), shadowOf(screen).getResultIntent().getStringExtra(KeyResultConstants.OCR_RESULT));
    }

    /**
     * Builds the extras shared by the tests: the stub's base URL, the SDK version, whether the
     * tutorial shows, the permission decree turned off, and the hash of an image to compare
     * against. The hash is an empty string where a test has nothing to compare.
     */
    private Bundle extras(SDKEnum.VersionSDKEnum version, boolean help, String compareWith) {
        Bundle extras = new Bundle();
        extras.putString(KeyIntentConstants.CHANGE_BASE_URL, server.baseUrl());
        extras.putInt(KeyIntentConstants.VERSION_SDK, version.getValue());
        extras.putBoolean(KeyIntentConstants.IS_SHOW_TUTORIAL, help);
        extras.putBoolean(KeyIntentConstants.IS_SHOW_REQUIRED_PERMISSION_DECREE, false);
        extras.putString(KeyIntentConstants.HASH_IMAGE_COMPARE, compareWith);
        return extras;
    }

    private VnptPortraitActivity start(SDKEnum.VersionSDKEnum version, boolean help, String compareWith) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VnptPortraitActivity.class)
                .putExtras(extras(version, help, compareWith));
        // The looper is idled after setup, so the work posted while the screen is created runs
        // before the test touches its views.
        VnptPortraitActivity screen = Robolectric.buildActivity(VnptPortraitActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** Hands the camera one frame of the picture and waits until the screen has had it. */
    private void show(CameraController camera, String picture, double share) throws Exception {
        // The listener is wrapped only once per controller, so repeated calls neither nest
        // wrappers nor count a frame twice.
        if (!(camera.frameListener instanceof Counted)) camera.frameListener = new Counted(camera.frameListener);
        int before = frames.get();
        assertTrue(CameraFeed.show(camera, picture, share));
        waitFor(() -> frames.get() > before);
        idle();
    }

    /**
     * Forwards each frame to the wrapped listener, which may be null, and only then bumps frames.
     * A rise in the count therefore means the screen's own handling of the frame has returned.
     */
    private class Counted implements CameraController.FrameListener {
        private final CameraController.FrameListener inner;

        Counted(CameraController.FrameListener inner) {
            this.inner = inner;
        }

        @Override
        public void onFrame(Bitmap frame) {
            if (inner != null) inner.onFrame(frame);
            frames.incrementAndGet();
        }
    }

    /**
     * Saves the bitmap through FileUtils and returns its file path, which is the form
     * CameraFeed.show takes.
     */
    private static String picture(Bitmap bitmap, String name) {
        return FileUtils.saveBitmap(RuntimeEnvironment.getApplication(), bitmap, name);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Fails with "timed out" once the 30-second bound in ScreenWait passes without the
        // condition holding.
        assertTrue("timed out", ScreenWait.until(done));
    }
}
