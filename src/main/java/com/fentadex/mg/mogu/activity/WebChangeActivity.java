/*
 * Fills in WebChargeActivity's hooks: loadData fetches the stored Session, pageTitle gives the
 * fixed title, and pageUrl builds the charge URL from the session and the amount extra.
 */
package com.fentadex.mg.mogu.activity;

import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.config.AppConstants;

import org.litepal.crud.DataSupport;

/**
 * The platform-coin recharge page: PlatformMoneyActivity opens it with the chosen "amount" (yuan)
 * and waits for its result. It loads the H5 recharge page (H5_CHARGE_URL) for the logged-in user
 * and amount, and reports as WebChargeActivity does: only the page's paid report
 * (payResult.payStatus(1)) returns RESULT_OK, anything else and Back return RESULT_CANCELED.
 */
public class WebChangeActivity extends WebChargeActivity {

    public static final String KEY_AMOUNT = "amount";

    private Session session;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        session = DataSupport.findFirst(Session.class);
        // With no Session stored, findFirst yields null and loadData reports ERROR. pageUrl reads
        // session.sessionId, so it needs a session found here.
        return session == null ? LoadingPager.LoadDataResult.ERROR : LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    protected String pageTitle() {
        return "平台币充值";
    }

    @Override
    protected String pageUrl() {
        // Example: sessionId s1 and amount 30 give H5_CHARGE_URL?uid=s1&money=30.
        return AppConstants.ApiUrls.H5_CHARGE_URL + "?uid=" + session.sessionId
                + "&money=" + getIntent().getStringExtra(KEY_AMOUNT);
    }
}
