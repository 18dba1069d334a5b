package com.hihonor.android.support.utils;

import android.util.Log;

import com.hihonor.android.support.logservice.bean.CreateFileRequest;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import unnamed.CommonHelper;

public class SignUtils {
    private static final String TAG = "SignUtils";

    /**
     * HmacSHA256 hex string
     *
     * @param oneBytes key bytes
     * @param twoBytes data bytes
     * @return hex string of the mac
     */
    public static String hmacSha256(byte[] oneBytes, byte[] twoBytes) {
        Mac mac;
        try {
            // If HmacSHA256 is unavailable, callers get an empty string instead of an exception.
            mac = Mac.getInstance("HmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
            return "";
        }

        SecretKeySpec sk = new SecretKeySpec(oneBytes, "HmacSHA256");

        try {
            mac.init(sk);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "Algorithm init fail." + e.getMessage());
        }

        byte[] hmacSha256 = mac.doFinal(twoBytes);
        return byteToHex(hmacSha256);
    }

    /**
     * get HmacSHA256 string
     *
     * @param originKey  origin key
     * @param targetData target data
     * @return hex string of the mac
     */
    public static String hmacSha256(String originKey, String targetData) {
        // UTF-8 is fixed so the sign does not depend on the platform's default charset.
        return hmacSha256(originKey.getBytes(StandardCharsets.UTF_8), targetData.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * auth header string
     *
     * @param appId     appid
     * @param appSecret appSecret
     * @return auth header string
     */
    public static String authHeader(String appId, String appSecret) {
        // The same timestamp string goes into the header and into the signed data, so both sides
        // compute the sign over the same value.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        StringBuilder builder = new StringBuilder();
        return builder.append("timestamp=")
            .append(timeStamp)
            .append(";sign=")
            .append(configSign(appId, appSecret, timeStamp))
            .toString();
    }

    /**
     * auth header for createfile
     *
     * @param appSecret appSecret
     * @param list file info list
     * @return auth header string
     */
    public static String authHeaderCreateFile(String appSecret, List<CreateFileRequest.PatchUploadInfo> list) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        StringBuilder listSb = new StringBuilder();
        for (CreateFileRequest.PatchUploadInfo info : list) {
            // Each entry adds its MD5 and then its SHA-256 with no separator, in list order, and
            // the timestamp goes last. With an empty list, only the timestamp is signed.
            listSb.append(info.getFileMd5() + info.getFileSha256());
        }
        listSb.append(timeStamp);
        Log.d(TAG, listSb.toString());
        StringBuilder builder = new StringBuilder();
        builder.append("timestamp=")
            .append(timeStamp)
            .append(";sign=")
            .append(hmacSha256(appSecret, listSb.toString()));
        return builder.toString();
    }

    /**
     * convert bytes to a lowercase hex string
     *
     * @param bytes bytes
     * @return hex string
     */
    public static String byteToHex(byte[] bytes) {
        String strHex = "";
        StringBuilder sb = new StringBuilder();
        for (int n = 0; n < bytes.length; n++) {
            // Masking with 0xFF maps the signed byte to 0..255, so -1 becomes "ff" and not
            // "ffffffff".
            strHex = Integer.toHexString(bytes[n] & 0xFF);
            // Single digits are padded: 0x0A becomes "0a". That keeps two characters per byte, so
            // a 32-byte HmacSHA256 result gives 64 characters.
            sb.append((strHex.length() == 1) ? "0" + strHex : strHex);
        }
        return sb.toString().trim();
    }

    /**
     * config sign
     *
     * @param appId     appId
     * @param appSecret appSecret
     * @param timeStamp timeStamp
     * @return sign string
     */
    public static String configSign(String appId, String appSecret, String timeStamp) {
        // The key is CommonHelper.concat(appId, appSecret), and the timestamp is the signed data.
        String concat = CommonHelper.concat(appId, appSecret);
        return hmacSha256(concat, String.valueOf(timeStamp));
    }

}
