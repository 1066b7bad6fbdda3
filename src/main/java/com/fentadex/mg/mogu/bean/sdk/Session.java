/*
 * Holds one user's account and session data in three forms: the Gson names on the fields, LitePal
 * storage through DataSupport, and a compact JSON form with single-letter keys built by buildJson
 * and read by parseJson. The compact keys "a" to "x" differ from the Gson names, so JSON made by
 * buildJson must be read back with parseJson and not with Gson. Serializable lets the object pass
 * through Java serialization.
 */
package com.fentadex.mg.mogu.bean.sdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fentadex.mg.mogu.uitls.JsonModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class Session extends DataSupport implements JsonModel, Serializable {

    /**
     * Java serialization rejects a stream with InvalidClassException when its stored value differs
     * from this one, so changing it breaks reading instances written before.
     */
    private static final long serialVersionUID = 2L;

    @Override
    public String toString() {
        return "Session{" +
                "id=" + id +
                ", sessionId=" + sessionId +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", bindEmail='" + bindEmail + '\'' +
                ", money=" + money +
                ", autoLogin=" + autoLogin +
                ", timestamp='" + timestamp + '\'' +
                ", key='" + key + '\'' +
                ", sign='" + sign + '\'' +
                ", lastLoginTime=" + lastLoginTime +
                ", newPassword='" + newPassword + '\'' +
                ", bindMobile='" + bindMobile + '\'' +
                ", accountType=" + accountType +
                ", nickName='" + nickName + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", qq='" + qq + '\'' +
                ", orderType=" + orderType +
                ", realNamel='" + realNamel + '\'' +
                ", idCard='" + idCard + '\'' +
                ", secondPwd='" + secondPwd + '\'' +
                ", newSecondPwd='" + newSecondPwd + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * 　　* @Description:定义每个字段的别名
     */
    @Expose
    @SerializedName("sessionId")
    public int sessionId;
    /**
     * The fields given "" start non-null on a new Session. parseJson sets them to null when their
     * key is absent or JSON null, so after parsing no string field can be assumed non-null.
     */
    @Expose
    @SerializedName("userName")
    public String userName = "";
    @Expose
    @SerializedName("password")
    public String password = "";
    @Expose
    @SerializedName("bindEmail")
    public String bindEmail = "";
    @Expose
    @SerializedName("money")
    public double money;
    @Expose
    @SerializedName("autoLogin")
    public int autoLogin;
    @Expose
    @SerializedName("timestamp")
    public String timestamp = "";
    @Expose
    @SerializedName("key")
    public String key = "";
    @Expose
    @SerializedName("sign")
    public String sign = "";
    @Expose
    @SerializedName("lastLoginTime")
    public long lastLoginTime;
    @Expose
    @SerializedName("newPassword")
    public String newPassword = "";
    @Expose
    @SerializedName("bindMobile")
    public String bindMobile;
    /**
     * A new Session starts at 1, but parseJson writes 0 when "l" is absent or null. The 1
     * therefore lasts only until the object is filled from that JSON.
     */
    @Expose
    @SerializedName("accountType")
    public int accountType = 1;
    @Expose
    @SerializedName("nickName")
    public String nickName;
    @Expose
    @SerializedName("sex")
    public int sex;
    @Expose
    @SerializedName("birthday")
    public String birthday;
    @Expose
    @SerializedName("mobile")
    public String mobile;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("qq")
    public String qq;
    @Expose
    @SerializedName("orderType")
    public int orderType;
    @Expose
    @SerializedName("realNamel")
    public String realNamel;
    @Expose
    @SerializedName("idCard")
    public String idCard;
    @Expose
    @SerializedName("secondPwd")
    public String secondPwd;
    @Expose
    @SerializedName("newSecondPwd")
    public String newSecondPwd;
    @Expose
    @SerializedName("token")
    public String token;

    public int id;


    @Override
    public JSONObject buildJson() {
        // Stays null if a put throws, and the catch below also returns null, so callers must check
        // the result before use.
        JSONObject object = null;
        try {
            object = new JSONObject();
            // In org.json, putting a null value removes the key, so null strings such as nickName
            // are simply absent. parseJson reads them back as null through isNull, which keeps the
            // round trip consistent.
            object.put("a", sessionId);
            object.put("b", userName);
            object.put("c", password);
            object.put("d", bindEmail);
            // put throws JSONException for a NaN or infinite double. For example, money = NaN ends
            // in the catch and the whole method returns null.
            object.put("e", money);
            object.put("f", autoLogin);
            object.put("g", timestamp);
            object.put("h", key);
            object.put("i", sign);
            object.put("j", newPassword);
            object.put("k", bindMobile);
            object.put("l",accountType);
            object.put("m", nickName);
            object.put("n",sex);
            object.put("o", birthday);
            object.put("p", mobile);
            object.put("q", email);
            object.put("r", qq);
            object.put("s", orderType);
            object.put("t", realNamel);
            object.put("u", idCard);
            object.put("v", secondPwd);
            object.put("w", newSecondPwd);
            object.put("x", token);

        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    @Override
    public void parseJson(JSONObject obj) {

        // A null argument leaves every field unchanged.
        if (null != obj) {
            try {
                // isNull is true for both a missing key and JSON null, so numbers fall back to 0
                // and strings to null. getInt accepts a numeric string such as "5" but throws on
                // "abc".
                sessionId = obj.isNull("a") ? 0 : obj.getInt("a");
                userName = obj.isNull("b") ? null : obj.getString("b");
                password = obj.isNull("c") ? null : obj.getString("c");
                bindEmail = obj.isNull("d") ? null : obj.getString("d");
                money = obj.isNull("e") ? 0 : obj.getDouble("e");
                autoLogin = obj.isNull("f") ? 0 : obj.getInt("f");
                timestamp = obj.isNull("g") ? null : obj.getString("g");
                key = obj.isNull("h") ? null : obj.getString("h");
                sign = obj.isNull("i") ? null : obj.getString("i");
                newPassword = obj.isNull("j") ? null : obj.getString("j");
                bindMobile = obj.isNull("k") ? null : obj.getString("k");
                accountType = obj.isNull("l") ? 0 : obj.getInt("l");
                nickName = obj.isNull("m") ? null : obj.getString("m");
                sex = obj.isNull("n") ? 0 : obj.getInt("n");
                birthday = obj.isNull("o") ? null : obj.getString("o");
                mobile = obj.isNull("p") ? null : obj.getString("p");
                email = obj.isNull("q") ? null : obj.getString("q");
                qq = obj.isNull("r") ? null : obj.getString("r");
                orderType = obj.isNull("s") ? 0 : obj.getInt("s");
                realNamel = obj.isNull("t") ? null : obj.getString("t");
                idCard = obj.isNull("u") ? null : obj.getString("u");
                secondPwd = obj.isNull("v") ? null : obj.getString("v");
                newSecondPwd = obj.isNull("w") ? null : obj.getString("w");
                token = obj.isNull("x") ? null : obj.getString("x");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a constant for the JsonModel contract. It depends on no field.
     */
    @Override
    public String getShortName() {
        return "b";
    }
}
