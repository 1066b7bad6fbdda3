/*
 * Holds the reply for one app: a single result object with plain getters.
 */
package com.fentadex.mg.mogu.bean;

/**
 * ApplyOneModel: one app, as a single object rather than a list.
 */
public class AppDetailBean {

    /**
     * Named exactly as the reply key, with its capital letter; it stays null when the reply lacks
     * that key.
     */
    private ApplyOneModelResultBean ApplyOneModelResult;

    public ApplyOneModelResultBean getApplyOneModelResult() {
        return ApplyOneModelResult;
    }

    public static class ApplyOneModelResultBean {

        /**
         * The app's id on the server.
         */
        private int id;
        private String aico;
        /** The package size in MB, like DetailBean's _gsize. */
        private double asize;
        /**
         * The title of the app, shown as its name.
         */
        private String atitle;
        private String aword;
        private String aurl;
        private String pack;
        private String tag;
        private String _gametypename;

        public int getId() {
            return id;
        }

        public String getAico() {
            return aico;
        }

        public double getAsize() {
            return asize;
        }

        public String getAtitle() {
            return atitle;
        }

        public String getAword() {
            return aword;
        }

        public String getAurl() {
            return aurl;
        }

        public String getPack() {
            return pack;
        }

        public String getTag() {
            return tag;
        }

        public String get_gametypename() {
            return _gametypename;
        }
    }
}
