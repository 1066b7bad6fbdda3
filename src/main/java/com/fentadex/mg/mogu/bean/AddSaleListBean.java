/*
 * Gson mapping for a user-game list response; each entry carries an icon string, id, name, product
 * id and product name, plus a separate sortLetters value.
 */
package com.fentadex.mg.mogu.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AddSaleListBean implements Serializable {

    /**
     * The annotation names the same key as the field, so the field can be renamed without breaking
     * the JSON binding.
     */
    @SerializedName("GetUserGameListResult")
    public List<GetUserGameListResultBean> GetUserGameListResult;

    public static class GetUserGameListResultBean {
        @SerializedName("Icon")
        public String Icon;
        @SerializedName("Id")
        public int Id;
        @SerializedName("Name")
        public String Name;
        @SerializedName("Productid")
        public int Productid;
        @SerializedName("Productname")
        public String Productname;

        /**
         * Unlike the public fields above, it is private, has no SerializedName annotation and is
         * reached through the accessors below.
         */
        private String sortLetters;  //根据拼音来排列ListView里面的数据类

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }
}
