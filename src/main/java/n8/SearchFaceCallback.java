package n8;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** Takes the answer of SDKServiceUtils.callSearchFace. */
public class SearchFaceCallback extends ResponseTextCallback {
    public SearchFaceCallback(CountDownLatch latch, AtomicReference<String> text) {
        super(latch, text);
    }
}
