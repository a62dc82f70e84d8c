/*
 * Runs the host's side of an e-contract start under Robolectric. The constructor resets the SDK,
 * starts the local EContractServer, and fills both the server and the InputData with a partner, a
 * staff user and a customer. start launches EContractActivity, next follows each screen opened for
 * a result, and printResult hands the results back down the chain and prints what the host gets.
 * All three share the screens stack, so they must run in that order, and printResult also stops
 * the server. The static await, text and click helpers act on any screen.
 */
package vnpt.it3.econtract.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import vnpt.it3.econtract.TestSdk;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.stub.EContractServer;
import vnpt.it3.econtract.ui.main.econtract.EContractActivity;

/**
 * The host's part for the XuLy and ThongTin starts: the e-contract server stand-in with a partner,
 * its staff member and a customer; the host starts EContractActivity with its InputData, the
 * screens it opens are followed, and the econtract_result the host gets is printed.
 */
class ScreenRun {
    final Application context = RuntimeEnvironment.getApplication();
    final EContractServer server = new EContractServer();
    final InputData input = new InputData();
    /** The started screens, the last opened on top. */
    private final Deque<Activity> screens = new ArrayDeque<>();

    ScreenRun() throws Exception {
        TestSdk.reset();
        server.start();
        server.party.setPartyId("P1");
        server.party.setTenToChuc("VNPT Hà Nội");
        // The HRM code given here is the one the input sets through setMaHrm below, so the host's
        // request names this staff user.
        server.addUser("NV1", "nv", "x", "Lê Văn Cường", "0900000001").setMaNv("HRM1");
        // The same token id and key are set on the input below; the SDK's requests carry them to
        // this partner.
        server.setPartner("TID", "TKEY");
        // Points the SDK at the local server's base URL, so every call the screens make reaches
        // it.
        input.setDomain(server.baseUrl());
        input.setTokenId("TID");
        input.setTokenKey("TKEY");
        input.getInput().setMaHrm("HRM1");
        input.getInput().setTenKH("Trần Thị Bình");
        input.getInput().setSoDienThoai("0912345678");
        input.getInput().setSoGT("001190000001");
        // Granted before any screen starts, so a check for CAMERA finds the permission already
        // given.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Starts EContractActivity with the InputData for the order, as the host does. */
    void start(String orderId) {
        // The order id is written into the shared input before it is serialized, so each start
        // sends the order passed to it.
        input.setOrderId(orderId);
        // The input travels as Gson JSON under econtract_extra, and setup runs create, start and
        // resume. The built activity is the stack's first entry.
        screens.push(Robolectric.buildActivity(EContractActivity.class, new Intent(context, EContractActivity.class)
                .putExtra("econtract_extra", new Gson().toJson(input))).setup().get());
    }

    /** Opens the screen that the last opened one starts for its result. */
    <A extends Activity> A next(Class<A> screen) throws InterruptedException {
        // Follows the screen on top of the stack, which is the one opened last.
        Activity from = screens.peek();
        // Waits, running the main looper, until that screen has asked to start another for a
        // result.
        await(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        // getNextStartedActivityForResult removes the request from the shadow's queue, so a later
        // call on the same screen sees the request after it.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        System.out.println(from.getClass().getSimpleName() + " opens " + intent.getComponent().getShortClassName());
        // The class passed in is built with the captured intent; the intent's component is only
        // printed, not compared with it.
        A opened = Robolectric.buildActivity(screen, intent).setup().get();
        screens.push(opened);
        return opened;
    }

    /** Hands each finished screen's result to the screen that started it, and prints what the host gets. */
    void printResult() throws Exception {
        // The last screen opened finishes first, and its result is what flows down.
        Activity done = screens.pop();
        while (!screens.isEmpty()) {
            Activity from = screens.pop();
            // Delivers the finished screen's own start intent, result code and result intent to
            // the screen under it. Any result that screen then sets is handed on in the next pass.
            shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            done = from;
        }
        // After the loop, done is the first screen pushed, EContractActivity, so this is what the
        // host receives.
        Intent result = shadowOf(done).getResultIntent();
        System.out.println("result code " + shadowOf(done).getResultCode() + ", econtract_result = "
                + (result == null ? null : result.getStringExtra("econtract_result")));
        // The server is stopped only after every result has been handed back.
        server.stop();
    }

    /**
     * Polls the condition. Between checks it sleeps 10 ms and then runs the main looper's pending
     * work, so tasks posted from other threads get done. After 1000 rounds it returns without
     * error and the caller carries on.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view and an empty one both read as "", which is why the examples test
        // findViewById for null when they need to tell the two apart.
        return view == null ? "" : view.getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
