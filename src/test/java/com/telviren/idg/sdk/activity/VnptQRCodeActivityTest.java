/*
 * Opens VnptQRCodeActivity against a local EkycServerStub, with the camera permission granted and
 * CameraFeed installed, then feeds saved pictures to the camera of its QrCodeFragment. One test
 * checks that a frame holding the code returns the code's text, the full and cropped images, and
 * the upload hash. The other checks that a frame with no code leaves the screen scanning with
 * nothing returned. show waits on the scan queue's decode future, because decoding runs off the
 * main thread.
 */
package com.telviren.idg.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telviren.idg.sdk.QrCodeFragment;
import com.telviren.idg.sdk.ScreenWait;
import com.telviren.idg.sdk.stub.CameraFeed;
import com.telviren.idg.sdk.stub.CardPicture;
import com.telviren.idg.sdk.stub.EkycServerStub;
import com.telviren.idg.sdk.utils.FileUtils;
import com.telviren.idg.sdk.utils.KeyIntentConstants;
import com.telviren.idg.sdk.utils.KeyResultConstants;
import com.telviren.idg.sdk.utils.SDKSettings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Future;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class VnptQRCodeActivityTest {
    /**
     * The code text has pipe-separated fields with Vietnamese diacritics, so the equality check
     * also shows that those characters come back unchanged.
     */
    private static final String QR = "079090001234|123456789|NGUYỄN VĂN A|01/01/1990|Nam|HÀ NỘI|15/06/2021";
    private final Context context = RuntimeEnvironment.getApplication();
    private EkycServerStub server;
    private VnptQRCodeActivity screen;
    private QrCodeFragment scanner;

    @Before
    public void openScanner() throws Exception {
        server = new EkycServerStub().start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraFeed.install();
        Intent intent = new Intent(context, VnptQRCodeActivity.class)
                .putExtra(KeyIntentConstants.CHANGE_BASE_URL, server.baseUrl())
                .putExtra(KeyIntentConstants.IS_SHOW_TUTORIAL, false);
        screen = Robolectric.buildActivity(VnptQRCodeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        scanner = screen.qrCodeFragment;
    }

    @After
    public void stop() throws Exception {
        // qrCodeResult is a static setting. Resetting it here keeps one test's result from leaking
        // into another test that expects it to be empty.
        SDKSettings.qrCodeResult = "";
        server.close();
    }

    @Test
    public void codeInTheFrameGivesItsTextTheImagesAndTheUploadHash() throws Exception {
        show(FileUtils.saveBitmap(context, CardPicture.card(QR), "card"));
        // The result of the wait is not asserted. If the screen never finished, the result checks
        // below fail instead.
        ScreenWait.until(screen::isFinishing);

        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(QR, result.getStringExtra(KeyResultConstants.QR_CODE_RESULT));
        File full = new File(result.getStringExtra(KeyResultConstants.PATH_IMAGE_QRCODE_FULL));
        BufferedImage cropped = ImageIO.read(new File(result.getStringExtra(KeyResultConstants.PATH_IMAGE_QRCODE_CROPPED)));
        BufferedImage frame = ImageIO.read(full);
        // The cropped image must be narrower than half the full frame and wider than a fifth of
        // it, so it is cut around the code rather than copied whole. For a 1000-pixel frame, that
        // means strictly between 200 and 500 pixels.
        assertTrue(cropped.getWidth() < frame.getWidth() / 2 && cropped.getWidth() > frame.getWidth() / 5);
        assertEquals(EkycServerStub.sha256(Files.readAllBytes(full.toPath())),
                result.getStringExtra(KeyResultConstants.HASH_IMAGE_QRCODE));
    }

    @Test
    public void frameWithoutACodeKeepsScanningAndReturnsNothing() throws Exception {
        show(FileUtils.saveBitmap(context, CardPicture.face(220), "face"));

        assertFalse(screen.isFinishing());
        assertEquals("", SDKSettings.qrCodeResult);
        // The camera shadow must still be previewing, which shows the scanner did not stop after a
        // frame it could not decode.
        assertTrue(shadowOf(scanner.camera.camera).isPreviewing());
    }

    /** Shows the camera the picture and waits until its frame is decoded. */
    private void show(String picture) throws Exception {
        // The decode future is recorded before the frame is fed, so the wait passes only for a new
        // decode and not for one that had already finished.
        Future<?> before = scanner.scanQueue.decodeFuture;
        assertTrue(CameraFeed.show(scanner.camera, picture, 0.8));
        assertTrue(ScreenWait.until(() -> scanner.scanQueue.decodeFuture != before && scanner.scanQueue.decodeFuture.isDone()));
        // Idling afterwards lets the main thread act on the decode result before the test checks
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
