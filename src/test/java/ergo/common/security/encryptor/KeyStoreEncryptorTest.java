package ergo.common.security.encryptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyStoreEncryptorTest {

    @Test
    public void decryptsWhatItEncryptedShortAndLong() {
        final Application app = RuntimeEnvironment.getApplication();
        final KeyStoreEncryptor encryptor = new KeyStoreEncryptor(app);
        // 61 characters, some of them two bytes in UTF-8: three chunks
        final String longText = "Jõulud ja ülemöödunud äpp: 0123456789 abcdefghijklmnopqrstuvw";
        final String shortText = "soft-login-token";

        final String encryptedLong = encryptor.encrypt(longText);
        final String encryptedShort = encryptor.encrypt(shortText);
        assertFalse(encryptedLong.contains("ülemöödunud"));

        // a new instance, as after a restart, uses the stored key pair
        final KeyStoreEncryptor later = new KeyStoreEncryptor(app);
        assertEquals(longText, later.decrypt(encryptedLong));
        assertEquals(shortText, later.decrypt(encryptedShort));
    }
}
