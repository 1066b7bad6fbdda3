/*
 * Holds a payment-log response as a list of records, each with a time string, numeric id, money
 * amount, user id, pay type and status string. The outer class only stores and returns the list,
 * and the nested record only stores its six values; nothing is validated or derived.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

public class ActivityBean {

    private List<GetPayLogResultBean> GetPayLogResult;

    public List<GetPayLogResultBean> getGetPayLogResult() {
        // Returns the stored list itself, not a copy, so changes a caller makes to it show up
        // here; it is null until set.
        return GetPayLogResult;
    }

    public void setGetPayLogResult(List<GetPayLogResultBean> GetPayLogResult) {
        this.GetPayLogResult = GetPayLogResult;
    }

    public static class GetPayLogResultBean {

        private String Atime;
        private int Id;
        /**
         * A double, so amounts such as 0.1 are held as binary approximations rather than exact
         * decimals.
         */
        private double Money;
        private int Uid;
        private String paytype;
        private String status;

        public String getAtime() {
            return Atime;
        }

        public void setAtime(String Atime) {
            this.Atime = Atime;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public double getMoney() {
            return Money;
        }

        public void setMoney(double Money) {
            this.Money = Money;
        }

        public int getUid() {
            return Uid;
        }

        public void setUid(int Uid) {
            this.Uid = Uid;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
