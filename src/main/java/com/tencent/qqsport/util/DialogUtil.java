/*
 * Builds ready-configured dialogs and returns them without showing them, so the caller must call
 * show. Every CustomDialog builder uses the CustomDialog style, sets a title and message, assigns
 * button labels and listeners, and turns off cancel on outside touch. The overloads differ in
 * which buttons appear, whether labels come from resource ids or strings, and whether an
 * orientation goes to the constructor. The waiting dialog is a plain Dialog filled from a layout
 * instead.
 */
package com.tencent.qqsport.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.qqsport.R;
import com.tencent.qqsport.widget.CustomDialog;

public class DialogUtil {
	public static CustomDialog createCustomDialog(Context context) {
		// Delegates to the seven-argument overload with no title or message, cancel and ok labels,
		// and no listeners, so callers fill in the content later.
		return createCustomDialog(context, null, null, R.string.cancel, R.string.ok, null, null);
	}
	
	public static CustomDialog createTipCustomDialog(Context context, String message) {
		CustomDialog customDialog = new CustomDialog(context, R.style.CustomDialog);
		customDialog.setTitle(null);
		customDialog.setMessage(message);
		// A tip has a single visible button: the negative slot carries the itok label, and the
		// positive button is hidden below.
		customDialog.setNegativeButton(R.string.itok, null);
		customDialog.setPositiveButtonvisibility(View.GONE);
		customDialog.setCanceledOnTouchOutside(false);
		
		return customDialog;
	}
	
	public static CustomDialog createCustomDialog(Context context, String title, String message, int positiveBtnText, DialogInterface.OnClickListener positiveListener) {
		CustomDialog customDialog = new CustomDialog(context, R.style.CustomDialog);
		customDialog.setTitle(title);
		customDialog.setMessage(message);
		// Only the positive action gets a listener here; the negative button is always labelled
		// cancel and gets a null listener.
		customDialog.setNegativeButton(R.string.cancel, null);
		customDialog.setPositiveButton(positiveBtnText, positiveListener);
		customDialog.setCanceledOnTouchOutside(false);
		
		return customDialog;
	}
	
	public static CustomDialog createAuthrityDialog(Context context, String title, String message, int positiveBtnText, DialogInterface.OnClickListener positiveListener, int orientation) {
		// Orientation is handed to the three-argument constructor. No negative button is set, so
		// only the positive button is configured.
		CustomDialog customDialog = new CustomDialog(context, R.style.CustomDialog, orientation);
		customDialog.setTitle(title);
		customDialog.setMessage(message);
		customDialog.setPositiveButton(positiveBtnText, positiveListener);
		customDialog.setCanceledOnTouchOutside(false);
		
		return customDialog;
	}
	
	public static CustomDialog createCustomDialog(Context context, String title, CharSequence message, int negativeText, int positiveText, 
			DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener) {
		CustomDialog customDialog = new CustomDialog(context, R.style.CustomDialog);
		customDialog.setTitle(title);
		customDialog.setMessage(message);
		customDialog.setNegativeButton(negativeText, negativeListener);
		customDialog.setPositiveButton(positiveText, positiveListener);
		customDialog.setCanceledOnTouchOutside(false);
		
		return customDialog;
	}
	
	/**
	 * The cancelable flag is passed to setCancelable and decides whether the dialog can be
	 * cancelled; outside-touch behaviour is left unset here.
	 */
	public static Dialog createWaitingDialog(Context context, String message, boolean cancelable) {
		Dialog loadingDialog = new Dialog(context, R.style.CustomDialog);
    	loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setContentView(R.layout.dialog_watting);
		// The lookup depends on the dialog_watting layout containing a view with id content.
		// Without it, text is null and setText throws.
		TextView text = (TextView) loadingDialog.findViewById(R.id.content);
		text.setText(message);
		return loadingDialog;
	}
	
	public static CustomDialog createAuditingDialog(Context context, String title, CharSequence message, 
			String positiveButtonText, DialogInterface.OnClickListener negativeListener, 
			final DialogInterface.OnClickListener positiveListener) {
		CustomDialog customDialog = new CustomDialog(context, R.style.CustomDialog);
		customDialog.setTitle(title);
		customDialog.setMessage(message);
		// Unlike the other builders, the negative label here is a literal string rather than a
		// resource id, and the positive label is also a String.
		customDialog.setNegativeButton("取消", negativeListener);
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.setPositiveButton(positiveButtonText, positiveListener);
		
		return customDialog;
	}
}
