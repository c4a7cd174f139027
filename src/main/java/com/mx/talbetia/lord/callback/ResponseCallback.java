/*
 * Callback for the two outcomes of a request: failure or success.
 */
package com.mx.talbetia.lord.callback;

public abstract interface ResponseCallback
{
  public abstract void onFailure();

  public abstract void onSuccess();
}
