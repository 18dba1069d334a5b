/*
 * Holds a pair of byte arrays, a crypto payload and an IV, and parses them from one
 * colon-separated Base64 string, with equality and hashing based on array contents. The
 * constructor rejects either array being null with CryptoParamException. fromBase64 splits the
 * text, decodes both halves and passes them to the constructor in swapped order.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard.CryptoParamException;

import java.util.Arrays;
import java.util.Objects;

public final class CipherParams {
    public final byte[] crypto;
    public final byte[] iv;

    public CipherParams(byte[] crypto, byte[] iv) throws CryptoParamException {
        if (crypto == null) {
            throw new CryptoParamException("crypto cannot be null");
        }
        if (iv == null) {
            throw new CryptoParamException("iv cannot be null");
        }
        this.crypto = crypto;
        this.iv = iv;
    }

    public static CipherParams fromBase64(String base64) throws CryptoParamException {
        if (TextUtils.isEmpty(base64)) {
            throw new CryptoParamException("base64 is null.");
        }
        // A limit of 2 splits only at the first colon, so "a:b:c" gives ["a", "b:c"], while text
        // with no colon gives one element and is rejected below.
        String[] split = base64.split(":", 2);
        if (split.length != 2) {
            throw new CryptoParamException("invalid base64 format");
        }
        // Flag 2 is Base64.NO_WRAP, so the halves are decoded without expecting line breaks.
        byte[] decode = Base64.decode(split[0], 2);
        byte[] decode2 = Base64.decode(split[1], 2);
        // The text before the colon becomes the IV and the text after it the crypto payload, the
        // reverse of the constructor's argument order.
        return new CipherParams(decode2, decode);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CipherParams.class != obj.getClass()) {
            return false;
        }
        CipherParams cipherParams = (CipherParams) obj;
        // Arrays are compared element by element, so two instances built from equal but distinct
        // arrays are equal, which hashCode matches by hashing array contents.
        if (!Objects.deepEquals(this.crypto, cipherParams.crypto) || !Objects.deepEquals(this.iv, cipherParams.iv)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(Arrays.hashCode(this.crypto)), Integer.valueOf(Arrays.hashCode(this.iv)));
    }
}
