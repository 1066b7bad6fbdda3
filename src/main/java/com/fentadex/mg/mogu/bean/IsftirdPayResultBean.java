/*
 * Receives a single boolean reply field, which stays false when absent.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;

public class IsftirdPayResultBean {

    @SerializedName("IsftirdPayResult")
    public boolean IsftirdPayResult;
}
