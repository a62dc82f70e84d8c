/*
 * Covers the SDK's entry screen, EContractActivity, which reads an InputData from the
 * "econtract_extra" JSON extra and asks the server about the order. Depending on the answer, it
 * starts a child screen, finishes at once with a result for the host, or shows a dialog. Tests
 * build the input, start the activity and poll with await until a started intent or a dialog
 * appears; hostResult then decodes the EContractResult the activity returns. CAMERA is granted
 * before each test.
 */
package vnpt.it3.econtract.ui.main.econtract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.TestSdk;
import vnpt.it3.econtract.data.model.CheckContractExist;
import vnpt.it3.econtract.data.model.EContractResult;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;
import vnpt.it3.econtract.stub.EContractServer;

@RunWith(RobolectricTestRunner.class)
public class EContractActivityTest {
    private EContractServer server;
    private EContractActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSdk.reset();
        server = new EContractServer().start();
        server.setPartner("TID", "TKEY");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Every input uses the partner token id the server accepts; only the key varies, so a test can
     * make it wrong.
     */
    private InputData input(String orderId, String tokenKey) {
        InputData input = new InputData();
        input.setDomain(server.baseUrl());
        input.setTokenId("TID");
        input.setTokenKey(tokenKey);
        input.setOrderId(orderId);
        return input;
    }

    private void start(InputData input) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EContractActivity.class);
        // A null input leaves the extra out, which gives the screen nothing to read.
        if (input != null) {
            intent.putExtra("econtract_extra", new Gson().toJson(input));
        }
        activity = Robolectric.buildActivity(EContractActivity.class, intent).setup().get();
    }

    /** Lets the server answer and the main thread deliver it. */
    private static <T> T await(Supplier<T> found) throws InterruptedException {
        // Runs up to 500 rounds of idling followed by a 10 ms sleep, about five seconds of
        // sleeping, before giving up; idling first delivers anything that is already posted.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private Intent nextStarted() throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // only once.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Fails the test unless the screen has finished with RESULT_OK; the result is JSON stored
     * under "econtract_result".
     */
    private EContractResult hostResult() {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return new Gson().fromJson(shadowOf(activity).getResultIntent().getStringExtra("econtract_result"), EContractResult.class);
    }

    @Test
    public void customerTokenGoesToSigningAndTheChildsCloseBecomesTheHostResult() throws Exception {
        InputData input = input("DH1", "TKEY");
        // With an access token in the input, the entry screen goes straight to signing.
        input.setAcess_token("customer-token");
        input.getInput().setContractId("C1");
        input.getInput().setSignerId("S1");
        start(input);

        Intent child = nextStarted();
        assertEquals("vnpt.it3.econtract.ui.main.hopdong.EcontractHopDongActivity", child.getComponent().getClassName());
        // The child's close flag and message become the host's result, which also carries the
        // contract, signer and order ids from the input.
        shadowOf(activity).receiveResult(child, Activity.RESULT_OK,
                new Intent().putExtra("ACTIVITY_ACTION_CLOSE", true).putExtra("ACTIVITY_ACTION_MESSAGE", "Ký thành công"));

        EContractResult result = hostResult();
        assertEquals("C1", result.getContractId());
        assertEquals("S1", result.getSignerId());
        assertEquals("DH1", result.getOrderId());
        assertEquals("Ký thành công", result.getMessage());
        assertTrue(result.isSuccess());
    }

    @Test
    public void anOrdersOpenContractGoesToProcessing() throws Exception {
        // The server holds an open contract for order DH2 at the stage addContract gives it, which
        // the assertions below show as SUBMITTED.
        EContractServer.Contract contract = server.addContract("C2", "Hợp đồng lắp đặt", "");
        contract.orderId = "DH2";
        contract.signerId = "S2";
        start(input("DH2", "TKEY"));

        Intent child = nextStarted();
        assertEquals("vnpt.it3.econtract.ui.main.xuly.EContractXuLyActivity", child.getComponent().getClassName());
        // The lookup result is passed to the child as a serializable extra.
        CheckContractExist exist = (CheckContractExist) child.getSerializableExtra("checkcontractexist");
        assertTrue(exist.getContractExist());
        assertEquals("C2", exist.getContractId());
        assertEquals(EContractServer.SUBMITTED, exist.getContractStatus());
        // the child screens read the contract's ids from the stored input
        assertEquals("C2", InputDataLocalDataSource.getInstance(activity).getInputData().getInput().getContractId());
    }

    @Test
    public void aContractInForceFinishesAtOnceWithItsIds() throws Exception {
        EContractServer.Contract contract = server.addContract("C3", "Hợp đồng dịch vụ", "");
        contract.orderId = "DH3";
        contract.signerId = "S3";
        contract.stage = EContractServer.VALID;
        // A VALID contract that carries its signer's signature makes the screen show a dialog;
        // confirming the dialog finishes with the valid date and the signed flag.
        contract.validDate = "01/02/2024 10:00:00";
        contract.signedBy.add("S3");
        start(input("DH3", "TKEY"));

        AlertDialog dialog = (AlertDialog) await(ShadowDialog::getLatestDialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        EContractResult result = hostResult();
        assertEquals("C3", result.getContractId());
        assertEquals("S3", result.getSignerId());
        assertEquals("DH3", result.getOrderId());
        assertEquals("01/02/2024 10:00:00", result.getValidDate());
        assertTrue(result.isSigned() && result.isSuccess());
    }

    @Test
    public void belowAndroid6TheFlowGoesOnWithTheCameraGrantedAtInstall() throws Exception {
        InputData input = input("DH1", "TKEY");
        input.setAcess_token("customer-token");
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered only while the activity starts and is restored in finally, so later
        // tests see the real level; below API 23 the flow still goes on to signing.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            start(input);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        assertEquals("vnpt.it3.econtract.ui.main.hopdong.EcontractHopDongActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRefusedPartnerKeyShowsTheServersMessage() throws Exception {
        start(input("DH4", "WRONG"));

        // The dialog shows the server's refusal text, and no child screen starts.
        assertEquals("Sai tokenId hoặc tokenKey", message(await(ShadowDialog::getLatestDialog)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noInputShowsTheMessageAndReturnsNothing() throws Exception {
        start(null);

        // Without input, the screen shows the chuaco_thongtin string, stays open and sets no
        // result.
        assertEquals(activity.getString(R.string.chuaco_thongtin), message(await(ShadowDialog::getLatestDialog)));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
