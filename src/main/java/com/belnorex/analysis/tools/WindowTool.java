package com.belnorex.analysis.tools;

import android.content.Context;
import android.util.DisplayMetrics;

public class WindowTool {

	/**
	 * Screen size in pixels as "width*height", e.g. "1080*1920".
	 */
	public static String resolution(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}
}
