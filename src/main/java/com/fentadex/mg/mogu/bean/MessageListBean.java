/*
 * Wraps one list of XGNotification entries read from the GetMessageListResult key; the list is
 * null when that key is absent.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;
import com.fentadex.mg.mogu.po.XGNotification;

import java.util.List;

public class MessageListBean {
    @SerializedName("GetMessageListResult")
    public List<XGNotification> GetMessageListResult;

}
