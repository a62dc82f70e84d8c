package ekyc;

/** n8.DisposableBag, for VnptFrontActivity. */
public class DisposableBag extends n8.DisposableBag {
}
