/*
 * Holds one pay channel's type and lists the types of all known channels.
 */
package com.fentadex.mg.mogu.bean.sdk;

import com.fentadex.mg.mogu.service.LeygameAppService;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

/**
 * One pay channel of the basic data (key a: its pay type). 6 is the fast-pay type.
 */
public class ChannelMessage {

    public int payType;

    public void parseJson(JSONObject json) {
        if (json != null) {
            // A missing or non-numeric "a" gives 0.
            payType = json.optInt("a");
        }
    }

    /**
     * The pay types of the channels known from the basic data; empty before it was fetched.
     */
    public static Collection<Integer> getPayType() {
        // A new list on each call, in channel order and with duplicates kept. For example,
        // channels of types 6 and 3 give [6, 3], so contains(6) shows fast pay is offered.
        Collection<Integer> types = new ArrayList<>();
        // Reads only LeygameAppService's channels, not MatrixGameAppService's.
        ChannelMessage[] messages = LeygameAppService.channelMessages;
        if (messages != null) {
            for (ChannelMessage message : messages) {
                types.add(message.payType);
            }
        }
        return types;
    }
}
