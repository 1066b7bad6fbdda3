/*
 * Holds shared constants: preference file and key names, a default value, chat and app link
 * prefixes, a channel value read from the bundled assets when the class initializes, and the
 * nested ApiUrls endpoints. Fields in an interface are implicitly public static final and are set
 * when the interface is first initialized.
 */
package com.fentadex.mg.mogu.config;

import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;

public interface AppConstants {

	/**
	 * Name of the settings store that IS_FINISH_KEY belongs with.
	 */
	static String SETTINGS_NAME = "settings";
	static String IS_FINISH_KEY = "is_finish";

	static int DEFAULT_INT = 0;

	static String WPA_URL_PREFIX = "mqqwpa://im/chat?chat_type=wpa&uin=";

	static String APP_DETAIL_URL = "http://app.qq.com/#id=detail&appid=YOUR_QQ_APP_ID" ;
	// 读取 /assets/config.lua 中 "=" 之后的值
	static String appChannel = ImageFileUtil.readStreamToString(ContextUtils.getContext().getClass().getResourceAsStream("/assets/config.lua")).split("=")[1].trim();

	static String CHANNEL_ID = "10004" ;

	/**
	 * Declared without static, but still static final, since it is an interface field.
	 */
	String BUNDLE_KEY_TYPE = "BUNDLE_KEY_TYPE";

	static String GAME_DATA_PATH = "/Android/data/code/leygame/GAME.DAT";

	/**
	 * Reading this triggers the read of appChannel. If the config text has no "=", split(...)[1]
	 * throws and initialization of the whole interface fails.
	 */
	static String TG_LINK_URL = "http://www.gameportal.example/tglink.html?tgid=" +appChannel ;

	static String SHARE_URL = TG_LINK_URL;

	/**
	 * Nested in an interface, so it is implicitly public and static.
	 */
	class ApiUrls {

		public static final String SDK_HOST = "sdk.gamesdk.example";

		public static final String APPLY_TASK_URL = "http://sdkadmin.gamesdk.example/applyTaskAction!getApplyTaskById.action?id=";

		public static final String UPDATE_IMAGE_URL = "http://sdkadmin.gamesdk.example/activityAction!updateImage.action?";

		public static final String API_BASE_URL = "http://api.gameportal.example:927/AppBaseService.svc/";

		public static final String RED_PAPER_ADD_URL = "http://actapi.gameportal.example/apix/redpaper/red/add?";

		/**
		 * The prefix ends with "requestId=" and each constant below appends its number, e.g.
		 * SDK_REQUEST_8_URL ends in "requestId=8".
		 */
		public static final String SDK_REQUEST_PREFIX = "http://sdk.gamesdk.example/sdk.action?a=1"
				+ "&b=" + 1 + "&" + "requestId=";

		public static final String SDK_REQUEST_8_URL = SDK_REQUEST_PREFIX + 8;

		public static final String SDK_REQUEST_0_URL = SDK_REQUEST_PREFIX + 0;

		public static final String SDK_REQUEST_1_URL = SDK_REQUEST_PREFIX + 1;

		public static final String SDK_REQUEST_15_URL = SDK_REQUEST_PREFIX + 15;
		public static final String SDK_REQUEST_16_URL = SDK_REQUEST_PREFIX + 16;
		public static final String SDK_REQUEST_18_URL = SDK_REQUEST_PREFIX + 18;
		public static final String SDK_REQUEST_14_URL = SDK_REQUEST_PREFIX + 14;
		public static final String SDK_REQUEST_4_URL = SDK_REQUEST_PREFIX + 4;
		public static final String SDK_REQUEST_3_URL = SDK_REQUEST_PREFIX + 3;
		public static final String SDK_REQUEST_26_URL = SDK_REQUEST_PREFIX + 26;
		public static final String SDK_REQUEST_27_URL = SDK_REQUEST_PREFIX + 27;
		public static final String SDK_REQUEST_28_URL = SDK_REQUEST_PREFIX + 28;
		public static final String SDK_REQUEST_29_URL = SDK_REQUEST_PREFIX + 29;
		public static final String SDK_REQUEST_30_URL = SDK_REQUEST_PREFIX + 30;
		public static final String SDK_REQUEST_31_URL = SDK_REQUEST_PREFIX + 31;
		public static final String SDK_REQUEST_32_URL = SDK_REQUEST_PREFIX + 32;
		public static final String SDK_REQUEST_33_URL = SDK_REQUEST_PREFIX + 33;
		public static final String SDK_REQUEST_36_URL = SDK_REQUEST_PREFIX + 36;
		public static final String SDK_REQUEST_5_URL = SDK_REQUEST_PREFIX + 5;

		/**
		 * Built on API_BASE_URL, while DataLoader repeats the same base as its own literal, so
		 * changing one does not change the other.
		 */
		public static final String PUT_DEVICE_CODE_URL = API_BASE_URL + "PutDeviceCode/";

		public static final String PUT_INSTALL_LOG_URL = API_BASE_URL + "PutInstallLog/" ;


		// ** ======================================= H5充值 =====================================
		/**
		 * h5充值地址
		 */
		public static final String H5_CHARGE_URL = "http://sdk.gamesdk.example/h5charge.action";

		/**
		 * h5游戏充值地址
		 */
		public static final String H5_GAME_CHARGE_URL = "http://sdk.gamesdk.example/h5GameCharge.action";

	}

}
