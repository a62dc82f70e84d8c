import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.TestSdk;
import vnpt.it3.econtract.data.model.ConfigEKYC;
import vnpt.it3.econtract.data.model.EContractState;
import vnpt.it3.econtract.data.model.InfoEKYC;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.model.SmartCAListCert;
import vnpt.it3.econtract.data.model.SmartCaToken;
import vnpt.it3.econtract.stub.EContractServer;
import vnpt.it3.econtract.ui.main.econtract.EContractActivity;
import vnpt.it3.econtract.ui.main.hopdong.EcontractHopDongActivity;

/**
 * Start example: plays the host. With the e-contract server stand-in running, it starts
 * EContractActivity with an access token for a contract signed by SmartCA (the host makes the
 * SmartCA account when asked and, as the SmartCA app, confirms the transaction), then for one
 * signed by eKYC (the eKYC screen's answer is handed in as that screen would give it). Each run
 * submits or signs, checks the signature and prints the EContractResult the host gets.
 * Run: mvn -B test -Dtest=HopDongSmartCaEkycStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class HopDongSmartCaEkycStart {
    /**
     * Signing screen of the current round; view and text read the fragment in its container.
     */
    private EcontractHopDongActivity activity;

    @Test
    public void run() throws Exception {
        TestSdk.reset();
        EContractServer server = new EContractServer().start();
        server.party.setPartyId("P1");
        server.addUser("U1", "an", "secret", "Nguyễn Văn An", "0912345678");
        // set(0, ...) replaces the first sign form listed on each contract.
        server.addContract("C1", "Hợp đồng Internet cáp quang", "U1").signForm.set(0, "SMART_CA");
        server.addContract("C2", "Hợp đồng truyền hình", "U1").signForm.set(0, "EKYC");
        SmartCAListCert cert = new SmartCAListCert();
        cert.setCertificateId("CERT-1");
        cert.setSubject("O=VNPT, CN=NGUYEN VAN AN");
        server.smartCaCerts.add(cert);
        InfoEKYC thresholds = new InfoEKYC();
        // Nine compare codes, each switched on with a success level of 80 and a warning level of
        // 50.
        for (String code : new String[]{"compareID", "compareName", "compareBirthDay", "compareRecentLocation", "compareGender",
                "compareIssuePlace", "compareIssueDate", "compareValidDate", "compareFace"}) {
            ConfigEKYC config = new ConfigEKYC();
            config.setCode(code);
            config.setDescription(code);
            config.setStatus(true);
            config.setSuccess(80);
            config.setWarning(50);
            thresholds.getConfig().add(config);
        }
        // Stored under the same key as the id passed to setLoaiGTId below.
        server.ekycConfigs.put("1", thresholds);
        server.smartCaAcceptAtCheck = 0;

        // The host's side of the SmartCA callbacks.
        EContractState.getInstance().setListener(new EContractState.EContractCallbackListener() {
            // Plays the host registering a SmartCA account and hands the token straight back with
            // regisSuccess.
            @Override
            public void requestCreateAccount() {
                say("host: tạo tài khoản SmartCA");
                SmartCaToken token = new SmartCaToken();
                token.setAccessToken("smartca-token");
                token.setUsernameSmartCa("an.smartca");
                EContractState.getInstance().regisSuccess(token);
            }

            @Override
            public void requestSign(String otp, String mstGoc, String msisdn) {
                say("host: xác nhận giao dịch " + otp + " trên ứng dụng SmartCA của " + msisdn);
                server.answerSmartCa(otp, true);
                EContractState.getInstance().signSuccess();
            }
        });

        InputData input = new InputData();
        input.setOrderId("DH-002");
        input.setDomain(server.baseUrl());
        input.setAcess_token(server.tokenFor("U1"));
        input.getInput().setLoaiGTId("1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // form only picks which steps the loop drives; the contract opened is always the first row
        // of the list.
        for (String form : new String[]{"SMART_CA", "EKYC"}) {
            Activity entry = Robolectric.buildActivity(EContractActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    EContractActivity.class).putExtra("econtract_extra", new Gson().toJson(input))).setup().get();
            // Peeking leaves the started intent queued for the get on the next line. The signing
            // screen is built from that intent by hand because Robolectric does not launch it.
            await(() -> shadowOf(entry).peekNextStartedActivityForResult() != null);
            Intent signing = shadowOf(entry).getNextStartedActivityForResult().intent;
            activity = Robolectric.buildActivity(EcontractHopDongActivity.class, signing).setup().get();
            await(() -> view(R.id.llContracts) != null && this.<ViewGroup>view(R.id.llContracts).getChildCount() > 0);
            click(this.<ViewGroup>view(R.id.llContracts).getChildAt(0));
            // Opening a row loads the document and contract data that the later steps use.
            await(() -> activity.getPresenter().getDocument() != null && activity.getPresenter().getContractData() != null);
            say(text(R.id.tvMessage));
            click(view(R.id.btnPrimary));
            click(view(R.id.btnPrimary));
            if (form.equals("SMART_CA")) {
                // Waits for the SmartCA step to enable the primary button before pressing it.
                await(() -> view(R.id.btnPrimary).isEnabled());
                say(text(R.id.tvMessage));
                click(view(R.id.btnPrimary));
            } else {
                await(() -> !text(R.id.tvMessage).isEmpty());
                say("ngưỡng eKYC: " + text(R.id.tvMessage));
                // Starts the eKYC screen for result. Instead of running that screen, the test
                // takes the intent it was started with and feeds back what the screen would
                // return.
                click(view(R.id.btnPrimary));
                shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, ekycScreenResult());
                idle();
                say(text(R.id.tvMessage));
                click(view(R.id.btnPrimary));
            }
            // Both branches end at the step that offers btnVerify.
            await(() -> view(R.id.btnVerify) != null);
            say(text(R.id.tvMessage));
            click(view(R.id.btnVerify));
            // Verification is done when a message shows and the status text starts with Hợp đồng.
            await(() -> !text(R.id.tvMessage).isEmpty() && text(R.id.tvStatus).startsWith("Hợp đồng"));
            say(text(R.id.tvTitle) + ": " + text(R.id.tvMessage) + " | " + text(R.id.tvStatus));
            click(view(R.id.btnPrimary));
            click(view(R.id.btnPrimary));
            click(view(R.id.btnPrimary));
            // The signing screen's result code and intent go to the entry screen's
            // onActivityResult, which sets the result the host gets.
            shadowOf(entry).receiveResult(signing, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            say("resultCode=" + shadowOf(entry).getResultCode() + " econtract_result="
                    + shadowOf(entry).getResultIntent().getStringExtra("econtract_result"));
        }
        // ekycLogs holds what the server received during the eKYC round, printed as JSON.
        say("nhật ký eKYC đã nhận: " + new Gson().toJson(server.ekycLogs));
        server.stop();
    }

    /** What the eKYC screen answers: the recognised paper, the face match and the image paths. */
    private static Intent ekycScreenResult() throws Exception {
        // The three image paths point to empty temporary files in the cache directory, so the
        // files exist when they are read.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // OCR_RESULT, COMPARE_FACE_RESULT and LIVENESS_FACE_RESULT carry JSON strings with logID,
        // statusCode, message and object, as the eKYC screen hands them back.
        return new Intent()
                .putExtra("OCR_RESULT", "{\"logID\":\"L-OCR\",\"statusCode\":200,\"message\":\"OK\",\"object\":{\"id\":\"001099012345\","
                        + "\"id_probs\":\"[0.99, 0.98]\",\"name\":\"NGUYỄN VĂN AN\",\"name_prob\":\"0.97\",\"birth_day\":\"01/01/1990\","
                        + "\"birth_day_prob\":\"0.96\",\"recent_location\":\"Hà Nội\",\"recent_location_prob\":\"0.9\",\"gender\":\"Nam\","
                        + "\"gender_prob\":\"0.99\",\"issue_place\":\"Cục CS QLHC về TTXH\",\"issue_place_prob\":\"0.9\","
                        + "\"issue_date\":\"01/01/2021\",\"issue_date_prob\":\"0.9\",\"valid_date\":\"01/01/2036\",\"valid_date_prob\":\"0.9\"}}")
                .putExtra("COMPARE_FACE_RESULT", "{\"logID\":\"L-CMP\",\"statusCode\":200,\"message\":\"OK\","
                        + "\"object\":{\"result\":\"Khuôn mặt khớp\",\"prob\":0.97}}")
                .putExtra("LIVENESS_FACE_RESULT", "{\"logID\":\"L-LIVE\",\"statusCode\":200,\"message\":\"OK\",\"object\":{\"liveness\":\"success\"}}")
                .putExtra("PATH_IMAGE_FRONT_FULL", File.createTempFile("front", ".jpg", dir).getPath())
                .putExtra("PATH_IMAGE_BACK_FULL", File.createTempFile("rear", ".jpg", dir).getPath())
                .putExtra("PATH_IMAGE_FACE_FULL", File.createTempFile("face", ".jpg", dir).getPath());
    }

    private static void say(String line) {
        System.out.println("[HopDongSmartCaEkycStart] " + line.replace("\n", " | "));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits on a 20-second clock: each pass checks the condition, fails once past the deadline,
     * and otherwise idles the looper and sleeps 20 ms.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
        }
    }

    /**
     * Null while no fragment or fragment view exists, which the await conditions test first.
     */
    private <T extends View> T view(int id) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return shown == null || shown.getView() == null ? null : shown.requireView().findViewById(id);
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }
}
