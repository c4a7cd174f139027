/*
 * Base for the app's HTTP tasks, built on AsyncTask. On the UI thread, onPreExecute shows
 * progress, either as a view added to a supplied container or as a LoadingDialog when a non-empty
 * title is given, then calls onPrepare. doInBackground runs the subclass's doRequest off the UI
 * thread and packs success or the caught exception, together with the first callback, into an
 * AsyncResult. onPostExecute passes that to handleResult, which removes the progress UI and calls
 * onSuccess or onFailure.
 */
package com.mx.talbetia.lord.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.callback.ResponseCallback;
import com.mx.talbetia.lord.support.AsyncResult;
import com.mx.talbetia.lord.ui.dialog.LoadingDialog;
import com.mx.store16770.R;

public abstract class NetworkTask extends AsyncTask<ResponseCallback, Void, AsyncResult> {
	
	public final static byte NO_VALUE = -1;
	
	protected final static String DEFAULT_TITLE = null;
	protected Context context = null;
	private String title = null;
	private ViewGroup container = null;
	private View progressView = null;
	LoadingDialog loadingDialog = null;
	
	public boolean idle = true;
	
	public NetworkTask(String title, Context context) {
		this.title = title;
		this.context = context;
	}
	
	public NetworkTask(String title, Context context, ViewGroup container) {
		this.title = title;
		this.context = context;
		this.container = container;
		//该方法涵盖后续两句外，增加调用限制。
		if (!idle) {
			this.cancel(true);
		}
		else {
			idle = false;
		}
	}
	
	@Override
	protected void onPreExecute() {
		if (container != null) {
			LayoutInflater inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			progressView = inflater.inflate(
					R.layout.customprogressdialog2, null);
			// A null title keeps the layout's own loading text.
			if (title != null) {
				((TextView) progressView.findViewById(R.id.id_tv_loadingmsg))
						.setText(title);
			}
    		LinearLayout layout = (LinearLayout) progressView.findViewById(R.id.progress_lay);
    		// CENTER_IN_PARENT takes effect only when container is a RelativeLayout.
    		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
    				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    		layout.setLayoutParams(lp);
    		container.addView(layout);
		} else {
			// Without a container, no dialog is shown for a null or empty title, and loadingDialog
			// stays null.
			if (title != null && title.length() != 0) {
				loadingDialog = LoadingDialog.newInstance(context);
				loadingDialog.setMessage(title).show();
			}
		}
		onPrepare();
	}

	@Override
	protected AsyncResult doInBackground(ResponseCallback... callbacks) {
		// Only callbacks[0] is used, so execute() must get at least one ResponseCallback. Any Exception
		// from doRequest is stored in the result instead of escaping.
		AsyncResult result = new AsyncResult();
        try {
            doRequest();

            result.succeeded = true;
            result.responseCallback = callbacks[0];
        } catch (Exception e) {
        	result.succeeded = false;
            e.printStackTrace();
            result.error = e;
            result.responseCallback = callbacks[0];
        }
        
        return result;
    }

	@Override
	protected void onPostExecute(AsyncResult result) {
		handleResult(result);
	}

    protected void handleResult(AsyncResult result) {
        try {
            if (result.succeeded) {
            	if (container != null) {
						progressView.setVisibility(View.GONE);
						container.removeView(progressView);
						idle = true;
				} else  {
					// This repeats the onPreExecute condition, so dismiss is called only when a
					// dialog was created. With no container and no title, idle is left unchanged.
					if (title != null && title.length() != 0) {
						loadingDialog.dismiss();
						idle = true;
					}
				}
                onSuccess(result.responseCallback);
            }
            else {
            	if (container != null) {
						progressView.setVisibility(View.GONE);
						container.removeView(progressView);
						idle = true;
				} else  {
					if (title != null && title.length() != 0) {
						loadingDialog.dismiss();
						idle = true;
					}
				}
                onFailure(result.responseCallback);
            }
        }
        catch (Exception e) {
        	// Exceptions from removing progress or from the callback are printed here and do not
        	// reach the AsyncTask.
        	e.printStackTrace();
        }
    }
	
	public abstract void onPrepare();
	
	public abstract void doRequest() throws Exception;
	
	public abstract void onSuccess(ResponseCallback callback);
	
	public abstract void onFailure(ResponseCallback callback);
	
	/**
	 * get the network status
	 * @param context
	 * @return true:network is ready,false:no network
	 */
	public boolean isNetworkAvailable(Context context) {
		// If the given context yields no ConnectivityManager, the application context is tried
		// before giving up with false.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		
		if (cm == null) {
			return false;
		}
		else {
			NetworkInfo[] networks = cm.getAllNetworkInfo();
			if (networks != null) {
				// Returns true as soon as any network reports CONNECTED. An empty or null array
				// gives false.
				for (NetworkInfo info : networks) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
				return false;
			}
			else {
				return false;
			}
		}
	}
	
}
