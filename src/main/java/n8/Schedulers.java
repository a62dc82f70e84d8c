package n8;

import io.reactivex.Scheduler;

/** RxJava's background schedulers. */
public class Schedulers {
    public static Scheduler computation() {
        return io.reactivex.schedulers.Schedulers.computation();
    }

    /** For file and network work. */
    public static Scheduler get() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}
