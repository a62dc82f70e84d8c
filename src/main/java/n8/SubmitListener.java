package n8;

/** The oval capture's files (FaceVerifyCallback) as VnptIdentityActivity takes them. */
public interface SubmitListener extends FaceVerifyCallback {
    void onDocumentSubmit(String nearPath, String farPath, String scanPath);

    @Override
    default void submitVerification(String nearPath, String farPath, String scanPath) {
        onDocumentSubmit(nearPath, farPath, scanPath);
    }
}
