/*
 * Drives the contract processing screen (EContractXuLyActivity) and the contract information
 * screen (EcontractThongTinActivity) end to end against a local EContractServer. setUp resets the
 * singletons and makes RxJava's io work run on the calling thread. It also seeds a party, an
 * employee whose HRM code matches the input's, a customer whose name and phone match the input's,
 * and the partner token pair the input carries. Each test fetches a CheckContractExist through
 * TokenKeyRepository, opens a screen with it as an extra, presses buttons and drains the main
 * looper. It then checks the screen's text, its result and the server's contract state.
 */
package vnpt.it3.econtract.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.TestSdk;
import vnpt.it3.econtract.data.model.Catalog;
import vnpt.it3.econtract.data.model.CheckContractExist;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.model.Signers;
import vnpt.it3.econtract.data.service.core.NetworkManager;
import vnpt.it3.econtract.data.source.TokenKeyRepository;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;
import vnpt.it3.econtract.stub.EContractServer;
import vnpt.it3.econtract.ui.main.thongtin.EcontractThongTinActivity;
import vnpt.it3.econtract.ui.main.xuly.EContractXuLyActivity;

@RunWith(RobolectricTestRunner.class)
public class ContractScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private EContractServer server;

    @Before
    public void setUp() throws Exception {
        TestSdk.reset();
        // The calls run at once; their results wait on the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = new EContractServer().start();
        server.party.setPartyId("P1");
        server.party.setTenToChuc("VNPT Hà Nội");
        server.addUser("NV1", "nv", "x", "Lê Văn Cường", "0900000001").setMaNv("HRM1");
        server.addUser("KH1", "kh", "y", "Trần Thị Bình", "0912345678");
        server.setPartner("TID", "TKEY");
        InputData input = new InputData();
        input.setDomain(server.baseUrl());
        input.setTokenId("TID");
        input.setTokenKey("TKEY");
        input.setOrderId("O1");
        input.getInput().setMaHrm("HRM1");
        input.getInput().setTenKH("Trần Thị Bình");
        input.getInput().setSoDienThoai("0912345678");
        InputDataLocalDataSource.getInstance(context).saveInputData(input);
        NetworkManager.getInstance(context);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // RxJavaPlugins.reset undoes the trampoline handler, so later tests get the normal io
        // scheduler.
        RxJavaPlugins.reset();
    }

    /**
     * Blocks on the server's answer for the given contract or order id; the tests pass "none" for
     * a name with no contract.
     */
    private CheckContractExist exist(String name) {
        return TokenKeyRepository.getInstance().getContractExist(name).blockingFirst().getObject();
    }

    /**
     * setup() takes the activity through create, start and resume before returning it.
     */
    private <A extends Activity> A open(Class<A> screen, CheckContractExist exist) {
        return Robolectric.buildActivity(screen, new Intent(context, screen).putExtra("checkcontractexist", exist)).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper delivers the results of the click's calls, which the trampoline
        // scheduler has already run, before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void xuLyRoutesByTheContractsState() {
        server.addContract("C1", "Hợp đồng Internet", "KH1");
        EContractServer.Contract done = server.addContract("C2", "Hợp đồng truyền hình", "KH1");
        done.signedBy.add("KH1");
        done.stage = EContractServer.VALID;

        // A name with no contract sends the processing screen to the information screen for a
        // result, and a close flag in that result is passed back as the processing screen's own
        // result.
        ShadowActivity toInfo = shadowOf(open(EContractXuLyActivity.class, exist("none")));
        Intent started = toInfo.getNextStartedActivityForResult().intent;
        assertEquals(EcontractThongTinActivity.class.getName(), started.getComponent().getClassName());
        toInfo.receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("ACTIVITY_ACTION_CLOSE", true));
        assertTrue(toInfo.getResultIntent().getBooleanExtra("ACTIVITY_ACTION_CLOSE", false));

        // A contract in the VALID stage shows a message naming its stage; C1, left at the stage
        // addContract gives it, shows its PDF file name instead.
        assertTrue(text(open(EContractXuLyActivity.class, exist("C2")), R.id.tvMessage).contains(EContractServer.VALID));
        assertTrue(text(open(EContractXuLyActivity.class, exist("C1")), R.id.tvFile).startsWith("C1.pdf"));
    }

    @Test
    public void customerConfirmsByOtpAndTheDraftIsSubmitted() {
        server.addContract("C1", "Hợp đồng Internet", "KH1").stage = EContractServer.DRAFT;
        EContractXuLyActivity activity = open(EContractXuLyActivity.class, exist("C1"));
        // The first press asks the server for an OTP, and the message then ends with the
        // customer's phone number.
        click(activity, R.id.btnAction);
        assertTrue(text(activity, R.id.tvMessage).endsWith("0912345678"));
        EditText otp = activity.findViewById(R.id.etOtp);

        // Picks a code sure to differ from the real one: "111111" if the server's OTP is "000000",
        // otherwise "000000".
        otp.setText(server.lastOtp().equals("000000") ? "111111" : "000000");
        click(activity, R.id.btnAction);
        assertEquals("Mã OTP không đúng", text(activity, R.id.tvMessage));
        // A wrong code keeps the screen open so the customer can try again.
        assertFalse(activity.isFinishing());

        otp.setText(server.lastOtp());
        click(activity, R.id.btnAction);
        // The correct code submits the draft and shows a dialog; its positive button ends the
        // screen with the close flag.
        closeDialog();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("ACTIVITY_ACTION_CLOSE", false));
        assertEquals(EContractServer.SUBMITTED, server.contract("C1").stage);
        // The submitted contract's id is also written into the stored input.
        assertEquals("C1", InputDataLocalDataSource.getInstance(context).getInputData().getInput().getContractId());
    }

    /**
     * Presses the positive button of the newest dialog and drains the looper, so the click's
     * effect is complete before the test goes on.
     */
    private static void closeDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aContractTheCustomerSignedIsSignedByThePartyOnConfirmation() {
        server.addTemplate("T1", "Hợp đồng cung cấp dịch vụ", "CONTRACT", "P1");
        EContractServer.Contract contract = server.addContract("C1", "Hợp đồng Internet", "KH1");
        contract.templateId = "T1";
        contract.signedBy.add("KH1");
        // With the customer's signature already present and the stage at ONE_SIGN, confirming by
        // OTP lets the party sign, and the contract becomes VALID.
        contract.stage = EContractServer.ONE_SIGN;
        EContractXuLyActivity activity = open(EContractXuLyActivity.class, exist("C1"));
        click(activity, R.id.btnAction);
        ((EditText) activity.findViewById(R.id.etOtp)).setText(server.lastOtp());
        click(activity, R.id.btnAction);
        closeDialog();

        assertEquals(EContractServer.VALID, server.contract("C1").stage);
    }

    @Test
    public void aFailedSubmissionAsksForANewConfirmation() {
        EContractServer.Contract contract = server.addContract("C1", "Hợp đồng Internet", "KH1");
        contract.stage = EContractServer.DRAFT;
        EContractXuLyActivity activity = open(EContractXuLyActivity.class, exist("C1"));
        click(activity, R.id.btnAction);
        // The server's stage changes after the OTP was sent but before it is confirmed, so the
        // submission is refused with a not-draft message.
        contract.stage = EContractServer.SUBMITTED;
        ((EditText) activity.findViewById(R.id.etOtp)).setText(server.lastOtp());
        click(activity, R.id.btnAction);
        assertEquals("Hợp đồng không ở trạng thái nháp", text(activity, R.id.tvMessage));

        // The second button starts a new confirmation, and a fresh OTP is sent to the customer's
        // phone.
        click(activity, R.id.btnSecond);
        assertTrue(text(activity, R.id.tvMessage).endsWith("0912345678"));
    }

    /** Picks the signer and the template through the catalogue screen's result, then goes to step 2. */
    private EcontractThongTinActivity pickAndContinue() {
        // The signer list that the server returns holds only the employee, and the template
        // belongs to party P1.
        Signers signer = new Signers();
        signer.setUserId("NV1");
        signer.setTen("Lê Văn Cường");
        server.signers.add(signer);
        server.addTemplate("T1", "Hợp đồng cung cấp dịch vụ", "CONTRACT", "P1");
        EcontractThongTinActivity activity = open(EcontractThongTinActivity.class, exist("O1"));
        // Each button opens the catalogue screen for a result. Only the signer button sets
        // danhMucTypeExtra to true, and the list arrives as a JSON array in danhMucExtra.
        for (int button : new int[]{R.id.btnChuThe, R.id.btnMau}) {
            click(activity, button);
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(button == R.id.btnChuThe, picker.getBooleanExtra("danhMucTypeExtra", false));
            Catalog first = new Gson().fromJson(picker.getStringExtra("danhMucExtra"), Catalog[].class)[0];
            // The first catalogue entry is sent back as JSON under "econtract_result", the same
            // way the catalogue screen returns a tapped item.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("econtract_result", new Gson().toJson(first)));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With both picks made, the message starts with the template name and a line saying side A
        // signs automatically.
        assertTrue(text(activity, R.id.tvMessage).startsWith("Hợp đồng cung cấp dịch vụ\nBên A ký tự động"));
        return activity;
    }

    @Test
    public void thongTinRendersADraftFromThePickedSignerAndTemplateAndShowsItsFile() throws Exception {
        EcontractThongTinActivity activity = pickAndContinue();
        // The first press renders a draft on the server from the picks, and its id is read from
        // the stored input.
        click(activity, R.id.btnAction);

        String contractId = InputDataLocalDataSource.getInstance(context).getInputData().getInput().getContractId();
        assertTrue(text(activity, R.id.tvFile).startsWith(contractId + ".pdf"));
        // ISO-8859-1 maps each byte to one char, so the PDF's bytes can be searched as text; the
        // party and signer names appear there without diacritics.
        String pdf = new String(Files.readAllBytes(new File(context.getCacheDir(), contractId + ".pdf").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.contains("(Ben A: VNPT Ha Noi, dai dien Le Van Cuong - )"));
        assertEquals("O1", server.contract(contractId).orderId);
        // The order now reports its contract as a DRAFT.
        assertEquals(EContractServer.DRAFT, exist("O1").getContractStatus());

        // Two more presses end the screen with the close flag in its result.
        click(activity, R.id.btnAction);
        click(activity, R.id.btnAction);
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("ACTIVITY_ACTION_CLOSE", false));
    }

    @Test
    public void aStep2ErrorShowsOnTheReloadableTabAndReloadRendersAgain() {
        EcontractThongTinActivity activity = pickAndContinue();
        // A different key for the same token id makes the server refuse the render call, and the
        // screen shows the server's message.
        server.setPartner("TID", "OTHER");
        click(activity, R.id.btnAction);
        assertEquals("Sai tokenId hoặc tokenKey", text(activity, R.id.tvMessage));

        server.setPartner("TID", "TKEY");
        // Once the key is restored, the second button renders again and a file name appears.
        click(activity, R.id.btnSecond);
        assertTrue(text(activity, R.id.tvFile).contains(".pdf"));
    }
}
