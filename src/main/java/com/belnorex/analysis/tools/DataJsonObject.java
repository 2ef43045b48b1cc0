/*
 * JSON object that stamps itself with its creation time in milliseconds under "ts" and compares
 * with others by its "ts" and "sid" values read as ints.
 */
package com.belnorex.analysis.tools;

import org.json.JSONException;
import org.json.JSONObject;

public class DataJsonObject extends JSONObject{

	public DataJsonObject() { 
		super();
		long tm = System.currentTimeMillis();
		try {
			put("ts", tm);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public int hashCode() {
		// optInt narrows the long "ts" to an int and gives 0 for a missing "sid"; equals uses the
		// same two ints.
		int nET = optInt("ts");
		int nSC = optInt("sid");
		
		return Integer.valueOf(nET).hashCode() ^ Integer.valueOf(nSC).hashCode();
		
	}

	public boolean equals(DataJsonObject dataJsonObject)
	{
		return idString(this).equals(idString(dataJsonObject));
	}

	@Override
	public boolean equals(Object object)
	{
		return object instanceof DataJsonObject && equals((DataJsonObject) object);
	}
	
	public String idString(DataJsonObject dataJsonObject){
		return ""+dataJsonObject.optInt("ts")+dataJsonObject.optInt("sid");
	}
}
