package n8;

/** The full eKYC screen's name for the oval capture's files (FaceVerifyCallback). */
public interface SubmitListener extends FaceVerifyCallback {
    void onDocumentSubmit(String nearPath, String farPath, String scanPath);

    @Override
    default void submitVerification(String nearPath, String farPath, String scanPath) {
        onDocumentSubmit(nearPath, farPath, scanPath);
    }
}
