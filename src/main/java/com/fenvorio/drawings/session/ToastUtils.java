package com.fenvorio.drawings.session;

import android.content.Context;
import android.os.Handler;

import com.qmuiteam.qmui.widget.dialog.f;

/**
 * One shared dialog lives in a static field. Every show method dismisses it before building the
 * next one.
 */
public class ToastUtils {
	
	public static f dialog;
	
	public static void showLoading(Context context, String msg) {
		dismissDialog();
		dialog = new f.a_2(context)
	    .fK(1)
	    .v(msg)
	    .ET();
		dialog.show();
	}
	
	public static void dismissDialog() {
		if(dialog != null) {
			dialog.dismiss();
		}
	}
	
	public static void showSuccess(Context context, String msg) {
		dismissDialog();
		dialog = new f.a_2(context)
	    .fK(2)
	    .v(msg)
	    .ET();
		dialog.show();
		
		// Reads the field when it fires 3000 ms later, so it dismisses whatever dialog is current
		// then, possibly a newer one.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				dialog.dismiss();
			}
		}, 3000);
	}
	
	public static void showWarning(Context context, String msg) {
		dismissDialog();
		dialog = new f.a_2(context)
	    .fK(3)
	    .v(msg)
	    .ET();
		dialog.show();
		
		new Handler().postDelayed(new Runnable() {
			public void run() {
				dialog.dismiss();
			}
		}, 3000);
	}
	
	public static void showError(Context context, String msg) {
		dismissDialog();
		dialog = new f.a_2(context)
	    .fK(4)
	    .v(msg)
	    .ET();
		dialog.show();
		
		new Handler().postDelayed(new Runnable() {
			public void run() {
				dialog.dismiss();
			}
		}, 3000);
	}
}
