/*
 * Creates or reuses a 2048-bit RSA key pair under one alias in the HUKS_KEYSTORE_NAME keystore,
 * and uses it to encrypt, decrypt, sign, verify and export its certificate chain. The constructor
 * loads a vendor keystore provider by reflection into the provider field. generateKeyPair then
 * returns early if a private key already exists under the alias, or else builds a sign/verify or
 * encrypt/decrypt key depending on the type argument. getInstance caches a manager only once
 * keyReady is true. Each do* method reloads the keystore, fetches the key or certificate by alias
 * and runs it through Cipher or Signature with the stored provider, so the padding and digest
 * strings there must match those fixed at generation.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.hihonor.android.arch.utils.MagicVersionUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Base64;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class HuksKeyManager {
    /**
     * Type value that selects a sign/verify key in generateKeyPair; every other value yields an
     * encrypt/decrypt key.
     */
    public static final int signKey = 12;
    public static String DEFAULT_ALIAS = "EC_sign_verify_alias";
    public static String RSA = "RSA";
    private static final String HUKS_KEYSTORE_NAME = "HwKeystore";
    /**
     * Set by getInstance only once a key is ready, and guarded by the class lock of that
     * synchronized method.
     */
    private static HuksKeyManager instance;
    private final String alias;
    /**
     * Passed to every Cipher and Signature lookup below; it holds null when reflective
     * registration failed.
     */
    public Provider provider;
    /**
     * True once a private key was found under the alias or generation returned without exception;
     * only getInstance reads it.
     */
    private boolean keyReady;

    /**
     * Never throws, because generateKeyPair logs and swallows failures and leaves keyReady false.
     */
    public HuksKeyManager(String alias, String productCertInfo, int type) {
        this.alias = alias;
        provider = registerHwUniversalKeyStoreProvider();
        generateKeyPair(alias, productCertInfo, type);
    }

    /**
     * Builds an encrypt/decrypt key whose OAEP padding and SHA-256 digest match the transformation
     * used in doEncryptData and doDecryptData.
     */
    private void generateCryptoKeypair(String alias, String productCertInfo, Provider provider) throws Exception {
        GregorianCalendar start = new GregorianCalendar();
        GregorianCalendar end = new GregorianCalendar();
        // Key use and certificate validity both run from now until ten years ahead.
        end.add(Calendar.YEAR, 10);
        // The product certificate info enters key generation as UTF-8 bytes, set as the
        // attestation challenge.
        byte[] attestationChallenge = productCertInfo.getBytes(StandardCharsets.UTF_8);
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", provider);
        // With a 2048-bit key and OAEP over SHA-256, one plaintext can hold at most 256 - 2*32 - 2
        // = 190 bytes.
        KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec
                .Builder(alias, KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                .setCertificateSubject(new X500Principal(ComponentAdapter.concatStrings("CN=", alias)))
                .setKeySize(2048)
                .setCertificateSerialNumber(BigInteger.valueOf(1337))
                .setEncryptionPaddings("OAEPPadding")
                .setDigests("SHA-256")
                .setKeyValidityStart(start.getTime())
                .setKeyValidityForConsumptionEnd(end.getTime())
                .setCertificateNotBefore(start.getTime())
                .setCertificateNotAfter(end.getTime())
                .setAttestationChallenge(attestationChallenge)
                .setUserAuthenticationRequired(false)
                .build();
        keyPairGenerator.initialize(keyGenParameterSpec);
        // The returned pair is discarded, and the other methods later fetch the key and
        // certificate from the keystore by alias.
        keyPairGenerator.generateKeyPair();
    }

    /**
     * 使用HUKS生成非对称密钥
     */
    private void generateKeyPair(String alias, String productCertInfo, int type) {
        try {
            KeyStore keyStore = KeyStore.getInstance(HUKS_KEYSTORE_NAME);
            // A KeyStore must be loaded before any query, or getKey throws KeyStoreException;
            // load(null) initialises it without an input stream.
            keyStore.load(null);
            // An existing key under the alias is accepted whatever its purpose, so the type
            // argument has no effect on this path.
            if ((PrivateKey) keyStore.getKey(alias, null) != null) {
                keyReady = true;
                return;
            }
            // Registers and instantiates the provider again rather than reading the field, and
            // generation below uses this local instance.
            Provider provider = registerHwUniversalKeyStoreProvider();
            if (type == signKey) {
                generateSignVerifyKeyPair(alias, productCertInfo, provider);
            } else {
                generateCryptoKeypair(alias, productCertInfo, provider);
            }
            keyReady = true;
        } catch (Exception e) {
            // Every failure ends here, including the IllegalArgumentException that a null provider
            // causes in KeyPairGenerator.getInstance; keyReady stays false.
            MiscHelper.logException(e, new StringBuilder().append("generateKeyPair causeException : "), "HUKSCertificate");
        }
    }

    private void generateSignVerifyKeyPair(String alias, String productCertInfo, Provider provider) throws Exception {
        GregorianCalendar start = new GregorianCalendar();
        GregorianCalendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 10);
        byte[] attestationChallenge = productCertInfo.getBytes(StandardCharsets.UTF_8);
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", provider);
        // Sign/verify key with PSS padding and SHA-256, matching the SHA256withRSA/PSS algorithm
        // in doSignData and doVerifyData.
        KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec
                .Builder(alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setCertificateSubject(new X500Principal(ComponentAdapter.concatStrings("CN=", alias)))
                .setKeySize(2048)
                .setSignaturePaddings("PSS")
                .setCertificateSerialNumber(BigInteger.valueOf(1337))
                .setDigests("SHA-256")
                .setKeyValidityStart(start.getTime())
                .setKeyValidityForConsumptionEnd(end.getTime())
                .setCertificateNotBefore(start.getTime())
                .setCertificateNotAfter(end.getTime())
                .setAttestationChallenge(attestationChallenge)
                .setUserAuthenticationRequired(false)
                .build();
        keyPairGenerator.initialize(keyGenParameterSpec);
        keyPairGenerator.generateKeyPair();
    }

    /**
     * Only the arguments of the first call that leaves a key in place take effect. Later calls
     * return the same instance even with a different alias or type.
     */
    public static synchronized HuksKeyManager getInstance(String alias, String productCertInfo, int type) throws Exception {
        if (instance == null) {
            HuksKeyManager manager = new HuksKeyManager(alias, productCertInfo, type);
            // A manager without a ready key is returned uncached, so the next call builds a fresh
            // one and retries registration and generation.
            if (!manager.keyReady) {
                return manager;
            }
            instance = manager;
        }
        return instance;
    }

    /**
     * 手动加载Provider
     */
    private static Provider registerHwUniversalKeyStoreProvider() {
        try {
            Class clazz;
            // The version check picks which class name to load; if that class is absent,
            // Class.forName throws and the catch below returns null.
            if (MagicVersionUtils.getAboveMagicOS_6_0()) {
                //6.0及以上版本
                clazz = Class.forName("com.hihonor.android.security.keystore.HwUniversalKeyStoreProvider");
            } else {
                //6.0以下版本
                clazz = Class.forName("com.hihonor.security.keystore.HwUniversalKeyStoreProvider");
            }
            // install is static, which is why it is invoked with a null receiver, and it runs
            // before the provider object is created.
            Method installMethod = clazz.getMethod("install");
            installMethod.setAccessible(true);
            installMethod.invoke(null);
            // newInstance needs an accessible no-argument constructor, and any reflective failure
            // lands in the catch below.
            Provider provider = (Provider) clazz.newInstance();
            return provider;
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder().append("registerHwUniversalKeyStoreProvider causeException : "), "HUKSCertificate");
        }
        return null;
    }

    /**
     * 使用设备密钥解密数据。
     */
    public byte[] doDecryptData(byte[] rawData) throws Exception {
        // Each call reloads the keystore and looks the key up by alias, so the manager holds no
        // key object between calls.
        KeyStore ks = KeyStore.getInstance(HUKS_KEYSTORE_NAME);
        ks.load(null);
        PrivateKey key = (PrivateKey) ks.getKey(alias, null);
        // Expects ciphertext made by doEncryptData with this alias's public key; doFinal throws if
        // the padding check fails.
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding", provider);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // The update result is ignored because an RSA cipher buffers the input and doFinal returns
        // the whole output.
        cipher.update(rawData);
        return cipher.doFinal();

    }

    /**
     * 使用设备公钥加密数据。
     *
     * @param source 待加密的原文
     */
    public byte[] doEncryptData(byte[] source) throws Exception {

        KeyStore ks = KeyStore.getInstance(HUKS_KEYSTORE_NAME);
        ks.load(null);
        // The public key comes from the stored certificate; getCertificate returns null for an
        // unknown alias, and this line then throws NullPointerException.
        PublicKey publicKey = ks.getCertificate(alias).getPublicKey();
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding", provider);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        cipher.update(source);
        return cipher.doFinal();
    }

    /**
     * 使用设备密钥签名消息。
     *
     * @param data 待签名消息
     * @return 设备签名的消息
     */
    public byte[] doSignData(byte[] data) throws Exception {
        KeyStore ks = KeyStore.getInstance(HUKS_KEYSTORE_NAME);
        ks.load(null);
        PrivateKey key = (PrivateKey) ks.getKey(alias, null);
        // PSS with SHA-256 on a 2048-bit key yields a 256-byte signature.
        Signature signature = Signature.getInstance("SHA256withRSA/PSS", provider);
        signature.initSign(key);
        signature.update(data);
        return signature.sign();
    }

    /**
     * 使用设备密钥验证消息。
     *
     * @param data          待验证的原文
     * @param signatureData 待验证的签名值
     * @return 消息是否由设备的密钥签名
     */
    public boolean doVerifyData(byte[] data, byte[] signatureData) throws Exception {
        KeyStore ks = KeyStore.getInstance(HUKS_KEYSTORE_NAME);
        ks.load(null);
        Certificate certificate = ks.getCertificate(alias);
        Signature signature = Signature.getInstance("SHA256withRSA/PSS", provider);
        // Verification uses the public key in the stored certificate.
        signature.initVerify(certificate);
        signature.update(data);
        // A non-matching signature gives false, while a malformed one can throw
        // SignatureException.
        return signature.verify(signatureData);
    }

    /**
     * 获取证书信息
     */
    public String getDeviceCertificates() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        KeyStore keyStore = KeyStore.getInstance(HUKS_KEYSTORE_NAME);
        keyStore.load(null, null);
        // The chain comes back with the alias's own certificate first; for an alias without a
        // chain it is null, and the loop then throws NullPointerException.
        Certificate[] certs = keyStore.getCertificateChain(alias);
        StringBuilder stringBuilder = new StringBuilder();
        for (Certificate cert : certs) {
            stringBuilder.append("-----BEGIN CERTIFICATE-----\n");
            // Each certificate becomes a PEM-style block holding its DER bytes as one unwrapped
            // Base64 line, so two certificates give two consecutive blocks.
            stringBuilder.append(Base64.getEncoder().encodeToString(cert.getEncoded()));
            stringBuilder.append("\n-----END CERTIFICATE-----\n");
        }
        return stringBuilder.toString();
    }
}
