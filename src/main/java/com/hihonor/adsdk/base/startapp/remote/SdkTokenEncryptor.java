/*
 * Produces an opaque token by writing the current time and the process UID as JSON, encrypting
 * that text with AES-GCM under a key rebuilt from two byte masks, and Base64-encoding the random
 * IV followed by the ciphertext. generateSdkToken is the only public entry point: it runs
 * buildPayload and then encrypt, and it turns a null context or any exception into an empty
 * string. The class keeps no mutable state, and each call draws a fresh IV.
 */
package com.hihonor.adsdk.base.startapp.remote;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonHelper;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * SDK Token加密生成器
 * 
 * 加密方式：AES-256-GCM 本地加密
 * Token格式：Base64(IV+密文)
 * 数据格式：JSON {"ts":时间戳毫秒,"uid":进程UID}
 */
public class SdkTokenEncryptor {
    
    private static final String TAG = "SdkTokenEncryptor";
    private static final String ALGORITHM_TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int GCM_IV_LENGTH = 12;
    private static final int TAG_LENGTH_BITS = 128;
    /**
     * Read once at class load and reused for every payload.
     */
    private static final int uid=android.os.Process.myUid();
    // placeholder key mask
    private static final byte[] keyMaskA = {
    	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
    	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
    	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
    	0, 0
    };
    
    // placeholder key mask
    private static final byte[] keyMaskB = {
    	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
    	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
    	0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
    	0, 0
    };

    /**
     * Rebuilds the key on each call by XORing the two masks byte by byte. The loop uses keyMaskA's
     * length to index keyMaskB, so both masks must be the same length, and 32 bytes gives an
     * AES-256 key.
     */
    private static SecretKeySpec deriveKey() {
        byte[] final_key = new byte[keyMaskA.length];
        for (int i = 0; i < keyMaskA.length; i++) {
            final_key[i] = (byte) (keyMaskA[i] ^ keyMaskB[i]);
        }
        return new SecretKeySpec(final_key, "AES");
    }

    
    private SdkTokenEncryptor() {
    }
    
    /**
     * 生成加密Token
     * @param ctx 上下文
     * @return Base64编码的加密Token，失败返回空字符串
     */
    public static String generateSdkToken(Context ctx) {
        // The context is only checked here, because the payload takes its UID from the cached
        // field rather than from ctx.
        if (ctx == null) {
            AdLogger.error(TAG, "context is null");
            return "";
        }
        
        try {
            String json = buildPayload(ctx);
            String token = encrypt(json);
            return token;
        } catch (Exception e) {
            AdLogger.error(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("generateSdkToken failed: ")));
            return "";
        }
    }
    
    private static String buildPayload(Context ctx) throws JSONException {
        JSONObject json = new JSONObject();
        // Both values are stored as strings, so the JSON holds quoted digits rather than numbers.
        json.put("ts", String.valueOf(System.currentTimeMillis()));
        json.put("uid",String.valueOf(uid));
        return json.toString();
    }
    
    private static String encrypt(String plainText) throws Exception {
        // Each token gets a new random 12-byte IV, because GCM must not reuse an IV with the same
        // key. The IV is placed in front of the output so a reader can recover it.
        byte[] iv = new byte[GCM_IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        
        SecretKeySpec key = deriveKey();
        Cipher cipher = Cipher.getInstance(ALGORITHM_TRANSFORMATION);
        GCMParameterSpec spec = new GCMParameterSpec(TAG_LENGTH_BITS, iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, spec);
        
        byte[] cipherData = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        
        // The layout is the 12 IV bytes followed by the ciphertext, with doFinal appending the
        // 16-byte tag to the ciphertext. For example, a 40-byte payload gives 12 + 40 + 16 = 68
        // bytes, which Base64-encodes to 92 characters.
        byte[] result = new byte[GCM_IV_LENGTH + cipherData.length];
        System.arraycopy(iv, 0, result, 0, GCM_IV_LENGTH);
        System.arraycopy(cipherData, 0, result, GCM_IV_LENGTH, cipherData.length);
        
        return Base64.getEncoder().encodeToString(result);
    }
}
