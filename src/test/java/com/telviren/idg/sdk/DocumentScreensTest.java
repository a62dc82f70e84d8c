/*
 * Drives the document-capture screens end to end under Robolectric. A local EkycServerStub answers
 * the SDK's requests, CameraFeed puts rendered card pictures in front of the camera, and each test
 * reads the intent the screen finishes with. The tests cover the front-only screen, the two-sided
 * screen, and a rear-only screen that refers to an uploaded front by hash. They also cover leaving
 * through the exit dialog, a time-out reported off the main thread, and an unreachable server.
 */
package com.telviren.idg.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.icenter.face3d.native_lib.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.telviren.idg.sdk.activity.VnptFrontActivity;
import com.telviren.idg.sdk.activity.VnptOcrActivity;
import com.telviren.idg.sdk.activity.VnptRearActivity;
import com.telviren.idg.sdk.stub.CameraFeed;
import com.telviren.idg.sdk.stub.CardPicture;
import com.telviren.idg.sdk.stub.EkycServerStub;
import com.telviren.idg.sdk.utils.FileUtils;
import com.telviren.idg.sdk.utils.KeyIntentConstants;
import com.telviren.idg.sdk.utils.KeyResultConstants;
import com.telviren.idg.sdk.utils.SDKEnum;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vnpt.it3.econtract.R;

@RunWith(RobolectricTestRunner.class)
public class DocumentScreensTest {
    /**
     * Pipe-separated fields drawn on the front card; the OCR results are checked for the first one
     * as the id.
     */
    static final String FIELDS = "079090001234|123456789|NGUYEN VAN A|01/01/1990|Nam|HA NOI|15/06/2021";
    private EkycServerStub server;
    private String front;
    private String rear;

    @Before
    public void setUp() throws Exception {
        // A new stub for each test, so requests, bodies and files from one test never reach
        // another.
        server = new EkycServerStub().start();
        // The camera permission is granted up front, so the screens have camera access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraFeed.install();
        // Both pictures are saved as files; the rear test also hashes the front file and preloads
        // it into the stub.
        front = FileUtils.saveBitmap(RuntimeEnvironment.getApplication(), CardPicture.card(FIELDS), "scene_front");
        rear = FileUtils.saveBitmap(RuntimeEnvironment.getApplication(), CardPicture.rear("IDVNM0900012345<<<<<<<<<<<<"), "scene_rear");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private Intent start(Class<? extends BaseOcrActivity> screen, int documentType) {
        // Every screen talks to the stub through CHANGE_BASE_URL. The tutorial is on, which is why
        // open presses the help screen's button. QR scanning, the permission decree and document
        // video are off.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(KeyIntentConstants.CHANGE_BASE_URL, server.baseUrl())
                .putExtra(KeyIntentConstants.DOCUMENT_TYPE, documentType)
                .putExtra(KeyIntentConstants.IS_SHOW_TUTORIAL, true)
                .putExtra(KeyIntentConstants.IS_ENABLE_SCAN_QRCODE, false)
                .putExtra(KeyIntentConstants.IS_SHOW_REQUIRED_PERMISSION_DECREE, false)
                .putExtra(KeyIntentConstants.IS_RECORD_VIDEO_DOCUMENT, false);
    }

    /** Starts the screen and presses the help screen's button. */
    private static <T extends BaseOcrActivity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling runs the work that setup posted to the main looper before the button is looked
        // up.
        idle();
        activity.findViewById(R.id.btnCapture).performClick();
        idle();
        return activity;
    }

