// STUB: stands in for a device part, Android's hardware-backed "AndroidKeyStore" JCA provider, so that
// MasterKey, EncryptedSharedPreferences and the app's KeyStore code run on the JVM under Robolectric.
package stubs;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * In-memory stand-in for Android's "AndroidKeyStore" JCA provider, for JVM (Robolectric) runs.
 * Keys are ordinary JDK keys (SecretKeySpec, RSA key pairs), so Cipher/Signature from the default
 * providers (Conscrypt, SunJCE) work with them. Nothing is hardware-backed or persisted.
 * As on a device, enrolling a new fingerprint (fingerprintEnrolled(), the device event a test plays) permanently
 * invalidates the key pairs made to need user authentication and to be invalidated by biometric enrollment: they
 * stay in the store, but signing with their private key fails with InvalidKeyException.
 */
public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";
    static final Map<String, KeyStore.Entry> ENTRIES = new ConcurrentHashMap<>();
    static final Map<String, Date> CREATED = new ConcurrentHashMap<>();
    static final Set<String> FINGERPRINT_BOUND = ConcurrentHashMap.newKeySet();

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory AndroidKeyStore for JVM runs");
        put("KeyStore." + NAME, Spi.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
    }

    /** Registers a fresh provider (replacing one from an earlier sandbox) and forgets all keys. */
    public static synchronized void install() {
        Security.removeProvider(NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
        ENTRIES.clear();
        CREATED.clear();
        FINGERPRINT_BOUND.clear();
    }

    /** A new fingerprint was enrolled on the device. */
    public static void fingerprintEnrolled() {
        for (String alias : FINGERPRINT_BOUND) {
            KeyStore.Entry e = ENTRIES.get(alias);
            if (e instanceof KeyStore.PrivateKeyEntry) {
                ENTRIES.put(alias, new KeyStore.PrivateKeyEntry(new InvalidatedKey(),
                        ((KeyStore.PrivateKeyEntry) e).getCertificateChain()));
            }
        }
    }

    /** A private key the device has invalidated: no provider accepts it for signing. */
    static final class InvalidatedKey implements PrivateKey {
        @Override public String getAlgorithm() { return "RSA"; }
        @Override public String getFormat() { return null; }
        @Override public byte[] getEncoded() { return null; }
    }

    static void store(String alias, KeyStore.Entry entry) {
        ENTRIES.put(alias, entry);
        CREATED.put(alias, new Date());
    }

    /** Self-describing stand-in for the self-signed certificate Android attaches to a key pair. */
    static final class FakeCertificate extends Certificate {
        private final PublicKey publicKey;
        FakeCertificate(PublicKey publicKey) { super("X.509"); this.publicKey = publicKey; }
        @Override public byte[] getEncoded() { return publicKey.getEncoded(); }
        @Override public void verify(PublicKey key) { }
        @Override public void verify(PublicKey key, String sigProvider) { }
        @Override public String toString() { return "FakeCertificate[" + publicKey.getAlgorithm() + "]"; }
        @Override public PublicKey getPublicKey() { return publicKey; }
    }

    public static final class Spi extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            KeyStore.Entry e = ENTRIES.get(alias);
            if (e instanceof KeyStore.SecretKeyEntry) return ((KeyStore.SecretKeyEntry) e).getSecretKey();
            if (e instanceof KeyStore.PrivateKeyEntry) return ((KeyStore.PrivateKeyEntry) e).getPrivateKey();
            return null;
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.Entry e = ENTRIES.get(alias);
            return e instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) e).getCertificateChain() : null;
        }
        @Override public Certificate engineGetCertificate(String alias) {
            KeyStore.Entry e = ENTRIES.get(alias);
            if (e instanceof KeyStore.PrivateKeyEntry) return ((KeyStore.PrivateKeyEntry) e).getCertificate();
            if (e instanceof KeyStore.TrustedCertificateEntry) return ((KeyStore.TrustedCertificateEntry) e).getTrustedCertificate();
            return null;
        }
        @Override public Date engineGetCreationDate(String alias) { return CREATED.get(alias); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            if (key instanceof SecretKey) store(alias, new KeyStore.SecretKeyEntry((SecretKey) key));
            else if (key instanceof PrivateKey) store(alias, new KeyStore.PrivateKeyEntry((PrivateKey) key, chain));
            else throw new KeyStoreException("unsupported key " + key);
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("not supported");
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            store(alias, new KeyStore.TrustedCertificateEntry(cert));
        }
        @Override public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
            CREATED.remove(alias);
            FINGERPRINT_BOUND.remove(alias);
        }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(ENTRIES.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
        @Override public int engineSize() { return ENTRIES.size(); }
        @Override public boolean engineIsKeyEntry(String alias) {
            KeyStore.Entry e = ENTRIES.get(alias);
            return e instanceof KeyStore.SecretKeyEntry || e instanceof KeyStore.PrivateKeyEntry;
        }
        @Override public boolean engineIsCertificateEntry(String alias) {
            return ENTRIES.get(alias) instanceof KeyStore.TrustedCertificateEntry;
        }
        @Override public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, KeyStore.Entry> e : ENTRIES.entrySet()) {
                if (cert.equals(engineGetCertificate(e.getKey()))) return e.getKey();
            }
            return null;
        }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
        /** AndroidKeyStore hands out entries without a password (KeyStoreSpi's default refuses). */
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter p) {
            return ENTRIES.get(alias);
        }
    }

    /** Alias and key size from KeyGenParameterSpec (API 23+) or KeyPairGeneratorSpec (API 18-22). */
    static String alias(AlgorithmParameterSpec spec) throws InvalidAlgorithmParameterException {
        if (spec instanceof KeyGenParameterSpec) return ((KeyGenParameterSpec) spec).getKeystoreAlias();
        if (spec instanceof KeyPairGeneratorSpec) return ((KeyPairGeneratorSpec) spec).getKeystoreAlias();
        throw new InvalidAlgorithmParameterException("AndroidKeyStore needs a KeyGenParameterSpec, got " + spec);
    }

    static int keySize(AlgorithmParameterSpec spec, int dflt) {
        int size = -1;
        if (spec instanceof KeyGenParameterSpec) size = ((KeyGenParameterSpec) spec).getKeySize();
        if (spec instanceof KeyPairGeneratorSpec) size = ((KeyPairGeneratorSpec) spec).getKeySize();
        return size > 0 ? size : dflt;
    }

    abstract static class SecretGenerator extends KeyGeneratorSpi {
        private final String algorithm;
        private final int defaultSize;
        private String alias;
        private int size;
        SecretGenerator(String algorithm, int defaultSize) { this.algorithm = algorithm; this.defaultSize = defaultSize; }
        @Override protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("AndroidKeyStore needs a KeyGenParameterSpec");
        }
        @Override protected void engineInit(int keysize, SecureRandom random) { engineInit(random); }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            alias = alias(params);
            size = keySize(params, defaultSize);
        }
        @Override protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[size / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, algorithm);
            store(alias, new KeyStore.SecretKeyEntry(key));
            return key;
        }
    }

    public static final class AesGenerator extends SecretGenerator {
        public AesGenerator() { super("AES", 256); }
    }

    abstract static class PairGenerator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private final int defaultSize;
        private String alias;
        private int size;
        private boolean fingerprintBound;
        PairGenerator(String algorithm, int defaultSize) { this.algorithm = algorithm; this.defaultSize = defaultSize; }
        @Override public void initialize(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("AndroidKeyStore needs a KeyGenParameterSpec");
        }
        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            alias = alias(params);
            size = keySize(params, defaultSize);
            fingerprintBound = params instanceof KeyGenParameterSpec
                    && ((KeyGenParameterSpec) params).isUserAuthenticationRequired()
                    && ((KeyGenParameterSpec) params).isInvalidatedByBiometricEnrollment();
        }
        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance(algorithm); // a JDK provider, not this one
                g.initialize(size);
                KeyPair pair = g.generateKeyPair();
                store(alias, new KeyStore.PrivateKeyEntry(pair.getPrivate(),
                        new Certificate[] {new FakeCertificate(pair.getPublic())}));
                if (fingerprintBound) FINGERPRINT_BOUND.add(alias);
                return pair;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class RsaGenerator extends PairGenerator {
        public RsaGenerator() { super("RSA", 2048); }
    }
}
