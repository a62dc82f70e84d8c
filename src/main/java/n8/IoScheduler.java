package n8;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Despite its name, the Android main thread: everything observed on it touches views or finishes
 * the screen.
 */
public class IoScheduler {
    public static Scheduler io() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
