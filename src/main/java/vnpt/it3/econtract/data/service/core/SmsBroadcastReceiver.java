/*
 * Receives SMS broadcasts and passes the joined text of each one to the listener set through
 * setOTPListener; it never parses the OTP itself. Nothing is delivered before a listener is set,
 * or for any action other than SMS_RECEIVED.
 */
package vnpt.it3.econtract.data.service.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Hands the text of each received SMS to the listener; the listener picks the OTP out of it.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * Null until set; while it is null, every broadcast is ignored.
     */
    private OtpReceiveListener otpListener;

    public void setOTPListener(OtpReceiveListener otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (otpListener == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        // A long SMS arrives in several parts; their bodies are joined in order.
        StringBuilder text = new StringBuilder();
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            text.append(message.getMessageBody());
        }
        otpListener.onOTPReceived(text.toString());
    }

    public interface OtpReceiveListener {
        void onOTPReceived(String message);
    }
}
