package core;

import io.reactivex.Scheduler;

/** The documents screen's background scheduler (RxJava's io). */
public class TaskSchedulers {
    public static Scheduler background() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}
