package ergo.common;

/**
 * Checks of arguments and state that fail fast with an unchecked exception.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * @return the reference itself
     * @throws NullPointerException if the reference is null
     */
    public static <T> T checkNotNull(final T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * @throws IllegalArgumentException if the expression is false
     */
    public static void checkArgument(final boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
