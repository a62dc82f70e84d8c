/*
 * Base activity for the screens. It runs the subclass hooks setupView and then setupFlow once per
 * instance in onPostCreate. It also shows messages in dialogs and ends a screen with a result
 * intent carrying ACTIVITY_ACTION_CLOSE and ACTIVITY_ACTION_MESSAGE. The public state field is set
 * through updateState, which also shows any message.
 */
package vnpt.it3.econtract.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the e-contract screens. A screen sets its layout in onCreate; setupView() then setupFlow()
 * run once per instance, after onCreate and before the first onResume.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Makes the hooks run at most once, even if onPostCreate is called again on the same instance.
     */
    private boolean setUp = false;
    /**
     * The last value passed to updateState; it is 0 until then.
     */
    public int state;

    public interface BackPressedListener {
        void onBackPressed();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!setUp) {
            setUp = true;
            setupView();
            setupFlow();
        }
    }

    public void setupView() {
    }

    public void setupFlow() {
    }

    public void showMessage(String message) {
        showMessageThen(message, null);
    }

    /**
     * Shows the message in a dialog; then runs once the user has closed it.
     */
    public void showMessageThen(String message, Runnable then) {
        // A finishing activity shows no dialog, and then is not run either.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    if (then != null) {
                        then.run();
                    }
                })
                .show();
    }

    /**
     * Ends the screen with the result that the screen which started it reads.
     */
    public void finishWith(boolean close, String message) {
        // RESULT_OK is set whatever close is, so the caller must read the extra to tell the two
        // cases apart.
        Intent data = new Intent();
        data.putExtra("ACTIVITY_ACTION_CLOSE", close);
        data.putExtra("ACTIVITY_ACTION_MESSAGE", message);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Records the screen's processing state and shows the message that comes with it, if any.
     */
    public void updateState(int state, String message) {
        this.state = state;
        // A null or empty message only records the state, with no dialog.
        if (message != null && !message.isEmpty()) {
            showMessage(message);
        }
    }
}
