/*
 * Stand-in for the task service's API server (https://api.ralvizo.com/2/account/...), which
 * cannot be reached here. A NetworkReader that does the server's work for the accounts it is
 * given: it issues session tokens to a valid login signature and answers account details to a
 * valid key. It hashes with java.security.MessageDigest, not com.ralvizo.MD5, so that it checks
 * the project's hashing.
 */
package com.ralvizo.server;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

import org.json.JSONObject;

import com.ralvizo.NetworkReader;
import com.ralvizo.Registration;

public class StandInServer implements NetworkReader {

    private static final String BASE = "https://api.ralvizo.com/2/account/";

    private final Hashtable _passwords = new Hashtable();
    private final Hashtable _tokenOwners = new Hashtable();
    private final Random _random = new Random();

    public void AddAccount(String userId, String password) {
        _passwords.put(userId, password);
    }

    public String readURL(String url) throws IOException {
        if (url.startsWith(BASE + "token.php?")) {
            String userId = Param(url, "userid");
            String sig = Param(url, "sig");
            if (userId == null || !_passwords.containsKey(userId)
                    || !Md5Hex(userId + Registration.APP_TOKEN).equals(sig)) {
                return new JSONObject().put("error", "invalid user or signature").toString();
            }
            String token = Long.toHexString(_random.nextLong());
            _tokenOwners.put(token, userId);
            return new JSONObject().put("token", token).toString();
        }
        if (url.startsWith(BASE + "get.php?key=")) {
            String key = url.substring((BASE + "get.php?key=").length());
            for (Enumeration e = _tokenOwners.keys(); e.hasMoreElements();) {
                String token = (String) e.nextElement();
                String userId = (String) _tokenOwners.get(token);
                String password = (String) _passwords.get(userId);
                if (Md5Hex(Md5Hex(password) + Registration.APP_TOKEN + token).equals(key)) {
                    return new JSONObject().put("userid", userId).toString();
                }
            }
            return new JSONObject().put("error", "invalid key").toString();
        }
        throw new IOException("cannot reach " + url);
    }

    /**
     * The value of a parameter in a query whose parameters are separated by ';'.
     */
    private static String Param(String url, String name) {
        String query = ";" + url.substring(url.indexOf('?') + 1);
        int start = query.indexOf(";" + name + "=");
        if (start < 0) {
            return null;
        }
        start += name.length() + 2;
        int end = query.indexOf(';', start);
        return end < 0 ? query.substring(start) : query.substring(start, end);
    }

    private static String Md5Hex(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                hex.append(Integer.toHexString((hash[i] & 0xff) | 0x100).substring(1));
            }
            return hex.toString();
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }
}
