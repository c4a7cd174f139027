/*
 * The two answers of a confirmation dialog: cancel or confirm.
 */
package com.mx.talbetia.lord.callback;

public abstract interface ConfirmCallback
{
  public abstract void onCancel();

  public abstract void onConfirm();
}
