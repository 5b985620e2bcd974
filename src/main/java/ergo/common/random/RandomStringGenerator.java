package ergo.common.random;

import android.util.Base64;

import java.security.SecureRandom;

/**
 * Makes random strings, such as the soft login token, that can be put into a URL as they are.
 */
public class RandomStringGenerator {

    /**
     * 256 bits of randomness, which is 43 URL-safe Base64 characters.
     */
    private static final int BYTE_COUNT = 32;

    private final SecureRandom random = new SecureRandom();

    public String nextString() {
        final byte[] bytes = new byte[BYTE_COUNT];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
