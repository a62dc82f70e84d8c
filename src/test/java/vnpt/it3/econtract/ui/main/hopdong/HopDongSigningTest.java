/*
 * Walks EcontractHopDongActivity's signing steps against a local EContractServer. The authorized
 * step lists the user's contracts, and the review step loads the chosen document. The sign step
 * then takes an OTP, an SMS, a SmartCA transaction or an eKYC capture before the finish step.
 * setUp gives user U1 contract C1 and an input holding the server-issued token for U1; most tests
 * store that input and start the activity without an intent. Helpers poll the main looper until
 * the shown fragment and its views reach a given state, and the checks look at both the screen's
 * text and the server's records.
 */
package vnpt.it3.econtract.ui.main.hopdong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.TestSdk;
import vnpt.it3.econtract.data.model.ConfigEKYC;
import vnpt.it3.econtract.data.model.EContractResult;
import vnpt.it3.econtract.data.model.EContractState;
import vnpt.it3.econtract.data.model.InfoEKYC;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.model.SmartCAListCert;
import vnpt.it3.econtract.data.model.SmartCaToken;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;
import vnpt.it3.econtract.stub.EContractServer;
import vnpt.it3.econtract.ui.main.econtract.EContractActivity;

@RunWith(RobolectricTestRunner.class)
public class HopDongSigningTest {
    private EContractServer server;
    private InputData input;
    private EcontractHopDongActivity activity;
    private ActivityController<EcontractHopDongActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSdk.reset();
        server = new EContractServer().start();
        server.party.setPartyId("P1");
        server.addUser("U1", "an", "secret", "Nguyễn Văn An", "0912345678");
        server.addContract("C1", "Hợp đồng Internet", "U1");
        input = new InputData();
        input.setDomain(server.baseUrl());
        input.setAcess_token(server.tokenFor("U1"));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Sleeps 20 ms and idles the looper until the condition holds or 20 seconds pass; on a
        // timeout, the final assertion names the fragment on screen.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out on " + (activity == null ? null : shown()), done.getAsBoolean());
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private <T extends android.view.View> T view(int id) {
        // requireView throws if the shown fragment has no view yet. The await conditions therefore
        // test the fragment type first, so && stops before view is called.
        return shown().requireView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the flow (with the stored InputData unless the entry screen's intent), picks C1, goes on to its sign step. */
    private void openSignStep(Intent signing) throws InterruptedException {
        // Only the stored-input path saves the input; the entry screen's intent is used as it is.
        if (signing == null) {
            InputDataLocalDataSource.getInstance(RuntimeEnvironment.getApplication()).saveInputData(input);
        }
        controller = Robolectric.buildActivity(EcontractHopDongActivity.class, signing).setup();
        activity = controller.get();
        // Waits until the authorized step lists exactly one contract, C1, then taps its row.
        await(() -> shown() instanceof AuthorizedStepFragment && ((ViewGroup) view(R.id.llContracts)).getChildCount() == 1);
        ((ViewGroup) view(R.id.llContracts)).getChildAt(0).performClick();
        // The review step is ready once the presenter holds the document and the message mentions
        // "HD-C1".
        await(() -> shown() instanceof ReviewDocumentStepFragment && activity.getPresenter().getDocument() != null
                && ((TextView) view(R.id.tvMessage)).getText().toString().contains("HD-C1"));
        // Two presses of the primary button take the flow from review to the contract's sign step.
        click(R.id.btnPrimary);
        click(R.id.btnPrimary);
    }

    private void openOtpStep(Intent signing) throws InterruptedException {
        openSignStep(signing);
        // the server makes the OTP before its answer (the sign id) reaches the screen: wait for the screen
        await(() -> shown() instanceof SignOtpStepFragment && text(R.id.tvStatus).equals("Mã OTP đã được gửi đến số điện thoại của bạn"));
    }

    @Test
    public void otpSigningEndsInTheHostsResultWithTheSignIdTheServerIssued() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The entry screen builds the signing intent from the input in its extra. That intent is
        // passed to openOtpStep, so the signing screen starts the way the host would start it.
        Activity entry = Robolectric.buildActivity(EContractActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EContractActivity.class).putExtra("econtract_extra", new Gson().toJson(input))).setup().get();
        await(() -> shadowOf(entry).peekNextStartedActivityForResult() != null);
        Intent signing = shadowOf(entry).getNextStartedActivityForResult().intent;
        openOtpStep(signing);
        ((TextView) view(R.id.edtOtp)).setText(server.lastOtp());
        click(R.id.btnPrimary);
        await(() -> shown() instanceof SignFinishStepFragment);
        click(R.id.btnPrimary);
        click(R.id.btnPrimary);

        // The signing screen's result is handed back to the entry screen, which turns it into the
        // JSON result for the host.
        shadowOf(entry).receiveResult(signing, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        EContractResult result = new Gson().fromJson(shadowOf(entry).getResultIntent().getStringExtra("econtract_result"), EContractResult.class);
        assertTrue(result.isSuccess());
        assertEquals("Ký hợp đồng thành công", result.getMessage());
        // The server issued exactly one sign id, and the result carries it.
        assertEquals(server.signIds(), List.of(result.getSignId()));
        assertEquals("U1", result.getSignerId());
        assertEquals("C1", result.getContractId());
        assertEquals(EContractServer.ONE_SIGN, server.contract("C1").stage);
        // These are the multipart sign request's part names, in order, for OTP signing; isOwner is
        // sent as "1".
        assertEquals(List.of("signImg1", "documentHash", "pointEkyc", "ekyc", "idCard", "name", "birthDay",
                "birthPlace", "recentLocation", "issueDate", "issuePlace", "gender", "isOwner", "validDate"), server.lastPartNames());
        assertEquals("1", server.lastPart("isOwner"));
    }

    @Test
    public void wrongOtpShowsTheSignErrorAndStays() throws Exception {
        openOtpStep(null);
        ((TextView) view(R.id.edtOtp)).setText(server.lastOtp().equals("000000") ? "111111" : "000000");
        click(R.id.btnPrimary);

        await(() -> ((TextView) view(R.id.tvStatus)).getText().toString().equals("Mã OTP không đúng hoặc đã hết hạn"));
        assertTrue(shown() instanceof SignOtpStepFragment);
        // A rejected OTP leaves the contract with no signatures.
        assertTrue(server.contract("C1").signedBy.isEmpty());
    }

    /** An SMS-DELIVER PDU from 0912345678 with the text in UCS-2. */
    private static byte[] pdu(String text) {
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The last header byte is the byte length of the UTF-16BE text that follows, for example
        // 12 for a six-character text.
        out.writeBytes(new byte[]{0x00, 0x04, 0x0A, (byte) 0x81, (byte) 0x90, 0x21, 0x43, 0x65, (byte) 0x87, 0x00, 0x08,
                0x42, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00, (byte) ud.length});
        out.writeBytes(ud);
        return out.toByteArray();
    }

    @Test
    public void smsTextInPartsReachesTheOtpStepThroughOneReceiverReleasedAtDestroy() throws Exception {
        openOtpStep(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        // Reporting the RECEIVE_SMS grant makes the activity register its SMS receiver, and
        // exactly one is registered.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.RECEIVE_SMS}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The message is split over two PDUs, with the code alone in the second; the screen still
        // fills edtOtp with that code.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu("Mã OTP ký hợp đồng của bạn là "), pdu(server.lastOtp())}).putExtra("format", "3gpp");
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sms).size());
        activity.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(server.lastOtp(), ((TextView) view(R.id.edtOtp)).getText().toString());
        // Destroying the activity unregisters the receiver, so none is left for the SMS action.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sms).isEmpty());
    }

