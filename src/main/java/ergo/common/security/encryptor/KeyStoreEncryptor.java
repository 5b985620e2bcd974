/*
 * Encrypts and decrypts strings with an RSA key pair held in the Android key store under a fixed
 * alias, creating the pair on first use. Text is cut into 25-code-point chunks, and each chunk is
 * encrypted on its own and Base64-encoded. The chunks are joined with "-", and decrypt reverses
 * this chunk by chunk. Both ciphers are built lazily and reused, and decrypted results are cached
 * by ciphertext. When a general failure occurs, recreateKeys deletes the pair and generates a new
 * one, so anything encrypted earlier can no longer be decrypted.
 */
package ergo.common.security.encryptor;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.LruCache;

import ergo.common.security.Encryptor;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

import timber.log.Timber;

public class KeyStoreEncryptor implements Encryptor {

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String PART_SEPARATOR = "-";

    /**
     * Filled by createKeys; left null if lookup or generation failed, which makes cipher init fail
     * later and triggers recreateKeys.
     */
    private Key privateKey;
    private Key publicKey;

    private Cipher decryptCipher;
    private Cipher encryptCipher;

    private Context ctx;
    /**
     * Maps ciphertext to plaintext for up to 100 entries, so repeated decrypts skip the RSA work.
     */
    private LruCache<String, String> cache;

    private KeyStore keyStore;

