/*
 * Places the eKYC screen's fragments into its camera slot and its UI slot. Every operation is
 * posted to the main looper, so it runs after the caller returns, in the order posted. An
 * operation is dropped once the FragmentManager is destroyed. All public calls commit allowing
 * state loss, and pending transactions run at once only while the state isn't saved.
 */
package com.telviren.idg.sdk;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vnpt.it3.econtract.R;

/**
 * Puts the eKYC screen's fragments in its two slots: the camera slot (R.id.cameraContainer)
 * and the UI slot over it (R.id.uiContainer):
 * <ul>
 * <li>showCamera: the camera slot;</li>
 * <li>show: the UI slot; push also keeps the back stack;</li>
 * <li>add: the camera slot for a camera fragment (BaseEkycFragment.usesCameraSlot), else the UI
 * slot;</li>
 * <li>clear: empties both slots and the back stack.</li>
 * </ul>
 * Operations run in order on the main thread after the caller returns (never inside a fragment's
 * own callback) while the screen lives; a null fragment is skipped.
 */
public class FragmentNavigator {
    public final FragmentManager fragmentManager;
    /**
     * Bound to the main looper, so operations may be posted from any thread but always run on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FragmentNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void showCamera(Fragment fragment) {
        replace(fragment, R.id.cameraContainer, false, true);
    }

    public void show(Fragment fragment) {
        replace(fragment, R.id.uiContainer, false, true);
    }

    public void push(Fragment fragment) {
        replace(fragment, R.id.uiContainer, true, true);
    }

    public void add(Fragment fragment) {
        if (fragment instanceof BaseEkycFragment && ((BaseEkycFragment) fragment).usesCameraSlot()) {
            showCamera(fragment);
        } else {
            show(fragment);
        }
    }

    /** Puts fragment in containerId in place of what is there. */
    public void replace(Fragment fragment, int containerId, boolean addToBackStack, boolean allowStateLoss) {
        if (fragment == null) return;
        // A null fragment is dropped before posting; the fragment is captured now and placed when
        // the post runs.
        mainHandler.post(() -> {
            if (fragmentManager.isDestroyed()) return;
            FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
            if (addToBackStack) transaction.addToBackStack(null);
            // Every public method passes true, so a commit after onSaveInstanceState doesn't throw
            // but may be lost if the activity is restored.
            if (allowStateLoss) transaction.commitAllowingStateLoss();
            else transaction.commit();
            // Runs the transaction at once only while state isn't saved; otherwise it stays queued
            // for the FragmentManager to run later.
            if (!fragmentManager.isStateSaved()) fragmentManager.executePendingTransactions();
        });
    }

    public void clear() {
        mainHandler.post(() -> {
            if (fragmentManager.isDestroyed()) return;
            if (!fragmentManager.isStateSaved()) {
                // Popping the whole back stack immediately would throw after the state is saved,
                // so it is skipped then and only the removals below happen.
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                // Only fragments sitting in the two slots are removed; fragments in other
                // containers, or with no container, stay.
                if (fragment.getId() == R.id.cameraContainer || fragment.getId() == R.id.uiContainer) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
            if (!fragmentManager.isStateSaved()) fragmentManager.executePendingTransactions();
        });
    }
}
