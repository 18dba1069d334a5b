/*
 * Gives each thread its own Cipher from a thread-local, builds AES SecretKeys after AesCbcHmacX
 * checks the key length, and builds GCM parameter specs.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherHelper {

    private final static ThreadLocal cipherThreadLocal = new CipherThreadLocal(0);


    public static Cipher getCipher() {
        return (Cipher) cipherThreadLocal.get();
    }


    public static SecretKey createAesKey(byte[] bArr) throws GeneralSecurityException {
        AesCbcHmacX.validateAesKeySize(bArr.length);
        return new SecretKeySpec(bArr, "AES");
    }


    public static AlgorithmParameterSpec createGcmParameterSpec(byte[] bArr, int i, int i2) {
        PrimitiveSetFactory.ensureSupported();
        // Uses a 128-bit tag and a 12-byte IV read from bArr starting at offset i.
        return new GCMParameterSpec(128, bArr, i, 12);
    }
}