    public KeyStoreEncryptor(Context context) {
        ctx = context;
        cache = new LruCache<>(100);
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // The Android key store is loaded without a stream; there is no file to read.
            keyStore.load(null);
            createKeys(context, keyStore);
        } catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException e) {
            Timber.e(e);
            // Keeps a half-created entry from being reused next time; the null check in
            // deleteEntry covers getInstance failing before keyStore is set.
            deleteEntry(keyStore);
        }
    }

    private void deleteEntry(KeyStore keyStore) {
        try {
            if (keyStore != null) {
                keyStore.deleteEntry(getAlias());
            }
        } catch (KeyStoreException e) {
            Timber.e(e);
        }
    }

    private void createKeys(Context context, KeyStore keyStore) {
        try {
            final String alias = getAlias();
            int keySize = getKeySize();
            // The pair is generated only once; later instances find the alias and just load the
            // existing keys.
            if (!keyStore.containsAlias(alias)) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The padding allowed here has to match getCipherTransformation, or the key
                    // store refuses to init the ciphers with this key.
                    AlgorithmParameterSpec spec
                            = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setKeySize(keySize)
                            .setUserAuthenticationRequired(false).build();
                    generator.initialize(spec);
                    generator.generateKeyPair();
                } else {
                    // Key stores before API 23 need a self-signed certificate; this one has serial
                    // 1 and is valid from now for 100 years.
                    Calendar start = Calendar.getInstance();
                    Calendar end = Calendar.getInstance();
                    end.add(Calendar.YEAR, 100);

                    KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                            .setAlias(alias)
                            .setSubject(new X500Principal("CN=" + alias))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .setKeySize(keySize).build();

                    generator.initialize(spec);
                    generator.generateKeyPair();
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                privateKey = keyStore.getKey(alias, null);
                publicKey = keyStore.getCertificate(alias).getPublicKey();
            } else {
                KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
                publicKey = keyEntry.getCertificate().getPublicKey();
                privateKey = keyEntry.getPrivateKey();
            }
        } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchProviderException | UnrecoverableEntryException | KeyStoreException e) {
            Timber.e(e);
        }
    }

    @Override
    public String getAlias() {
        return "ergo-encryptor-decryptor";
    }

    @Override
    public int getKeySize() {
        return 1024;
    }

    @Override
    public String encrypt(String text) {
        // Null and empty strings are returned unchanged instead of being encrypted.
        if (text != null && !text.isEmpty()) {
            try {
                // 25 code points at up to 4 UTF-8 bytes each is at most 100 bytes, within the
                // 117-byte limit. Each chunk becomes 128 bytes, which is 171 Base64 chars, so 60
                // chars of text give 3*171+2 = 515 chars.
                String[] part = splitInParts(text, 25);
                StringBuilder encText = new StringBuilder();
                int lastIndex = part.length - 1;
                for (int i = 0; i <= lastIndex; i++) {
                    String value = part[i];
                    // The default Base64 alphabet has no '-', so PART_SEPARATOR can never appear
                    // inside an encoded chunk.
                    encText.append(Base64.encodeToString(getEncryptCipher().doFinal(value.getBytes(StandardCharsets.UTF_8)),
                            Base64.NO_PADDING | Base64.NO_WRAP));
                    if (i < lastIndex) {
                        encText.append(PART_SEPARATOR);
                    }
                }
                return encText.toString();
            } catch (Exception e) {
                Timber.e(e);
                // The failed call returns null, and after this every earlier ciphertext is lost
                // because the key pair is replaced.
                recreateKeys();
            }
            return null;
        }
        return text;
    }

    @Override
    public String decrypt(String encrypted) {
        if (encrypted != null && !encrypted.isEmpty()) {
            // A cache hit returns before any Base64 or RSA work.
            String cacheValue = cache.get(encrypted);
            if (cacheValue != null) {
                return cacheValue;
            }
            try {
                String[] partSplit = encrypted.split(PART_SEPARATOR);
                StringBuilder decText = new StringBuilder();
                for (String part : partSplit) {
                    byte[] bytes = Base64.decode(part, Base64.NO_PADDING | Base64.NO_WRAP);
                    decText.append(new String(getDecryptCipher().doFinal(bytes), StandardCharsets.UTF_8));
                }
                String decString = decText.toString();
                cache.put(encrypted, decString);
                return decString;
            } catch (IllegalArgumentException | IllegalBlockSizeException | BadPaddingException e) {
                // A malformed or truncated value is lost on its own. The keys stay for the others;
                // only the cipher, left holding its input, is made anew.
                Timber.e(e);
                decryptCipher = null;
            } catch (Exception e) {
                Timber.e(e);
                // Other failures, such as a null key, replace the whole pair as in encrypt.
                recreateKeys();
            }
            return null;
        }
        return encrypted;
    }

    private String[] splitInParts(String s, int partitionSize) {
        // Counted in code points, so no part ends between the two halves of a surrogate pair.
        int len = s.codePointCount(0, s.length());
        // Ceiling division: 26 code points give (26+24)/25 = 2 parts, of 25 and 1 code points.
        int numberOfParts = (len + partitionSize - 1) / partitionSize;
        String[] parts = new String[numberOfParts];

        int from = 0;
        int to = 0;
        for (int i = 0; i < numberOfParts; i++) {
            to = Math.min(from + partitionSize, len);
            parts[i] = s.substring(s.offsetByCodePoints(0, from), s.offsetByCodePoints(0, to));
            from = to;
        }
        return parts;
    }

    @Override
    public String getCipherTransformation() {
        return "RSA/ECB/PKCS1Padding";
    }

    @Override
    public Cipher getDecryptCipher() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        // Created once and reused; doFinal resets the cipher to its init state, so the next call
        // starts clean.
        if (decryptCipher == null) {
            decryptCipher = Cipher.getInstance(getCipherTransformation());
            decryptCipher.init(Cipher.DECRYPT_MODE, privateKey);
        }
        return decryptCipher;
    }

    @Override
    public Cipher getEncryptCipher() throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        if (encryptCipher == null) {
            encryptCipher = Cipher.getInstance(getCipherTransformation());
            encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        }
        return encryptCipher;
    }

    @Override
    public void clearCache() {
        cache.evictAll();
    }

    private void destroyCiphers() {
        privateKey = null;
        publicKey = null;
        decryptCipher = null;
        encryptCipher = null;
    }

    /**
     * The old entry is deleted before the keys are nulled and the cache is cleared, since cached
     * plaintext belongs to the old keys. createKeys then finds the alias missing and generates a
     * new pair.
     */
    private void recreateKeys() {
        deleteEntry(keyStore);
        destroyCiphers();
        clearCache();
        createKeys(ctx, keyStore);
    }
}
