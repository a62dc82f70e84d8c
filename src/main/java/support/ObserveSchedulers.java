package support;

/** n8.IoScheduler (the Android main thread), where VnptRearActivity observes its results. */
public class ObserveSchedulers extends n8.IoScheduler {
}
