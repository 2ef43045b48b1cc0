/*
 * Reads the Wi-Fi interface's MAC address through WifiManager. It returns the text "null" when
 * there is no connection info or address, or when any exception is raised.
 */
package com.belnorex.analysis.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiInfoTool {
	private WifiManager mWifiManager;

	public WifiInfoTool(Context context){
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Returns "null" when the address cannot be read.
	 */
	public String getMac(){
		try{
			WifiInfo info = mWifiManager.getConnectionInfo();
			if(info != null && info.getMacAddress() != null){
				return info.getMacAddress();
			}
		}catch(Exception e){
		}
		return "null";
	}
}
