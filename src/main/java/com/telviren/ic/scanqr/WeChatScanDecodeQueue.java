/*
 * Decodes QR codes from a ScanRequest's bitmaps on a single background thread and delivers the
 * first hit to the inherited callback on the main thread, bound to a LifecycleOwner. The
 * constructor registers this object as a lifecycle observer; ON_CREATE loads the detector models,
 * and ON_DESTROY clears pending messages, shuts the executor down and unregisters. decode starts a
 * DecodeTask only when no earlier task is still running. Each task searches the crop region, falls
 * back to the full frame, pads the found box and posts a QRResult through resultHandler.
 */
package com.telviren.ic.scanqr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class WeChatScanDecodeQueue extends ScanQueueBase implements LifecycleObserver {
    public final LifecycleOwner lifecycleOwner;
    public final Context context;
    public final ExecutorService executor;
    public FutureTask<List<DecodeResult>> decodeFuture = null;
    /**
     * Runs on the main looper, so onScanResult is called on the UI thread; results arriving after
     * the owner is DESTROYED are dropped.
     */
    public final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (message.what == Msg.onResult.ordinal()) {
                Object obj = message.obj;
                if (obj instanceof QRResult) {
                    QRResult qrResult = (QRResult) obj;
                    ScanCallback scanCallback = WeChatScanDecodeQueue.this.callback;
                    if (scanCallback != null) {
                        scanCallback.onScanResult(qrResult);
                    }
                }
            }
        }
    };

    public enum Msg {
        onResult
    }

    public WeChatScanDecodeQueue(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        // One worker thread, so decode tasks never run in parallel.
        this.executor = Executors.newSingleThreadExecutor();
        this.lifecycleOwner = lifecycleOwner;
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public void decode(ScanRequest scanRequest) {
        FutureTask<List<DecodeResult>> futureTask = this.decodeFuture;
        // A request starts only when no task exists or the last one is done; otherwise it is
        // dropped, not queued.
        if (futureTask == null || futureTask.isDone()) {
            FutureTask<List<DecodeResult>> task = new FutureTask<>(new DecodeTask(scanRequest));
            this.decodeFuture = task;
            this.executor.execute(task);
        }
    }

    public boolean isDetectorReady() {
        return WeChatQRCodeDetector.getInstance().isInitialized();
    }

    public final void initDetector() throws IOException {
        // An IOException while copying assets leaves the detector uninitialized, and detectQRCodes
        // then returns empty lists.
        boolean initModels = WeChatQRCodeDetector.getInstance().initModels(this.context);
        StringBuilder sb = new StringBuilder();
        sb.append("init detector success:");
        sb.append(initModels);
    }

    public class DecodeTask implements Callable<List<DecodeResult>> {
        public final ScanRequest source;

        public DecodeTask(ScanRequest scanRequest) {
            this.source = scanRequest;
        }

        @Override
        public List<DecodeResult> call() {
            List<DecodeResult> results = new ArrayList<>();
            // width and height start as the cropped bitmap's size and are replaced by the
            // full-frame size only if the fallback below runs.
            Bitmap bitmap = this.source.getCroppedBitmap(this.source.getCropRegion());
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            try {
                if (this.source.getCropRegion() != null) {
                    results.addAll(WeChatQRCodeDetector.getInstance().detectQRCodes(BitmapUtils.toBytes(bitmap), width, height));
                }
                // Fall back to the full frame when there is no crop region or nothing was found in it
                if (this.source.getCropRegion() == null || results.isEmpty()) {
                    bitmap = this.source.getFullBitmap();
                    width = this.source.getFullWidth();
                    height = this.source.getFullHeight();
                    results.addAll(WeChatQRCodeDetector.getInstance().detectQRCodes(BitmapUtils.toBytes(bitmap), width, height));
                }
                if (!results.isEmpty()) {
                    DecodeResult decodeResult = results.get(0);
                    // Pads the first result's box by 50 on each side, clamped to the size of the
                    // image it was found in; e.g. left 30 becomes 0, and right 700 with width 720
                    // becomes 720.
                    Rect rect = new Rect(Math.max(decodeResult.getRect().left - 50, 0),
                            Math.max(decodeResult.getRect().top - 50, 0),
                            Math.min(decodeResult.getRect().right + 50, width),
                            Math.min(decodeResult.getRect().bottom + 50, height));

                    decodeResult = new DecodeResult(decodeResult.getText(), rect);

                    // The crop uses the same bitmap whose coordinates the padded rect refers to.
                    QRResult qrResult = new QRResult(decodeResult, this.source.getFullBitmap(), BitmapUtils.crop(bitmap, rect));
                    Message message = Message.obtain(resultHandler, Msg.onResult.ordinal(), qrResult);
                    resultHandler.sendMessage(message);
                }
            } catch (Exception e) {
                Log.e("WeChatScanDecodeQueue", "decode failed, " + Log.getStackTraceString(e));
            } finally {
                // The last decoded bitmap is recycled only when nothing was found; if the fallback
                // ran, that is the full-frame bitmap.
                if (results.isEmpty() && bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            return results;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        try {
            initDetector();
        } catch (IOException e) {
            Log.e("WeChatScanDecodeQueue", e.getMessage(), e);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Pending results are cleared first; shutdown lets a running task finish, but the executor
        // rejects later decode calls.
        this.resultHandler.removeCallbacksAndMessages(null);
        this.executor.shutdown();
        this.lifecycleOwner.getLifecycle().removeObserver(this);
    }
}
