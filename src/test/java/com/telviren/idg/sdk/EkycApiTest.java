/*
 * Checks that EkycApi hands failures back inside its results instead of failing the stream. The
 * setup starts a local EkycServerStub, points SDKSettings at the stub's base URL and saves a card
 * picture as the front image; the teardown closes the server. The test first gets a refusal from
 * the server, then closes the server itself so that the next upload cannot connect at all.
 */
package com.telviren.idg.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.telviren.idg.sdk.model.OCRResult;
import com.telviren.idg.sdk.stub.CardPicture;
import com.telviren.idg.sdk.stub.EkycServerStub;
import com.telviren.idg.sdk.utils.FileUtils;
import com.telviren.idg.sdk.utils.KeyIntentConstants;
import com.telviren.idg.sdk.utils.OptionalValue;
import com.telviren.idg.sdk.utils.SDKSettings;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EkycApiTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private EkycServerStub server;
    private String front;

    @Before
    public void startServer() throws Exception {
        server = new EkycServerStub().start();
        Bundle extras = new Bundle();
        // SDKSettings.load reads the base URL from a Bundle, as intent extras would carry it, so
        // each EkycApi made after this call talks to the stub.
        extras.putString(KeyIntentConstants.CHANGE_BASE_URL, server.baseUrl());
        SDKSettings.load(extras);
        front = FileUtils.saveBitmap(context, CardPicture.card("079090001234||NGUYEN VAN A|01/01/1990|Nam|HA NOI|01/02/2021"), "front_full");
    }

    @After
    public void stopServer() throws IOException {
        server.close();
    }

    @Test
    public void failuresComeBackInTheResult() throws Exception {
        OCRResult unknownFront = new OCRResult();
        // No file was ever uploaded under this front hash, and the stub answers with HTTP 400.
        // blockingGet still returns a value because the error travels in getThrowable.
        unknownFront.setHashFrontResult("not-uploaded");
        OCRResult refused = new EkycApi().processRear(unknownFront, front, "T").blockingGet();
        assertTrue(refused.getThrowable() instanceof EkycApi.ServerException);
        assertEquals(400, ((EkycApi.ServerException) refused.getThrowable()).code);

        // With the server closed, uploadImage cannot connect. The IOException comes back as the
        // OptionalValue's error with STATE_ERROR, and blockingGet does not throw.
        server.close();
        OptionalValue<String> hash = new EkycApi().uploadImage(front).blockingGet();
        assertEquals(OptionalValue.STATE_ERROR, hash.state);
        assertTrue(hash.error instanceof IOException);
    }
}
