/*
 * Asks ConnectivityManager for the active network and reports its type code and whether it is
 * connected.
 */
package com.belnorex.analysis.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkInfoTool {
	private ConnectivityManager mConnectivityManager;
	
	public NetworkInfoTool(Context context){
		mConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	public int getNetworkType(){
		try{
			final NetworkInfo aN = mConnectivityManager.getActiveNetworkInfo();
			if (null != aN)
			{
				// Type constants pass through unchanged except WIFI, which is reported as 4. No
				// active network, or any exception, gives -100.
				int nTypeNetwork = aN.getType();
				
				if(nTypeNetwork == ConnectivityManager.TYPE_WIFI){
					// WIFI类型上报为4
					nTypeNetwork = 4;
				}
				
				return nTypeNetwork;
			}
		}catch(Exception e){
		}
		
		// 如果获取不到联网类型，返回-100
		return -100;
	}
	public boolean isNetworkCanUsed(){
		// Starts as true, so an exception during the query reports the network as usable. Only a
		// missing or unconnected active network gives false.
		boolean isNetworkCanUsed = true;
		try{
			final NetworkInfo aN = mConnectivityManager.getActiveNetworkInfo();
			if (null == aN || !aN.isConnected())
			{
				isNetworkCanUsed = false;
			}
		}catch(Exception e){
		}
		return isNetworkCanUsed;
	}
}
