/*
 * Checks that DialogUtils dialogs send their buttons to the callback and that the consent dialog's
 * link opens the policy page. Button A on the consent dialog reaches onNegative, and button B on
 * the message dialog reaches onPositive.
 */
package com.telviren.idg.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.telviren.idg.sdk.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vnpt.it3.econtract.R;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void buttonsReachTheCallbackAndTheConsentLinkOpensThePolicy() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Records the callbacks in order, so the final check catches both a wrong call and a
        // doubled one.
        List<String> calls = new ArrayList<>();

        DialogUtils.showConsentDialog(activity, "consent", new DialogUtils.Callback() {
            @Override
            public void onNegative() {
                calls.add("refuse");
            }

            @Override
            public void onPositive() {
                calls.add("agree");
            }
        });
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.dialogLink).performClick();
        // The link must start WebViewActivity with the policy title under extra.TITLE.
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(activity.getString(R.string.ekyc_policy_title), policy.getStringExtra("extra.TITLE"));
        consent.findViewById(R.id.dialogButtonA).performClick();

        DialogUtils.showMessageDialog(activity, "permission", new DialogUtils.Callback() {
            @Override
            public void onNegative() {
                calls.add("close");
            }

            @Override
            public void onPositive() {
                calls.add("ask again");
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonB).performClick();

        // Only two entries, so opening the link triggered no callback and each press reached
        // exactly one.
        assertEquals(List.of("refuse", "ask again"), calls);
    }
}
