package n8;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Takes the answer of SDKServiceUtils.callAddFace. */
public class AddFaceCallback extends ResponseTextCallback {
    public AddFaceCallback(CountDownLatch latch, AtomicReference<String> text) {
        super(latch, text);
    }
}
