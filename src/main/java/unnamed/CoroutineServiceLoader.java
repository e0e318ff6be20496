/*
 * Supplies coroutine service providers as fixed one-element lists: an Android main dispatcher
 * factory and an Android exception pre-handler. Each method builds its provider, wraps it in a
 * list and returns that list's iterator, turning any construction failure into a
 * ServiceConfigurationError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Hard-coded service providers for the main dispatcher factory and the coroutine exception handler.
 */
public final class CoroutineServiceLoader {

    /**
     * Returns a raw Iterator whose single element is a MainDispatcherFactory.
     */
    public static Iterator loadMainDispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable error) {
            // Uses the error type java.util.ServiceLoader raises for a provider it cannot create,
            // keeping the cause.
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }

    /**
     * Returns a raw Iterator whose single element is a CoroutineExceptionHandler.
     */
    public static Iterator loadExceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }
}
