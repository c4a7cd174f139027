/*
 * A full-screen loading dialog built through newInstance. newInstance applies the dialog style and
 * the customprogressdialog layout, and stores the result in a static field. setMessage acts on
 * that stored instance, not on the object it is called on, so it affects whichever dialog
 * newInstance created last.
 */
package com.mx.talbetia.lord.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.mx.store16770.R;

/**
 * 进度条
 */
public class LoadingDialog extends Dialog {
	private static LoadingDialog instance = null;

	private Context context = null;

	public LoadingDialog(Context context) {
		super(context);
		
		// Only this constructor stores the context. The themed constructor used by newInstance
		// leaves the field null.
		this.context = context;
	}
	
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static LoadingDialog newInstance(Context context) {
		instance = new LoadingDialog(context, R.style.dialog);
		instance.setContentView(R.layout.customprogressdialog);
		// A touch outside the dialog does not close it. Cancelability is not changed, so the back
		// key still follows the Dialog default.
		instance.setCanceledOnTouchOutside(false);
		Window window = instance.getWindow(); 
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//让Dialog全屏幕显示
		return instance;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}
	}
	
	public LoadingDialog withMessage(String message) {
		return instance;
	}
	
	public LoadingDialog setMessage(String message) {
		TextView msgView = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);
        // If the stored instance's layout has no id_tv_loadingmsg view, the text is skipped
        // without error.
        if (msgView != null) {
            msgView.setText(message);
        }
		return instance;
	}
	
}
