package core;

/** n8.DisposableBag, for VnptOcrActivity. */
public class DisposableBag extends n8.DisposableBag {
}
