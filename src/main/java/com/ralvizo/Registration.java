/*
 * Builds the login signature sent with a token request: the hex MD5 of the user ID followed by
 * APP_TOKEN.
 */
package com.ralvizo;

public class Registration {

    public final static String APP_TOKEN = "YOUR_APP_TOKEN";

    public static String GetLoginSignature(String userId) {
        MD5 md5 = new MD5();
        md5.Update(userId);
        md5.Update(APP_TOKEN);
        return md5.asHex();
    }




}
