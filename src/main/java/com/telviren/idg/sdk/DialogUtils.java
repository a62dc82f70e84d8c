/*
 * Builds the eKYC screens' two-button modal dialogs from one layout (R.layout.ekyc_dialog). The
 * three public methods differ only in their label resources, in whether the policy link is shown,
 * and in which Callback method each button runs. All three go through show, which fills the layout
 * and hands each button to button to wire it.
 */
package com.telviren.idg.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telviren.idg.sdk.activity.WebViewActivity;

import vnpt.it3.econtract.R;

/**
 * The eKYC screens' dialogs, each with two buttons, A (the Callback's onNegative) and B
 * (onPositive):
 * <ul>
 * <li>message (a permission is missing): A closes the screen, B asks again or opens the settings;</li>
 * <li>exit: A stays, B leaves;</li>
 * <li>consent to collect personal data, with a link to the policy (WebViewActivity): A refuses
 * and leaves, B agrees.</li>
 * </ul>
 */
public class DialogUtils {

    /** What a dialog's buttons do: onNegative for button A, onPositive for button B. */
    public interface Callback {
        /**
         * Both methods default to doing nothing, so a caller overrides only the button it needs; a
         * Callback with only onPositive makes button A just close the dialog.
         */
        default void onNegative() {
        }

        default void onPositive() {
        }
    }

    public static void showMessageDialog(Activity activity, String message, Callback callback) {
        // The method references are bound here, so a null callback throws a NullPointerException
        // when the dialog is built, before anything is clicked.
        show(activity, message, false, R.string.ekyc_dialog_close, callback::onNegative, R.string.ekyc_dialog_continue, callback::onPositive);
    }

    public static void showExitDialog(Activity activity, Callback callback) {
        show(activity, activity.getString(R.string.ekyc_dialog_exit_message), false,
                R.string.ekyc_dialog_stay, callback::onNegative, R.string.ekyc_dialog_exit, callback::onPositive);
    }

    public static void showConsentDialog(Activity activity, String message, Callback callback) {
        show(activity, message, true, R.string.ekyc_dialog_refuse, callback::onNegative, R.string.ekyc_dialog_agree, callback::onPositive);
    }

    private static void show(Activity activity, String message, boolean policyLink,
                             int labelA, Runnable actionA, int labelB, Runnable actionB) {
        // While the activity is finishing, no dialog is built and neither callback ever runs.
        if (activity.isFinishing()) return;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ekyc_dialog);
        // The back key and outside touches can't close the dialog, so it leaves only through a
        // button, and exactly one callback runs.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // The transparent window background lets the layout's own shape show instead of the
        // dialog's default frame; getWindow may return null, hence the check.
        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.dialogMessage)).setText(message);
        // Only showConsentDialog passes true; otherwise dialogLink is left as the layout inflates
        // it.
        if (policyLink) {
            TextView link = dialog.findViewById(R.id.dialogLink);
            link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            link.setVisibility(View.VISIBLE);
            // The policy page opens over the dialog without dismissing it, so the user comes back
            // to the same choice.
            link.setOnClickListener(v -> activity.startActivity(new Intent(activity, WebViewActivity.class)
                    .putExtra("extra.TITLE", activity.getString(R.string.ekyc_policy_title))));
        }
        button(dialog, R.id.dialogButtonA, labelA, actionA);
        button(dialog, R.id.dialogButtonB, labelB, actionB);
        dialog.show();
    }

    private static void button(Dialog dialog, int id, int label, Runnable action) {
        Button button = dialog.findViewById(id);
        button.setText(label);
        button.setOnClickListener(v -> {
            // The dialog is dismissed before the action runs, so an action that opens another
            // dialog or finishes the activity does so after this one is gone.
            dialog.dismiss();
            action.run();
        });
    }
}
