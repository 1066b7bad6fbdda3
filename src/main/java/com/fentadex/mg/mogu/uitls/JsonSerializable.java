package com.fentadex.mg.mogu.uitls;

import org.json.JSONObject;

/**
 * JSON对象
 */
public interface JsonSerializable {

    /**
     * Parse from a json object
     * 反序列化中的解析方法
     */
    void parseJson(JSONObject jsonObject);

    /**
     * Serialize
     * 序列化中生成JsonObject
     */
    JSONObject buildJson();

    /**
     * Key under which JsonParser nests this object's JSON.
     */
    String getShortName();

}
