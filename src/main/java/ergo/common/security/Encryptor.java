package ergo.common.security;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * Encrypts and decrypts strings with a key kept under {@link #getAlias()}.
 */
public interface Encryptor {

    String getAlias();

    int getKeySize();

    /**
     * @return the encrypted text, or null if encryption failed
     */
    String encrypt(String text);

    /**
     * @return the decrypted text, or null if decryption failed
     */
    String decrypt(String encrypted);

    String getCipherTransformation();

    Cipher getDecryptCipher() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException;

    Cipher getEncryptCipher() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException;

    void clearCache();
}
