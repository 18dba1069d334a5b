/*
 * Builds an RSA signature verifier for the key held in an AdRequestResult. It asks
 * ProviderRsaVerifier first. Only when that throws NoSuchProviderException does it build the
 * public key itself and assemble an RsaPssVerifier from the key's parameters, using a static
 * registry to translate SignatureHash values into zzhzh constants.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhzh;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

/**
 * Creates RSA signature verifiers, building the public key through a {@link KeyFactory}
 * when the preferred provider is not available.
 */
public final class RsaVerifierFactory implements SignatureVerifier {
    /**
     * Maps each of the three zzhzh hashes to its SignatureHash; createRsaPublicKeyPrimitive looks
     * entries up by SignatureHash to get the zzhzh value back.
     */
    static final SignatureHashRegistry parametersRegistry;
    private static final byte[] emptyBytes = new byte[0];
    private static final byte[] zeroByte = new byte[]{0};

    static {
        HashRegistryBuilder builder = SignatureHashRegistry.builder();
        builder.add(zzhzh.SHA256, SignatureHash.SHA256);
        builder.add(zzhzh.SHA384, SignatureHash.SHA384);
        builder.add(zzhzh.SHA512, SignatureHash.SHA512);
        parametersRegistry = builder.build();
    }

    public static SignatureVerifier createRsaPublicKeyPrimitive(AdRequestResult adRequestResult)
            throws GeneralSecurityException {
        try {
            // Only NoSuchProviderException leads to the fallback; any other
            // GeneralSecurityException from here or from key generation below reaches the caller.
            return ProviderRsaVerifier.create(adRequestResult);
        } catch (NoSuchProviderException noSuchProviderException) {
            // fall back to a key built from the modulus and exponent
        }

        KeyFactory keyFactory = (KeyFactory) CryptoEngines.KEY_FACTORY.getInstance("RSA");
        // The key is rebuilt with getAmount as the modulus and the status's public exponent.
        BigInteger modulus = adRequestResult.getAmount();
        BigInteger publicExponent = adRequestResult.getStatus().getPublicExponent();
        RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
        RsaKeyParams params = adRequestResult.getStatus();
        SignatureHash hashName = params.getSignatureHash();
        SignatureHashRegistry map = parametersRegistry;
        zzhzh sigHash = (zzhzh) map.lookup(hashName);
        zzhzh mgf1Hash = (zzhzh) map.lookup(params.getMgf1Hash());
        int saltLen = params.getSaltLength();
        byte[] outputPrefix = adRequestResult.getOutputPrefix().toByteArray();
        // Only the ZERO_SUFFIX variant gets the one-byte sentinel; every other variant gets the
        // empty array.
        byte[] sentinel = adRequestResult.getStatus().getVariant().equals(KeyVariant.ZERO_SUFFIX) ? zeroByte : emptyBytes;

        return new RsaPssVerifier(pubKey, sigHash, mgf1Hash, saltLen,
                outputPrefix,sentinel);
    }

    @Override
    public final void verify(byte[] signature, byte[] data) throws GeneralSecurityException {

        throw null;
    }
}
