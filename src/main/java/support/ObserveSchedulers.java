package support;

/** n8.IoScheduler (the Android main thread) under the rear screen's name. */
public class ObserveSchedulers extends n8.IoScheduler {
}
