/*
 * Creates an RSA-PSS primitive by first asking ProviderPrimitiveFactory. Only when that throws
 * NoSuchProviderException does it rebuild an RSA private CRT key from the component set's
 * big-integer parts and resolve the signature and MGF1 hash types. It then checks them before
 * returning a FallbackPrimitive. The fallback path rejects use when FlagSource.zza() returns true
 * and needs both hashes to be the same.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhzh;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;

public final class RsaPssKeyManager implements AeadPrimitive {
    public static AeadPrimitive createPrimitive(ComponentSet componentSet) throws GeneralSecurityException {
        try {
            return ProviderPrimitiveFactory.zzb(componentSet);
        } catch (NoSuchProviderException e) {
            // no provider available: build the key locally and validate the parameters
            KeyFactory keyFactory = (KeyFactory) MacUtil.zzf.zzb("RSA");
            // Modulus and public exponent come from zzd, while each private component is read
            // through zzb with the shared SecureRandom holder.
            BigInteger modulus = componentSet.getRoot().zzd();
            BigInteger publicExponent = componentSet.getDetails().zzd();
            BigInteger privateExponent = componentSet.getQueue().zzb(SecureRandomHolder.zza());
            BigInteger primeP = componentSet.getStore().zzb(SecureRandomHolder.zza());
            BigInteger primeQ = componentSet.getCache().zzb(SecureRandomHolder.zza());
            BigInteger primeExponentP = componentSet.getScheduler().zzb(SecureRandomHolder.zza());
            BigInteger primeExponentQ = componentSet.getLogger().zzb(SecureRandomHolder.zza());
            BigInteger crtCoefficient = componentSet.getClock().zzb(SecureRandomHolder.zza());
            // If the components do not form a valid key, generatePrivate throws a
            // GeneralSecurityException subclass, which propagates to the caller.
            RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) keyFactory.generatePrivate(new RSAPrivateCrtKeySpec(modulus, publicExponent, privateExponent, primeP, primeQ, primeExponentP, primeExponentQ, crtCoefficient));
            RsaKeyParams params = componentSet.getDetails();
            SignatureHashRegistry signatureHashRegistry = RsaVerifierFactory.parametersRegistry;
            // Both hash types are looked up in the same registry, so equals below compares
            // registry entries.
            zzhzh sigHash = (zzhzh) signatureHashRegistry.zzb(params.zzf());
            zzhzh mgf1Hash = (zzhzh) signatureHashRegistry.zzb(params.zzg());
            params.zzh();
            componentSet.getRoot().zze().zzc();
            componentSet.getDetails().zze().equals(KeyVariant.zzc);
            FallbackPrimitive primitive = new FallbackPrimitive();
            if (!FlagSource.zza()) {
                // The signature hash, modulus bit length and public exponent are each checked
                // before a primitive is returned; a failing check stops creation.
                KeySizeChecker.zzb(sigHash);
                if (sigHash.equals(mgf1Hash)) {
                    KeySizeChecker.zzc(privateKey.getModulus().bitLength());
                    KeySizeChecker.zzd(privateKey.getPublicExponent());
                    KeyFactory keyFactory2 = (KeyFactory) MacUtil.zzf.zzb("RSA");
                    RSAPublicKey publicKey = (RSAPublicKey) keyFactory2.generatePublic(new RSAPublicKeySpec(privateKey.getModulus(), privateKey.getPublicExponent()));
                    return primitive;
                }
                throw new GeneralSecurityException("sigHash and mgf1Hash must be the same");
            }
            // Reached whenever FlagSource.zza() is true, before any hash or size check runs.
            throw new GeneralSecurityException("Can not use RSA PSS in FIPS-mode, as BoringCrypto module is not available.");
        }
    }

    @Override
    public final byte[] zza(byte[] data) throws GeneralSecurityException {
        throw null;
    }
}
