/*
 * Hashes text to a lowercase MD5 hex string, and signs a request path with a timestamp by hashing
 * the two joined together.
 */
package com.lornevio.shipper_app.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要与请求签名
 */
public class SignUtils {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops sign extension, so byte -1 prints as "ff" and 10 as
                // "0a", giving 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 签名：请求路径与时间戳的摘要
     */
    public static String sign(String path, String timestamp) {
        return md5(path + timestamp);
    }
}
