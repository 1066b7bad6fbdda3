/*
 * A record of public fields that extends LitePal's DataSupport, so instances can be saved to and
 * queried from a local database as well as filled from input keys.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class TransactionBean extends DataSupport{
    @SerializedName("message")
    public String message;
    @SerializedName("userId")
    public int userId;
    @SerializedName("buyersId")
    public int buyersId;
    @SerializedName("counterPrice")
    public int counterPrice;
    @SerializedName("price")
    public int price;
    @SerializedName("addTime")
    public String addTime;
    @SerializedName("id")
    public int id;
    @SerializedName("gameOrderId")
    public int gameOrderId;
    @SerializedName("state")
    public int state;
}
