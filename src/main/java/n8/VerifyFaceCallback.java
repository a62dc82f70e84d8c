package n8;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Takes the answer of SDKServiceUtils.callVerifyFace. */
public class VerifyFaceCallback extends ResponseTextCallback {
    public VerifyFaceCallback(CountDownLatch latch, AtomicReference<String> text) {
        super(latch, text);
    }
}
