/*
 * Wraps a vendor keystore provider to create an attested EC key pair, export its certificate chain
 * as one string, sign data with that key, decrypt AES-GCM payloads and compute HMAC-SHA256 hex
 * strings. generateCertChain installs the provider, then returns the chain cached in certChain or
 * read from the keystore, and creates the key pair only when neither gives one. getPrivateKey
 * loads the key under an alias, and signData then signs with it. Failures are logged and returned
 * as empty strings or null, and errorMessage keeps the text of the last recorded exception for
 * getErrorMsg.
 */
package quaviZa;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.hihonor.android.security.keystore.HwUniversalKeyStoreProvider;
import com.hihonor.secure.android.common.encrypt.utils.HexUtil;
import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

/**
 * Keystore-backed certificate chain, signing and crypto helpers.
 */

public class CloudHuksUtil {
    private static final String TAG = "CloudHuksUtil->";
    /**
     * The first alternative, \s*, matches runs of any whitespace, including tabs and line breaks.
     * Replacing its matches with nothing removes the line breaks that Base64.DEFAULT inserts into
     * each encoded certificate.
     */
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s*|\t|\r|\n");
    /**
     * Process-wide cache. Once it is non-empty, checkCertChain returns it for any alias, because
     * only emptiness is checked, never which alias produced it.
     */
    public static String certChain = null;
    /**
     * Holds the toString of an exception from install or key generation. It is cleared after a
     * cached or existing chain is found, and also after a key pair is generated, even if the chain
     * read that follows comes back empty.
     */
    public static String errorMessage = "";


    /**
     * Returns the cached or existing certificate chain for the alias, creating the key pair if needed.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static synchronized String generateCertChain(String alias) {
        String result;
        // The provider must be installed before the keystore lookups below. If installation
        // throws, nothing else is tried and the exception text is kept in errorMessage.
        try {
            install();
        } catch (Exception e) {
            CloudLog.e("CloudHuksUtil->", "generate : %s", e.getMessage());
            errorMessage = e.toString();
            return "";
        }
        // The cache or an existing key entry is tried first, so a new key pair is generated only
        // when no usable chain can be read for the alias.
        result = checkCertChain(alias);
        if (!TextUtils.isEmpty(result)) {
            errorMessage = "";
            return result;
        }
        boolean createResult = createdCertChain(alias);
        // When generation fails, createdCertChain has already stored the exception text in
        // errorMessage, so it is left as is.
        if (!createResult) {
            CloudLog.d(TAG, "Failed to Create Chain!");
            return "";
        }
        errorMessage = "";
        // certChain is still empty at this point, so this call reads the new chain from the
        // keystore. It can still return an empty string if the new chain has fewer than four
        // certificates.
        return checkCertChain(alias);
    }


    /**
     * check cert chain is available
     *
     * @param alias alias
     */
    private static String checkCertChain(String alias) {
        // The keystore is read only when the cache is empty. An empty result from getCertChain
        // leaves certChain empty, so the next call tries the keystore again.
        if (TextUtils.isEmpty(certChain)) {
            certChain = getCertChain(alias);
        }
        return certChain;
    }


