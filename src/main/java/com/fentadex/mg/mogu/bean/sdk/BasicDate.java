/*
 * Reads the pay channels out of the basic data into an array, one entry per channel.
 */
package com.fentadex.mg.mogu.bean.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's basic data (requestId 8, in Result.attach0): key a is the list of pay channels.
 */
public class BasicDate {

    /**
     * Starts as an empty array, so readers can loop over it without a null check before any parse.
     */
    public ChannelMessage[] channelMessages = new ChannelMessage[0];

    public void parseJson(JSONObject json) {
        if (json != null) {
            JSONArray array = json.optJSONArray("a");
            // Without an "a" array, the earlier channels are kept and nothing is replaced.
            if (array != null) {
                channelMessages = new ChannelMessage[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    channelMessages[i] = new ChannelMessage();
                    // An element that is not an object gives null here, so that channel keeps
                    // payType 0.
                    channelMessages[i].parseJson(array.optJSONObject(i));
                }
            }
        }
    }
}
