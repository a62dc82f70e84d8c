package n8;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telviren.idg.sdk.BaseEkycFragment;

import vnpt.it3.econtract.R;

/**
 * Puts the eKYC screen's fragments in its two slots: the camera slot (R.id.cameraContainer)
 * and the UI slot over it (R.id.uiContainer). The operations go by several names:
 * <ul>
 * <li>camera slot: attach, showCamera, and remove (despite its name, it puts the fragment there);</li>
 * <li>UI slot: show, showContent, replace; push also keeps the back stack;</li>
 * <li>add: the camera slot for a camera fragment (BaseEkycFragment.usesCameraSlot), else the UI
 * slot;</li>
 * <li>clear: empties both slots and the back stack.</li>
 * </ul>
 * Operations run in order on the main thread after the caller returns (never inside a fragment's
 * own callback) while the screen lives; a null fragment is skipped.
 */
public class FragmentNavigator {
    public final FragmentManager fragmentManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FragmentNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void attach(Fragment fragment) {
        replace(fragment, R.id.cameraContainer, false, true);
    }

    public void showCamera(Fragment fragment) {
        attach(fragment);
    }

    public void remove(Fragment fragment) {
        attach(fragment);
    }

    public void show(Fragment fragment) {
        replace(fragment, R.id.uiContainer, false, true);
    }

    public void showContent(Fragment fragment) {
        show(fragment);
    }

    public void replace(Fragment fragment) {
        show(fragment);
    }

    public void push(Fragment fragment) {
        replace(fragment, R.id.uiContainer, true, true);
    }

    public void add(Fragment fragment) {
        if (fragment instanceof BaseEkycFragment && ((BaseEkycFragment) fragment).usesCameraSlot()) {
            attach(fragment);
        } else {
            show(fragment);
        }
    }

    public void show(Fragment fragment, int containerId, boolean addToBackStack, boolean allowStateLoss) {
        replace(fragment, containerId, addToBackStack, allowStateLoss);
    }

    /** Puts fragment in containerId in place of what is there. */
    public void replace(Fragment fragment, int containerId, boolean addToBackStack, boolean allowStateLoss) {
        if (fragment == null) return;
        mainHandler.post(() -> {
            if (fragmentManager.isDestroyed()) return;
            FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
            if (addToBackStack) transaction.addToBackStack(null);
            if (allowStateLoss) transaction.commitAllowingStateLoss();
            else transaction.commit();
            if (!fragmentManager.isStateSaved()) fragmentManager.executePendingTransactions();
        });
    }

    public void clear() {
        mainHandler.post(() -> {
            if (fragmentManager.isDestroyed()) return;
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment.getId() == R.id.cameraContainer || fragment.getId() == R.id.uiContainer) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
            if (!fragmentManager.isStateSaved()) fragmentManager.executePendingTransactions();
        });
    }
}
