/*
 * Builds an encrypted, JSON-wrapped device-info payload from bundled app assets and standard JCA
 * crypto. A key string is recovered once by reading a binary asset and a text asset, passing both
 * with PACKAGE_STR's bytes to AppKeyUtil.decryptAppKey and Base64-decoding the result. That string
 * is cached in toolKey and shared by valueOf and getMinSdkVersion. getMinSdkVersion hashes the
 * input with MD5, derives an AES key by HMAC-SHA256 of that hash under toolKey joined with
 * PACKAGE_STR, encrypts under AES-GCM with a random nonce, and scrambles the Base64 result with
 * clear. Most helpers log and return null or an empty string on failure, while setProtectionLevel
 * and getTargetSdkVersion let their checked exceptions propagate.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard.d;
import com.hihonor.secure.android.common.tool.AppKeyUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class RiskInfoCollector {
    private static final String PACKAGE_STR = "com.hihonor.cloudservice.usm.skit.riskinfocollect";
    /**
     * Sent as the JSON protocol field and bound into the cipher as AAD, and its first character
     * picks the insertion index in clear.
     */
    private static final String PROTOCOL_VERSION = "106";
    private static final String REQUEST_JSON_HASH_TAG = "deviceInfoHash";
    private static final String REQUEST_JSON_TAG = "deviceInfo";
    private static final String REQUEST_JSON_VERSION_TAG = "protocol";
    private static final String TAG = "ric";
    /**
     * Asset names of the encrypted text files read through unregisterReceiver: the first yields
     * toolKey, the second is returned by getTargetSdkVersion.
     */
    private static final String TOOL_EN_KEY = "honor_rdck_rc.txt";
    private static final String TOOL_SIGN_KEY = "honor_rdck_rc_sign.txt";
    /**
     * JCA provider name passed to Cipher.getInstance in getMinSdkVersion, so encryption fails if
     * that provider is not installed.
     */
    private static final String sGMS = "AndroidOpenSSL";
    private static final String sMD5 = "md5";
    private static final String sNativePRNGNonBlocking = "NativePRNGNonBlocking";
    /**
     * Cipher transformation for the payload; GCM needs no padding and appends a tag whose length
     * is set by the GCMParameterSpec below.
     */
    private static final String sSHA3AES = "AES/GCM/NoPadding";
    /**
     * Lazily filled cache of the decrypted key string; once non-empty it is not reloaded, so later
     * calls skip the asset reads.
     */
    public static String toolKey = null;

    /**
     * Returns the MD5 digest of str's UTF-8 bytes as lowercase hex. Signum 1 makes BigInteger read
     * the 16 bytes as unsigned, and toString(16) drops leading zeros, so a digest starting with
     * byte 0x0a gives hex starting with "a" and a result shorter than 32 characters.
     */
    public static String setDefaultImpl(String str) {
        StringBuilder sb;
        byte[] bArr;
        try {
            bArr = MessageDigest.getInstance(sMD5).digest(str.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException e) {
            sb = new StringBuilder("getMD5Str NoSuchAlgorithmException");
            sb.append(e.getMessage());
            Log.i(TAG, sb.toString());
            bArr = null;
            return new BigInteger(1, bArr).toString(16);
        } catch (UnsupportedEncodingException e2) {
            sb = new StringBuilder("getMD5Str UnsupportedEncodingException");
            sb.append(e2.getMessage());
            Log.i(TAG, sb.toString());
            bArr = null;
            return new BigInteger(1, bArr).toString(16);
        }
        return new BigInteger(1, bArr).toString(16);
    }

    /**
     * Reads the text asset named str and returns its lines joined with the line breaks removed, so
     * lines "ab" and "cd" give "abcd". Returns null for a null context, an empty name or any read
     * failure; both streams are closed on each path and close failures are only logged.
     */
    public static String unregisterReceiver(Context context, String str) {
        StringBuilder sb;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        String content;
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            inputStream = context.getResources().getAssets().open(str);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            StringBuilder sb2 = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb2.append(readLine);
            }
            bufferedReader.close();
            content = sb2.toString();
        } catch (Throwable th) {
            try {
                sb = new StringBuilder("getTxtContent Exception ");
                sb.append(th.getMessage());
                Log.i(TAG, sb.toString());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        sb = new StringBuilder("getTxtContent InputStream IOException  ");
                        sb.append(e.getMessage());
                        Log.i(TAG, sb.toString());
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        sb = new StringBuilder("getTxtContent BufferedReader IOException ");
                        sb.append(e.getMessage());
                        Log.i(TAG, sb.toString());
                    }
                }
            }
            return null;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                sb = new StringBuilder("getTxtContent InputStream IOException  ");
                sb.append(e.getMessage());
                Log.i(TAG, sb.toString());
            }
        }
        try {
            bufferedReader.close();
        } catch (IOException e) {
            sb = new StringBuilder("getTxtContent BufferedReader IOException ");
            sb.append(e.getMessage());
            Log.i(TAG, sb.toString());
        }
        return content;
    }

    /**
     * Computes HMAC-SHA256 of str2's UTF-8 bytes keyed by str's UTF-8 bytes and returns it as
     * Base64 with flag 0 (DEFAULT), which appends a line break, so the 32-byte MAC becomes 44
     * characters plus a newline. Returns null if either string is empty.
     */
    public static String setProtectionLevel(String str, String str2) throws InvalidKeyException, NoSuchAlgorithmException {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return null;
        }
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "HmacSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(secretKeySpec);
        return Base64.encodeToString(mac.doFinal(str2.getBytes(StandardCharsets.UTF_8)), 0);
    }

    /**
     * Loads a fixed binary asset fully into memory through an 8 KB buffer until read returns -1;
     * these bytes are the first argument to AppKeyUtil.decryptAppKey. Returns null for a null
     * context or any read failure.
     */
    public static byte[] queryWithExpandedFormat(Context context) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty("honordevs_rc.png")) {
            return null;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] imageBytes;
        try {
            inputStream = context.getResources().getAssets().open("honordevs_rc.png");
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr = new byte[8192];
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            imageBytes = byteArrayOutputStream.toByteArray();
        } catch (Throwable th) {
            try {
                StringBuilder sb = new StringBuilder("get ImageByte Exception ");
                sb.append(th.getMessage());
                Log.i(TAG, sb.toString());
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        StringBuilder sb2 = new StringBuilder("getImageByte InputStream IOException  ");
                        sb2.append(e.getMessage());
                        Log.i(TAG, sb2.toString());
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e2) {
                        StringBuilder sb3 = new StringBuilder("getImageByte ByteArrayOutputStream IOException ");
                        sb3.append(e2.getMessage());
                        Log.i(TAG, sb3.toString());
                    }
                }
            }
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            StringBuilder sb2 = new StringBuilder("getImageByte InputStream IOException  ");
            sb2.append(e.getMessage());
            Log.i(TAG, sb2.toString());
        }
        try {
            byteArrayOutputStream.close();
        } catch (IOException e2) {
            StringBuilder sb3 = new StringBuilder("getImageByte ByteArrayOutputStream IOException ");
            sb3.append(e2.getMessage());
            Log.i(TAG, sb3.toString());
        }
        return imageBytes;
    }

    /**
     * Returns the raw 32-byte HMAC-SHA256 of str's UTF-8 bytes keyed by bArr, or null when either
     * argument is null or the MAC throws, which is logged.
     */
    public static byte[] cloneReader(String str, byte[] bArr) {
        if (str != null && bArr != null) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(bArr, "HmacSHA256"));
                return mac.doFinal(str.getBytes(StandardCharsets.UTF_8));
            } catch (Throwable th) {
                ExceptionLogger2.logException(th.getMessage(), new StringBuilder("sha256HMAC exception:"), TAG);
                return null;
            }
        }
        return null;
    }

    // Inserts four random characters at the index given by the protocol version's first digit
    public static String clear(String str) {
        Random random;
        // PROTOCOL_VERSION starts with '1', so digit is 1 and the characters go right after the
        // first character; inputs of length 0 or 1 are returned unchanged.
        int digit = Character.digit(PROTOCOL_VERSION.charAt(0), 16);
        if (digit < 0 || digit >= str.length()) {
            return str;
        }
        try {
            // keeps the catch of d legal where the call does not declare it
            if (false) {
                throw (d) null;
            }
            // java.util.Random is used only when newSecureRandom throws d.
            random = SecureRandoms.newSecureRandom();
        } catch (d e) {
            random = new Random();
        }
        StringBuilder sb = new StringBuilder(4);
        for (int i = 0; i < 4; i++) {
            // nextInt(62) yields indexes 0 to 61, exactly covering the letters and digits of the
            // alphabet string.
            sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(62)));
        }
        String obj = sb.toString();
        // Example: str "QUJDRA==" with generated "x7Kp" gives "Qx7KpUJDRA==".
        String substring = str.substring(0, digit);
        String substring2 = str.substring(digit);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(substring);
        sb2.append(obj);
        sb2.append(substring2);
        return sb2.toString();
    }

    /**
     * Returns the 32-byte SHA-256 digest of the key string, loading and caching it first if
     * needed. Returns null for a null context, an empty key, or any failure, which is logged.
     */
    public static byte[] valueOf(Context context) {
        byte[] digest;
        if (context == null) {
            return null;
        }
        try {
            if (TextUtils.isEmpty(toolKey)) {
                Log.i(TAG, "get sToolKeyRandomKey");
                byte[] queryWithExpandedFormat = queryWithExpandedFormat(context);
                Charset charset = StandardCharsets.UTF_8;
                byte[] bytes = PACKAGE_STR.getBytes(charset);
                byte[] decrypt = AppKeyUtil.decryptAppKey(queryWithExpandedFormat,
                        KeyTextDecoder.decode(unregisterReceiver(context, TOOL_EN_KEY)), bytes);
                // The decrypted bytes are themselves Base64 text, and decoding them gives the
                // UTF-8 key string stored in toolKey.
                byte[] decode = Base64.decode(new String(decrypt, charset), 0);
                toolKey = new String(decode, charset);
            }
            String str2 = toolKey;
            if (TextUtils.isEmpty(str2)) {
                return null;
            }
            try {
                digest = MessageDigest.getInstance("SHA-256").digest(str2.getBytes(StandardCharsets.UTF_8));
            } catch (NoSuchAlgorithmException e) {
                StringBuilder sb = new StringBuilder("getSHA256Str NoSuchAlgorithmException");
                sb.append(e.getMessage());
                Log.i(TAG, sb.toString());
                digest = null;
            }
            return digest;
        } catch (Throwable th) {
            ErrorLog.logThrowable("buildk error : ", TAG, th);
            return null;
        }
    }

    /**
     * Returns i bytes from a SecureRandom, preferring the NativePRNGNonBlocking algorithm and
     * falling back to getInstanceStrong when it is unavailable; returns null when i is zero or
     * less.
     */
    public static byte[] variableStride(int i) {
        if (i <= 0) {
            return null;
        }
        byte[] bArr = new byte[i];
        SecureRandom secureRandom;
        try {
            secureRandom = SecureRandom.getInstance(sNativePRNGNonBlocking);
        } catch (NoSuchAlgorithmException e) {
            try {
                secureRandom = SecureRandom.getInstanceStrong();
            } catch (NoSuchAlgorithmException e2) {
                Log.i(TAG, "random found exception ");
                return bArr;
            }
        }
        secureRandom.nextBytes(bArr);
        return bArr;
    }

    // Encrypts the device info with AES-GCM and returns it with its hash as JSON
    public static String getMinSdkVersion(Context context, String str) {
        // A null or empty input returns an empty string, as do later failures, which the outer
        // catch logs.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // Same lazy load as valueOf; because toolKey is shared, whichever of the two runs
            // first does the asset decryption.
            if (TextUtils.isEmpty(toolKey)) {
                Log.i(TAG, "get sToolKeyRandomKey");
                byte[] queryWithExpandedFormat = queryWithExpandedFormat(context);
                Charset charset = StandardCharsets.UTF_8;
                byte[] bytes = PACKAGE_STR.getBytes(charset);
                byte[] decrypt = AppKeyUtil.decryptAppKey(queryWithExpandedFormat,
                        KeyTextDecoder.decode(unregisterReceiver(context, TOOL_EN_KEY)), bytes);
                byte[] decode = Base64.decode(new String(decrypt, charset), 0);
                toolKey = new String(decode, charset);
            }
            // Key material joins toolKey, a fixed separator and PACKAGE_STR, so the derived AES
            // key depends on both the key string and the input hash.
            StringBuilder sb = new StringBuilder();
            sb.append(toolKey);
            sb.append("@HONORRISK@");
            sb.append(PACKAGE_STR);
            byte[] bytes2 = sb.toString().getBytes(StandardCharsets.UTF_8);
            // str2, the MD5 hex of the input, is both the HMAC message and the deviceInfoHash
            // field, so each distinct input gets its own AES key.
            String str2 = setDefaultImpl(str);
            byte[] cloneReader = cloneReader(str2, bytes2);
            // A fresh random 12-byte nonce is made on each call and is placed in front of the
            // ciphertext below.
            byte[] variableStride = variableStride(12);
            if (cloneReader.length < 16) {
                Log.i(TAG, "macRstKey length less than 16 ");
                return "";
            }
            // HMAC-SHA256 yields 32 bytes and only the first 16 are kept, so the cipher runs as
            // AES-128.
            byte[] bArr = new byte[16];
            System.arraycopy(cloneReader, 0, bArr, 0, 16);
            byte[] updateViewLayout = asTypeOfX509.updateViewLayout(str);
            Cipher instance = Cipher.getInstance(sSHA3AES, sGMS);
            GCMParameterSpec gCMParameterSpec = new GCMParameterSpec(128, variableStride);
            // Mode 1 is Cipher.ENCRYPT_MODE, and 128 in the spec is the GCM tag length in bits.
            instance.init(1, new SecretKeySpec(bArr, "AES"), gCMParameterSpec);
            // The protocol string is authenticated but not encrypted, so decryption must supply
            // the same AAD.
            instance.updateAAD(PROTOCOL_VERSION.getBytes(StandardCharsets.UTF_8));
            byte[] doFinal = instance.doFinal(updateViewLayout);
            // Layout is nonce then ciphertext then tag: a 100-byte plaintext gives 12 + 100 + 16 =
            // 128 bytes, which Base64 turns into 172 characters.
            byte[] copyOf = Arrays.copyOf(variableStride, variableStride.length + doFinal.length);
            System.arraycopy(doFinal, 0, copyOf, variableStride.length, doFinal.length);
            String encodeToString = Base64.encodeToString(copyOf, 0);
            if (TextUtils.isEmpty(encodeToString)) {
                Log.i(TAG, "base64 is empty ");
                return "";
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(REQUEST_JSON_VERSION_TAG, PROTOCOL_VERSION);
            jSONObject.put(REQUEST_JSON_HASH_TAG, str2);
            // Line breaks from DEFAULT Base64 are stripped before clear inserts four characters,
            // so the 172-character example becomes 176.
            jSONObject.put(REQUEST_JSON_TAG, clear(encodeToString.replace("\n", "")));
            // Android's JSONObject escapes '/' as '\/', and removing every backslash restores
            // plain slashes in the Base64 text.
            return jSONObject.toString().replaceAll("\\\\", "");
        } catch (Throwable th) {
            ExceptionLogger2.logException(th.getMessage(), new StringBuilder("getDeviceInfo exception "), TAG);
            return "";
        }
    }

    /**
     * Decrypts the TOOL_SIGN_KEY asset like the cached key but returns the decrypted bytes
     * directly as UTF-8 text, with no Base64 step and no caching, and its checked exceptions reach
     * the caller.
     */
    public static String getTargetSdkVersion(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] queryWithExpandedFormat = queryWithExpandedFormat(context);
        Charset charset = StandardCharsets.UTF_8;
        byte[] bytes = PACKAGE_STR.getBytes(charset);
        byte[] decrypt = AppKeyUtil.decryptAppKey(queryWithExpandedFormat,
                KeyTextDecoder.decode(unregisterReceiver(context, TOOL_SIGN_KEY)), bytes);
        return new String(decrypt, charset);
    }
}
