package support;

/** n8.Schedulers under the rear screen's name. */
public class SubscribeSchedulers extends n8.Schedulers {
}
