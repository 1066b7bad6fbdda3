/*
 * Wraps the self-update SDK in a lazily built singleton whose static methods act on it. Each
 * method does nothing unless that singleton exists with a working SDK. A check call asks the SDK,
 * and the SDK later delivers the answer to the listener, which rebuilds `updateInfo` for
 * `getUpdateInfo` to read. Callers should call `getInstance` first, then check or download.
 * `resume` forwards the host's resume, and `destroy` unregisters the listener and drops the
 * singleton so the next `getInstance` starts again.
 */
package com.fentadex.mg.mogu.uitls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentadex.mg.mogu.MyApplication;
import com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo;

import java.text.DecimalFormat;

import org.litepal.util.LogUtil;

public class UpgradeManager {

	private static final String TAG = "SoftwareUpgrade";
	private static final long APP_ID = 0L;
	private static final String APP_KEY = "your_app_key";
	private static UpgradeManager instance = null;

	private Context context = null;
	private TMSelfUpdateSDK sdk = null;
	private Handler handler = null;
	private boolean manualCheck = false;
	private UpdateInfo updateInfo = null;

	private ITMSelfUpdateSDKListener listener = new ITMSelfUpdateSDKListener() {
		@Override
		public void OnDownloadAppProgressChanged(long current, long total) {

		}

		@Override
		public void OnDownloadAppStateChanged(int state, int errorCode,
				String message) {

		}

		@Override
		public void OnDownloadYYBProgressChanged(String packageName,
				long current, long total) {

		}

		@Override
		public void OnDownloadYYBStateChanged(String packageName, int state,
				int errorCode, String message) {
		}

		@Override
		public void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo updateInfo) {
			// A fresh object with defaults replaces the old one on each callback. A null result or
			// a result without an update therefore reads as hasUpdate false with empty strings.
			UpgradeManager.this.updateInfo = new UpdateInfo();
			if (updateInfo != null) {

				if (updateInfo.getStatus() == 0
						&& updateInfo.getNewApkSize() > 0) {
					// 下载地址以"_"分隔，第二段为版本号
					String version = "";
					String downUrl = updateInfo.getUpdateDownloadUrl();
					if (downUrl != null && downUrl.length() > 0) {
						// Needs at least three segments: "app_2.1.0_release.apk" yields "2.1.0",
						// while "app_2.1.0" leaves version empty.
						String[] info = downUrl.split("_");
						if (info.length > 2) {
							version = info[1];
						}
					}

					UpgradeManager.this.updateInfo.hasUpdate = true;
					UpgradeManager.this.updateInfo.version = version;
					UpgradeManager.this.updateInfo.newFeature = updateInfo
							.getNewFeature();
					UpgradeManager.this.updateInfo.apkSize = formatSize(updateInfo
							.getNewApkSize());

				}
			}
		}
	};

	private UpgradeManager() {
		handler = new Handler(Looper.getMainLooper());
		try {
			sdk = TMSelfUpdateSDK.getInstance();
			sdk.initTMSelfUpdateSDK(MyApplication.getContext(), APP_ID, APP_KEY, listener);
		} catch (Exception ex) {
			sdk = null;
			LogUtil.d(TAG, "Init TMSelfUpdateSDK failed!");
		}
	}

	/**
	 * If SDK setup failed in the constructor, the instance is discarded and null is returned. Each
	 * later call then tries construction again, so callers must check for null.
	 */
	public static UpgradeManager getInstance() {
		if (instance == null)
			instance = new UpgradeManager();
		if (instance.sdk == null)
			instance = null;
		return instance;
	}

	/**
	 * Does nothing when no working instance exists. Otherwise the next `getInstance` builds and
	 * registers a new SDK session.
	 */
	public static void destroy() {
		if (instance != null && instance.sdk != null) {
			instance.sdk.destroySelfUpdateSDK(instance.listener);
			instance = null;
		}
	}

	public static void checkUpdate() {
		if (instance != null && instance.sdk != null) {
			instance.manualCheck = false;
			instance.sdk.checkNeedUpdate();
		}
	}

	public static void checkUpdateManually(Context context) {
		if (instance != null && instance.sdk != null) {
			instance.context = context;
			instance.manualCheck = true;
			instance.sdk.checkNeedUpdate();
		}
	}

	public static void downloadUpdate(Context context) {
		if (instance != null && instance.sdk != null) {
			try {
				// The download is started only when `checkYYBInstalled` returns something other
				// than 1. Any SDK exception is printed and swallowed.
				if (instance.sdk.checkYYBInstalled() != 1)
					instance.sdk.startSaveUpdate(context);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static void resume() {
		if (instance != null && instance.sdk != null) {
			instance.sdk.onResume(MyApplication.getContext());
		}
	}

	public static UpdateInfo getUpdateInfo() {
		return instance != null ? instance.updateInfo : null;
	}

	/**
	 * Below 1 MiB the result is whole KiB, cut down: 512,000 bytes gives "500k". Above that it is
	 * MiB plus 0.05 at one decimal: 5,000,000 bytes is about 4.77, plus 0.05 is 4.82, shown as
	 * "4.8M".
	 */
	private String formatSize(long bytes) {
		long kbytes = bytes / 1024;
		if (kbytes < 1024)
			return kbytes + "k";
		DecimalFormat df = new DecimalFormat(".0");
		double mbytes = bytes / 1024.0 / 1024.0;
		mbytes += 0.05;
		return df.format(mbytes) + "M";
	}

	/**
	 * A non-static inner class, so it can only be created through an UpgradeManager. Its fields
	 * start empty rather than null, so callers can read them without null checks.
	 */
	public class UpdateInfo {
		public boolean hasUpdate;
		public String version;
		public String newFeature;
		public String apkSize;

		public UpdateInfo() {
			hasUpdate = false;
			version = "";
			newFeature = "";
			apkSize = "";
		}
	}
}
