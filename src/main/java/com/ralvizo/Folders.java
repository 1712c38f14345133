package com.ralvizo;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class Folders {

    /**
     * Parse folder data from JSON; parse errors are ignored.
     *
     */
    public void ListFolders() {

        //Default Values For Java ME
	String aString = null;
	String[] anArray = null;
	int anInteger = 0;
	long aLong = 0l;
	boolean aBoolean = false;
	// Any failure, such as a missing key or a wrong value type, is swallowed, and the defaults
	// above stay in place.
	try {
	//Make a new 'JSONObject' and pass it some 'jsonData'
	JSONObject myJSONObject = new JSONObject("list");

	//If the 'JSONObject' is a return value, continue
	if (myJSONObject != null) {
		//Create a new 'JSONObject' and assign it the value of a 'JSONObject' within def object
		JSONObject myObj = myJSONObject.getJSONObject("datatypes");
		//Test to see that the object is not null
		if (myObj != null) {
			aString = myObj.getString("aString");
			JSONArray myArray = myObj.getJSONArray("anArray");
			if (myArray != null) {
				//Assign the defined array (still null) this current array length
				anArray = new String[myArray.length()];
				//Loop over the myArray array, fill each field with the desired type
				for (int i = 0; i < myArray.length(); i++) {
					//Assign the ith bit of the defined array the ith bit of the jsonObject
					anArray[i] = (String)myArray.get(i);
				}				
			}
			anInteger = myObj.getInt("anInteger");
			aLong = myObj.getLong("aLong");
			aBoolean = myObj.getBoolean("aBoolean");
		}
	}
	} catch (Exception e) {  }
    }
    
}
