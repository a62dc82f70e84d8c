package vnpt.it3.econtract.data.service.core;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Telephony;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsBroadcastReceiverTest {

    /** An SMS-DELIVER PDU from 0912345678 with the text in UCS-2. */
    private static byte[] pdu(String text) {
        byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{0x00, 0x04, 0x0A, (byte) 0x81, (byte) 0x90, 0x21, 0x43, 0x65, (byte) 0x87, 0x00, 0x08,
                0x42, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00, (byte) ud.length});
        out.writeBytes(ud);
        return out.toByteArray();
    }

    @Test
    public void smsTextReachesTheListener() {
        SmsBroadcastReceiver receiver = new SmsBroadcastReceiver();
        StringBuilder received = new StringBuilder();
        receiver.setOTPListener(received::append);
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu("Mã OTP ký hợp đồng: "), pdu("482913")})
                .putExtra("format", "3gpp");

        receiver.onReceive(RuntimeEnvironment.getApplication(), sms);

        assertEquals("Mã OTP ký hợp đồng: 482913", received.toString());
    }
}
