/*
 * Holds one response made of four lists (product types, notices, grouped products and a top-20
 * product list) as plain fields with getters and setters and no logic of their own. Each nested
 * static class describes one list entry. ProductListResultBean nests a further list of
 * ProductlistBean, so a product is reached through the outer list, then its group, then that
 * group's Productlist. Setters store the given reference and getters hand it back, so callers
 * share and may change the same lists. Any list absent from the input stays null rather than
 * empty.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

public class ShopBean {

    private List<ProductTypeInfoResultBean> ProductTypeInfoResult;
    private List<NoticeListResultBean> NoticeListResult;
    private List<ProductListResultBean> ProductListResult;
    private List<ProductTop20ListResultBean> ProductTop20ListResult;

    /**
     * Returns the stored reference itself, which is null until set or filled, so check for null
     * before iterating.
     */
    public List<ProductTypeInfoResultBean> getProductTypeInfoResult() {
        return ProductTypeInfoResult;
    }

    public void setProductTypeInfoResult(List<ProductTypeInfoResultBean> productTypeInfoResult) {
        ProductTypeInfoResult = productTypeInfoResult;
    }

    public List<NoticeListResultBean> getNoticeListResult() {
        return NoticeListResult;
    }

    public void setNoticeListResult(List<NoticeListResultBean> noticeListResult) {
        NoticeListResult = noticeListResult;
    }

    public List<ProductListResultBean> getProductListResult() {
        return ProductListResult;
    }

    public void setProductListResult(List<ProductListResultBean> productListResult) {
        ProductListResult = productListResult;
    }

    public List<ProductTop20ListResultBean> getProductTop20ListResult() {
        return ProductTop20ListResult;
    }

    public void setProductTop20ListResult(List<ProductTop20ListResultBean> productTop20ListResult) {
        ProductTop20ListResult = productTop20ListResult;
    }

    /**
     * Entry of ProductTypeInfoResult. Its int fields read 0 when their key is absent, so a 0
     * cannot be told apart from a missing value.
     */
    public static class ProductTypeInfoResultBean {

        /**
         * Kept as text; nothing here parses it into a date.
         */
        private String CreateTime;
        private int MType;
        private String PName;
        private int PType;
        private int Status;

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getMType() {
            return MType;
        }

        public void setMType(int MType) {
            this.MType = MType;
        }

        public String getPName() {
            return PName;
        }

        public void setPName(String PName) {
            this.PName = PName;
        }

        public int getPType() {
            return PType;
        }

        public void setPType(int PType) {
            this.PType = PType;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
    }

    /**
     * Entry of NoticeListResult. The field casing is mixed (Ntype versus nid, ctime and ntext),
     * and a name-based mapper matches each key exactly as written.
     */
    public static class NoticeListResultBean {

        private int Ntype;
        private String ctime;
        private int nid;
        private String ntext;

        public int getNtype() {
            return Ntype;
        }

        public void setNtype(int Ntype) {
            this.Ntype = Ntype;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public int getNid() {
            return nid;
        }

        public void setNid(int nid) {
            this.nid = nid;
        }

        public String getNtext() {
            return ntext;
        }

        public void setNtext(String ntext) {
            this.ntext = ntext;
        }
    }

    /**
     * One group in ProductListResult: the group's ids and names plus its own Productlist, which
     * may be null even when the group itself is present.
     */
    public static class ProductListResultBean {

        private int MtypeId;
        /**
         * Typed Object, unlike PtypeName, so any JSON value is accepted. Under Gson a string stays
         * String, a number becomes Double, an object becomes a map and null stays null, so callers
         * must check the runtime type before casting.
         */
        private Object MtypeName;
        private int PtypeId;
        private String PtypeName;
        private List<ProductlistBean> Productlist;

        public int getMtypeId() {
            return MtypeId;
        }

        public void setMtypeId(int MtypeId) {
            this.MtypeId = MtypeId;
        }

        public Object getMtypeName() {
            return MtypeName;
        }

        public void setMtypeName(Object MtypeName) {
            this.MtypeName = MtypeName;
        }

        public int getPtypeId() {
            return PtypeId;
        }

        public void setPtypeId(int PtypeId) {
            this.PtypeId = PtypeId;
        }

        public String getPtypeName() {
            return PtypeName;
        }

        public void setPtypeName(String PtypeName) {
            this.PtypeName = PtypeName;
        }

        public List<ProductlistBean> getProductlist() {
            return Productlist;
        }

        /**
         * Stores the caller's list as given, so later changes to that list are seen through
         * getProductlist.
         */
        public void setProductlist(List<ProductlistBean> Productlist) {
            this.Productlist = Productlist;
        }

        /**
         * A product inside a group. Its prices are double, so 19.9 keeps its fraction, while the
         * similar ProductTop20ListResultBean keeps PNowPrice as int.
         */
        public static class ProductlistBean {

            /**
             * CreateTime, OrderNum and Status are Object here, while the top-20 bean types them as
             * String and int. A numeric OrderNum of 3 read through Gson arrives as Double 3.0, so
             * casting it to Integer throws ClassCastException.
             */
            private Object CreateTime;
            private int MType;
            private Object OrderNum;
            private int PID;
            private String PImgUrl;
            private String PLink;
            private String PName;
            /**
             * Double holds binary floating point, so 0.1 plus 0.2 gives 0.30000000000000004; round
             * or convert to BigDecimal before showing or adding amounts.
             */
            private double PNowPrice;
            private int PNum;
            private int PType;
            private double Price;
            private Object Status;

            public Object getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(Object CreateTime) {
                this.CreateTime = CreateTime;
            }

            public int getMType() {
                return MType;
            }

            public void setMType(int MType) {
                this.MType = MType;
            }

            public Object getOrderNum() {
                return OrderNum;
            }

            public void setOrderNum(Object OrderNum) {
                this.OrderNum = OrderNum;
            }

            public int getPID() {
                return PID;
            }

            public void setPID(int PID) {
                this.PID = PID;
            }

            public String getPImgUrl() {
                return PImgUrl;
            }

            public void setPImgUrl(String PImgUrl) {
                this.PImgUrl = PImgUrl;
            }

            public String getPLink() {
                return PLink;
            }

            public void setPLink(String PLink) {
                this.PLink = PLink;
            }

            public String getPName() {
                return PName;
            }

            public void setPName(String PName) {
                this.PName = PName;
            }

            public double getPNowPrice() {
                return PNowPrice;
            }

            public void setPNowPrice(double PNowPrice) {
                this.PNowPrice = PNowPrice;
            }

            public int getPNum() {
                return PNum;
            }

            public void setPNum(int PNum) {
                this.PNum = PNum;
            }

            public int getPType() {
                return PType;
            }

            public void setPType(int PType) {
                this.PType = PType;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }

            public Object getStatus() {
                return Status;
            }

            public void setStatus(Object Status) {
                this.Status = Status;
            }
        }
    }

    /**
     * Entry of ProductTop20ListResult. It has the same keys as ProductlistBean but fixed types:
     * CreateTime is String, and OrderNum and Status are int.
     */
    public static class ProductTop20ListResultBean {

        private String CreateTime;
        private int MType;
        private int OrderNum;
        private int PID;
        private String PImgUrl;
        private String PLink;
        private String PName;
        /**
         * PNowPrice is int here while Price is double. Gson rejects a fractional input such as 9.5
         * for an int field with JsonSyntaxException, which aborts parsing of the whole response.
         */
        private int PNowPrice;
        private int PNum;
        private int PType;
        private double Price;
        private int Status;

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getMType() {
            return MType;
        }

        public void setMType(int MType) {
            this.MType = MType;
        }

        public int getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(int OrderNum) {
            this.OrderNum = OrderNum;
        }

        public int getPID() {
            return PID;
        }

        public void setPID(int PID) {
            this.PID = PID;
        }

        public String getPImgUrl() {
            return PImgUrl;
        }

        public void setPImgUrl(String PImgUrl) {
            this.PImgUrl = PImgUrl;
        }

        public String getPLink() {
            return PLink;
        }

        public void setPLink(String PLink) {
            this.PLink = PLink;
        }

        public String getPName() {
            return PName;
        }

        public void setPName(String PName) {
            this.PName = PName;
        }

        public int getPNowPrice() {
            return PNowPrice;
        }

        public void setPNowPrice(int PNowPrice) {
            this.PNowPrice = PNowPrice;
        }

        public int getPNum() {
            return PNum;
        }

        public void setPNum(int PNum) {
            this.PNum = PNum;
        }

        public int getPType() {
            return PType;
        }

        public void setPType(int PType) {
            this.PType = PType;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
    }
}
