/*
 * Gathers the device and channel facts sent with each SDK request and converts them to and from
 * their one-letter JSON keys.
 */
package com.fentadex.mg.mogu.bean.sdk;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.fentadex.mg.mogu.config.AppConstants;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device and channel facts sent with every SDK request, under the key "c" of the request
 * object. Keys: a douGameId, b channelId, c packageName, d deviceParams, e isfastPay.
 */
public class DeviceProperties implements JsonModel {

    public String douGameId;
    public String channelId;
    public String packageName;
    /** The device code: the IMEI, or the Android id where the IMEI cannot be read. */
    public String deviceParams;
    /** 0 when the channel offers pay type 6, otherwise 1. */
    public int isfastPay;

    /**
     * Empty, for filling through parseJson.
     */
    public DeviceProperties() {
    }

    public DeviceProperties(Context context) {
        // douGameId and channelId both take the same channel constant.
        douGameId = AppConstants.CHANNEL_ID;
        channelId = AppConstants.CHANNEL_ID;
        packageName = context.getPackageName();
        deviceParams = AppInstallUtils.getImei(context);
        // Falls back when getImei gives null or an empty string.
        if (TextUtils.isEmpty(deviceParams)) {
            // Settings.Secure.ANDROID_ID needs no permission and gives a per-device id.
            deviceParams = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    @Override
    public String getShortName() {
        return "c";
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // isNull covers both a missing key and JSON null, so each string becomes null rather
            // than the empty string optString would give for a missing key.
            douGameId = json.isNull("a") ? null : json.optString("a");
            channelId = json.isNull("b") ? null : json.optString("b");
            packageName = json.isNull("c") ? null : json.optString("c");
            deviceParams = json.isNull("d") ? null : json.optString("d");
            // A missing or non-numeric "e" gives 0.
            isfastPay = json.optInt("e");
        }
    }

    @Override
    public JSONObject buildJson() {
        JSONObject object = new JSONObject();
        try {
            // With Android's JSONObject, putting a null value removes the key, so null fields are
            // left out of the object, and parseJson on the other side reads them back as null.
            object.put("a", douGameId);
            object.put("b", channelId);
            object.put("c", packageName);
            object.put("d", deviceParams);
            object.put("e", isfastPay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
