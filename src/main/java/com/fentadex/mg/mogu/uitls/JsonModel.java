/*
 * Contract for models that serialise to and from JSON under a short key.
 */
package com.fentadex.mg.mogu.uitls;

import org.json.JSONObject;

public interface JsonModel {

    String getShortName();

    void parseJson(JSONObject json);

    JSONObject buildJson();
}
