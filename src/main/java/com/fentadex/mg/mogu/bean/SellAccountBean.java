/*
 * Holds up to four parsed results that share one entry type: three lists and a single object, each
 * bound to its own JSON key by @SerializedName. Keys absent from a reply leave their fields null.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape,
 * and changing fields breaks reading copies written earlier. The lists can be written as long as
 * their runtime list type is serializable, as Gson's ArrayList is.
 */
public class SellAccountBean implements Serializable {
    @SerializedName("GetAllLogListResult")
    public List<GetUserGameOrderListResultBean> GetAllLogListResult;

    /**
     * A single entry, not a list, so this key expects a JSON object, and an array here makes
     * parsing fail.
     */
    @SerializedName("GetOrderByIDResult")
    public GetUserGameOrderListResultBean GetOrderByIDResult;

    @SerializedName("GetUserGameOrderListResult")
    public List<GetUserGameOrderListResultBean> GetUserGameOrderListResult;

    @SerializedName("GetUserLogListResult")
    public List<GetUserGameOrderListResultBean> GetUserLogListResult;

    public static class GetUserGameOrderListResultBean implements Serializable {
        @SerializedName("Id")
        public int Id;

        @SerializedName("UserGameId")
        public int UserGameId;

        @SerializedName("ProductId")
        public int ProductId;

        @SerializedName("Title")
        public String Title;

        @SerializedName("Game")
        public String Game;

        @SerializedName("GameTypeName")
        public String GameTypeName;

        @SerializedName("Type")
        public int Type;

        /**
         * Gsize and Agio are Strings here, while the game entry beans use a double and an int for
         * the like-named fields, so convert before comparing.
         */
        @SerializedName("Gsize")
        public String Gsize;

        @SerializedName("Description")
        public String Description;

        @SerializedName("Tag")
        public String Tag;

        @SerializedName("Pack")
        public String Pack;

        @SerializedName("Gurl")
        public String Gurl;

        @SerializedName("AreaServer")
        public String AreaServer;

        @SerializedName("UserId")
        public int UserId;

        @SerializedName("AddTime")
        public String AddTime;

        @SerializedName("State")
        public int State;

        @SerializedName("Price")
        public int Price;

        @SerializedName("IsCounterOffer")
        public int IsCounterOffer;

        @SerializedName("MinPrice")
        public int MinPrice;

        @SerializedName("Gameid")
        public int Gameid;

        @SerializedName("GameIcon")
        public String GameIcon;

        @SerializedName("Agio")
        public String Agio;

        @SerializedName("Aword")
        public String Aword;

        @SerializedName("Image")
        public String Image;

        @SerializedName("GameOrderId")
        public int GameOrderId;

    }
}
