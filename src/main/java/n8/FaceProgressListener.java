package n8;

/** The oval capture's step (ProgressCallback) as VnptIdentityActivity takes it. */
public interface FaceProgressListener extends ProgressCallback {
    void onFaceProgress(int step);

    @Override
    default void onProgress(int step) {
        onFaceProgress(step);
    }
}
