/*
 * Finds the name of the current process by matching its pid against the running app processes that
 * ActivityManager lists.
 */
package com.belnorex.analysis.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessInfo {
	private ActivityManager activityManager;

	public ProcessInfo(Context context) {
		activityManager = (ActivityManager) context.getSystemService(
				Context.ACTIVITY_SERVICE);
	}

	public String getProcessName() {
		// Returns "" when the list is null, when no entry has this pid, or when the lookup throws.
		String ret = "";
		int pID = android.os.Process.myPid();
		List<ActivityManager.RunningAppProcessInfo> procList;
		try {
			procList = activityManager
					.getRunningAppProcesses();
			if (procList == null)
				return "";
			for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
				if (procInfo.pid == pID) {
					ret = procInfo.processName;
					break;
				}
			}
		} catch (Exception e) {
		}
		return ret;
	}
}
