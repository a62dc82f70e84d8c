package n8;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Takes the answer of SDKServiceUtils.callCompareIdCardWithPortrait. */
public class CompareIdCardCallback extends ResponseTextCallback {
    public CompareIdCardCallback(CountDownLatch latch, AtomicReference<String> text) {
        super(latch, text);
    }
}