    /**
     * created cert chain
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static boolean createdCertChain(String alias) {
        long createTime = System.currentTimeMillis();
        try {
            // The generator is bound to the vendor provider, so the pair is created under the
            // given alias. getCertChain and getPrivateKey later look the key up in the keystore
            // under that same alias.
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_EC, new HwUniversalKeyStoreProvider());
            // Builds a 256-bit EC key that may only sign and verify, using SHA-256 digests.
            // Setting an attestation challenge makes the keystore issue an attestation certificate
            // chain for the key, which getCertChain then exports.
            keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(
                    alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setKeySize(256)
                    .setAttestationChallenge("challenge_intelligent".getBytes(StandardCharsets.UTF_8))
                    .build());
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            // generateKeyPair returns a pair or throws, so the null check only converts the
            // outcome into a boolean. Exceptions go to the catch block and set errorMessage.
            boolean result = keyPair != null;
            CloudLog.d(TAG, "createdCertChain result: %s, cost: %s ms",
                    keyPair != null, System.currentTimeMillis() - createTime);
            return result;
        } catch (Exception exception) {
            CloudLog.d(TAG, "createdCertChain failed, [%s]. Cost: %s ms",
                    exception.getMessage(), System.currentTimeMillis() - createTime);
            errorMessage = exception.toString();
        }
        return false;
    }

    /**
     * get cert chain base64 encoded to string
     */
    private static String getCertChain(String alias) {
        long certChainTime = System.currentTimeMillis();
        try {
            KeyStore keyStore = KeyStore.getInstance("HwKeystore");
            // A keystore must be loaded before entries can be read. This keystore type takes no
            // input stream, so null is passed.
            keyStore.load(null);
            Certificate[] certificates = keyStore.getCertificateChain(alias);
            int certLen = certificates == null ? -1 : certificates.length;
            CloudLog.d(TAG, "certs length: %s", certLen);
            // A missing alias gives a null chain, and a chain with fewer than four certificates is
            // treated as unusable. Both return an empty string, which leaves the cache empty.
            if (certificates == null || certLen < 4) {
                CloudLog.e(TAG, "certs is null or length is less than 4");
                return "";
            }
            StringBuilder certChainBuffer = new StringBuilder();
            // Each certificate's DER bytes are Base64-encoded, stripped of whitespace, wrapped in
            // BEGIN/END markers without line breaks and followed by a semicolon. For a
            // four-certificate chain, the final string is four blocks joined by three semicolons
            // once the trailing one is cut.
            for (Certificate cert : certificates) {
                String encode = Base64.encodeToString(cert.getEncoded(), Base64.DEFAULT);
                certChainBuffer.append("-----BEGIN CERTIFICATE-----")
                        .append(WHITESPACE_PATTERN.matcher(encode).replaceAll("")) // 跳过 转义字符
                        .append("-----END CERTIFICATE-----")
                        .append(";");
            }
            // 移除最后的 ； 号
            String chain = certChainBuffer.substring(0, certChainBuffer.length() - 1);
            CloudLog.d(TAG, "getCertChain cost: %s ms", System.currentTimeMillis() - certChainTime);
            return chain;
        } catch (Exception exception) {
            // Keystore or encoding failures are only logged here and do not touch errorMessage.
            // The caller just sees an empty chain.
            CloudLog.d(TAG, "getCertChain failed, cost: %s ms", System.currentTimeMillis() - certChainTime);
            CloudLog.e(TAG, "getCertChain error: %s", exception.getMessage());
        }
        return "";
    }



    /**
     * Registers the vendor provider. Both generateCertChain and getPrivateKey call it before
     * touching the keystore, and any exception propagates to the caller, where it is caught.
     */
    private static void install() {
        long installTime = System.currentTimeMillis();
        HwUniversalKeyStoreProvider.install();
        CloudLog.d(TAG, "install cost:%s ms", System.currentTimeMillis() - installTime);
    }


    /**
     * get error message
     */
    public static String getErrorMsg() {
        return errorMessage;
    }


    /**
     * get private key
     *
     * @param alias alias
     */
    public static Key getPrivateKey(String alias) {
        try {
            long signGetKeyCost = System.currentTimeMillis();
            install();
            KeyStore keyStore = KeyStore.getInstance("HwKeystore");
            keyStore.load(null);
            // Keystore-backed entries have no password, so null is passed. If the alias holds no
            // key, this returns null and signData then returns an empty string.
            Key key = keyStore.getKey(alias, null);
            CloudLog.d(TAG, "signData cost(getPrivateKey): %s(ms)", System.currentTimeMillis() - signGetKeyCost);
            return key;
        } catch (Exception exception) {
            // Any failure, including provider installation or keystore loading, returns null
            // rather than throwing.
            CloudLog.e(TAG, "getPrivateKey error:%s", exception.getMessage());
            return null;
        }
    }

