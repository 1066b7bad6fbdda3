/*
 * Holds one order result object parsed from the GetOrderInfoResult key. The field is null when the
 * reply lacks that key.
 */
package com.fentadex.mg.mogu.bean;

public class OrderInfoBean {


    private GetOrderInfoResultBean GetOrderInfoResult;

    public GetOrderInfoResultBean getGetOrderInfoResult() {
        return GetOrderInfoResult;
    }

    public void setGetOrderInfoResult(GetOrderInfoResultBean GetOrderInfoResult) {
        this.GetOrderInfoResult = GetOrderInfoResult;
    }

    /**
     * Five of the eight fields are Object, so each holds a String, Double, Boolean, map, list or
     * null depending on the JSON value. Callers must check the runtime type before casting.
     */
    public static class GetOrderInfoResultBean {

        private String Bz;
        private Object Charge;
        /**
         * Typed Object, so no date parsing happens here, and a date given as text stays a String.
         */
        private Object Date;
        private Object GName;
        /**
         * Primitive int, so a fractional amount such as 9.5 makes Gson throw, and a missing one
         * reads as 0.
         */
        private int Money;
        private Object OrderNum;
        private String Status;
        private Object Type;

        public String getBz() {
            return Bz;
        }

        public void setBz(String Bz) {
            this.Bz = Bz;
        }

        public Object getCharge() {
            return Charge;
        }

        public void setCharge(Object Charge) {
            this.Charge = Charge;
        }

        public Object getDate() {
            return Date;
        }

        public void setDate(Object Date) {
            this.Date = Date;
        }

        public Object getGName() {
            return GName;
        }

        public void setGName(Object GName) {
            this.GName = GName;
        }

        public int getMoney() {
            return Money;
        }

        public void setMoney(int Money) {
            this.Money = Money;
        }

        public Object getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(Object OrderNum) {
            this.OrderNum = OrderNum;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public Object getType() {
            return Type;
        }

        public void setType(Object Type) {
            this.Type = Type;
        }
    }
}
