package com.fentadex.mg.mogu.base;

import android.content.Context;

import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.Result;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.config.AppConstants;
import com.fentadex.mg.mogu.service.LeygameAppService;
import com.fentadex.mg.mogu.service.MatrixGameAppService;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.JsonBeanUtil;

import org.litepal.crud.DataSupport;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK requests made outside a screen: the basic data (requestId 8) and the logout
 * (requestId 5). Each posts the session and the device properties through DataLoader's
 * postForStream and reads the gzip reply into a Result.
 */
public class SdkClient {

    /**
     * A single shared instance, created on first use and kept for the life of the process.
     */
    private static SdkClient instance;

    private final Context context;

    private SdkClient(Context context) {
        // Holds the application context so the shared instance does not keep the caller's
        // activity. The caller's own context is used only when no application context is
        // available.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SdkClient getInstance(Context context) {
        // Only the first caller's context is used; later calls get the same instance whatever
        // context they pass.
        if (instance == null) {
            instance = new SdkClient(context);
        }
        return instance;
    }

    /**
     * Fetches the basic data (Result.attach0) into both services, with their pay channels.
     */
    public void fetchBasicData() throws IOException {
        Session session = DataSupport.findFirst(Session.class);
        // With no stored login, an empty Session is sent, so the request is still made
        // anonymously.
        Result result = post(AppConstants.ApiUrls.SDK_REQUEST_8_URL, session == null ? new Session() : session);
        // A failed reply or a nonzero resultCode leaves both services' data and channel lists as
        // they were. An IOException reaches the caller, unlike in logout.
        if (result != null && result.resultCode == 0) {
            LeygameAppService.parseBasicData(result.attach0);
            MatrixGameAppService.parseBasicData(result.attach0);
            // channelMessages is copied only when parseBasicData produced a basicData, so a failed
            // parse keeps the earlier channel list.
            if (LeygameAppService.basicData != null) {
                LeygameAppService.channelMessages = LeygameAppService.basicData.channelMessages;
            }
            if (MatrixGameAppService.basicData != null) {
                MatrixGameAppService.channelMessages = MatrixGameAppService.basicData.channelMessages;
            }
        }
    }

    /**
     * Logs the session out on the server; on success the login held in memory and the stored
     * sessions are removed, as PersonalActivity does. Returns the server's Result, or null when
     * the request failed.
     */
    public Result logout(Session session) {
        try {
            Result result = post(AppConstants.ApiUrls.SDK_REQUEST_5_URL, session == null ? new Session() : session);
            if (result != null && result.resultCode == 0) {
                LeygameAppService.loggedIn = false;
                LeygameAppService.session = null;
                // Deletes every stored Session row, not only the one passed in.
                DataSupport.deleteAll(Session.class);
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Result post(String url, Session session) throws IOException {
        // buildPath returns its argument unchanged, so the full url passed to postForStream is not
        // altered by this hook.
        DataLoader<Result> loader = new DataLoader<Result>() {
            @Override
            protected String buildPath(String requestPath) {
                return requestPath;
            }
        };
        // The body is the session and this device's properties, written as JSON text by
        // JsonBeanUtil.
        InputStream in = loader.postForStream(url,
                JsonBeanUtil.buildDeviceSessionJson(session, new DeviceProperties(context)).toString());
        // The reply is gzip-compressed: it is inflated, turned into text and then read as a
        // Result.
        String json = AppHelper.bytesToText(AppHelper.gunzip(in));
        return JsonBeanUtil.parseJsonBeanByKey(Result.class, json);
    }
}
