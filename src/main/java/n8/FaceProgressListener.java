package n8;

/** The full eKYC screen's name for the oval capture's step (ProgressCallback). */
public interface FaceProgressListener extends ProgressCallback {
    void onFaceProgress(int step);

    @Override
    default void onProgress(int step) {
        onFaceProgress(step);
    }
}
