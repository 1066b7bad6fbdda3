package com.fentadex.mg.mogu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.sdk.Session;

import org.litepal.crud.DataSupport;

/**
 * The pay page for buying a traded game account, opened from SaleDetailActivity's "买家须知"
 * dialog through start. It loads the trade pay page (TRADE_PAY_URL) for the logged-in buyer, the
 * listing and its price, and reports as WebChargeActivity does: only the page's paid report
 * (payResult.payStatus(1)) returns RESULT_OK, anything else and Back return RESULT_CANCELED.
 * SaleDetailActivity asks for no result: a paid listing shows as sold, from the server, when it
 * is opened again.
 */
public class WebSaleChangeActivity extends WebChargeActivity {

    /** Pay page of the trading service: u = buyer's session id, o = game order id, m = price in cents. */
    public static final String TRADE_PAY_URL = "http://pay.gameportal.example/trade/pay.aspx";

    private Session session;

    /**
     * Opens the pay page for one listing. handler and type come from the caller
     * (SaleDetailActivity passes its own handler and 0); this page does not report back through
     * them. price is in cents, as the listing keeps it.
     */
    public static void start(Handler handler, int type, Activity activity, String title, int gameOrderId, int userGameId,
                              int productId, String areaServer, float price, String userId, int checkStatus, String time,
                              String description) {
        Intent intent = new Intent(activity, WebSaleChangeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("gameOrderId", gameOrderId);
        intent.putExtra("userGameId", userGameId);
        intent.putExtra("productId", productId);
        intent.putExtra("areaServer", areaServer);
        intent.putExtra("price", price);
        intent.putExtra("userId", userId);
        intent.putExtra("checkStatus", checkStatus);
        intent.putExtra("time", time);
        intent.putExtra("description", description);
        activity.startActivity(intent);
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        session = DataSupport.findFirst(Session.class);
        return session == null ? LoadingPager.LoadDataResult.ERROR : LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    protected String pageTitle() {
        return "确认订单";
    }

    @Override
    protected String pageUrl() {
        return TRADE_PAY_URL + "?u=" + session.sessionId + "&o=" + getIntent().getIntExtra("gameOrderId", 0)
                + "&m=" + Math.round(getIntent().getFloatExtra("price", 0));
    }
}
