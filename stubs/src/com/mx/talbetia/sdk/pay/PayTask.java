package com.mx.talbetia.sdk.pay;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay pay task (the SDK is not served by any registry). No payment is made:
 * execute() always answers "not paid" (resultStatus 6001) to the handler, as message
 * SDK_PAY_FLAG with the SDK's result string as obj. Only a test's own call to setAnswerPaid may
 * make it answer paid (resultStatus 9000).
 */
public class PayTask {

	public static final int SDK_PAY_FLAG = 1;

	private static boolean answerPaid = false;

	private final Handler handler;
	private final String orderCode;

	public PayTask(Activity activity, Handler handler, String orderCode, String subject, String body, String price, String uid) {
		this.handler = handler;
		this.orderCode = orderCode;
	}

	/** For tests only. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public void execute() {
		String status = answerPaid ? "9000" : "6001";
		handler.obtainMessage(SDK_PAY_FLAG, "resultStatus={" + status + "};memo={};result={out_trade_no=\"" + orderCode + "\"}")
				.sendToTarget();
	}
}
