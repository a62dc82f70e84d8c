package n8;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Takes the answer of SDKServiceUtils.callAddInformationCard. */
public class AddInformationCallback extends ResponseTextCallback {
    public AddInformationCallback(CountDownLatch latch, AtomicReference<String> text) {
        super(latch, text);
    }
}
