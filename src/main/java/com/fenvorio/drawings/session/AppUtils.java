/*
 * Reads the app's display label through its own package info and resources, returning null when
 * the package lookup throws NameNotFoundException.
 */
package com.fenvorio.drawings.session;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class AppUtils {
	
	public static String getAppName(Context context) {
		try {  
	        PackageManager packageManager = context.getPackageManager();  
	        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);  
	        // labelRes is the label's string resource id, resolved with getString on the next
	        // line.
	        int labelRes = packageInfo.applicationInfo.labelRes;  
	        return context.getResources().getString(labelRes);  
	    } catch (NameNotFoundException e) {  
	        e.printStackTrace();  
	    }  
		return null;
	}
}
