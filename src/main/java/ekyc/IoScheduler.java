package ekyc;

import io.reactivex.Scheduler;

/** n8.IoScheduler (the Android main thread) with instance(), for VnptFrontActivity. */
public class IoScheduler extends n8.IoScheduler {
    public static Scheduler instance() {
        return get();
    }
}
