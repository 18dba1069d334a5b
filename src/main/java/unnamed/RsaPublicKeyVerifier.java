/*
 * Creates RSA signature verifiers from a NumericValue key. It tries ProviderSignatureVerifier
 * first and otherwise builds a JceRsaVerifier from the key's modulus, public exponent, hash type,
 * output prefix and variant. HASH_ALGORITHM_MAP links zzhzh hash identifiers to HashAlgorithm
 * values for SHA-256, SHA-384 and SHA-512. create looks it up in reverse to turn the key's hash
 * type into the identifier the JCE verifier takes.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhzh;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

public final class RsaPublicKeyVerifier implements SignatureVerifier {

    static final SignatureHashRegistry HASH_ALGORITHM_MAP;
    private static final byte[] EMPTY_BYTES = new byte[0];
    private static final byte[] ZERO_BYTE = new byte[]{0};

    static {
        HashRegistryBuilder signatureHashRegistry = SignatureHashRegistry.builder();
        signatureHashRegistry.add(zzhzh.SHA256, HashAlgorithm.SHA256);
        signatureHashRegistry.add(zzhzh.SHA384, HashAlgorithm.SHA384);
        signatureHashRegistry.add(zzhzh.SHA512, HashAlgorithm.SHA512);
        HASH_ALGORITHM_MAP = signatureHashRegistry.build();
    }

    public static SignatureVerifier create(NumericValue key) throws GeneralSecurityException {
        try {
            // A NoSuchProviderException here is swallowed so creation continues on the JCE path;
            // other GeneralSecurityExceptions propagate to the caller.
            return ProviderSignatureVerifier.create(key);
        } catch (NoSuchProviderException ignored) {
        }
        // Fall back to a verifier built on a plain RSA public key.
        KeyFactory keyFactory = (KeyFactory) MacUtil.KEY_FACTORY.getInstance("RSA");
        BigInteger modulus = key.getValue();
        BigInteger exponent = key.getParameters().getPublicExponent();
        RSAPublicKey publicKey =
                (RSAPublicKey) keyFactory.generatePublic(new RSAPublicKeySpec(modulus, exponent));
        HashAlgorithm hashAlgorithm = key.getParameters().getHashType();

        zzhzh sigHash = (zzhzh) HASH_ALGORITHM_MAP.getKey(hashAlgorithm);
        byte[] prefix = key.getOutputPrefix().toByteArray();
        // The APPEND_ZERO variant passes a single zero byte as the last argument, and every other
        // variant passes an empty array.
        byte[] noPrefix = key.getParameters().getVariant().equals(SignatureVariant.APPEND_ZERO) ? ZERO_BYTE : EMPTY_BYTES;
        return new JceRsaVerifier(publicKey, sigHash, prefix, noPrefix);
    }

    @Override
    public final void verify(byte[] signature, byte[] data) throws GeneralSecurityException {
        // Always fails; this class only creates verifiers.
        throw null;
    }
}
