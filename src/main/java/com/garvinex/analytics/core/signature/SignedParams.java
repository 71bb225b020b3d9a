/*
 * Immutable result of ParamsSignature.sign: the user id, the signing time in epoch seconds and the
 * hex signature computed from both.
 */
package com.garvinex.analytics.core.signature;

/**
 * A user id with the time it was signed at and its signature.
 */
public class SignedParams {

  private final String userId;
  private final long timestamp;
  private final String signature;

  public SignedParams(String userId, long timestamp, String signature) {
    this.userId = userId;
    this.timestamp = timestamp;
    this.signature = signature;
  }

  public String getUserId() {
    return userId;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public String getSignature() {
    return signature;
  }

}
