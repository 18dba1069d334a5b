package com.hihonor.framework.network.grs.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** SHA-256 hex of a value, and a masked form of it for requests that must not carry it. */
public final class Encrypt {
    private Encrypt() {
    }

    public static String encryptBySHA256(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Keeps the first and last quarter of the value and puts '*' in between. */
    public static String formatWithStar(String value) {
        if (value == null || value.length() < 2) {
            return "*";
        }
        int keep = value.length() / 4;
        StringBuilder sb = new StringBuilder(value.substring(0, keep));
        for (int i = keep; i < value.length() - keep; i++) {
            sb.append('*');
        }
        return sb.append(value.substring(value.length() - keep)).toString();
    }
}
