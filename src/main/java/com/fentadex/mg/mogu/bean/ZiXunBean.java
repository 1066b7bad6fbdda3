/*
 * Wraps the GetNewsResult list, whose GetNewsResultBean entries hold text, int and untyped fields
 * behind plain getters and setters. Unlike SplashBean, it does not implement Serializable, so it
 * cannot be written with Java serialization. No field carries @SerializedName, so a name-based
 * mapper such as Gson matches keys exactly as written, leading underscores included.
 */
package com.fentadex.mg.mogu.bean;

import java.util.List;

public class ZiXunBean {
    /**
     * Null, not empty, when the key is absent, so check it before iterating.
     */
    private List<GetNewsResultBean> GetNewsResult;

    public List<GetNewsResultBean> getGetNewsResult() {
        return GetNewsResult;
    }

    public void setGetNewsResult(List<GetNewsResultBean> GetNewsResult) {
        this.GetNewsResult = GetNewsResult;
    }

    public static class GetNewsResultBean {

        /**
         * The Object fields _author, _status, _ntype, _num, _ntext and news_type take any JSON
         * value. Through Gson a number becomes Double, so 5 arrives as 5.0 and a cast to Integer
         * throws ClassCastException, while text stays String.
         */
        private Object _author;
        private String _ntitle;
        private String _ncolor;
        private String _npic;
        private String _linkurl;
        /**
         * _nid, _gid and _ntimes are int and read 0 when absent; a fractional input value for any
         * of them makes Gson throw JsonSyntaxException.
         */
        private int _nid;
        private int _gid;
        private int _ntimes;
        private Object _status;
        private String _brief;
        private String _tags;
        private Object _ntype;
        private Object _num;
        /**
         * _ctime is kept as text; no date parsing happens here.
         */
        private String _ctime;
        private Object _ntext;
        /**
         * The only field without a leading underscore. Its accessors are getNews_type and
         * setNews_type, and a mapper matching by field name needs the key news_type.
         */
        private Object news_type;

        public Object get_author() {
            return _author;
        }

        public void set_author(Object _author) {
            this._author = _author;
        }

        public String get_brief() {
            return _brief;
        }

        public void set_brief(String _brief) {
            this._brief = _brief;
        }

        public String get_ctime() {
            return _ctime;
        }

        public void set_ctime(String _ctime) {
            this._ctime = _ctime;
        }

        public int get_gid() {
            return _gid;
        }

        public void set_gid(int _gid) {
            this._gid = _gid;
        }

        public String get_linkurl() {
            return _linkurl;
        }

        public void set_linkurl(String _linkurl) {
            this._linkurl = _linkurl;
        }

        public String get_ncolor() {
            return _ncolor;
        }

        public void set_ncolor(String _ncolor) {
            this._ncolor = _ncolor;
        }

        public int get_nid() {
            return _nid;
        }

        public void set_nid(int _nid) {
            this._nid = _nid;
        }

        public String get_npic() {
            return _npic;
        }

        public void set_npic(String _npic) {
            this._npic = _npic;
        }

        public Object get_ntext() {
            return _ntext;
        }

        public void set_ntext(Object _ntext) {
            this._ntext = _ntext;
        }

        public int get_ntimes() {
            return _ntimes;
        }

        public void set_ntimes(int _ntimes) {
            this._ntimes = _ntimes;
        }

        public String get_ntitle() {
            return _ntitle;
        }

        public void set_ntitle(String _ntitle) {
            this._ntitle = _ntitle;
        }

        public Object get_ntype() {
            return _ntype;
        }

        public void set_ntype(Object _ntype) {
            this._ntype = _ntype;
        }

        public Object get_num() {
            return _num;
        }

        public void set_num(Object _num) {
            this._num = _num;
        }

        public Object get_status() {
            return _status;
        }

        public void set_status(Object _status) {
            this._status = _status;
        }

        public String get_tags() {
            return _tags;
        }

        public void set_tags(String _tags) {
            this._tags = _tags;
        }

        public Object getNews_type() {
            return news_type;
        }

        public void setNews_type(Object news_type) {
            this.news_type = news_type;
        }
    }
}
