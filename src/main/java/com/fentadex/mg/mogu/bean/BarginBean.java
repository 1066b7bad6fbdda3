/*
 * Collects the results of several order, bargaining, price, message and search calls as one flat
 * Gson-mapped object; a response fills only the keys it contains, and the rest keep their defaults
 * of 0 or false.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BarginBean implements Serializable{

    @SerializedName("AddOrderResult")
    public int AddOrderResult;
    @SerializedName("BargainingResult")
    public boolean BargainingResult;
    @SerializedName("CancelOrderResult")
    public int CancelOrderResult;
    @SerializedName("ChangePriceResult")
    public boolean ChangePriceResult;
    @SerializedName("CheckOrderStatusResult")
    public int CheckOrderStatusResult;
    @SerializedName("CheckStatusResult")
    public int CheckStatusResult;
    @SerializedName("GetMessageCountResult")
    public int GetMessageCountResult;
    @SerializedName("PushSearchGameResult")
    public boolean PushSearchGameResult;
    @SerializedName("UpdateMessageResult")
    public boolean UpdateMessageResult;
    /**
     * The key string must match the server's key exactly, spelling included, even if the field is
     * renamed.
     */
    @SerializedName("UpdtaOrderStatusResult")
    public int UpdtaOrderStatusResult;
}
