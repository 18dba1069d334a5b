/*
 * Generates RSA key pairs and encrypts or decrypts byte arrays with RSA-OAEP using SHA-256 and
 * MGF1. Keys travel as encoded bytes: public keys in X.509 form and private keys in PKCS#8 form,
 * which are the standard encodings of the generated keys.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCrypto {
    public static final int KEY_LENGTH_BYTE = 3072;
    public static final String RSA = "RSA";
    public static final String TRANSFORMATION = "RSA/NONE/OAEPwithSHA-256andMGF1Padding";

    public static KeyPair createKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(RSA);
        // KeyPairGenerator reads this value as the modulus size in bits, which is 3072.
        generator.initialize(KEY_LENGTH_BYTE);
        return generator.genKeyPair();
    }

    public static byte[] decrypt(byte[] encryptedData, byte[] privateKeyBytes) throws Exception {
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(privateKeyBytes);
        PrivateKey privateKey = KeyFactory.getInstance(RSA).generatePrivate(spec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, privateKey);
        // doFinal throws if the data was not encrypted with the matching public key and this
        // padding.
        return cipher.doFinal(encryptedData);
    }

    public static byte[] encrypt(byte[] data, byte[] publicKeyBytes) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKeyBytes);
        PublicKey publicKey = KeyFactory.getInstance(RSA).generatePublic(spec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Mode 1 is Cipher.ENCRYPT_MODE. With a 3072-bit key from createKeyPair and SHA-256 OAEP,
        // the input can be at most 384 - 2*32 - 2 = 318 bytes.
        cipher.init(1, publicKey);
        return cipher.doFinal(data);
    }
}
