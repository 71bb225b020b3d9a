/*
 * Maps a null string to the empty string and passes any other string through.
 */
package com.garvinex.analytics.core.util;

public class StringUtils {

  /**
   * @return the caller's text, "" for null
   */
  public static String convert(String str) {
    return str == null ? "" : str;
  }

}
