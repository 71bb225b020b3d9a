package com.garvinex.analytics.network;

import com.b.a.a.h;

/**
 * Base handler for analytics upload responses.
 */
public abstract class ResponseHandler extends h<Object> {

  protected boolean cancelled = false;

  @Override
  protected abstract Object a(String response, boolean isAsyncThread) throws Throwable;

}
