/*
 * Holds app-wide settings keys, default values and server addresses. Every field is implicitly
 * public static final, and ApiUrls groups the request endpoints. Most values are literals, but
 * CHANNEL_ID is read from a bundled asset when the interface is first initialized, and TG_LINK_URL
 * is built from it.
 */
package com.fentadex.mg.mogu.config;

import com.fentadex.mg.mogu.uitls.AppContext;
import com.fentadex.mg.mogu.uitls.FileUtil;

public interface Constants {

    public static final String SETTINGS_NAME = "settings";
    public static final String IS_FINISH_KEY = "is_finish";

    public static final int DEFAULT_VALUE = 0;
    public static final String QQ_CHAT_URL = "mqqwpa://im/chat?chat_type=wpa&uin=";
    public static final String APP_DETAIL_URL = "http://app.qq.com/#id=detail&appid=YOUR_QQ_APP_ID";
    public static final String RESULT_CODE = "10004";
    public static final String BUNDLE_TYPE_KEY = "BUNDLE_KEY_TYPE";

    public static final String GAME_DATA_PATH = "/Android/data/code/leygame/GAME.DAT";


    /**
     * Reads the text of /assets/config.lua through the class loader and keeps what lies between
     * the first and second '=', with spaces trimmed; for a file containing "channel = abc" the
     * value is "abc". It is not a compile-time constant, so reading it runs this code. A file
     * without '=' makes split return one element, and the index then throws, which fails the
     * interface's initialization.
     */
    public static final String CHANNEL_ID = FileUtil.readStreamToString(AppContext.getContext().getClass().getResourceAsStream("/assets/config.lua")).split("=")[1].trim();

    /**
     * Joined at run time after CHANNEL_ID, so it carries the same channel value.
     */
    public static final String TG_LINK_URL = "http://www.gamebox.example/tglink.html?tgid=" + CHANNEL_ID;

    /**
     * Nested in an interface, so the class is implicitly public and static.
     */
    class ApiUrls {
        public static final String SDK_HOST = "sdk.gamesdk.example";

        public static final String APPLY_TASK_URL = "http://sdkadmin.gamesdk.example/applyTaskAction!getApplyTaskById.action?id=";
        public static final String UPDATE_IMAGE_URL = "http://sdkadmin.gamesdk.example/activityAction!updateImage.action?";

        public static final String API_BASE_URL = "http://api.gamebox.example:927/AppBaseService.svc/";
        public static final String RED_PAPER_URL = "http://actapi.gamebox.example/apix/redpaper/red/add?";
        /**
         * Ends at the id parameter so callers append an id; the numbered constants below are the
         * same address with the id already filled in.
         */
        public static final String SDK_REQUEST_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=";
        public static final String SDK_REQUEST_8_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=8";
        public static final String SDK_REQUEST_0_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=0";
        public static final String SDK_REQUEST_1_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=1";
        public static final String SDK_REQUEST_15_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=15";
        public static final String SDK_REQUEST_16_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=16";
        public static final String SDK_REQUEST_18_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=18";
        public static final String SDK_REQUEST_14_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=14";
        public static final String SDK_REQUEST_4_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=4";
        public static final String SDK_REQUEST_3_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=3";
        public static final String SDK_REQUEST_26_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=26";
        public static final String SDK_REQUEST_27_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=27";
        public static final String SDK_REQUEST_28_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=28";
        public static final String SDK_REQUEST_29_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=29";
        public static final String SDK_REQUEST_30_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=30";
        public static final String SDK_REQUEST_31_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=31";
        public static final String SDK_REQUEST_32_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=32";
        public static final String SDK_REQUEST_33_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=33";
        public static final String SDK_REQUEST_36_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=36";
        public static final String SDK_REQUEST_5_URL = "http://sdk.gamesdk.example/sdk.action?a=1&b=1&requestId=5";

        /**
         * Uses the same base as API_BASE_URL with a method path added, written out in full rather
         * than concatenated.
         */
        public static final String DEVICE_CODE_URL = "http://api.gamebox.example:927/AppBaseService.svc/PutDeviceCode/";
        public static final String INSTALL_LOG_URL = "http://api.gamebox.example:927/AppBaseService.svc/PutInstallLog/";

        public static final String H5_CHARGE_URL = "http://sdk.gamesdk.example/h5charge.action";
        public static final String H5_GAME_CHARGE_URL = "http://sdk.gamesdk.example/h5GameCharge.action";


    }
}
