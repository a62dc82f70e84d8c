/*
 * Connects OkHttp's asynchronous callback to a waiting caller. OkHttp runs exactly one of the two
 * methods per call, and each counts the latch down once, so a latch of one is always released
 * whatever happens.
 */
package com.telviren.idg.sdk.service;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The callback of a blocking SDKServiceUtils call: stores the server's response text and releases
 * the caller's latch. A failed call, or an answer that can't be read, leaves the text as it was
 * and releases the latch too.
 */
public class ResponseTextCallback implements Callback {
    private final CountDownLatch latch;
    private final AtomicReference<String> text;

    public ResponseTextCallback(CountDownLatch latch, AtomicReference<String> text) {
        this.latch = latch;
        this.text = text;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // try-with-resources closes the body and frees the connection, even when reading the body
        // fails.
        try (ResponseBody body = response.body()) {
            text.set(body.string());
        } catch (IOException ignored) {
        } finally {
            // In finally so the waiting caller is released even if reading throws an unchecked
            // exception.
            latch.countDown();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        latch.countDown();
    }
}
