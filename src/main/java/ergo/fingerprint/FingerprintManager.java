package ergo.fingerprint;

/**
 * Runs fingerprint authentication and reports to an {@link AuthenticationListener}.
 */
public interface FingerprintManager {

    void start();

    void cancel();

    boolean isAvailable();
}
