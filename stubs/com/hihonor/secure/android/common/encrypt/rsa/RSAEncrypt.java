// Stand-in for the vendor security lib's RSAEncrypt (com.hihonor.secure.android.common.encrypt.rsa):
// RSA/OAEP (SHA-256) encryption with javax.crypto, Base64 output; empty on failure.
package com.hihonor.secure.android.common.encrypt.rsa;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import javax.crypto.Cipher;

public final class RSAEncrypt {
    private RSAEncrypt() {
    }

    public static String encrypt(String data, PublicKey publicKey) {
        if (data == null || publicKey == null) {
            return "";
        }
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            c.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(c.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
