/*
 * Holds a list of game entries parsed from the SearchGameInfoResult key. Each entry may carry its
 * own list of time entries under list_app_stime. Every private field is filled from the key
 * spelled like the field, so the accessors play no part in parsing. Missing keys leave lists and
 * strings null and numbers 0.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

public class SeekBean {


    private List<SearchGameInfoResultBean> SearchGameInfoResult;

    public List<SearchGameInfoResultBean> getSearchGameInfoResult() {
        return SearchGameInfoResult;
    }

    public void setSearchGameInfoResult(List<SearchGameInfoResultBean> SearchGameInfoResult) {
        this.SearchGameInfoResult = SearchGameInfoResult;
    }

    /**
     * Compared with SeekMoudleBean.HotGameResultBean, this class adds _isFirstAgio, _cgameid and
     * list_app_stime. It also types _opentime as String, so a JSON object or array arriving for
     * that key makes parsing fail.
     */
    public static class SearchGameInfoResultBean {
        /**
         * Plain int fields read 0 when their keys are absent, so a 0 cannot be told apart from a
         * missing value.
         */
        private int _isFirstAgio;
        private int _cgameid;
        private int _isbt;
        private int _agio;
        private int _atype;
        private String _aword;
        private int _gameid;
        private String _gametypename;
        private String _gicon;
        private String _gname;
        /**
         * Double, so both 12 and 12.5 in the JSON parse without error.
         */
        private double _gsize;
        private String _gurl;
        private String _opentime;
        private String _pack;
        private String _tag;
        /**
         * The field and the JSON key share the name list_app_stime, so renaming the field would
         * leave it null on every parse.
         */
        private List<ListAppStimeBean> list_app_stime;

        public int get_isFirstAgio() {
            return _isFirstAgio;
        }

        public void set_isFirstAgio(int _isFirstAgio) {
            this._isFirstAgio = _isFirstAgio;
        }

        public int get_cgameid() {
            return _cgameid;
        }

        public void set_cgameid(int _cgameid) {
            this._cgameid = _cgameid;
        }

        public int get_isbt() {
            return _isbt;
        }

        public void set_isbt(int _isbt) {
            this._isbt = _isbt;
        }

        public int get_agio() {
            return _agio;
        }

        public void set_agio(int _agio) {
            this._agio = _agio;
        }

        public int get_atype() {
            return _atype;
        }

        public void set_atype(int _atype) {
            this._atype = _atype;
        }

        public String get_aword() {
            return _aword;
        }

        public void set_aword(String _aword) {
            this._aword = _aword;
        }

        public int get_gameid() {
            return _gameid;
        }

        public void set_gameid(int _gameid) {
            this._gameid = _gameid;
        }

        public String get_gametypename() {
            return _gametypename;
        }

        public void set_gametypename(String _gametypename) {
            this._gametypename = _gametypename;
        }

        public String get_gicon() {
            return _gicon;
        }

        public void set_gicon(String _gicon) {
            this._gicon = _gicon;
        }

        public String get_gname() {
            return _gname;
        }

        public void set_gname(String _gname) {
            this._gname = _gname;
        }

        public double get_gsize() {
            return _gsize;
        }

        public void set_gsize(double _gsize) {
            this._gsize = _gsize;
        }

        public String get_gurl() {
            return _gurl;
        }

        public void set_gurl(String _gurl) {
            this._gurl = _gurl;
        }

        public String get_opentime() {
            return _opentime;
        }

        public void set_opentime(String _opentime) {
            this._opentime = _opentime;
        }

        public String get_pack() {
            return _pack;
        }

        public void set_pack(String _pack) {
            this._pack = _pack;
        }

        public String get_tag() {
            return _tag;
        }

        public void set_tag(String _tag) {
            this._tag = _tag;
        }

        public List<ListAppStimeBean> getList_app_stime() {
            return list_app_stime;
        }

        public void setList_app_stime(List<ListAppStimeBean> list_app_stime) {
            this.list_app_stime = list_app_stime;
        }

        /**
         * Only this inner type implements Serializable. Writing the enclosing entry or a SeekBean
         * with ObjectOutputStream throws NotSerializableException, while these time entries can be
         * written alone. Being static, the class holds no reference to the enclosing entry.
         */
        public static class ListAppStimeBean implements java.io.Serializable {

            /**
             * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding
             * or renaming a field makes earlier serialized copies unreadable.
             */
            private String Servertime;

            public String getServertime() {
                return Servertime;
            }

            public void setServertime(String Servertime) {
                this.Servertime = Servertime;
            }
        }
    }
}
