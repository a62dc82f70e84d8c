/*
 * Clears the static INSTANCE field of four SDK singletons by reflection, so that each test's setup
 * builds them again with its own Context; tests call reset before anything else.
 */
package vnpt.it3.econtract;

import java.lang.reflect.Field;

import vnpt.it3.econtract.data.service.core.NetworkManager;
import vnpt.it3.econtract.data.source.FileRepository;
import vnpt.it3.econtract.data.source.local.AuthLocalDataSource;
import vnpt.it3.econtract.data.source.local.InputDataLocalDataSource;

/** The SDK's singletons keep the first Context they get; each Robolectric test has a new one. */
public final class TestSdk {
    public static void reset() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[]{AuthLocalDataSource.class, InputDataLocalDataSource.class,
                NetworkManager.class, FileRepository.class}) {
            // getDeclaredField throws NoSuchFieldException if a class has no field named exactly
            // INSTANCE.
            Field instance = type.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
