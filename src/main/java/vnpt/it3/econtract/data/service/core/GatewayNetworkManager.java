/*
 * Hands the request straight to NetworkManager.getService. Gateway callers therefore get the same
 * cached service, base URL and headers, and the same onError when getInstance was never called.
 */
package vnpt.it3.econtract.data.service.core;

import io.reactivex.Observable;

/**
 * Entry point for the calls that go through the gateway (the eKYC log). No gateway address is
 * given apart from the stored domain, so the services come from NetworkManager, with its base
 * URL and headers.
 */
public class GatewayNetworkManager {

    public static Observable<Object> getService(ModuleServiceType type) {
        return NetworkManager.getService(type);
    }
}
