package ekyc;

import io.reactivex.Scheduler;

/** n8.IoScheduler (the Android main thread) with the name the front screen uses. */
public class IoScheduler extends n8.IoScheduler {
    public static Scheduler instance() {
        return get();
    }
}