    /**
     * Signs the contents with SHA256withECDSA and returns the Base64 signature.
     *
     * @param privateKey privateKey
     * @param contents   contents
     */
    public static String signData(Key privateKey, byte[] contents) {
        String so;
        try {
            long signGetInstanceCost = System.currentTimeMillis();
            // A null key is rejected before the provider and Signature object are set up.
            if (privateKey == null) {
                CloudLog.e(TAG, "signData: privateKey is null, Signature failed");
                return "";
            }
            Signature signature = Signature.getInstance(
                    "SHA256withECDSA",
                    new HwUniversalKeyStoreProvider());
            CloudLog.d(TAG, "signData cost(getInstance): %s ms", System.currentTimeMillis() - signGetInstanceCost);
            long signGetInitSignCost = System.currentTimeMillis();
            // The cast throws ClassCastException if the alias holds a non-private key, such as a
            // secret key. That exception is caught below and yields an empty string, as does a
            // null contents array.
            signature.initSign((PrivateKey) privateKey);
            CloudLog.d(TAG, "signData cost(init signature): %s ms", System.currentTimeMillis() - signGetInitSignCost);
            long signGetUpdateCost = System.currentTimeMillis();
            signature.update(contents);
            CloudLog.d(TAG, "signData cost(update): %s (ms)", System.currentTimeMillis() - signGetUpdateCost);
            long signGetSignCost = System.currentTimeMillis();
            // NO_WRAP keeps the Base64 signature on one line with no trailing newline, so it can
            // be placed directly into an HTTP header value.
            so = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
            CloudLog.d(TAG, "signData cost(sign()): %s ms, data length:%s, data:%s",
                    System.currentTimeMillis() - signGetSignCost, contents.length, so);
        } catch (Exception eg) {
            CloudLog.e(TAG, "signData error: %s", eg.getMessage());
            return "";
        }
        return so;
    }


    /**
     * Decrypts Base64 data whose first 12 bytes are the GCM IV.
     *
     * @param key         AES key
     * @param cipherValue cipherValue
     */
    public static String decryptByAesGcm(String key, String cipherValue) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(cipherValue)) {
            CloudLog.e(TAG, "decryptByAesGcm decrypt: " + "secret or data is NullOrBlank, encrypt failed");
            return "";
        }
        try {
            long decodeTime = System.currentTimeMillis();
            // The UTF-8 bytes of the key string are used directly as the AES key. The string must
            // therefore encode to 16, 24 or 32 bytes; for example, 32 ASCII characters give
            // AES-256. Any other length makes init throw, and the method returns an empty string.
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            SecretKey secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] decode = Base64.decode(cipherValue, Base64.DEFAULT);
            CloudLog.d(TAG, "decryptByAesGcm size: [%s]", decode.length);
            // Inputs that pass this check but hold fewer than 28 bytes, 12 for the IV plus 16 for
            // the tag, throw in init or doFinal below. That exception is caught, and the method
            // returns an empty string.
            if (decode.length < 8) {
                CloudLog.e(TAG, "decryptByAesGcm decrypt error size");
                return "";
            }
            // decrypt mode, 128-bit tag, IV is the first 12 bytes
            cipher.init(
                    2,
                    secretKey,
                    new GCMParameterSpec(128, decode, 0, 12)
            );
            // The ciphertext with its trailing 16-byte tag starts right after the IV. For example,
            // a 40-byte input decrypts bytes 12 to 39 and yields 12 plaintext bytes once the tag
            // checks out. A tag mismatch throws, which is caught and gives an empty string.
            byte[] result = cipher.doFinal(decode, 12, decode.length - 12);
            String decryptStr = new String(result, Charsets.UTF_8);
            CloudLog.d(TAG, "decryptByAesGcm decrypt cost : %s ms", System.currentTimeMillis() - decodeTime);
            CloudLog.d(TAG, "decryptByAesGcm decrypt: result %s", decryptStr);
            return decryptStr;
        } catch (Exception exception) {
            CloudLog.e(TAG, "decryptByAesGcm decrypt error: %s", exception.getMessage());
        }
        return "";
    }

    /**
     * HMAC-SHA256 of the data as an upper-case hex string
     *
     * @param secret secret
     * @param data    data
     */
    public static String encryptByHmacSHA256(String secret, String data) {
        // Only the secret is checked here. A null data string throws when getBytes is called,
        // which is caught and gives an empty string.
        if (TextUtils.isEmpty(secret)) {
            CloudLog.e(TAG, "encryptByHmacSHA256: secret is null, encrypt failed");
            return "";
        }
        try {
            final String hmacSHA256 = "HmacSHA256";
            SecretKeySpec secretKeySpec = new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), hmacSHA256);
            Mac mac = Mac.getInstance(hmacSHA256);
            mac.init(secretKeySpec);
            byte[] encryptHex = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // The 32-byte HMAC-SHA256 output becomes 64 hex characters, upper-cased using the
            // device's default locale.
            return HexUtil.byteArray2HexStr(encryptHex).toUpperCase(Locale.getDefault());
        } catch (Exception exception) {
            CloudLog.e(TAG, "encryptByHmacSHA256 error: %s", exception.getMessage());
        }
        return "";
    }
}
