/*
 * Carries the results of a phone check, a message-code request and a message-code check in three
 * fields, plus a nested holder for the request's _code and _res values.
 */
package com.fentadex.mg.mogu.bean;

public class SmsBean {

    /**
     * Public with no accessor, unlike its private siblings. A missing key leaves it false, which
     * cannot be told apart from an explicit false.
     */
    public boolean CheckPhoneResult;
    private GetMsgCodeResultBean GetMsgCodeResult;
    private boolean CheckMsgCodeResult;

    public GetMsgCodeResultBean getGetMsgCodeResult() {
        return GetMsgCodeResult;
    }

    public void setGetMsgCodeResult(GetMsgCodeResultBean GetMsgCodeResult) {
        this.GetMsgCodeResult = GetMsgCodeResult;
    }

    public boolean isCheckMsgCodeResult() {
        return CheckMsgCodeResult;
    }

    public void setCheckMsgCodeResult(boolean CheckMsgCodeResult) {
        this.CheckMsgCodeResult = CheckMsgCodeResult;
    }

    public static class GetMsgCodeResultBean {

        private Object _code;
        private String _res;

        public Object get_code() {
            return _code;
        }

        public void set_code(Object _code) {
            this._code = _code;
        }

        public String get_res() {
            return _res;
        }

        public void set_res(String _res) {
            this._res = _res;
        }
    }

}
