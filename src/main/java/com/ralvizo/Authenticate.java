/*
 * Obtains session tokens and API keys for a user. GetToken keeps the current user ID and the last
 * token, with its issue date, in PersistentData. It reuses a token under four hours old and
 * otherwise asks the server through NetworkReader for a new one. GetKey then combines that token
 * with the password. A different user ID wipes the whole store before anything else happens.
 */
package com.ralvizo;

import java.io.IOException;
import java.util.Date;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class Authenticate {
    
    private final NetworkReader _rdr;
    private final PersistentData _db;
    
    public Authenticate(NetworkReader rdr,PersistentData db) {
        _rdr = rdr;
        _db = db;
    }
    
    /**
     * The key is one hash over, in order, the hex MD5 of the password, APP_TOKEN and the session
     * token; each Update call feeds more input into the same digest.
     */
    public String GetKey(String sessionToken, String password) throws IOException {
        String passwdMD5 = new MD5().Update(password).asHex();
        MD5 key_md5 = new MD5();
        key_md5.Update(passwdMD5);
        key_md5.Update(Registration.APP_TOKEN);
        key_md5.Update(sessionToken);
        return key_md5.asHex();
    }

    public String GetToken(String userId) throws IOException {
        //User-ID has changed: Delete ALL records. Start over.
        String existingUser = _db.LoadRecord(RecordsIDs.USER_ID);
        if (existingUser != null) {
            if (!existingUser.equals(userId)) {
                _db.ResetDB();
                // Once ResetDB has cleared the user ID, the recursive call takes the else branch,
                // so it goes only one level deep.
                return GetToken(userId);
            }

            //One session lasts 4hrs
            Date lastSessionToken = _db.LoadDate(RecordsIDs.SESSION_TOKEN);
            Date now = new Date();
            // With no saved date, diff becomes Long.MAX_VALUE, which fails the check below and
            // forces a fresh request.
            long diff = lastSessionToken == null ? Long.MAX_VALUE : now.getTime() - lastSessionToken.getTime();
            // The limit is 1000*60*60*4 = 14,400,000 ms; a date saved 5 hours ago gives 18,000,000
            // and is refused.
            if (diff < 1000 * 60 * 60 * 4) {
                String oldtoken = _db.LoadRecord(RecordsIDs.SESSION_TOKEN);
                if (oldtoken != null) return oldtoken;
            }
            _db.DeleteRecord(RecordsIDs.SESSION_TOKEN);
        }
        else {
            //No UserID, save it, so that next time, we can double-check (above).
            _db.SaveRecord(RecordsIDs.USER_ID,userId);
        }

        String sig = Registration.GetLoginSignature(userId);
        String url = "https://api.ralvizo.com/2/account/token.php?userid=" + userId + ";appid=YOUR_APP_ID;vers=0;device=Symbian;os=401;sig=" + sig + ";";
        String output = _rdr.readURL(url);

        Date dt = new Date();
        try {
            JSONObject json = new JSONObject(output);
            String token = json.getString("token");
            // The date and token are saved only after the reply parses and holds a "token" field.
            // On a JSONException nothing is stored and null is returned.
            _db.SaveDate(RecordsIDs.SESSION_TOKEN,dt);
            _db.SaveRecord(RecordsIDs.SESSION_TOKEN,token);
            return token;
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }


}
