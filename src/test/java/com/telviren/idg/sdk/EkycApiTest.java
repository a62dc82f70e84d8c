package com.telviren.idg.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telviren.idg.sdk.model.BaseResultResponse;
import com.telviren.idg.sdk.model.IdentityCard;
import com.telviren.idg.sdk.model.OCRResult;
import com.telviren.idg.sdk.stub.CardPicture;
import com.telviren.idg.sdk.stub.EkycServerStub;
import com.telviren.idg.sdk.utils.KeyIntentConstants;
import com.telviren.idg.sdk.utils.SDKEnum;
import com.telviren.idg.sdk.utils.SDKSettings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import n8.FileUtils;
import n8.OptionalValue;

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
        extras.putString(KeyIntentConstants.CHANGE_BASE_URL, server.baseUrl());
        extras.putString(KeyIntentConstants.ACCESS_TOKEN, "Bearer T1");
        SDKSettings.load(extras);
        front = FileUtils.saveBitmap(context, CardPicture.card("079090001234||NGUYEN VAN A|01/01/1990|Nam|HA NOI|01/02/2021"), "front_full");
    }

    @After
    public void stopServer() throws IOException {
        server.close();
    }

    @Test
    public void frontOcrUploadsTheSideAndGivesTheServersAnswers() throws Exception {
        OCRResult result = new EkycApi().compareFace(front, SDKSettings.token, SDKEnum.UIFragmentEnum.FRONT).blockingGet();

        assertNull(result.getThrowable());
        assertEquals(EkycServerStub.sha256(Files.readAllBytes(Paths.get(front))), result.getHashFrontResult());
        BaseResultResponse<IdentityCard> ocr = new Gson().fromJson(result.getOcrFrontResult(),
                new TypeToken<BaseResultResponse<IdentityCard>>() {}.getType());
        assertEquals("079090001234", ocr.getObject().getId());
        assertEquals("NGUYEN VAN A", ocr.getObject().getName());
        assertTrue(result.getLivenessCardFrontResult().contains("\"liveness\":\"success\""));
        assertEquals("Bearer T1", server.requests.get(1).getHeader("Authorization"));
        assertTrue(server.bodies.get(1).contains("\"img_front\":\"" + result.getHashFrontResult() + "\""));
    }

    @Test
    public void failuresComeBackInTheResult() throws Exception {
        OCRResult unknownFront = new OCRResult();
        unknownFront.setHashFrontResult("not-uploaded");
        OCRResult refused = new EkycApi().processRear(unknownFront, front, "T").blockingGet();
        assertTrue(refused.getThrowable() instanceof EkycApi.ServerException);
        assertEquals(400, ((EkycApi.ServerException) refused.getThrowable()).code);

        server.close();
        OCRResult unreachable = new EkycApi().compareFace(front, "T", SDKEnum.UIFragmentEnum.FRONT).blockingGet();
        assertTrue(unreachable.getThrowable() instanceof IOException);
        assertEquals("", unreachable.getHashFrontResult());
        OptionalValue<String> hash = new EkycApi().qrScanner.scan(front).blockingGet();
        assertEquals(OptionalValue.STATE_ERROR, hash.state);
        assertTrue(hash.error instanceof IOException);
    }
}
