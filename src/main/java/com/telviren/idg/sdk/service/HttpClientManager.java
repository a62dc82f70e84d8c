/*
 * Keeps one shared OkHttpClient and the client session in static state. Both getters are
 * synchronized, so parallel calls build at most one client for each timeout value and at most one
 * generated session.
 */
package com.telviren.idg.sdk.service;

import android.text.TextUtils;

import com.telviren.idg.sdk.utils.SDKSettings;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The SDK's one HTTP client and its client session. */
public class HttpClientManager {
    private static OkHttpClient client;
    private static long clientTimeout;

    /** The client, with SDKSettings.timeoutCallApi (seconds) for connecting, reading and writing. */
    public static synchronized OkHttpClient getClient() {
        // The client is rebuilt only when the setting changes. With timeoutCallApi at 30, the
        // first call builds a client and later calls reuse it; after a change to 60, the next call
        // builds a new one.
        if (client == null || clientTimeout != SDKSettings.timeoutCallApi) {
            clientTimeout = SDKSettings.timeoutCallApi;
            client = new OkHttpClient.Builder()
                    .connectTimeout(clientTimeout, TimeUnit.SECONDS)
                    .readTimeout(clientTimeout, TimeUnit.SECONDS)
                    .writeTimeout(clientTimeout, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** The host's client session (INPUT_CLIENT_SESSION), or a new one kept for the next calls. */
    public static synchronized String getClientSession() {
        if (TextUtils.isEmpty(SDKSettings.clientSession)) {
            // The generated value is "ANDROID_" followed by a random UUID. It is stored in both
            // fields, so later calls reuse it and clientSessionResult holds it as well.
            SDKSettings.clientSession = SDKSettings.clientSessionResult = "ANDROID_" + UUID.randomUUID();
        }
        return SDKSettings.clientSession;
    }
}
