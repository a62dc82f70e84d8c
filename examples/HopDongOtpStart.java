/*
 * Drives the OTP signing flow twice under Robolectric, once taking the OTP from an SMS broadcast
 * and once from typing. Each round builds the entry activity, catches the signing intent it starts
 * for result and builds EcontractHopDongActivity from that intent by hand. It then steps through
 * the fragment shown in R.id.container with view, text and click, using await to wait for work the
 * server and background threads finish. Finally the signing screen's result is fed back to the
 * entry screen with receiveResult, and the entry's own result is printed.
 */
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vnpt.it3.econtract.R;
import vnpt.it3.econtract.TestSdk;
import vnpt.it3.econtract.data.model.InputData;
import vnpt.it3.econtract.stub.EContractServer;
import vnpt.it3.econtract.ui.main.econtract.EContractActivity;
import vnpt.it3.econtract.ui.main.hopdong.EcontractHopDongActivity;

/**
 * Start example: plays the host. With the e-contract server stand-in running, it starts
 * EContractActivity twice with an InputData holding an access token; each time the signing flow
 * logs in, lists the waiting contracts, opens the first one's document and signs it by OTP (the
 * first OTP comes as an SMS_RECEIVED broadcast, the second is typed). Prints the EContractResult
 * the host gets. Run: mvn -B test -Dtest=HopDongOtpStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class HopDongOtpStart {
    /**
     * The signing screen of the current round; view and text look up widgets in its container
     * fragment.
     */
    private EcontractHopDongActivity activity;

    @Test
    public void run() throws Exception {
        TestSdk.reset();
        EContractServer server = new EContractServer().start();
        server.party.setPartyId("P1");
        server.addUser("U1", "an", "secret", "Nguyễn Văn An", "0912345678");
        server.addContract("C1", "Hợp đồng Internet cáp quang", "U1");
        server.addContract("C2", "Hợp đồng truyền hình", "U1");
        InputData input = new InputData();
        input.setOrderId("DH-001");
        input.setDomain(server.baseUrl());
        input.setAcess_token(server.tokenFor("U1"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (boolean bySms : new boolean[]{true, false}) {
            Activity entry = Robolectric.buildActivity(EContractActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    EContractActivity.class).putExtra("econtract_extra", new Gson().toJson(input))).setup().get();
            // Peeking leaves the started intent queued, so the next line can still take it.
            await(() -> shadowOf(entry).peekNextStartedActivityForResult() != null);
            Intent signing = shadowOf(entry).getNextStartedActivityForResult().intent;
            // Robolectric does not launch started activities itself, so the signing screen is
            // built from the captured intent.
            activity = Robolectric.buildActivity(EcontractHopDongActivity.class, signing).setup().get();
            await(() -> this.<ViewGroup>view(R.id.llContracts) != null && this.<ViewGroup>view(R.id.llContracts).getChildCount() > 0);
            await(() -> !text(R.id.tvUser).isEmpty());
            say(text(R.id.tvUser) + " - hợp đồng chờ ký: " + this.<ViewGroup>view(R.id.llContracts).getChildCount());
            click(this.<ViewGroup>view(R.id.llContracts).getChildAt(0));
            // Clicking a row loads its document and contract data, and the next steps need both.
            await(() -> activity.getPresenter().getDocument() != null && activity.getPresenter().getContractData() != null);
            say(text(R.id.tvMessage) + " | trang PDF đã vẽ: " + this.<ViewGroup>view(R.id.llPages).getChildCount() + " " + text(R.id.tvStatus));
            click(view(R.id.btnPrimary));
            say(text(R.id.tvMessage));
            click(view(R.id.btnPrimary));
            await(() -> server.lastOtp() != null && !text(R.id.tvStatus).isEmpty());
            say(text(R.id.tvStatus));
            String otp = server.lastOtp();
            if (bySms) {
                // pdus and format are the extras Android's SMS receivers read; format 3gpp matches
                // the PDU that pdu builds.
                activity.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                        .putExtra("pdus", new Object[]{pdu("Ma OTP ky hop dong: " + otp)}).putExtra("format", "3gpp"));
                idle();
                say("OTP từ SMS: " + text(R.id.edtOtp));
            } else {
                this.<TextView>view(R.id.edtOtp).setText(otp);
                say("OTP gõ vào: " + otp);
            }
            click(view(R.id.btnPrimary));
            await(() -> view(R.id.btnVerify) != null);
            say(text(R.id.tvMessage));
            click(view(R.id.btnPrimary));
            say(text(R.id.tvMessage));
            click(view(R.id.btnPrimary));
            // The signing screen's result goes back to the entry screen, which answers the host.
            shadowOf(entry).receiveResult(signing, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            say("resultCode=" + shadowOf(entry).getResultCode() + " econtract_result="
                    + shadowOf(entry).getResultIntent().getStringExtra("econtract_result"));
        }
        server.stop();
    }

    private static void say(String line) {
        System.out.println("[HopDongOtpStart] " + line.replace("\n", " | "));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times, with a 20 ms real sleep and a looper idle each time, which is about
     * 10 seconds plus idle time. It then checks once more and fails with AssertionError if the
     * condition is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Returns null while no fragment is in the container or its view is not created yet, so await
     * conditions can test for null; text has no such check.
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

    /** An SMS-DELIVER PDU from 0912345678 with the text in UCS-2. */
    private static byte[] pdu(String text) {
        // UTF-16BE gives two octets per character with no byte-order mark, as UCS-2 user data
        // needs.
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The fixed header ends with the user-data length byte, which for UCS-2 counts octets: a
        // 26-character text gives 52.
        out.writeBytes(new byte[]{0x00, 0x04, 0x0A, (byte) 0x81, (byte) 0x90, 0x21, 0x43, 0x65, (byte) 0x87, 0x00, 0x08,
                0x42, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00, (byte) ud.length});
        out.writeBytes(ud);
        return out.toByteArray();
    }
}
