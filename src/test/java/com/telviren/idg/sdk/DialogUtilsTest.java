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
    public void buttonsReachEachScreensNamesAndTheConsentLinkOpensThePolicy() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> calls = new ArrayList<>();

        DialogUtils.showConsentDialog(activity, "consent", new DialogUtils.Callback() {
            @Override
            public void onNegative() {
                calls.add("negative");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.dialogLink).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(activity.getString(R.string.ekyc_policy_title), policy.getStringExtra("extra.TITLE"));
        consent.findViewById(R.id.dialogButtonA).performClick();

        DialogUtils.showMessage(activity, "permission", new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {
                calls.add("front close");
            }

            @Override
            public void onNegative() {
                calls.add("front ask again");
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonA).performClick();

        assertEquals(List.of("negative", "confirm", "front close"), calls);
    }
}
