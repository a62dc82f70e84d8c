/*
 * Runs the SDKServiceUtils calls in one chain against a local EkycServerStub. It uploads two face
 * images to get their hashes, adds a customer face and a card, and then searches, verifies and
 * compares with them. Finally it checks that a call to the closed server returns an empty string
 * within a bounded time. Every answer is a JSON envelope whose "object" field holds the payload,
 * and object() unwraps it; lastBody reads the most recent request body the stub recorded.
 */
package com.telviren.idg.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telviren.idg.sdk.model.AddFaceParam;
import com.telviren.idg.sdk.model.AddInformationParam;
import com.telviren.idg.sdk.model.SearchFaceParam;
import com.telviren.idg.sdk.model.VerifyFaceParam;
import com.telviren.idg.sdk.stub.CardPicture;
import com.telviren.idg.sdk.stub.EkycServerStub;
import com.telviren.idg.sdk.utils.FileUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKServiceUtilsTest {
    private final SDKServiceUtils service = SDKServiceUtils.getInstance(RuntimeEnvironment.getApplication());
    /**
     * The same header map goes with every call. The X-Host value put into it is checked to arrive
     * at the server.
     */
    private final HashMap<String, String> headers = new HashMap<>();

    @Test(timeout = 30000)
    public void aFaceAddedIsSearchedVerifiedAndComparedAndADownServerAnswersEmpty() throws Exception {
        try (EkycServerStub server = new EkycServerStub().start()) {
            String url = server.baseUrl();
            headers.put("X-Host", "H1");
            String face = object(service.getHashImage(url + "/file-service/v1/addFile", CardPicture.face(220), headers)).get("hash").getAsString();
            // The bytes found at the img_temp image path must hash to the returned value, which
            // ties the upload to that file.
            byte[] sent = Files.readAllBytes(Paths.get(FileUtils.getImagePath(RuntimeEnvironment.getApplication(), "img_temp")));
            assertEquals(EkycServerStub.sha256(sent), face);
            // The first request the stub recorded must carry the custom X-Host header unchanged.
            assertEquals("H1", server.requests.get(0).getHeader("X-Host"));
            // A second, smaller face yields a different hash, so the compare calls below can tell
            // their two arguments apart.
            String other = object(service.getHashImage(url + "/file-service/v1/addFile", CardPicture.face(60), headers)).get("hash").getAsString();

            AddFaceParam add = new AddFaceParam();
            add.setAdd_face_url(url + "/cic-service/v1/customer-face/add");
            add.setUuid_unit("UNIT-1");
            add.setHash_face(face);
            add.setFull_name("NGUYEN VAN A");
            // The uuid_customer returned by the add call feeds the card add, the search and the
            // verify calls that follow.
            String customer = object(service.callAddFace(add, headers)).get("uuid_customer").getAsString();
            AddInformationParam card = new AddInformationParam();
            card.setAdd_information_url(url + "/cic-service/v1/customer-card/add");
            card.setUuid_customer(customer);
            card.setCard_id("079090001234");
            assertEquals("079090001234", object(service.callAddInformationCard(card, headers)).get("card_id").getAsString());

            SearchFaceParam search = new SearchFaceParam();
            search.setSearch_face_url(url + "/cic-service/v1/customer-face/search");
            search.setUuid_unit("UNIT-1");
            search.setHash_face(face);
            // The search must return the customer just added as its first face.
            assertEquals(customer, object(service.callSearchFace(search, headers)).getAsJsonArray("faces")
                    .get(0).getAsJsonObject().get("uuid_customer").getAsString());

            VerifyFaceParam verify = new VerifyFaceParam();
            verify.setVerify_face_url(url + "/cic-service/v1/customer-face/verify");
            verify.setUuid_unit("UNIT-1");
            verify.setUuid_customer(customer);
            verify.setCard_id("079090001234");
            verify.setHash_face(face);
            assertEquals("MATCH", object(service.callVerifyFace(verify, headers)).get("msg").getAsString());
            object(service.callCompareFaceWithPortrait(other, url + "/ai/v1/face/compare-general", face, "", headers));
            // The call gets other as its first argument and face as its third, yet the body must
            // send face as img_face1 and other as img_face2.
            assertTrue(lastBody(server).contains("\"img_face1\":\"" + face + "\",\"img_face2\":\"" + other + "\""));
            object(service.callCompareIdCardWithPortrait(other, url + "/ai/v1/face/compare", face, headers));
            // In the same way, the third argument (face) must be sent as img_front and the first
            // argument (other) as img_face.
            assertTrue(lastBody(server).contains("\"img_front\":\"" + face + "\",\"img_face\":\"" + other + "\""));

            // Once the server is closed, callSearchFace must return an empty string instead of
            // throwing. The check below bounds the wait at 20 seconds (20_000_000_000 ns), inside
            // the test's 30-second timeout.
            server.close();
            long start = System.nanoTime();
            assertEquals("", service.callSearchFace(search, headers)); // the test's timeout interrupts a hang
            assertTrue(System.nanoTime() - start < 20_000_000_000L);
        }
    }

    private static String lastBody(EkycServerStub server) {
        return server.bodies.get(server.bodies.size() - 1);
    }

    private static JsonObject object(String answer) {
        JsonObject envelope = JsonParser.parseString(answer).getAsJsonObject();
        // The whole answer is used as the assertion message, so a failure shows what the server
        // sent.
        assertTrue(answer, envelope.get("object").isJsonObject());
        return envelope.getAsJsonObject("object");
    }
}
