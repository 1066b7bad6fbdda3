/*
 * Holds an SDK reply's status and payload as four public fields, converted to and from the
 * one-letter keys.
 */
package com.fentadex.mg.mogu.bean.sdk;

import com.fentadex.mg.mogu.uitls.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header of every SDK reply, under the key "a" of the reply object. resultCode 0 means
 * success; description is the server's message, and attach0/attach1 carry request-specific
 * values (a balance in cents, a flag, or a JSON payload). Keys: a resultCode, b description,
 * c attach0, d attach1.
 */
public class Result implements JsonModel {

    /**
     * Compared with 0 by callers such as SdkClient to decide whether a request succeeded.
     */
    public int resultCode;
    public String description;
    public String attach0;
    public String attach1;

    @Override
    public String getShortName() {
        return "a";
    }

    /**
     * A missing key gives 0 or null.
     */
    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // A reply object without "a" gives resultCode 0, which callers that test resultCode ==
            // 0 take as success.
            resultCode = json.optInt("a");
            description = json.isNull("b") ? null : json.optString("b");
            // optString also turns a number into its text, so a balance sent as a number is still
            // read as a string, for example "1500".
            attach0 = json.isNull("c") ? null : json.optString("c");
            attach1 = json.isNull("d") ? null : json.optString("d");
        }
    }

    @Override
    public JSONObject buildJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("a", resultCode);
            // Null strings are left out of the built object, because Android's JSONObject removes
            // a key when it is given a null value.
            object.put("b", description);
            object.put("c", attach0);
            object.put("d", attach1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String toString() {
        // Used for logging; it shows all four fields, with null strings printed as "null".
        return "Result{" +
                "resultCode=" + resultCode +
                ", description='" + description + '\'' +
                ", attach0='" + attach0 + '\'' +
                ", attach1='" + attach1 + '\'' +
                '}';
    }
}
