/*
 * Wraps an order's JSON so it can be sent back with the pay password added.
 */
package com.fentadex.mg.mogu.bean.sdk;

import com.fentadex.mg.mogu.uitls.JsonModel;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A platform-coin payment, under the key "d" of the request object. It is read from the order
 * JSON and sent back with the pay password (upper-case MD5) added under the key "p"; the order's
 * own keys travel unchanged.
 */
public class Charge implements JsonModel {

    public String password;
    /**
     * Starts empty, so buildJson before any parse sends only "p".
     */
    private JSONObject order = new JSONObject();

    @Override
    public String getShortName() {
        return "d";
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // Keeps the given object itself, so later changes the caller makes to it show in
            // buildJson.
            order = json;
            // isNull is true both for a missing key and for JSON null, so either case gives null
            // rather than an empty string.
            password = json.isNull("p") ? null : json.optString("p");
        }
    }

    @Override
    public JSONObject buildJson() {
        JSONObject object = new JSONObject();
        try {
            Iterator<String> keys = order.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                object.put(key, order.get(key));
            }
            // With Android's JSONObject, putting a null value removes the key, so a null password
            // leaves "p" out even if the order had one.
            object.put("p", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
