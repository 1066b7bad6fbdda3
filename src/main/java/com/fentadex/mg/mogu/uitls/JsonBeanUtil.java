/*
 * Moves data between org.json objects and JsonModel implementations. Two models can be nested into
 * one object, each keyed by its short name. The parse methods create the model class through its
 * no-argument constructor and let it fill itself, either from the whole JSON string or from the
 * sub-object under its short name. JSON or instantiation failures are printed and give null.
 */
package com.fentadex.mg.mogu.uitls;

import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBeanUtil {

    public static JSONObject buildDeviceSessionJson(Session session, DeviceProperties deviceProperties){
        JSONObject result = new JSONObject();
        try {
            // Each model is keyed by its short name, the same key parseJsonBeanByKey reads; on
            // JSONException the partly filled object is still returned.
            result.put(session.getShortName(),session.buildJson());
            result.put(deviceProperties.getShortName(),deviceProperties.buildJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JsonModel parseJsonBean(Class<?> cls, String json) {
        if (json == null) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            // cls needs an accessible no-argument constructor; instantiation failures fall through
            // to return null.
            JsonModel object = (JsonModel) cls.newInstance();
            object.parseJson(jsonObject);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T extends JsonModel> T parseJsonBeanByKey(Class<T> cls, String json) {
        if (json == null) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            T object = cls.newInstance();
            // A missing key, or JSON null stored under it, returns null rather than an empty
            // model.
            if (jsonObject.isNull(object.getShortName())) {
                return null;
            }
            object.parseJson(jsonObject.getJSONObject(object.getShortName()));
            return object;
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
