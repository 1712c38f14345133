package com.ralvizo;

import java.io.UnsupportedEncodingException;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One running MD5 digest of the strings fed to it, in call order.
 *
 */
public class MD5 {

    private final MessageDigest _digest;

    public MD5() {
        try {
            _digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Feeds the string's UTF-8 bytes; returns this MD5 so that calls chain.
     */
    public MD5 Update(String data) {
        try {
            byte[] bytes = data.getBytes("UTF-8");
            _digest.update(bytes, 0, bytes.length);
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex.getMessage());
        }
        return this;
    }

    /**
     * The 32-character lowercase hex of the MD5 of all that was fed.
     */
    public String asHex() {
        byte[] hash = new byte[16];
        try {
            _digest.digest(hash, 0, hash.length);
        } catch (DigestException ex) {
            throw new RuntimeException(ex.getMessage());
        }
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            hex.append("0123456789abcdef".charAt((hash[i] >> 4) & 0xf));
            hex.append("0123456789abcdef".charAt(hash[i] & 0xf));
        }
        return hex.toString();
    }
}
