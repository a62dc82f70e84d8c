/*
 * Builds the POST requests for the service calls. Every request gets the SDK's fixed headers from
 * SDKSettings first and the host's extra headers after them, in that order, and jsonMediaType is
 * the content type for JSON bodies.
 */
package com.telviren.idg.sdk.service;

import android.text.TextUtils;

import com.telviren.idg.sdk.utils.SDKSettings;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Requests to the eKYC server, with the SDK's headers. */
public class ApiClient {
    public static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");

    /**
     * A POST of body to url with the headers mac-address, Authorization, Token-id and Token-key
     * (each when set) and the host's headers (SDKSettings.headers), which replace those of the same
     * name. Empty names and values are left out.
     */
    public static Request createRequest(String url, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        // The fixed headers go first because OkHttp's header() replaces any earlier value of the
        // same name; this is why a host header named Authorization wins over
        // SDKSettings.authorization.
        header(builder, "mac-address", SDKSettings.macAddress);
        header(builder, "Authorization", SDKSettings.authorization);
        header(builder, "Token-id", SDKSettings.tokenId);
        header(builder, "Token-key", SDKSettings.tokenKey);
        if (SDKSettings.headers != null) {
            for (Map.Entry<String, String> entry : SDKSettings.headers.entrySet()) {
                header(builder, entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private static void header(Request.Builder builder, String name, String value) {
        // TextUtils.isEmpty also covers null, so an unset setting or a null map entry adds
        // nothing.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) builder.header(name, value);
    }
}
