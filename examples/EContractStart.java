import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.stub.EContractServer;
import vnpt.it3.econtract.ui.main.econtract.EContractActivity;

/**
 * Start example: plays the host app. It runs the e-contract server stand-in with an order whose
 * contract is in force, starts EContractActivity with an InputData for that order, grants the
 * camera, follows the flow (here it finishes at once) and prints the returned econtract_result.
 * Run: mvn -B test -Dtest=EContractStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class EContractStart {
    @Test
    public void run() throws Exception {
        EContractServer server = new EContractServer().start();
        // These credentials match the token id and key put in the InputData below.
        server.setPartner("TID", "TKEY");
        EContractServer.Contract contract = server.addContract("C-001", "Hợp đồng cung cấp dịch vụ", "");
        contract.orderId = "DH-001";
        contract.signerId = "NV-01";
        // Stage, valid date and a signedBy list that holds the signer together mark this contract
        // as in force.
        contract.stage = EContractServer.VALID;
        contract.validDate = "01/02/2024 10:00:00";
        contract.signedBy.add("NV-01");

        InputData input = new InputData();
        input.setDomain(server.baseUrl());
        input.setTokenId("TID");
        input.setTokenKey("TKEY");
        input.setOrderId("DH-001");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        EContractActivity activity = Robolectric.buildActivity(EContractActivity.class,
                new Intent(app, EContractActivity.class).putExtra("econtract_extra", new Gson().toJson(input))).setup().get();

        // The flow asks the server, then shows its message; the user confirms it.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
            // Real sleeps let work off the main thread progress, and idle then runs the callbacks
            // posted to the main looper. 500 rounds of 10 ms give about 5 seconds before the loop
            // stops waiting.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's handlers run so the activity has set its result before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(activity).getResultIntent();
        System.out.println("result code " + shadowOf(activity).getResultCode() + ", econtract_result = "
                + (result == null ? null : result.getStringExtra("econtract_result")));
        server.stop();
    }
}
