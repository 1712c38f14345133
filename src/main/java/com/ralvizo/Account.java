/*
 * Fetches account details for an API key through the injected NetworkReader and parses the reply
 * as a JSON object. A reply that is not JSON gives null, while an IOException from the reader
 * propagates.
 */
package com.ralvizo;

import java.io.IOException;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class Account {

    private final NetworkReader _reader;
    
    public Account(NetworkReader reader) {
        _reader = reader;
    }
    
    public JSONObject ReadAccountInfo(String key) throws IOException {
        try {
            String data = _reader.readURL("https://api.ralvizo.com/2/account/get.php?key=" + key);
            return new JSONObject(data);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
