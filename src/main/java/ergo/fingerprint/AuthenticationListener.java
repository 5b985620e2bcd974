package ergo.fingerprint;

/**
 * Receives the results of a fingerprint session started by {@link FingerprintManager#start()}.
 */
public interface AuthenticationListener {

    void onAuthenticationSucceeded();

    /**
     * A finger was read but not recognised; the session goes on.
     */
    void onAuthenticationFailed();

    void onAuthenticationError(CharSequence errString);

    void onAuthenticationHelp(CharSequence helpString);
}
