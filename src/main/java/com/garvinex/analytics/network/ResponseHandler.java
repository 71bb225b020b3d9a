/*
 * Response handler base for uploads that leaves turning the raw body into a result to each
 * caller's parseResponse; that value reaches onSuccess or onFailure.
 */
package com.garvinex.analytics.network;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

/**
 * Base handler for analytics upload responses.
 */
public abstract class ResponseHandler extends BaseJsonHttpResponseHandler<Object> {

  protected boolean cancelled = false;

  @Override
  protected abstract Object parseResponse(String response, boolean isFailure) throws Throwable;

}
