package n8;

/** The full eKYC screen's name for the face help screen's start button (RetryCallback). */
public interface ButtonListener extends RetryCallback {
}
