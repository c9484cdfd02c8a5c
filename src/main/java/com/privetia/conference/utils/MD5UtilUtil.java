package com.privetia.conference.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex digits, of a string or of a file's bytes.
 */
public class MD5UtilUtil {

    public static String encodeByMD5(String text) {
        MessageDigest md = md5();
        return hex(md.digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** Digest of the file's content; "" when it cannot be read to the end. */
    public static String md5HashCode32(String filePath) throws FileNotFoundException {
        InputStream in = new FileInputStream(filePath);
        MessageDigest md = md5();
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (IOException e) {
            return "";
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
