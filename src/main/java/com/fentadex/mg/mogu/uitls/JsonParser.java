/*
 * Converts between org.json objects and JsonSerializable beans. buildSessionJson nests each part
 * under its getShortName() key; parseBeanByShortName reads one such entry back, while parseBean
 * hands the whole object to the bean. Both parsers create the bean reflectively through
 * cls.newInstance(), print any error, and return null on failure.
 */
package com.fentadex.mg.mogu.uitls;

import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析类
 */
public class JsonParser {

    /**
     * Serialize the Session and DeviceProperty
     */
    public static JSONObject buildSessionJson(Session session, DeviceProperties deviceProperties) {
        JSONObject sessionJson = new JSONObject();
        try {
            // The result looks like {"<session short name>": {...}, "<device short name>": {...}}.
            // If a put throws, the partly filled object is still returned.
            sessionJson.put(session.getShortName(), session.buildJson());
            sessionJson.put(deviceProperties.getShortName(), deviceProperties.buildJson());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sessionJson;
    }

    /**
     * Parse JsonSerializable object from json string with class type
     * 序列化中解析方法的调用
     */

    public static JsonSerializable parseBean(Class<?> cls, String jsonstr) {
        JsonSerializable jsonSerializable = null;
        JSONObject jsonObject = null;

        if (jsonstr == null) {
            return jsonSerializable;
        }

        try {
            jsonObject = new JSONObject(jsonstr);

            // cls needs a no-argument constructor and must implement JsonSerializable; a failing
            // cast is not caught and propagates to the caller.
            jsonSerializable = (JsonSerializable) cls.newInstance();
            jsonSerializable.parseJson(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return jsonSerializable;

    }

    /**
     * Parse JsonSerializable object from json string with class type
     * 序列化中解析方法的调用
     */
    public static JsonSerializable parseBeanByShortName(Class<?> cls, String jsonstr) {
        JsonSerializable jsonSerializable = null;
        JSONObject jsonObject = null;

        if (jsonstr == null) {
            return jsonSerializable;
        }

        try {
            jsonObject = new JSONObject(jsonstr);

            jsonSerializable = (JsonSerializable) cls.newInstance();
            // A missing key, or an explicit JSON null under the short name, yields null.
            if (jsonObject.isNull(jsonSerializable.getShortName())) {
                return null;
            }

            // A non-object value under that key throws JSONException, which also ends in null.
            jsonObject = jsonObject.getJSONObject(jsonSerializable.getShortName());

            jsonSerializable.parseJson(jsonObject);
            return jsonSerializable;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;

    }
}
