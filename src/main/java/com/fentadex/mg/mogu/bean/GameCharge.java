/*
 * Carries a user id, game id, account and money amount, and converts them to and from an org.json
 * object under the short keys u, g, c and m. buildJson and parseJson use the same four keys, so
 * JSON built by one can be read back by the other.
 */
package com.fentadex.mg.mogu.bean;

import com.fentadex.mg.mogu.uitls.JsonSerializable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCharge implements JsonSerializable, Serializable {
    /**
     * Fixed so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 5L;
    public String userID;
    public String gameId;
    public String account;
    public double newMoney;


    @Override
    public JSONObject buildJson() {
        // Returns null, not a partial object, if any put fails; org.json rejects a NaN or infinite
        // newMoney this way.
        JSONObject j = null;
        try {
            j = new JSONObject();
            j.put("u", userID);
            j.put("g", gameId);
            j.put("c", account);
            j.put("m", newMoney);

        } catch (JSONException e) {
            e.printStackTrace();
            j = null;
        }

        return j;
    }

    @Override
    public void parseJson(JSONObject json) {

        // A null argument is ignored; a missing key leaves that field unchanged, and an exception
        // stops parsing, so fields read before it keep their new values.
        if (json != null) {
            try {
                if (json.has("u"))
                    userID = json.getString("u");
                if (json.has("g"))
                    gameId = json.getString("g");
                if (json.has("c"))
                    account = json.getString("c");
                if (json.has("m"))
                    newMoney = json.getDouble("m");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getShortName() {
        return "data";
    }
}
