/*
 * Builds the upload's JSON array and reads the server's success flag.
 */
package com.garvinex.analytics.core.protocol;

import com.garvinex.analytics.core.dao.LogEntry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The upload's form value and the server's answer.
 */
public class ResponseParser {

  /**
   * @return a JSON array of the stored records (oldest first) followed by the new one
   */
  public static String buildUploadData(List<LogEntry> stored, String data) {
    // Each entry's text is copied as is, so it must already be JSON. With stored entries {"a":1}
    // and {"b":2} and data {"c":3} the result is [{"a":1},{"b":2},{"c":3}], and with null or no
    // entries it is [{"c":3}].
    StringBuilder sb = new StringBuilder("[");
    if (stored != null) {
      for (LogEntry entry : stored) {
        sb.append(entry.getData()).append(',');
      }
    }
    return sb.append(data).append(']').toString();
  }

  /**
   * @return whether the server took the upload: {"success": true}
   */
  public static Boolean parseResult(String content) throws JSONException {
    // A missing or non-boolean "success" gives false; text that is not a JSON object throws.
    return new JSONObject(content).optBoolean("success", false);
  }

}