    /** Shows the card at width (share of the frame's): 0.85 fits the frame, 0.3 is too far. */
    private static void show(BaseOcrActivity activity, String picture, double width) throws Exception {
        // The feed must accept the picture; the caller then waits or idles for the screen's
        // reaction.
        assertTrue(CameraFeed.show(activity.controllerFragment.cameraController, picture, width));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Fails if ScreenWait.until gives up before the condition holds.
        assertTrue(ScreenWait.until(done));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent result(Activity activity) throws InterruptedException {
        // Waits for the screen to finish, then requires RESULT_OK; a network failure also finishes
        // this way.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    private static String hash(String path) throws Exception {
        // Uses the stub's own sha256, so a hash extra can be compared with the file it names.
        return EkycServerStub.sha256(Files.readAllBytes(Paths.get(path)));
    }

    @Test
    public void frontScreenReadsTheCapturedFront() throws Exception {
        // The token is passed in exactly as it should appear in the Authorization header.
        Intent intent = start(VnptFrontActivity.class, 1).putExtra(KeyIntentConstants.ACCESS_TOKEN, "Bearer T1");
        VnptFrontActivity screen = open(VnptFrontActivity.class, intent);
        show(screen, front, 0.85);
        Intent data = result(screen);

        // Every request the stub received must carry exactly that header.
        assertTrue(server.requests.stream().allMatch(r -> "Bearer T1".equals(r.getHeader("Authorization"))));
        assertTrue(data.getStringExtra(KeyResultConstants.OCR_RESULT).contains("\"id\":\"079090001234\""));
        String full = data.getStringExtra(KeyResultConstants.PATH_IMAGE_FRONT_FULL);
        assertEquals(hash(full), data.getStringExtra(KeyResultConstants.HASH_IMAGE_FRONT));
        assertTrue(Files.size(Paths.get(data.getStringExtra(KeyResultConstants.PATH_IMAGE_FRONT_CROPPED))) > 0);
        // The crop parameter must come back as this exact string.
        assertEquals("32,58", data.getStringExtra(KeyResultConstants.CROP_PARAM));
        assertTrue(data.getStringExtra(KeyResultConstants.LIVENESS_CARD_FRONT_RESULT).contains("success"));
        assertNull(data.getStringExtra(KeyResultConstants.NETWORK_PROBLEM));
    }

    @Test
    public void documentsScreenTakesEachSideOnceAndReadsBoth() throws Exception {
        VnptOcrActivity screen = open(VnptOcrActivity.class, start(VnptOcrActivity.class, 1));
        show(screen, front, 0.85);
        // Accepting the front moves the screen on to the rear fragment.
        await(() -> screen.rearFragment.isResumed());
        // Showing the front again on the rear step must not complete the screen.
        show(screen, front, 0.85);
        idle();
        assertFalse(screen.isFinishing());
        // At 0.3 of the frame's width the rear is too far away to be taken; only the 0.85 showing
        // completes the screen.
        show(screen, rear, 0.3);
        show(screen, rear, 0.85);
        Intent data = result(screen);

        String ocr = data.getStringExtra(KeyResultConstants.OCR_RESULT);
        // The OCR result must hold data from both sides: the front's id and the rear's
        // issue_place.
        assertTrue(ocr.contains("\"id\":\"079090001234\"") && ocr.contains("issue_place"));
        assertEquals(hash(data.getStringExtra(KeyResultConstants.PATH_IMAGE_FRONT_FULL)), data.getStringExtra(KeyResultConstants.HASH_IMAGE_FRONT));
        assertEquals(hash(data.getStringExtra(KeyResultConstants.PATH_IMAGE_BACK_FULL)), data.getStringExtra(KeyResultConstants.HASH_IMAGE_BACK));
        assertEquals(SDKEnum.LastStepEnum.Done.getValue(), data.getStringExtra(KeyResultConstants.LAST_STEP));
    }

    @Test
    public void rearScreenSendsTheFrontsHash() throws Exception {
        String frontHash = hash(front);
        // The front is preloaded into the stub under its hash, because the rear screen receives
        // only the hash.
        server.files.put(frontHash, Files.readAllBytes(Paths.get(front)));
        Intent intent = start(VnptRearActivity.class, 1).putExtra(KeyIntentConstants.HASH_FRONT_OCR, frontHash);
        VnptRearActivity screen = open(VnptRearActivity.class, intent);
        show(screen, rear, 0.85);
        Intent data = result(screen);

        // Some request body must name the front by that hash in img_front.
        assertTrue(server.bodies.stream().anyMatch(b -> b.contains("\"img_front\":\"" + frontHash + "\"")));
        assertTrue(data.getStringExtra(KeyResultConstants.OCR_RESULT).contains("\"id\":\"079090001234\""));
        assertEquals(hash(data.getStringExtra(KeyResultConstants.PATH_IMAGE_BACK_FULL)), data.getStringExtra(KeyResultConstants.HASH_IMAGE_BACK));
    }

    @Test
    public void leavingThroughTheExitDialogCancelsWithTheStepReached() {
        VnptOcrActivity screen = open(VnptOcrActivity.class, start(VnptOcrActivity.class, 1));
        // Back opens the exit dialog, and button B confirms leaving.
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonB).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // The step reached is reported as Capture_Front, since nothing was captured.
        assertEquals(SDKEnum.LastStepEnum.Capture_Front.getValue(),
                shadowOf(screen).getResultIntent().getStringExtra(KeyResultConstants.LAST_STEP));
    }

    /** The card analyzer reports a time-out from its worker thread: the step is rebuilt on the main thread. */
    @Test
    public void timeOutFromTheAnalyzerThreadRestartsTheStepOnTheMainThread() throws Exception {
        VnptFrontActivity front = open(VnptFrontActivity.class, start(VnptFrontActivity.class, 1));
        VnptOcrActivity documents = open(VnptOcrActivity.class, start(VnptOcrActivity.class, 1));
        CaptureFragment frontBefore = front.captureFragment;
        CaptureFragment documentsBefore = documents.captureFragment;
        // Both time-outs come from a thread other than the main one, as the analyzer's would.
        Thread analyzer = new Thread(() -> {
            front.onCaptureMessage(Utils.MESSAGE.TIME_EXCEED, false, 0);
            documents.onCaptureMessage(Utils.MESSAGE.TIME_EXCEED, false, 1);
        });
        analyzer.start();
        analyzer.join();
        // Right after the worker thread ends, the capture fragments are still the same objects:
        // nothing is replaced from that thread.
        assertSame(frontBefore, front.captureFragment);
        assertSame(documentsBefore, documents.captureFragment);

        // Running the main looper carries out the restart, after which both capture fragments are
        // resumed.
        idle();
        assertTrue(front.captureFragment.isResumed() && documents.captureFragment.isResumed());
        assertEquals(3, documents.currentStep);
    }

    @Test
    public void unreachableServerGivesNetworkProblem() throws Exception {
        // The stub is closed before the screen starts, so the screen's requests cannot connect.
        server.close();
        VnptFrontActivity screen = open(VnptFrontActivity.class, start(VnptFrontActivity.class, 1));
        show(screen, front, 0.85);

        // The screen still finishes with RESULT_OK and reports no_connected in NETWORK_PROBLEM.
        assertEquals("no_connected", result(screen).getStringExtra(KeyResultConstants.NETWORK_PROBLEM));
    }
}
