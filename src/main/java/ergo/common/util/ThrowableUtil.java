package ergo.common.util;

/**
 * Collection of {@link Throwable} utils
 *
 */
public final class ThrowableUtil {

    private ThrowableUtil() {
        // Also blocks instantiation through reflection.
        throw new AssertionError();
    }

    /**
     * Look for specific exception type in error stack
     *
     * @param clazz exception type
     * @return exception if specific exception type was found or null
     */
    public static <T extends Throwable> T get(Throwable t, Class<T> clazz) {
        // Walks the cause chain starting with t itself. The first match wins, and subclasses of
        // clazz count as matches.
        while (t != null) {
            if (clazz.isInstance(t)) {
                return clazz.cast(t);
            }
            t = t.getCause();
        }
        return null;
    }
}
