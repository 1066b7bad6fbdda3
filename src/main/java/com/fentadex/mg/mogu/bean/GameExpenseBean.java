/*
 * Gson mapping for an order-list response; each entry holds Bz, Charge, Date, GName, Status and
 * Type as strings, plus Money as a double.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameExpenseBean {

    @SerializedName("GetOrderListResult")
    public List<GetOrderListResultBean> GetOrderListResult;

    public static class GetOrderListResultBean {

        @SerializedName("Bz")
        public String Bz;
        @SerializedName("Charge")
        public String Charge;
        /**
         * Kept as a raw string; no date parsing happens here.
         */
        @SerializedName("Date")
        public String Date;
        @SerializedName("GName")
        public String GName;
        @SerializedName("Money")
        public double Money;
        @SerializedName("Status")
        public String Status;
        @SerializedName("Type")
        public String Type;
    }
}
