/*
 * Signs and verifies UTF-8 strings with an RSA key pair kept in the Android KeyStore, producing
 * and accepting Base64 signatures without line wraps. The constructor opens the store and calls
 * createKeys, which generates a pair under the alias only when none exists and then caches both
 * keys in fields that sign and verify read. The alias, and so the key pair, depends on the
 * userAuthenticationRequired flag, so instances with different flags use separate entries. A
 * failure in construction, signing or verifying deletes the entry, so the next construction
 * generates a fresh pair.
 */
package ergo.common.security.signatureprocessor;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import ergo.common.security.SignatureProcessor;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

import timber.log.Timber;

/**
 * Signature Processor implementation with Android KeyStore reference
 *
 * It generates RSA key pair with {@value KeyProperties#KEY_ALGORITHM_RSA} algorithm for KeyStore.
 * The key pair has {@link #getKeySize()} key size,
 * You might use SHA512withRSA algorithm {@link Signature} signature to sign any strings.
 * <p/>
 * ------------------------------------------------------------------------------------------
 * <p/>
 * ALIAS НЕ МЕНЯТЬ!!! ОТ ЭТОГО ЗАВИСЯТ КЛЮЧИ,
 * ИЗМЕНЕНИЕ ALIAS ПРИВЕДЁТ К ИХ ПОТЕРЕ!
 */
public class KeyStoreSignatureProcessor implements SignatureProcessor {
    /**
     * Provider name used both to open the store and to create the generator, so generated keys
     * land inside that store.
     */
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";


    /**
     * If the store itself cannot be opened, the constructor skips the retry without throwing and
     * both keys stay null; sign and verify then fail inside their catch blocks and return null or
     * false.
     */
    private Key publicKey;
    private Key privateKey;
    /**
     * Created lazily by getSignature and shared by sign and verify, each of which re-initializes
     * it, so concurrent calls on one instance share its state.
     */
    private Signature signature;
    private KeyStore keyStore;
    private boolean userAuthenticationRequired;

    public KeyStoreSignatureProcessor(final Context context, boolean userAuthenticationRequired) {
        this.userAuthenticationRequired = userAuthenticationRequired;
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // The Android store takes no input stream, but it must still be loaded before any
            // entry can be read.
            keyStore.load(null);
            createKeys(context, keyStore, userAuthenticationRequired);
        } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException
                | NoSuchProviderException | UnrecoverableEntryException | KeyStoreException | CertificateException
                | IOException e) {
            // On a first failure the entry is deleted and createKeys is tried once more, so a
            // damaged entry is replaced by a new pair; a second failure deletes again and throws
            // IllegalStateException.
            Timber.e(e);
            deleteEntry();
            try {
                // Null only when getInstance itself failed, in which case nothing is retried.
                if (keyStore != null) {
                    createKeys(context, keyStore, userAuthenticationRequired);
                }
            } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException |
                    NoSuchProviderException | UnrecoverableEntryException |
                    KeyStoreException e1) {
                Timber.e(e1);
                deleteEntry();
                throw new IllegalStateException(e1);
            }
        }
    }
    @Override
    public void deleteEntry() {
        try {
            if (keyStore != null) {
                keyStore.deleteEntry(getAlias());
            }
        } catch (KeyStoreException e) {
            Timber.e(e);
        }
    }
    /**
     * Generates the pair only if the alias is absent, then loads both keys into the fields whether
     * or not it generated them.
     */
    @SuppressWarnings("deprecation")
    private void createKeys(final Context context, final KeyStore keyStore,final boolean userAuthenticationRequired)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableEntryException, KeyStoreException {
        final String alias = getAlias();
        final int keySize = getKeySize();
        // An existing pair is kept, so keys survive across instances and app runs.
        if (!keyStore.containsAlias(alias)) {
            final KeyPairGenerator generator = KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_RSA,
                    ANDROID_KEY_STORE
            );
            // On API 23+ the spec limits the key to SHA-512 digests with PKCS#1 signature padding,
            // matching getAlgorithm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY
                )
                        .setDigests(KeyProperties.DIGEST_SHA512)
                        .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setKeySize(keySize)
                        .setUserAuthenticationRequired(userAuthenticationRequired);


                // On API 24+ with authentication required, enrolling a new biometric permanently
                // invalidates the key.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && userAuthenticationRequired) {
                    builder.setInvalidatedByBiometricEnrollment(true);
                }

                generator.initialize(builder
                        .build());
                generator.generateKeyPair();

            } else {
                // Older devices get a self-signed certificate with subject CN=alias and serial 1,
                // valid from now for 100 years.
                final Calendar start = Calendar.getInstance();
                final Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 100);
                final KeyPairGeneratorSpec keyPairGeneratorSpec =
                        new KeyPairGeneratorSpec.Builder(context)
                                .setAlias(alias)
                                .setSubject(new X500Principal("CN=" + alias))
                                .setSerialNumber(BigInteger.ONE)
                                .setStartDate(start.getTime())
                                .setEndDate(end.getTime())
                                .setKeySize(keySize)
                                .build();

                generator.initialize(keyPairGeneratorSpec);
                generator.generateKeyPair();
            }
        }
        // From API 28 the private key is read directly and the public key from the certificate;
        // earlier versions read both through a PrivateKeyEntry cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            privateKey = keyStore.getKey(alias, null);
            publicKey = keyStore.getCertificate(alias).getPublicKey();
        } else {
            final KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore
                    .getEntry(alias, null);
            publicKey = privateKeyEntry.getCertificate()
                    .getPublicKey();
            privateKey = privateKeyEntry.getPrivateKey();
        }
    }
    @Override
    public String getAlias() {
        // Switching the flag switches to the other fixed alias and so to a different key pair.
        if (userAuthenticationRequired)
            return "ergo-signature-one-time";
        else
            return "ergo-signature-false";
    }

    /**
     * Returns null on any failure, after deleting the entry.
     */
    @Override
    public String sign(final String data) {
        try {
            final Signature signature = getSignature();
            signature.initSign(getPrivateKey());
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            final byte[] signatureBytes = signature.sign();
            return Base64.encodeToString(signatureBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Timber.e(e);
            deleteEntry();
        }

        return null;
    }


    /**
     * Any exception, including a malformed Base64 signature, returns false and also deletes the
     * key pair.
     */
    @Override
    public boolean verify(String data, String signed) {
        try {
            final Signature signature = getSignature();
            signature.initVerify(getPublicKey());
            signature.update(data.getBytes(StandardCharsets.UTF_8));

            return signature.verify(Base64.decode(signed, Base64.NO_WRAP));
        } catch (Exception e) {
            Timber.e(e);
            deleteEntry();
        }
        return false;
    }

    @Override
    public String getAlgorithm() {
        return "SHA512withRSA";
    }

    /**
     * Returns null if the algorithm is unavailable; sign and verify then throw inside their try
     * blocks and take their failure paths.
     */
    @Override
    public Signature getSignature() {
        try {
            if (signature == null) {
                signature = Signature.getInstance(getAlgorithm());
            }
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e);
        }
        return signature;
    }
    @Override
    public PrivateKey getPrivateKey() {
        return (PrivateKey) privateKey;
    }
    @Override
    public PublicKey getPublicKey() {
        return (PublicKey) publicKey;
    }

    /**
     * Used by both generation paths; entries that already exist keep the size they were created
     * with.
     */
    @Override
    public int getKeySize() {
        return 1024;
    }
}
