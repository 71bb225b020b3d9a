/*
 * Parses the server's signature answer with Gson, reading only the user_sig key.
 */
package com.garvinex.zuilive.module.user.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The IM user signature the server issues for the logged-in user. A fresh instance has a null
 * signature, which callers read as "none stored yet".
 */
public class ImSignature {
    @SerializedName("user_sig")
    private String imSig;

    /**
     * Any other keys in the object are ignored.
     */
    public static ImSignature parse(JSONObject json) {
        return new Gson().fromJson(json.toString(), ImSignature.class);
    }

    public String getImSig() {
        return imSig;
    }
}
