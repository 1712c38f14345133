/*
 * Stand-in for JSON ME's JSONArray, which no registry here serves: only the members that the
 * project calls, handing the work on to org.json from Maven Central.
 */
package org.json.me;

public class JSONArray {

    private final org.json.JSONArray _array;

    JSONArray(org.json.JSONArray array) {
        _array = array;
    }

    public int length() {
        return _array.length();
    }

    public Object get(int index) throws JSONException {
        try {
            return _array.get(index);
        } catch (org.json.JSONException ex) {
            throw new JSONException(ex.getMessage());
        }
    }
}
