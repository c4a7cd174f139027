/*
 * Public mutable fields carry an async operation's outcome, error, message and follow-up
 * callbacks.
 */
package com.mx.talbetia.lord.support;

import com.mx.talbetia.lord.callback.ResponseCallback;

/**
 * 异步执行结果的实体类
 */
public class AsyncResult {
	public boolean succeeded;
	public Exception error;
	public String message;
	
	public Runnable callback; 
	public ResponseCallback responseCallback;
}
