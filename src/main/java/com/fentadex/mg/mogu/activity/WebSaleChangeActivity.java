package com.fentadex.mg.mogu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.uitls.LogUtils;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Payment page for buying a traded game account, opened from SaleDetailActivity's "买家须知"
 * dialog through start3. It asks the trade pay page for the buyer's order of the listing (buyer,
 * listing id and price) and shows the listing with the order number and its payment state; the
 * order stays unpaid until the billing side reports it paid.
 */
public class WebSaleChangeActivity extends BaseActivity {

    /** Pay page of the trading service: u = buyer's session id, o = game order id, m = price in cents. */
    public static final String TRADE_PAY_URL = "http://pay.gameportal.example/trade/pay.aspx";

    private String title;
    private int gameOrderId;
    private String areaServer;
    private float price;
    private String time;
    private String description;
    /** r of the pay page: 1 paid, 0 unpaid, -1 refused; m its message. */
    private int payResult;
    private String payMessage;
    private String orderNum;

    /**
     * Opens the payment page for one listing. handler and type come from the caller
     * (SaleDetailActivity passes its own handler and 0); this page does not report back through
     * them. price is in cents, as the listing keeps it.
     */
    public static void start3(Handler handler, int type, Activity activity, String title, int gameOrderId, int userGameId,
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
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        gameOrderId = intent.getIntExtra("gameOrderId", 0);
        areaServer = intent.getStringExtra("areaServer");
        price = intent.getFloatExtra("price", 0);
        time = intent.getStringExtra("time");
        description = intent.getStringExtra("description");
        Session session = DataSupport.findFirst(Session.class);
        if (session == null) {
            return LoadingPager.LoadDataResult.ERROR;
        }
        String url = TRADE_PAY_URL + "?u=" + session.sessionId + "&o=" + gameOrderId + "&m=" + Math.round(price);
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().get().url(url).build()).execute();
            if (!response.isSuccessful()) {
                return LoadingPager.LoadDataResult.ERROR;
            }
            JSONObject json = new JSONObject(response.body().string());
            payResult = json.optInt("r", -1);
            payMessage = json.optString("m");
            orderNum = json.optString("OrderNum");
            return LoadingPager.LoadDataResult.SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.e(TAG, "pay page: " + e);
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View createView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView bar = text("确认订单", 17);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(Color.rgb(255, 84, 0));
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(bar);
        root.addView(text(title, 16));
        root.addView(text("所在区服：" + areaServer, 14));
        root.addView(text("上架日期：" + time, 14));
        root.addView(text(description, 14));
        // price is in cents, so 20000 shows as "￥ 200.0"
        root.addView(text("￥ " + price / 100f, 18));
        if (payResult == -1) {
            root.addView(text(payMessage, 16));
        } else {
            root.addView(text("订单号：" + orderNum, 14));
            root.addView(text("支付状态：" + payMessage, 16));
        }
        return root;
    }

    private TextView text(String value, int sp) {
        TextView view = new TextView(this);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, 0);
        view.setTextSize(sp);
        view.setTextColor(Color.BLACK);
        view.setText(value);
        return view;
    }
}