    @Test
    public void internalSignOpensTheHostsContractAndBackReturnsToTheInternalSignStep() throws Exception {
        // The activity is built without an intent, so these stored fields are what it reads.
        input.setAcess_token("");
        input.setCurrentStep("INTERNAL_SIGN");
        input.getInput().setContractId("C1");
        InputDataLocalDataSource.getInstance(RuntimeEnvironment.getApplication()).saveInputData(input);
        activity = Robolectric.buildActivity(EcontractHopDongActivity.class).setup().get();

        // signed in by the contract id, it opens the host's contract; back returns to the step it started at
        await(() -> shown() instanceof ReviewDocumentStepFragment);
        assertEquals("C1", activity.getPresenter().getContract().getContractId());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof InternalSignStepFragment);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void startSmartCa(String form) {
        // Sets the first sign form of C1, which selects the sign step's path, and gives the server
        // one SmartCA certificate.
        server.contract("C1").signForm.set(0, form);
        SmartCAListCert cert = new SmartCAListCert();
        cert.setCertificateId("CERT-1");
        cert.setSubject("O=VNPT, CN=NGUYEN VAN AN");
        server.smartCaCerts.add(cert);
    }

    @Test
    public void smartCaSigningLogsInPollsSubmitsAndVerifies() throws Exception {
        startSmartCa("SMART_CA");
        List<String> host = new ArrayList<>();
        // The listener records each host callback in order; requestSign receives the transaction
        // id in its otp argument, along with the user's phone number.
        EContractState.getInstance().setListener(new EContractState.EContractCallbackListener() {
            public void requestCreateAccount() {
                host.add("account");
            }

            public void requestSign(String otp, String mstGoc, String msisdn) {
                host.add("sign " + otp + " " + msisdn);
            }
        });
        openSignStep(null);
        // This test signs in through the sign step's login form; the refusal test below puts a
        // SmartCA username in the input instead.
        await(() -> view(R.id.llLogin).getVisibility() == View.VISIBLE);
        ((TextView) view(R.id.edtUsername)).setText("an.smartca");
        ((TextView) view(R.id.edtPassword)).setText("mat-khau");
        click(R.id.btnLogin);
        await(() -> view(R.id.btnPrimary).isEnabled());
        click(R.id.btnPrimary);

        await(() -> shown() instanceof SignFinishStepFragment);
        // The server's first SmartCA transaction id is the one the host was asked to sign, and
        // U1's signature is recorded on C1.
        String tranId = server.smartCaTransactions().get(0);
        assertEquals(List.of("account", "sign " + tranId + " 0912345678"), host);
        assertEquals(List.of("U1"), server.contract("C1").signedBy);
        click(R.id.btnVerify);
        // Verifying shows a valid-signature title and a message naming the transaction and the
        // contract.
        await(() -> text(R.id.tvTitle).equals("Chữ ký hợp lệ"));
        assertEquals("Chữ ký " + tranId + " của Nguyễn Văn An trên hợp đồng C1 hợp lệ", text(R.id.tvMessage));
    }

