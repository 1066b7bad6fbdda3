/*
 * Runs as a background thread. It reads the stored login Session and turns it and the order fields
 * into a charge-page URL. It then posts to the given Handler, which starts WebChargeActivity with
 * that URL. Nothing is reported back to the caller, and if no Session is stored, run() ends
 * silently and no page opens. The context has to stay usable until the posted Runnable runs.
 */
package com.fentadex.mg.mogu.uitls;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.fentadex.mg.mogu.activity.WebChargeActivity;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.config.AppConstants;

import org.litepal.crud.DataSupport;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The app's own payment for an H5 game's in-game order (not Alipay's PayTask). Started from the
 * game page's JS pay(...) call: it builds the H5 game charge page for the order and the logged-in
 * user, and opens it in the web pay screen on the caller's handler thread. Whether the order got
 * paid is settled by that page and the game server (cburl / notifyurl), not here.
 */
public class PayTask extends Thread {
    /**
     * All fields are fixed at construction; the thread only reads them.
     */
    private final String orderNo;
    private final String cpid;
    private final String money;
    private final Handler handler;
    /** Seconds the pay page is given; sent with the order. */
    private final int timeoutSeconds;
    private final Context context;
    private final String cburl;
    private final String ext1;
    private final String ext2;
    private final String notifyurl;
    private final String ext3;
    private final String ext4;
    private final int flag;

    public PayTask(String orderNo, String cpid, String money, Handler handler, int timeoutSeconds, Context context,
                   String cburl, String ext1, String ext2, String notifyurl, String ext3, String ext4, int flag) {
        this.orderNo = orderNo;
        this.cpid = cpid;
        this.money = money;
        this.handler = handler;
        this.timeoutSeconds = timeoutSeconds;
        this.context = context;
        this.cburl = cburl;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.notifyurl = notifyurl;
        this.ext3 = ext3;
        this.ext4 = ext4;
        this.flag = flag;
    }

    @Override
    public void run() {
        // A database read done on this worker thread; the first stored Session is taken to be the
        // logged-in user.
        Session session = DataSupport.findFirst(Session.class);
        // No Session means no logged-in user, so the task ends without opening a page or telling
        // anyone.
        if (session == null) {
            return;
        }
        // The session id becomes the uid parameter through String.valueOf.
        final String url = buildChargeUrl(String.valueOf(session.sessionId));
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebChargeActivity.class);
                // Needed because context may be a non-Activity context such as the application
                // one; starting an activity from one of those without this flag throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });
    }

    /** The charge page with the order's fields as the game sent them, each URL-encoded. */
    String buildChargeUrl(String uid) {
        // The first parameter is joined with '?', so the base URL must not already carry a query
        // string.
        StringBuilder url = new StringBuilder(AppConstants.ApiUrls.H5_GAME_CHARGE_URL);
        // Example: uid 42 and money "6.00" give ...?uid=42&orderNo=...&money=6.00...; a null field
        // becomes an empty value such as &ext3=, and the two ints are appended without encoding.
        url.append("?uid=").append(encode(uid))
                .append("&orderNo=").append(encode(orderNo))
                .append("&cpid=").append(encode(cpid))
                .append("&money=").append(encode(money))
                .append("&cburl=").append(encode(cburl))
                .append("&notifyurl=").append(encode(notifyurl))
                .append("&ext1=").append(encode(ext1))
                .append("&ext2=").append(encode(ext2))
                .append("&ext3=").append(encode(ext3))
                .append("&ext4=").append(encode(ext4))
                .append("&timeout=").append(timeoutSeconds)
                .append("&flag=").append(flag);
        return url.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            // Null fields are sent as empty values rather than as the text "null".
            return "";
        }
        try {
            // Form encoding: spaces become '+', and '&', '=', '?' and '/' are percent-encoded, so
            // a cburl or notifyurl value stays a single parameter.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this fallback to the raw value is not reached
            // in practice.
            return value;
        }
    }
}
