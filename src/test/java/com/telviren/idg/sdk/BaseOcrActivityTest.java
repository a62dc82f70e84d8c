package com.telviren.idg.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.telviren.idg.sdk.utils.KeyIntentConstants;
import com.telviren.idg.sdk.utils.KeyResultConstants;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vnpt.it3.econtract.R;

@RunWith(RobolectricTestRunner.class)
public class BaseOcrActivityTest {

    /** A screen that, like the documents screen, sets up in onFlowStart and also has onStartCapture. */
    public static class Screen extends BaseOcrActivity {
        final Slot camera = new Slot(true);
        final Slot overlay = new Slot(false);
        int documentTypeAtSetup;
        int setups;
        int captureStarts;

        @Override
        public void onFlowStart() {
            setups++;
            documentTypeAtSetup = SDKSettings.documentType;
            navigator.add(camera);
            navigator.add(overlay);
        }

        @Override
        public void onStartCapture() {
            captureStarts++;
        }
    }

    public static class Slot extends BaseEkycFragment {
        private final boolean camera;

        public Slot() {
            this(false);
        }

        Slot(boolean camera) {
            this.camera = camera;
        }

        @Override
        public boolean usesCameraSlot() {
            return camera;
        }
    }

    @Test
    public void screenSetsUpOnceFromTheExtrasPutsFragmentsInTheirSlotsAndCancels() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class)
                .putExtra(KeyIntentConstants.DOCUMENT_TYPE, SDKEnum.DocumentTypeEnum.PASSPORT.getValue());
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, screen.setups);
        assertEquals(0, screen.captureStarts);
        assertEquals(SDKEnum.DocumentTypeEnum.PASSPORT.getValue(), screen.documentTypeAtSetup);
        assertSame(screen.camera, screen.getSupportFragmentManager().findFragmentById(R.id.cameraContainer));
        assertSame(screen.overlay, screen.getSupportFragmentManager().findFragmentById(R.id.uiContainer));

        screen.navigator.clear();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.cameraContainer));
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.uiContainer));

        SDKSettings.lastStep = SDKEnum.LastStepEnum.Capture_Front.getValue();
        screen.exitFlow();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("Capture_Front", shadowOf(screen).getResultIntent().getStringExtra(KeyResultConstants.LAST_STEP));
    }
}
