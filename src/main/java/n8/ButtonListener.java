package n8;

/** The face help screen's start button (RetryCallback) as VnptIdentityActivity takes it. */
public interface ButtonListener extends RetryCallback {
}
