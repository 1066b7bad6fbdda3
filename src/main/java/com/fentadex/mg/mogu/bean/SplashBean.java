/*
 * Wraps a single GetVersionResult record, which holds scalar fields and one nested BannersBean
 * object rather than a list. SplashBean and both nested classes implement Serializable, so a
 * filled SplashBean can be written with Java serialization as one object graph. The getters and
 * setters only store and return references.
 */
package com.fentadex.mg.mogu.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or renaming
 * a field changes that value, and bytes written before the change then fail to read back with
 * InvalidClassException.
 */
public class SplashBean implements Serializable{

    private GetVersionResultBean GetVersionResult;

    public GetVersionResultBean getGetVersionResult() {
        return GetVersionResult;
    }

    public void setGetVersionResult(GetVersionResultBean GetVersionResult) {
        this.GetVersionResult = GetVersionResult;
    }

    /**
     * Must stay Serializable together with BannersBean: writing a SplashBean serializes this
     * object and its _banners reference, and any non-serializable class reached this way throws
     * NotSerializableException.
     */
    public static class GetVersionResultBean implements Serializable {

        /**
         * The int fields read 0 when absent from the input, so a 0 in _code, _bid, _platf or _vid
         * cannot be told apart from a missing key.
         */
        private int _code;
        private String _atime;
        /**
         * A single object, not an array. Under Gson an array under this key throws
         * JsonSyntaxException, since the field expects an object.
         */
        private BannersBean _banners;
        private int _bid;
        private int _platf;
        private String _text;
        private String _version;
        private String _verurl;
        private int _vid;

        public int get_code() {
            return _code;
        }

        public void set_code(int _code) {
            this._code = _code;
        }

        public String get_atime() {
            return _atime;
        }

        public void set_atime(String _atime) {
            this._atime = _atime;
        }

        public BannersBean get_banners() {
            return _banners;
        }

        public void set_banners(BannersBean _banners) {
            this._banners = _banners;
        }

        public int get_bid() {
            return _bid;
        }

        public void set_bid(int _bid) {
            this._bid = _bid;
        }

        public int get_platf() {
            return _platf;
        }

        public void set_platf(int _platf) {
            this._platf = _platf;
        }

        public String get_text() {
            return _text;
        }

        public void set_text(String _text) {
            this._text = _text;
        }

        public String get_version() {
            return _version;
        }

        public void set_version(String _version) {
            this._version = _version;
        }

        public String get_verurl() {
            return _verurl;
        }

        public void set_verurl(String _verurl) {
            this._verurl = _verurl;
        }

        public int get_vid() {
            return _vid;
        }

        public void set_vid(int _vid) {
            this._vid = _vid;
        }

        public static class BannersBean implements Serializable {

            private String _bhref;
            private int _gid;
            private int _place;
            private String _smallpic;
            private String _btitle;

            public String get_bhref() {
                return _bhref;
            }

            public void set_bhref(String _bhref) {
                this._bhref = _bhref;
            }

            public int get_gid() {
                return _gid;
            }

            public void set_gid(int _gid) {
                this._gid = _gid;
            }

            public int get_place() {
                return _place;
            }

            public void set_place(int _place) {
                this._place = _place;
            }

            public String get_smallpic() {
                return _smallpic;
            }

            public void set_smallpic(String _smallpic) {
                this._smallpic = _smallpic;
            }

            public String get_btitle() {
                return _btitle;
            }

            public void set_btitle(String _btitle) {
                this._btitle = _btitle;
            }
        }
    }
}
