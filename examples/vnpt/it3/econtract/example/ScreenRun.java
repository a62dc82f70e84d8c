package vnpt.it3.econtract.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import vnpt.it3.econtract.TestSdk;
import vnpt.it3.econtract.data.model.CheckContractExist;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.data.service.core.NetworkManager;
import vnpt.it3.econtract.data.source.TokenKeyRepository;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;
import vnpt.it3.econtract.stub.EContractServer;

/**
 * The host's part for the XuLy and ThongTin starts: the e-contract server stand-in with a partner,
 * its staff member and a customer, the InputData that EContractActivity would have stored, and a
 * screen driven by its buttons while the calls run on their threads.
 */
class ScreenRun {
    final Context context = RuntimeEnvironment.getApplication();
    final EContractServer server = new EContractServer();
    final InputData input = new InputData();

    ScreenRun() throws Exception {
        TestSdk.reset();
        server.start();
        server.party.setPartyId("P1");
        server.party.setTenToChuc("VNPT Hà Nội");
        server.addUser("NV1", "nv", "x", "Lê Văn Cường", "0900000001").setMaNv("HRM1");
        server.setPartner("TID", "TKEY");
        input.setDomain(server.baseUrl());
        input.setTokenId("TID");
        input.setTokenKey("TKEY");
        input.getInput().setMaHrm("HRM1");
        input.getInput().setTenKH("Trần Thị Bình");
        input.getInput().setSoDienThoai("0912345678");
        input.getInput().setSoGT("001190000001");
    }

    /**
     * Stores the InputData and asks the server about the order, as EContractActivity does, then
     * opens the screen with that answer.
     */
    <A extends Activity> A open(Class<A> screen, String orderId) {
        input.setOrderId(orderId);
        InputDataLocalDataSource.getInstance(context).saveInputData(input);
        NetworkManager.getInstance(context);
        CheckContractExist exist = TokenKeyRepository.getInstance().getContractExist(orderId).blockingFirst().getObject();
        System.out.println("checkcontractexist: exists " + exist.getContractExist() + ", " + exist.getContractStatus());
        return Robolectric.buildActivity(screen, new Intent(context, screen).putExtra("checkcontractexist", exist)).setup().get();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void printResult(Activity activity) {
        Intent result = shadowOf(activity).getResultIntent();
        System.out.println("result " + shadowOf(activity).getResultCode() + ": ACTIVITY_ACTION_CLOSE "
                + result.getBooleanExtra("ACTIVITY_ACTION_CLOSE", false) + ", ACTIVITY_ACTION_MESSAGE "
                + result.getStringExtra("ACTIVITY_ACTION_MESSAGE"));
    }
}
