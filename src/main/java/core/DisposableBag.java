package core;

/** n8.DisposableBag under this package's name. */
public class DisposableBag extends n8.DisposableBag {
}
