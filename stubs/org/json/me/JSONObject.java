/*
 * Stand-in for JSON ME's JSONObject, which no registry here serves: only the members that the
 * project calls, handing the work on to org.json from Maven Central.
 */
package org.json.me;

/**
 * Unlike JSON ME's JSONObject, this stub has no no-argument constructor and no put, opt or has
 * methods, so code that builds objects or tests whether a key is present will not compile against
 * it.
 */
public class JSONObject {

    private final org.json.JSONObject _json;

    public JSONObject(String source) throws JSONException {
        try {
            _json = new org.json.JSONObject(source);
        } catch (org.json.JSONException ex) {
            throw new JSONException(ex.getMessage());
        }
    }

    private JSONObject(org.json.JSONObject json) {
        _json = json;
    }

    public String getString(String key) throws JSONException {
        try {
            return _json.getString(key);
        } catch (org.json.JSONException ex) {
            throw new JSONException(ex.getMessage());
        }
    }

    public JSONObject getJSONObject(String key) throws JSONException {
        try {
            return new JSONObject(_json.getJSONObject(key));
        } catch (org.json.JSONException ex) {
            throw new JSONException(ex.getMessage());
        }
    }

    public JSONArray getJSONArray(String key) throws JSONException {
        try {
            return new JSONArray(_json.getJSONArray(key));
        } catch (org.json.JSONException ex) {
            throw new JSONException(ex.getMessage());
        }
    }

    public int getInt(String key) throws JSONException {
        try {
            return _json.getInt(key);
        } catch (org.json.JSONException ex) {
            throw new JSONException(ex.getMessage());
        }
    }

    public long getLong(String key) throws JSONException {
        try {
            return _json.getLong(key);
        } catch (org.json.JSONException ex) {
            throw new JSONException(ex.getMessage());
        }
    }

    public boolean getBoolean(String key) throws JSONException {
        try {
            return _json.getBoolean(key);
        } catch (org.json.JSONException ex) {
            throw new JSONException(ex.getMessage());
        }
    }

    public String toString() {
        return _json.toString();
    }
}
