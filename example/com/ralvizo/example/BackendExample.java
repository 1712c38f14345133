package com.ralvizo.example;

import java.io.IOException;

import javax.microedition.midlet.MIDlet;

import com.ralvizo.Account;
import com.ralvizo.Authenticate;
import com.ralvizo.J2MERecordStore;
import com.ralvizo.server.StandInServer;

/**
 * What a caller of this back end does, against the stand-in API server: get the session token
 * (twice: the second comes from the store), the key, then the account's details. It logs in
 * with the system properties userid and password, defaulting to the server's one account.
 */
public class BackendExample extends MIDlet {

    protected void startApp() {
        StandInServer server = new StandInServer();
        server.AddAccount("alice42", "secret");
        String userId = System.getProperty("userid", "alice42");
        String password = System.getProperty("password", "secret");

        Authenticate auth = new Authenticate(server, new J2MERecordStore());
        Account account = new Account(server);
        try {
            String token = auth.GetToken(userId);
            System.out.println("token: " + token);
            if (token == null) {
                System.out.println("no token came for " + userId);
            } else {
                System.out.println("token again: " + auth.GetToken(userId));
                String key = auth.GetKey(token, password);
                System.out.println("key: " + key);
                System.out.println("account: " + account.ReadAccountInfo(key));
            }
        } catch (IOException ex) {
            System.out.println("network error: " + ex.getMessage());
        }
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
