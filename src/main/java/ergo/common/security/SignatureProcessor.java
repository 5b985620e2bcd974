package ergo.common.security;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

/**
 * Signs strings with a key pair kept under {@link #getAlias()}.
 */
public interface SignatureProcessor {

    void deleteEntry();

    String getAlias();

    /**
     * @return the signature of the data, or null if signing failed
     */
    String sign(String data);

    /**
     * @param signed the signature of the data, as sign returns it
     */
    boolean verify(String data, String signed);

    String getAlgorithm();

    Signature getSignature();

    PrivateKey getPrivateKey();

    PublicKey getPublicKey();

    int getKeySize();
}
