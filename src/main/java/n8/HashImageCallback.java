package n8;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Takes the answer of SDKServiceUtils.getHashImage. */
public class HashImageCallback extends ResponseTextCallback {
    public HashImageCallback(CountDownLatch latch, AtomicReference<String> text) {
        super(latch, text);
    }
}
