/*
 * Gson mapping for a bargaining-info response that holds a single record object rather than a
 * list.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;

public class GetBargainingInfoBean {


    @SerializedName("GetBargainingInfoResult")
    public GetBargainingInfoResultBean GetBargainingInfoResult;

    public static class GetBargainingInfoResultBean {

        @SerializedName("AddTime")
        public String AddTime;
        @SerializedName("BuyersId")
        public int BuyersId;
        /**
         * Prices are ints, so Gson cannot read a JSON value with a fraction into these fields.
         */
        @SerializedName("CounterPrice")
        public int CounterPrice;
        @SerializedName("GameOrderId")
        public int GameOrderId;
        @SerializedName("Id")
        public int Id;
        /**
         * Object-typed, so it holds whatever JSON value arrives, including null.
         */
        @SerializedName("Message")
        public Object Message;
        @SerializedName("Price")
        public int Price;
        @SerializedName("State")
        public int State;
        @SerializedName("UserId")
        public int UserId;
    }
}
