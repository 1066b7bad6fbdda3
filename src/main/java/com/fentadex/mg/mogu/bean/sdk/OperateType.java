/*
 * Holds an operation code and its argument text, and converts them to and from the one-letter
 * keys.
 */
package com.fentadex.mg.mogu.bean.sdk;

import com.fentadex.mg.mogu.uitls.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The operation of an SMS code or phone binding request, under the key "e" of the request
 * object: crud says what to do, attach0 carries its JSON arguments. Keys: a crud, b attach0.
 */
public class OperateType implements JsonModel {

    public int crud;
    public String attach0;

    @Override
    public String getShortName() {
        return "e";
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // A missing "a" gives crud 0.
            crud = json.optInt("a");
            attach0 = json.isNull("b") ? null : json.optString("b");
        }
    }

    @Override
    public JSONObject buildJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("a", crud);
            // attach0 is a String, so JSON text in it is sent as a quoted string value, not as a
            // nested object; a null attach0 leaves "b" out.
            object.put("b", attach0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
