package com.telviren.idg.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.telviren.idg.sdk.utils.KeyIntentConstants;
import com.telviren.idg.sdk.utils.SDKSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKSettingsTest {

    @Test
    public void loadTakesTheHostsExtrasUnderEveryNameOfASetting() {
        SDKSettings.tokenKey = "KEPT";
        Bundle extras = new Bundle();
        extras.putBoolean(KeyIntentConstants.IS_SHOW_TUTORIAL, false);
        extras.putBoolean(KeyIntentConstants.IS_SHOW_REQUIRED_PERMISSION_DECREE, true);
        extras.putString(KeyIntentConstants.BACKGROUND_COLOR_POPUP, "#112233");
        extras.putInt(KeyIntentConstants.TITLE_COLOR_MAIN, 0xFF445566);
        extras.putInt(KeyIntentConstants.DOCUMENT_TYPE, 5);
        extras.putString(KeyIntentConstants.VERSION_SDK, "2");
        extras.putString(KeyIntentConstants.HEADERS_REQUEST, "{\"X-App\":\"host\"}");
        extras.putString(KeyIntentConstants.INPUT_CLIENT_SESSION, "S1");

        SDKSettings.load(extras);

        assertFalse(SDKSettings.isShowHelp || SDKSettings.directCapture || SDKSettings.skipFrontCapture
                || SDKSettings.skipCapture || SDKSettings.useCaptureScreen);
        assertEquals(5, SDKSettings.documentType.intValue());
        assertEquals(2, SDKSettings.versionSdk);
        assertEquals(0xFF112233, SDKSettings.popupBackgroundColor);
        assertEquals(0xFF445566, SDKSettings.accentColor);
        assertEquals("host", SDKSettings.headers.get("X-App"));
        assertEquals("S1", SDKSettings.clientSessionResult);
        assertEquals(true, SDKSettings.collectDialogEnabled && SDKSettings.collectOcrConsent && SDKSettings.allowCollectOcr
                && SDKSettings.requireOcrConsent && SDKSettings.isShowAllowCollectDialog);
        assertEquals("KEPT", SDKSettings.tokenKey);
    }
}
