/*
 * Signs a user id with the current time in seconds and a constant key, returning all three in a
 * SignedParams.
 */
package com.garvinex.analytics.core.signature;

import java.security.MessageDigest;

/**
 * Signs an upload: signature = lower-case hex MD5 of user id + timestamp (epoch seconds) + SECRET.
 */
public class ParamsSignature {

  /** key shared with the analytics server */
  public static final String SECRET = "garvinex-analytics-sdk";

  public static SignedParams sign(String userId) {
    long timestamp = System.currentTimeMillis() / 1000;
    // The digest input is a plain concatenation: user "42" at second 1000 hashes "421000" followed
    // by the key, and a null userId is hashed as "null".
    return new SignedParams(userId, timestamp, md5(userId + timestamp + SECRET));
  }

  private static String md5(String text) {
    try {
      StringBuilder sb = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
        // Masking makes each byte unsigned, so every byte gives exactly two hex digits and the
        // result is always 32 characters.
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

}
