package ergo.common.backend.useragentprovider;

/**
 * Provides the user agent sent to the backend.
 */
public interface UserAgentProvider {

    String get();
}