    @Test
    public void refusedSmartCaTransactionShowsWhyAndStays() throws Exception {
        startSmartCa("SMART_CA");
        server.smartCaAcceptAtCheck = 0;
        // With a SmartCA username already in the input, the test skips the login form and waits
        // only for the primary button.
        SmartCaToken token = new SmartCaToken();
        token.setUsernameSmartCa("an.smartca");
        input.setSmartCaToken(token);
        // the host refuses at once: signFailed comes inside requestSign, before it returns
        List<String> asked = new ArrayList<>();
        EContractState.getInstance().setListener(new EContractState.EContractCallbackListener() {
            public void requestCreateAccount() {
            }

            public void requestSign(String otp, String mstGoc, String msisdn) {
                asked.add(otp);
                EContractState.getInstance().signFailed("Không mở được ứng dụng SmartCA");
            }
        });
        openSignStep(null);
        await(() -> view(R.id.btnPrimary).isEnabled());
        click(R.id.btnPrimary);

        await(() -> shown() instanceof RemoteSignStepFragment && !asked.isEmpty()
                && text(R.id.tvStatus).equals("Giao dịch " + asked.get(0) + " không được ký: Không mở được ứng dụng SmartCA"));
        // Exactly one transaction was created, and the host was asked about that one.
        assertEquals(server.smartCaTransactions(), asked);
        assertEquals(View.VISIBLE, view(R.id.btnPrimary).getVisibility());
        // After the refusal, the primary button stays visible, relabelled to retry, and nothing is
        // signed.
        assertEquals("Thử lại", text(R.id.btnPrimary));
        assertTrue(server.contract("C1").signedBy.isEmpty());
    }

