/*
 * Encrypts and decrypts short strings, and whole files or streams, with AES. The string pair uses
 * CTR mode with a key from MagicData (release or non-release value) and a fresh 16-character
 * random IV. That IV is placed in plain text before the URL-encoded Base64 ciphertext, so
 * decrypt16 can split it off again. The file and stream methods use CBC with PKCS#7 padding, take
 * the key and IV strings from the caller, and pass data through the cipher in 4 KiB chunks before
 * a final doFinal. The string methods log failures and return null, while the file and stream
 * methods throw RuntimeException.
 */
package unnamed;

import com.misadex.magic.MagicData;
import com.misadex.modulecomponent.ModuleSharedComponents;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    /**
     * 加密 string , 16字节
     */
    public static String encrypt16(String encryptStr){
        try {
            // Each call draws a new IV of 16 ASCII letters and digits, so its UTF-8 bytes are
            // exactly the 16 bytes an AES IV must have.
            String iv = generateRandomIV(16);
            // CTR needs no padding, so the ciphertext has the same length as the UTF-8 plaintext.
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            // The key from getSecretKey must be 16, 24 or 32 bytes long, otherwise init throws and
            // the method returns null.
            SecretKeySpec keySpec = new SecretKeySpec(getSecretKey(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encryptedData = cipher.doFinal(encryptStr.getBytes(StandardCharsets.UTF_8));
            // The IV goes first and is not encoded, since URL encoding leaves letters and digits
            // unchanged. Example: "hi" gives 2 cipher bytes and 4 Base64 characters ending in '='.
            // URL encoding turns '=' into %3D, making 6 characters, so the result is 22 characters
            // long.
            return iv + URLEncoder.encode(Base64.getEncoder().encodeToString(encryptedData));
        }catch (Exception e ){
            // Any failure, including a null input or an unusable key, is logged and reported to
            // the caller as null instead of thrown.
            ModuleSharedComponents.logger.e("AESUtil","生成随机IV加密失败");
            return null;
        }

    }

    /**
     * 加密 file
     */
    public static void encryptFile(File sourceFile, String secretKey, String ivString, File outputFile) {
        // Opening the output stream creates or truncates outputFile before any cipher work.
        // Try-with-resources closes both streams, even when an exception is wrapped below.
        try (FileInputStream inputStream = new FileInputStream(sourceFile);
             FileOutputStream outputStream = new FileOutputStream(outputFile)) {

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // The key is encoded with the platform default charset and the IV with UTF-8. The key
            // must come to 16, 24 or 32 bytes and the IV to 16 bytes, or init throws.
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(ivString.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

            byte[] buffer = new byte[1024 * 4];
            int bytesRead;
            // The file is fed through the cipher in 4 KiB chunks, so it is never held whole in
            // memory.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                byte[] output = cipher.update(buffer, 0, bytesRead);
                outputStream.write(output);
            }
            // doFinal pads and writes out the last block, so the tail of the file is lost without
            // it. The output length is the input length rounded up to the next multiple of 16,
            // plus a full extra block when the input is already aligned: a 4096-byte file becomes
            // 4112 bytes.
            byte[] finalOutput = cipher.doFinal();
            outputStream.write(finalOutput);

        } catch (Exception e) {
            // Checked cipher and I/O exceptions become an unchecked RuntimeException that keeps
            // the original exception as its cause.
            throw new RuntimeException(StringBuilderHelper.appendAll(new StringBuilder("encryption failed:"), e.getMessage()), e);
        }
    }

    /**
     * Builds a string of length characters, each chosen uniformly from 62 letters and digits.
     */
    private static String generateRandomIV(int length) {
        SecureRandom random = null;
        try {
            // getInstanceStrong throws NoSuchAlgorithmException when no strong source is
            // configured, and the default SecureRandom is used in that case.
            random = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            ModuleSharedComponents.logger
                    .e("Crypto", "getInstanceStrong() unavailable, fallback to default SecureRandom", e);
            random = new SecureRandom();
        }
        StringBuilder sb = new StringBuilder(length);
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * 解密 16 String
     */
    public static String decrypt16(String decryptStr) {
        try {
            // 检查加密内容长度
            if (decryptStr.length() < 16) {
                // The length check runs on the text before URL decoding, because anything shorter
                // cannot hold the 16-character IV. The exception is caught below, so the caller
                // simply gets null.
                throw new IllegalArgumentException("加密内容长度不足");
            }

            // URL decoding restores the '+', '/' and '=' of the Base64 text before the string is
            // split.
            String decode = URLDecoder.decode(decryptStr, "UTF-8");
            // The first 16 characters are the IV that encrypt16 prepended, and the rest is the
            // Base64 ciphertext.
            String iv = decode.substring(0, 16);
            String encryptedData = decode.substring(16);

            // CTR decryption applies the same keystream as encryption, so the mode, key and IV
            // must match encrypt16. A wrong key produces garbage text rather than an exception.
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(getSecretKey(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            // 解密数据
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedData);
            byte[] decryptedData = cipher.doFinal(encryptedBytes);
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("AESUtil","解密 encryptStr 失败",e);
            return null;
        }

    }

    /**
     * Reverses encryptFile: it must be given the same key and IV strings, and it streams the
     * plaintext into decryptedFile.
     */
    public static void decryptFile(File encryptedFile, String secretKey, String ivString, File decryptedFile) {
        try (FileInputStream inputStream = new FileInputStream(encryptedFile);
             FileOutputStream outputStream = new FileOutputStream(decryptedFile)) {

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(ivString.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            byte[] buffer = new byte[1024 * 4]; // 选择适合的缓冲区大小
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > -1) {
                byte[] output = cipher.update(buffer, 0, bytesRead);
                outputStream.write(output);
            }

            // doFinal decrypts the last block and strips its padding. A wrong key or IV usually
            // shows up here as a padding error, which is then wrapped below.
            byte[] finalOutput = cipher.doFinal();
            outputStream.write(finalOutput);

        } catch (Exception e) {
            throw new RuntimeException(StringBuilderHelper.appendAll(new StringBuilder("decryptFile failed:"), e.getMessage()), e);
        }
    }

    /**
     * 解密文件到字节流
     */
    public static ByteBuffer decryptFileToStream(File encryptedFile, String secretKey, String ivString) {
        ByteBuffer byteBuffer = null;
        // The whole plaintext is gathered in memory: the 1 MiB starting capacity grows as needed,
        // so memory use follows the file size.
        try (FileInputStream inputStream = new FileInputStream(encryptedFile);
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024 * 1024)) { // 选择适合的缓冲区大小

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(ivString.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            byte[] buffer = new byte[1024 * 4];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > -1) {
                byte[] output = cipher.update(buffer, 0, bytesRead);
                outputStream.write(output);
            }

            byte[] finalOutput = cipher.doFinal();
            outputStream.write(finalOutput);
            // wrap uses the array returned by toByteArray, so the buffer starts at position 0 with
            // its limit equal to the plaintext length.
            byteBuffer = ByteBuffer.wrap(outputStream.toByteArray());
            return byteBuffer;
        } catch (Exception e) {
            throw new RuntimeException(StringBuilderHelper.appendAll(new StringBuilder("decryptFile failed:"), e.getMessage()), e);
        }
    }

    /**
     * 解密流转换ByteBuffer
     */
    public static ByteBuffer decryptStreamToBuffer(InputStream encryptedStream, String secretKey, String ivString) {
        ByteBuffer byteBuffer = null;
        // Only the byte output stream is inside the try-with-resources, so encryptedStream is left
        // open for the caller to close.
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024 * 1024)) { // 选择适合的缓冲区大小

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(ivString.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            byte[] buffer = new byte[1024 * 4];
            int bytesRead;
            // The stream is read from its current position until read returns -1.
            while ((bytesRead = encryptedStream.read(buffer)) > -1) {
                byte[] output = cipher.update(buffer, 0, bytesRead);
                outputStream.write(output);
            }

            byte[] finalOutput = cipher.doFinal();
            outputStream.write(finalOutput);
            byteBuffer = ByteBuffer.wrap(outputStream.toByteArray());
            return byteBuffer;
        } catch (Exception e) {
            throw new RuntimeException(StringBuilderHelper.appendAll(new StringBuilder("decryptFile failed:"), e.getMessage()), e);
        }
    }

    /**
     * 解析出SecretKey
     */
    private static byte[] getSecretKey(){
        MagicData.getStrBase64(ModuleSharedComponents.appContext);
        // The build environment decides which Base64 key value MagicData supplies, and the flag is
        // logged on every call.
        boolean isRelease = ModuleSharedComponents.isEnvRelease();
        LogHelper2.logNumber("isEnvRelease:",isRelease,ModuleSharedComponents.logger,"AESUtil");
        byte [] base64 = isRelease ? MagicData.getStrReleaseBase64(ModuleSharedComponents.appContext)
                : MagicData.getStrBase64(ModuleSharedComponents.appContext);
        // The decoded bytes pass through a String built with the platform default charset and then
        // back to UTF-8 bytes. The resulting length must be a valid AES key size.
        return new String(Base64.getDecoder().decode(base64)).getBytes(StandardCharsets.UTF_8);

    }

    /**
     * 测试解密文件
     */
    public static void testDecryptFile(File encryptedFile, String secretKey, String ivString) {
        try (FileInputStream inputStream = new FileInputStream(encryptedFile)) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(ivString.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            byte[] buffer = new byte[1024 * 4];
            // Only the first chunk, up to 4096 bytes, is decrypted, and doFinal is never called,
            // so the padding is never checked. The call mainly shows that the file opens and that
            // the cipher accepts the key and IV; its output is discarded.
            int bytesRead = inputStream.read(buffer);

            if (bytesRead > -1) {
                // 仅测试第一个数据块
                cipher.update(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            throw new RuntimeException(StringBuilderHelper.appendAll(new StringBuilder("decryptFile failed:"), e.getMessage()), e);
        }
    }


}
