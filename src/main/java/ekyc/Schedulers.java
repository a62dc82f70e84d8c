package ekyc;

import io.reactivex.Scheduler;

/** The front screen's background scheduler (RxJava's io). */
public class Schedulers {
    public static Scheduler io() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}
