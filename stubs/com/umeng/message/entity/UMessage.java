// Stand-in for Umeng push's com.umeng.message.entity.UMessage (see PushAgent): a push message parsed from its JSON
// ({"body": {"title", "text", "ticker", "custom"}, "extra": {key: value}}).
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public String ticker;
    public String custom;
    /** null when the message has no "extra". */
    public Map<String, String> extra;

    /**
     * Only these fields are read, while Umeng's own UMessage also keeps others from the JSON, such
     * as msg_id.
     */
    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
        custom = body.optString("custom");
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = extraJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }
}
