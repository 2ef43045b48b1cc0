/*
 * Static helpers with no shared state: an MD5 hex digest of a string's UTF-8 bytes, a copy of a
 * JSON object with an underscore put before each top-level key, a date string for a millisecond
 * timestamp, and zlib compression of a byte array. Each method stands alone, and each handles
 * failure its own way: md5 rethrows as RuntimeException, while the key copy and compress return
 * null.
 */
package com.belnorex.analysis.tools;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通常是，一些静态的，公有工具类，它们不和整个SDK的业务发生关系 
 */
public class CommonTool {
	/**
	 * 对输入字符串产生一个Md5的十六进制串。
	 * 
	 * @param in
	 *            输入字符串
	 * @return 对应的Md5的十六进制串。
	 */
	public static String md5(String in){
		MessageDigest digest;
		try{
			digest =  MessageDigest.getInstance("MD5");
			digest.reset();
			// A null input throws NullPointerException here, before any digest is made.
			digest.update(in.getBytes("UTF-8"));

		}catch ( NoSuchAlgorithmException e ){
			throw new RuntimeException("MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UTF-8 should be supported?", e);
		}
		byte[] messageD = digest.digest();

		final StringBuilder hexString = new StringBuilder(messageD.length*2);
		for (byte aMessageD : messageD) {
			// Masking with 0xFF turns the signed byte into 0..255, and values below 16 get a
			// leading zero so that every byte gives two characters. For example, 0x0A gives "0a",
			// so the 16-byte digest always becomes 32 lowercase hex digits.
			int v = aMessageD & 0xFF;
			if (v < 16)
				hexString.append("0");
			hexString.append(Integer.toHexString(v));
		}
		return hexString.toString();
	} 
	
	static public void main(String[] args) throws JSONException{
		JSONObject json = new JSONObject("{}");
		json.put("a", "aa");
		json.put("b", "bb");

		// Prints a copy with the keys "_a" and "_b"; the key order in the printed text follows
		// JSONObject and is not fixed.
		System.out.println(prependUnderscoreToKeys(json));
	}

	static public JSONObject prependUnderscoreToKeys(JSONObject json){
		if(json == null)
			return null;
		
		JSONArray keys = null;
		try{
			// names() gives null for an object with no keys, so nKeys becomes 0 and an empty
			// object is returned.
			keys = json.names();
		}catch(ArrayIndexOutOfBoundsException e){
		}
		
		int nKeys;
		if(null != keys)
			nKeys = keys.length();
		else
			nKeys = 0;

		try {
			JSONObject jsonRet = new JSONObject();
			// 加前缀
			for(int i=0; i<nKeys; i++) {
				String strKeyOrg = keys.optString(i);
				
				// Only top-level keys are renamed and nested values are stored as they are, so
				// {"a":{"b":1}} becomes {"_a":{"b":1}}.
				Object value = json.opt(strKeyOrg);	
				StringBuilder strBuilder = new StringBuilder(strKeyOrg);

				char carInsert = '_';
				strBuilder.insert(0, carInsert);
				String strKeyChanged = strBuilder.toString();
				
				jsonRet.put(strKeyChanged, value);
			}
			
			return jsonRet;
		} catch (JSONException e) {
			return null;
		}
	}
	
	/** 
     * 时间戳转换成字符窜 
     */  
    public static String formatTime(long time) {  
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers. It uses the device's default time zone, and Locale.ENGLISH keeps the digits
        // ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);  

        return format.format(new Date(time));  
    }  
	/**
     * 进行zlib压缩
     */   
	public static byte[] compress(byte[] input) {  
        byte[] ret = null;  
        ByteArrayOutputStream bout;  
        DeflaterOutputStream deflateOut;  
        try {  
            // DeflaterOutputStream writes zlib-wrapped deflate data. finish() must run before
            // toByteArray() so that the last block and the checksum are in the buffer. Any
            // exception, including one from a null input, leaves ret null.
            bout = new ByteArrayOutputStream(input.length);  
            deflateOut = new DeflaterOutputStream(bout);  
            deflateOut.write(input);  
            deflateOut.finish();  
            deflateOut.close();  
            ret = bout.toByteArray();  


        } catch (Exception e) {  
        }  
        return ret;  
    }  
}