    @Test
    public void ekycSigningSendsItsPartsUnderTheirNamesAndLogsTheEkyc() throws Exception {
        startSmartCa("EKYC");
        // Nine enabled checks, each passing at 80% and warning at 50%, are stored under ID type
        // "1", which the input's loaiGTId selects.
        InfoEKYC thresholds = new InfoEKYC();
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
        server.ekycConfigs.put("1", thresholds);
        input.getInput().setLoaiGTId("1");
        openSignStep(null);
        await(() -> text(R.id.tvMessage).startsWith("compareID: đạt từ 80%"));
        // The primary press starts the capture screen for a result. The test supplies that result
        // below, with OCR JSON, a face comparison and three image files in the cache directory.
        click(R.id.btnPrimary);

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Intent ekyc = new Intent()
                .putExtra("OCR_RESULT", "{\"logID\":\"L-OCR\",\"statusCode\":200,\"object\":{\"id\":\"001099012345\",\"id_probs\":\"[0.99]\","
                        + "\"name\":\"NGUYỄN VĂN AN\",\"name_prob\":\"0.97\",\"birth_day\":\"01/01/1990\",\"birth_day_prob\":\"0.96\","
                        + "\"recent_location_prob\":\"0.9\",\"gender_prob\":\"0.99\",\"issue_place_prob\":\"0.9\",\"issue_date_prob\":\"0.005\","
                        + "\"valid_date_prob\":\"0.9\"}}")
                .putExtra("COMPARE_FACE_RESULT", "{\"logID\":\"L-CMP\",\"object\":{\"result\":\"Khuôn mặt khớp\",\"prob\":0.97}}")
                .putExtra("PATH_IMAGE_FRONT_FULL", File.createTempFile("front", ".jpg", dir).getPath())
                .putExtra("PATH_IMAGE_BACK_FULL", File.createTempFile("rear", ".jpg", dir).getPath())
                .putExtra("PATH_IMAGE_FACE_FULL", File.createTempFile("face", ".jpg", dir).getPath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, ekyc);
        shadowOf(Looper.getMainLooper()).idle();
        // The name's probability of 0.97 is at least 80%, so it is marked Pass.
        assertTrue(text(R.id.tvMessage).contains("NGUYỄN VĂN AN (Pass)"));
        click(R.id.btnPrimary);

        await(() -> shown() instanceof SignFinishStepFragment && !server.ekycLogs.isEmpty());
        // Compared with OTP signing, this request carries four signature images, compareFace and
        // loaiGtId, and has no isOwner part.
        assertEquals(List.of("signImg1", "signImg2", "signImg3", "signImg4", "documentHash", "pointEkyc", "ekyc", "idCard", "name",
                "birthDay", "birthPlace", "recentLocation", "issueDate", "issuePlace", "gender", "validDate", "compareFace", "loaiGtId"),
                server.lastPartNames());
        assertTrue(server.lastPart("idCard").contains("\"value\":\"001099012345\""));
        // An issue_date_prob of 0.005 is 0.5%, below the 50% warning level, so issueDate fails,
        // and the ekyc part is Fail as well.
        assertTrue(server.lastPart("issueDate").contains("\"status\":\"Fail\""));
        assertEquals("Fail", server.lastPart("ekyc"));
        assertEquals(List.of("U1"), server.contract("C1").signedBy);
        // The eKYC log is tied to the one sign id issued, and its second entry carries the face
        // comparison's log id.
        assertEquals(server.signIds(), List.of(server.ekycLogs.get(0).getIdSign()));
        assertEquals("L-CMP", server.ekycLogs.get(0).getEkycInfo().get(1).getLogID());
    }
}
