/*
 * Derives the name of the session's preferences file from AppUtils.getAppName, so any change to
 * that name moves the session file.
 */
package com.fenvorio.drawings.session;

import android.content.Context;

public class SessionUtils {

	/**
	 * The preferences file that holds the session: the one LoginActivity writes, named after the app.
	 */
	public static String getPreferenceName(Context context) {
		return AppUtils.getAppName(context);
	}
}
