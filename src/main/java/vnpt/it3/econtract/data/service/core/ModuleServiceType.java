/*
 * Ties each service kind to the Retrofit interface that NetworkManager passes to Retrofit.create.
 * The same value is the key of its service cache and decides which headers authorize adds.
 */
package vnpt.it3.econtract.data.service.core;

import vnpt.it3.econtract.data.service.AuthServices;
import vnpt.it3.econtract.data.service.BearerTokenServices;
import vnpt.it3.econtract.data.service.TokenKeyServices;

/**
 * One value per Retrofit interface; NetworkManager builds and caches a service of that interface
 * for each value.
 */
public enum ModuleServiceType {
    AUTHSERVICES(AuthServices.class),
    BEARERTOKENSERVICES(BearerTokenServices.class),
    TOKENKEYSERVICES(TokenKeyServices.class);

    /**
     * Handed to Retrofit.create, which accepts only interfaces.
     */
    private final Class<?> serviceClass;

    ModuleServiceType(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public Class<?> getServiceClass() {
        return serviceClass;
    }
}
