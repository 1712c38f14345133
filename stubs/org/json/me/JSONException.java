/*
 * Stand-in for JSON ME's JSONException, which no registry here serves: the checked exception
 * that the stand-in JSONObject and JSONArray throw for text that is not JSON, a missing key or a
 * wrong type.
 */
package org.json.me;

public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }
}
