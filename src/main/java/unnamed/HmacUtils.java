/*
 * Computes HMAC tags with javax.crypto.Mac. The three fixed-algorithm helpers pass computeMac an
 * algorithm name taken from MacAlg. computeMac validates its inputs and rethrows the JCA checked
 * exceptions as CryptoException.
 */
package unnamed;

import com.hihonor.cloudservice.usm.skit.skitappcrypto.CryptoException;
import com.hihonor.cloudservice.usm.skit.skitappcrypto.MacAlg;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;

public class HmacUtils
{
    /**
     * Rejects a null key, null content and zero-length content before creating a Mac. A fresh Mac
     * is created and initialised on every call, so calls share no state.
     */
    public static byte[] computeMac(SecretKey key, byte[] content, String alg) throws CryptoException {
        if (key == null) {
            throw new CryptoException("key is null");
        }
        else if (content == null) {
            throw new CryptoException("content is null");
        }
        else if (content.length == 0) {
            throw new CryptoException("content is empty.");
        }
        else {
            try {
                Mac mac = Mac.getInstance(alg);
                mac.init(key);
                // doFinal processes the whole array in one step and returns the tag; its length
                // depends on the chosen algorithm.
                return mac.doFinal(content);
            }
            catch (NoSuchAlgorithmException e) {
                throw new CryptoException("mac engine init error", e);
            }
            catch (InvalidKeyException e2) {
                throw new CryptoException("invalid key", e2);
            }
        }
    }
    public static byte[] hmacSha256(SecretKey key, byte[] content) throws CryptoException {
        return computeMac(key, content, MacAlg.HmacSHA256.algorithm);
    }
    public static byte[] hmacSha384(SecretKey key, byte[] content) throws CryptoException {
        return computeMac(key, content, MacAlg.HmacSHA384.algorithm);
    }
    public static byte[] hmacSha512(SecretKey key, byte[] content) throws CryptoException {
        return computeMac(key, content, MacAlg.HmacSHA512.algorithm);
    }
}
