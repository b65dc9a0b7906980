/*
 * Shows QMUI tip dialogs for loading, success, warning and error states through one static dialog
 * slot, so each new tip first dismisses the previous one. Loading tips stay up until dismissDialog
 * is called, while the other three close themselves 3000 ms after showing.
 */
package com.fenvorio.drawings.session;

import android.content.Context;
import android.os.Handler;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class ToastUtils {
	
	/**
	 * Holds the most recent tip; dismissDialog closes it but leaves the reference set, so a second
	 * dismiss repeats the call on the same dialog.
	 */
	public static QMUITipDialog dialog;
	
	public static void showLoading(Context context, String msg) {
		// Closing the current tip first keeps two tips from stacking on screen.
		dismissDialog();
		dialog = new QMUITipDialog.Builder(context)
	    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
	    .setTipWord(msg)
	    .create();
		dialog.show();
	}
	
	public static void dismissDialog() {
		if(dialog != null) {
			dialog.dismiss();
		}
	}
	
	public static void showSuccess(Context context, String msg) {
		dismissDialog();
		dialog = new QMUITipDialog.Builder(context)
	    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
	    .setTipWord(msg)
	    .create();
		dialog.show();
		final QMUITipDialog shown = dialog;
		
		// Dismisses this tip 3000 ms later, not whatever dialog is current then.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				shown.dismiss();
			}
		}, 3000);
	}
	
	public static void showWarning(Context context, String msg) {
		dismissDialog();
		dialog = new QMUITipDialog.Builder(context)
	    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
	    .setTipWord(msg)
	    .create();
		dialog.show();
		final QMUITipDialog shown = dialog;
		
		// new Handler() binds to the calling thread's Looper, so these show methods must run on a
		// thread that has one, such as the main thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				shown.dismiss();
			}
		}, 3000);
	}
	
	public static void showError(Context context, String msg) {
		dismissDialog();
		dialog = new QMUITipDialog.Builder(context)
	    .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
	    .setTipWord(msg)
	    .create();
		dialog.show();
		final QMUITipDialog shown = dialog;
		
		new Handler().postDelayed(new Runnable() {
			public void run() {
				shown.dismiss();
			}
		}, 3000);
	}
}
