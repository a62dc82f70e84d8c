package support;

/** n8.Schedulers, where VnptRearActivity runs its work. */
public class SubscribeSchedulers extends n8.Schedulers {
}
