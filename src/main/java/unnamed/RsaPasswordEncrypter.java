/*
 * Encrypts a password with an RSA public key read from a string resource and returns the result as
 * Base64 text. KeyParser parses the key text, and RSAEncrypt produces an encoded string that is
 * decoded and then encoded again through Base64Decoder and Base64Encoder. A null context, an empty
 * password, any exception, empty cipher text and a null decode each return an empty string.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.hihonor.secure.android.common.encrypt.rsa.RSAEncrypt;
import com.dorbebex.openSdk.R$string;

import java.security.PublicKey;

public final class RsaPasswordEncrypter {
    public static String encryptPassword(Context context, String password) {
        String ciphertext = "";
        if (context == null || TextUtils.isEmpty(password)) {
            return ciphertext;
        }
        String encryptedPassword;
        try {
            Resources resources = context.getResources();
            int publicKeyResId = R$string.verify_pwd_public_key;
            String publicKeyXml = resources.getString(publicKeyResId);
            PublicKey publicKey = KeyParser.parsePublicKey(publicKeyXml);
            encryptedPassword = RSAEncrypt.encrypt(password, publicKey);
        } catch (Exception e) {
            // The exception is neither logged nor rethrown; LogUtil3 receives only a fixed
            // message.
            LogUtil3.log("HnIdRsaEncrypter", "rsaEncrpter Exception", true);
            return ciphertext;
        }
        if (TextUtils.isEmpty(encryptedPassword)) {
            return ciphertext;
        }
        byte[] encryptedBytes = Base64Decoder.decode(encryptedPassword, 0);
        if (encryptedBytes == null) {
            return ciphertext;
        }
        return Base64Encoder.encode(encryptedBytes);
    }
}
