package n8;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Takes the answer of SDKServiceUtils.callCompareFaceWithPortrait. */
public class CompareFaceCallback extends ResponseTextCallback {
    public CompareFaceCallback(CountDownLatch latch, AtomicReference<String> text) {
        super(latch, text);
    }
}
