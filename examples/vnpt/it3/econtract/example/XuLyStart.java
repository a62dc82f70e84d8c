/*
 * Runs the processing-screen start. A customer and a draft contract C1 tied to order DH-001 are
 * placed on the server, so the processing screen opens on that draft. The test waits for the file,
 * presses action to ask for confirmation, and types the OTP the server generated last. It then
 * presses action again and accepts the dialog. Once the screen is finishing, it prints the
 * contract's new stage and what the host gets.
 */
package vnpt.it3.econtract.example;

import static vnpt.it3.econtract.example.ScreenRun.await;
import static vnpt.it3.econtract.example.ScreenRun.click;
import static vnpt.it3.econtract.example.ScreenRun.text;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.stub.EContractServer;
import vnpt.it3.econtract.ui.main.xuly.EContractXuLyActivity;

/**
 * Start example: the host starts EContractActivity for an order whose contract is a draft; the
 * processing screen it opens shows the draft's file, asks the customer's confirmation, takes the
 * OTP that the server sent, and the econtract_result the host gets is printed.
 * Run: mvn -B test -Dtest=XuLyStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class XuLyStart {
    @Test
    public void run() throws Exception {
        ScreenRun run = new ScreenRun();
        // Same name and phone as the customer the input carries, so the contract's holder is the
        // host's customer.
        run.server.addUser("KH1", "kh", "y", "Trần Thị Bình", "0912345678");
        EContractServer.Contract contract = run.server.addContract("C1", "Hợp đồng cung cấp dịch vụ Internet", "KH1");
        // The order id links the contract to the order start sends.
        contract.orderId = "DH-001";
        // A contract in the DRAFT stage is what gives the screen a file to show and confirm.
        contract.stage = EContractServer.DRAFT;

        run.start("DH-001");
        EContractXuLyActivity activity = run.next(EContractXuLyActivity.class);
        await(() -> !text(activity, R.id.tvFile).isEmpty());
        System.out.println("file shown: " + text(activity, R.id.tvFile));

        click(activity, R.id.btnAction);
        // The OTP field only exists after the first press.
        await(() -> activity.findViewById(R.id.etOtp) != null);
        System.out.println(text(activity, R.id.tvMessage));

        ((EditText) activity.findViewById(R.id.etOtp)).setText(run.server.lastOtp());
        // lastOtp is read from the server, as if the customer had received it.
        System.out.println("OTP typed: " + run.server.lastOtp());
        click(activity, R.id.btnAction);
        // The second press raises a confirmation AlertDialog, which is accepted with its positive
        // button.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting until the screen is finishing makes sure its result is set before printResult
        // reads it.
        await(activity::isFinishing);

        System.out.println("contract C1 is now " + run.server.contract("C1").stage);
        run.printResult();
    }
}
