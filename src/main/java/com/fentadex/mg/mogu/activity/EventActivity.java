/*
 * Hosts a promotional web page in a WebView and exposes a JavaScript bridge. Through it the page
 * opens native screens (login, phone binding, game and task details), starts Alipay or the WeChat
 * payment plugin, and opens share boards. loadData must run before createView: it sets the shared
 * Session, the page url and the banner list, and initWebView reads all three to build and load
 * currentUrl. Payment and login results come back through onActivityResult and reload or rebuild
 * the page. RedPaperTask and ShareRewardTask post signed reward requests on TaskExecutor threads.
 * ActivityHandler animates the progress bar by ticking the shared progress field.
 */
package com.fentadex.mg.mogu.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.DataLoader;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.sdk.CallbackPayResult;
import com.fentadex.mg.mogu.bean.sdk.DeviceProperties;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.service.LeygameAppService;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.Md5Utils;
import com.fentadex.mg.mogu.uitls.NetworkUtils;
import com.fentadex.mg.mogu.uitls.NonceUtil;
import com.fentadex.mg.mogu.bean.sdk.PaymentCallbackInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class EventActivity extends BaseActivity {
	/**
	 * Message code for one progress-bar tick; ActivityHandler acts on no other value.
	 */
	private static final int PROGRESS_MSG = 103;
	@Bind(R.id.act_event_wv)
	WebView actEventWv;
	@Bind(R.id.progress_pb)
	ProgressBar progressPb;
	/**
	 * Page address from the "url" intent extra, or the default event page when that extra is null
	 * or empty; initWebView appends baseParams to it.
	 */
	String url;
	/**
	 * Banners from the "17" request; shareIcon() takes its share image from the first entry. Stays
	 * null when loading threw IOException.
	 */
	private List<HomeBean.GetAPPBannerResultBean> bannerList;
	private AppBannerRequest homeDataRequest;
	private HomeBean homeBean;
	/**
	 * Query string of uid, device sign, phone and platform. ShareRewardTask reuses it so a
	 * refreshed page keeps the same identity.
	 */
	private String baseParams;
	/**
	 * Latest reply from the WeChat plugin; its desc is overwritten with the failure or cancel
	 * text.
	 */
	private PaymentCallbackInfo paymentResult;
	/**
	 * Last URL loaded with parameters; the payment-success paths reload exactly this address.
	 */
	String currentUrl;
	/**
	 * Points to the pending reward task; run() sets it back to null on every path, including when
	 * no session exists.
	 */
	private RedPaperTask redPaperTask;
	/**
	 * Shared by login, phone binding and platform-money login; onActivityResult rebuilds the page
	 * for this code.
	 */
	private static final int LOGIN_REQUEST = 10;
	private ShareRewardTask shareTask;
	/**
	 * Value ActivityHandler draws, from 0 to 100; it grows by one per 40 ms tick and resets to 0
	 * once it reaches 100.
	 */
	private int progress = 0;

	@Override
	public LoadingPager.LoadDataResult loadData() {
		// Reloads the stored session from the LitePal table into the static field that the bridge
		// and the reward tasks read; it is null when no user is stored.
		LeygameAppService.session = DataSupport.findFirst(Session.class);
		url = getIntent().getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			url = "http://active.event-host.example/index.aspx";
		}
		homeDataRequest = new AppBannerRequest();
		// Both loads share one try, so if "17" throws, "12" is never requested and bannerList
		// stays null; the error is only printed.
		try {
			HomeBean splashBean = homeDataRequest.load("17");
			homeBean = homeDataRequest.load("12");
			bannerList = splashBean.getGetAPPBannerResult();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only connectivity decides the result, so a failed banner load still reports SUCCESS
		// while the device is online.
		return NetworkUtils.isNetworkAvailable(this) ? LoadingPager.LoadDataResult.SUCCESS : LoadingPager.LoadDataResult.ERROR;
	}

	@Override
	public View createView() {
		View inflate = View.inflate(ContextUtils.getContext(), R.layout.activity_event, null);
		// Binding must come before initWebView, which uses actEventWv and progressPb.
		ButterKnife.bind(this, inflate);
		initWebView();
		return inflate;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the WebView from its parent before stopping, clearing and destroying it. Any
		// Throwable from destroy is swallowed so teardown still finishes.
		if (actEventWv != null) {
			ViewParent parent = actEventWv.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(actEventWv);
			}
			actEventWv.stopLoading();
			actEventWv.getSettings().setJavaScriptEnabled(false);
			actEventWv.clearHistory();
			actEventWv.clearView();
			actEventWv.removeAllViews();
			try {
				actEventWv.destroy();
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Also called again from onActivityResult after login. It then reapplies the settings,
	 * registers the bridge again under the same name and rebuilds baseParams from the session
	 * current at that moment.
	 */
	private void initWebView() {
		final WebSettings settings = actEventWv.getSettings();

		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// Placeholder client; the progress-tracking client set later in this method replaces it.
		actEventWv.setWebChromeClient(new WebChromeClient());
		// 网页通过 H5Object 调用 Android 方法
		actEventWv.addJavascriptInterface(new JsBridge(this), "H5Object");
		DeviceProperties properties = new DeviceProperties(this);
		int uid;
		String phone;
		// Example: sessionId 42 with an empty bindMobile gives
		// "uid=42&sign=<deviceParams>&phone=0&platform=1". Without a session, uid and phone are
		// both 0.
		if (LeygameAppService.session != null) {
			uid = LeygameAppService.session.sessionId;
			phone = "0";
			if (!TextUtils.isEmpty(LeygameAppService.session.bindMobile)) {
				phone = LeygameAppService.session.bindMobile;
			}
		} else {
			uid = 0;
			phone = "0";
		}
		settings.setDomStorageEnabled(true);
		baseParams = "uid=" + uid + "&sign=" + properties.deviceParams + "&phone=" + phone + "&platform=1";
		currentUrl = url + "?" + baseParams;
		LogUtils.e(TAG, currentUrl);
		actEventWv.loadUrl(currentUrl);
		getWindow().setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION);
		// A report below the current counter moves the bar straight to that value. Each report
		// above 10 starts another 40 ms tick chain, so several chains can run together and the bar
		// then climbs faster than one step per 40 ms.
		actEventWv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressPb.setVisibility(View.VISIBLE);
				if (newProgress < progress) {
					progressPb.setProgress(newProgress);
				} else if (newProgress > 10) {
					progressHandler.sendEmptyMessageDelayed(PROGRESS_MSG, 40L);
				}
			}
		});
		actEventWv.setWebViewClient(new EventWebViewClient(this));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			if (actEventWv != null && actEventWv.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				// Posting queues the JavaScript call on the WebView's own thread, after the key
				// event returns.
				actEventWv.post(new Runnable() {
					@Override
					public void run() {
						actEventWv.loadUrl("javascript:htmlurl()");
					}
				});
				return true;
			}
		} else {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends a type-5 reward request for the stored session's uid. The response is only logged.
	 */
	public class RedPaperTask implements Runnable {
		@Override
		public void run() {
			DataLoader dataLoader = new DataLoader() {
				@Override
				protected String
				buildPath(String url) {
					// buildPath returns null; the post below passes a full address itself.
					return null;
				}
			};
			Session session = LeygameAppService.session;
			// Without a session nothing is sent, and the field is cleared so the instance is
			// released.
			if (session == null) {
				redPaperTask = null;
				return;
			}
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", session.sessionId);
				jsonObject.put("type", 5);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// The signed query from buildSignedParams goes on the URL, and the JSON body looks
				// like {"uid":42,"type":5}; any failure is only printed.
				String result = dataLoader.postForString("http://actapi.event-host.example/apix/redpaper/red/add?" + buildSignedParams(), jsonObject.toString());
				LogUtils.e(TAG + "isRunnable - 试玩：", result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			redPaperTask = null;
		}

	}

	/**
	 * Same request with type 4. It is scheduled only from the share callback after a session
	 * check, so it reads the session without checking it again.
	 */
	class ShareRewardTask implements Runnable {
		@Override
		public void run() {
			DataLoader dataLoader = new DataLoader() {
				@Override
				protected String
				buildPath(String url) {
					return null;
				}
			};
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("uid", LeygameAppService.session.sessionId);
				jsonObject.put("type", 4);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				String s = dataLoader.postForString("http://actapi.event-host.example/apix/redpaper/red/add?" + buildSignedParams(), jsonObject.toString());
				LogUtils.e(TAG + "-share 分享：", s);
				// Expects {"Data":{"res":n}}. A missing key throws a JSONException that is caught
				// below, and the page stays as it is.
				if (s != null) {
					JSONObject jsonObject1 = new JSONObject(s);
					JSONObject data = jsonObject1.getJSONObject("Data");
					int res = data.getInt("res");
					if (res > 0) {
						// 刷新网页
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Always targets the default event page rather than url, adding
								// "&cg=1" to the same baseParams; loadUrl needs the UI thread,
								// hence runOnUiThread.
								currentUrl = "http://active.event-host.example/index.aspx" + "?" +
										baseParams + "&cg=1";
								actEventWv.loadUrl(currentUrl);
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reached after errors too, since every exception above is caught.
			shareTask = null;
		}
	}


	public class JsBridge {
		private Context context;

		public JsBridge(
				Context sdClickEvent) {
			// The activity passed in from initWebView; only dialog() uses it.
			this.context = sdClickEvent;
		}

		/**
		 * 用户未登入
		 */
		@JavascriptInterface
		public void checkLogin() {
			// The login result returns under LOGIN_REQUEST, and onActivityResult then rebuilds the
			// page with the new session.
			Toast.makeText(EventActivity.this, "用户未登录,请先登录账号", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(EventActivity.this, LoginActivity.class);
			startActivityForResult(intent, LOGIN_REQUEST);
		}

		/**
		 * 用户未绑定手机
		 */
		@JavascriptInterface
		public void bindPhone() {
			Intent intent = new Intent(EventActivity.this, BindPhoneActivity.class);
			startActivityForResult(intent, LOGIN_REQUEST);
		}

		/**
		 * 跳转至平台币
		 */
		@JavascriptInterface
		public void platformMoney() {
			// Reads the session from storage again, since a login may have happened on another
			// screen after loadData.
			LeygameAppService.session = DataSupport.findFirst(Session.class);
			if (LeygameAppService.session != null) {
				Intent intent = new Intent(EventActivity.this, PlatformMoneyActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
				startActivityForResult(intent, LOGIN_REQUEST);
			}

		}

		@JavascriptInterface
		public void task(String type, String gid, String icon, String name, String taskId) {
			LeygameAppService.session = DataSupport.findFirst(Session.class);
			if (LeygameAppService.session != null) {
				switch (Integer.parseInt(type)) {
					case 0:
						Intent intent = new Intent(EventActivity.this, DetailActivity.class);
						intent.putExtra("gid", Integer.parseInt(gid));
						intent.putExtra("name", name);
						intent.putExtra("download", -1);
						intent.putExtra("icon", icon);
						startActivity(intent);
						break;
					case 1:
						Intent intent2 = new Intent(EventActivity.this, GameTaskDetailActivity.class);
						intent2.putExtra("gid", Integer.parseInt(gid));
						intent2.putExtra("name", name);
						intent2.putExtra("icon", icon);
						intent2.putExtra("id", Integer.parseInt(taskId));
						intent2.putExtra("_uid", LeygameAppService.session.sessionId);
						intent2.putExtra("position", 0);
						intent2.putExtra("download", 0);
						intent2.putExtra("type", 0);
						startActivity(intent2);
						break;
					case 2:
						Intent intent3 = new Intent(EventActivity.this, AppTaskDetailActivity.class);
						intent3.putExtra("gid", Integer.parseInt(gid));
						intent3.putExtra("name", name);
						intent3.putExtra("icon", icon);
						intent3.putExtra("id", Integer.parseInt(taskId));
						intent3.putExtra("_uid", LeygameAppService.session.sessionId);
						intent3.putExtra("position", 0);
						intent3.putExtra("download", 0);
						intent3.putExtra("type", 0);
						startActivity(intent3);
						break;
				}
			} else {
				Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
				startActivity(intent);
			}
		}

		/**
		 * 跳转至福利任务，一分钟后领取试玩红包
		 */
		@JavascriptInterface
		public void demo() {
			Intent intent = new Intent(EventActivity.this, WealTaskActivity.class);
			startActivity(intent);
			// Sends the type-5 reward request 60 000 ms after the page asks. Each call makes a new
			// task and overwrites the field, so two calls within a minute send two requests.
			MyApplication.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					redPaperTask = new RedPaperTask();
					TaskExecutor.getInstance().execute(redPaperTask);
				}
			}, 60000);

		}

		/**
		 * 退出
		 */
		@JavascriptInterface
		public void onKeyDown() {
			EventActivity.this.finish();
		}

		/**
		 * 打开在线帮助
		 */
		@JavascriptInterface
		public void onStartQQ() {
			Intent starthelp = new Intent(ContextUtils.getContext(), OnlineHelpActivity.class);
			starthelp.putExtra("type", 0);
			startActivity(starthelp);
		}

		/**
		 * APP版支付宝支付
		 */
		@JavascriptInterface
		public void AppAliPay(String result) {
			// isFastClick drops rapid repeat calls. The argument must be JSON with an "orderinfo"
			// key; when the key is missing, getString throws and the error is only printed.
			if (!IoUtils.isFastClick()) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					final String orderInfo;
					orderInfo = jsonObject.getString("orderinfo");
					LogUtils.e(TAG, result);
					LogUtils.e(TAG, orderInfo);
					// An empty orderinfo shows the failure toast and starts no payment.
					if (orderInfo == null || orderInfo.equals("")) {
						Toast.makeText(ContextUtils.getContext(), "订单提交失败", Toast.LENGTH_LONG).show();
					} else {
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								// payV2 blocks until the payment finishes, which is why it runs on
								// its own thread and posts the outcome back through the
								// application handler.
								com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(
										EventActivity.this);
								Map<String, String> result = alipay.payV2(orderInfo, true);

								CallbackPayResult payResult = new CallbackPayResult(result);

								final String statusCode = payResult.getResultStatus();
								MyApplication.getHandler().post(new Runnable() {
									@Override
									public void run() {
										// "9000" shows the success toast and reloads currentUrl,
										// "6001" shows the cancel toast, and every other status
										// counts as failure.
										if (TextUtils.equals(statusCode, "6001")) {
											Toast.makeText(EventActivity.this, "取消支付", Toast.LENGTH_LONG).show();
										} else if (TextUtils.equals(statusCode, "9000")) {
											Toast.makeText(EventActivity.this, "支付成功", Toast.LENGTH_LONG).show();
											// 刷新网页
											actEventWv.loadUrl(currentUrl);
										} else {
											Toast.makeText(EventActivity.this, "支付失败", Toast.LENGTH_LONG).show();
										}
									}
								});
							}
						};
						new Thread(payRunnable).start();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * 安装插件
		 */
		@JavascriptInterface
		public boolean isInstallPlugIn() {
			// 安装支付插件到外部存储空间
			ensurePluginInstalled();
			// Returns true only when the plugin package is installed and the bundled archive's
			// version is not newer. Example: archive 5 against installed 4 gives false until an
			// update is installed.
			int localPluginVersion = AppHelper.getArchiveVersionCode(ContextUtils.getContext(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/5kweixinPay_Plug_in.apk");
			int sdkPluginVersion = AppHelper.getVersionCode(ContextUtils.getContext(), "com.zwy.sdk5ksy");
			return AppHelper.isPackageInstalled(ContextUtils.getContext(), "com.zwy.sdk5ksy") && localPluginVersion <= sdkPluginVersion;
		}

		/**
		 * 判断微信客户端是否存在
		 */
		@JavascriptInterface
		public boolean isWXAppInstalled() {
			return AppInstallUtils.isWeChatInstalled(ContextUtils.getContext());
		}

		/**
		 * 安装微信支付插件到外部存储空间
		 */
		public void ensurePluginInstalled() {
			if (!AppHelper.isPackageInstalled(ContextUtils.getContext(), "com.zwy.sdk5ksy")) {
				if (AppHelper.copyAsset(ContextUtils.getContext(), "5kweixinPay.apk", Environment.getExternalStorageDirectory().getAbsolutePath() + "/5kweixinPay_Plug_in.apk")) {
					AppHelper.installApk(ContextUtils.getContext(), new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/5kweixinPay_Plug_in.apk"));
				}
			} else {
				if (AppHelper.copyAsset(ContextUtils.getContext(), "5kweixinPay.apk", Environment.getExternalStorageDirectory().getAbsolutePath() + "/5kweixinPay_Plug_in.apk")) {
					int archiveVersionCode = AppHelper.getArchiveVersionCode(ContextUtils.getContext(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/5kweixinPay_Plug_in.apk");
					int versionCode = AppHelper.getVersionCode(ContextUtils.getContext(), "com.zwy.sdk5ksy");
					LogUtils.debug("-----已安装支付插件版本号：" + AppHelper.getVersionCode(ContextUtils.getContext(), "com.zwy.sdk5ksy") + ",-----当前支付插件APK版本号：" + AppHelper.getArchiveVersionCode(ContextUtils.getContext(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/5kweixinPay_Plug_in.apk"));
					if (archiveVersionCode > versionCode) {
						AppHelper.installApk(ContextUtils.getContext(), new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/5kweixinPay_Plug_in.apk"));
					}
				}
			}
		}

		/**
		 * 调用微信支付插件
		 */
		@JavascriptInterface
		public void WeChatPay(String result) {
			if (!IoUtils.isFastClick()) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// Explicit component in the plugin package. Request code 0 makes onActivityResult
				// read the plugin's PaymentCallbackInfo when the result code is 1.
				intent.setComponent(new ComponentName("com.zwy.sdk5ksy", "com.zwy.sdk5ksy.WeChatCharge"));
				Bundle bundle = new Bundle();
				bundle.putString("wechat", result);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		}

		/**
		 * 开始任务
		 */
		@JavascriptInterface
		public void onStartTask(String gid, String type, String tid) {
			if (!IoUtils.isFastClick()) {
				// Uses the session already in memory without reading storage again; the ids are
				// passed on as strings under underscore-prefixed keys.
				if (LeygameAppService.session != null) {
					Intent intent = new Intent(ContextUtils.getContext(), TaskActivity.class);
					intent.putExtra("_gid", gid);
					intent.putExtra("_type", type);
					intent.putExtra("_userId", LeygameAppService.session.sessionId);
					intent.putExtra("_tid", tid);
					startActivity(intent);
				} else {
					Intent intent = new Intent(EventActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		}


		/**
		 * 下载游戏
		 */
		@JavascriptInterface
		public void downloadGame(int position, String gid, String icon, String name, String packageName) {
			// An installed package is opened directly; otherwise the detail page opens from the
			// application context. In both cases a type-5 reward request is scheduled for one
			// minute later.
			if (AppInstallUtils.isInstalled(ContextUtils.getContext(), packageName)) {
				AppInstallUtils.openApp(ContextUtils.getContext(), packageName);
			} else {
				Intent intent = new Intent(ContextUtils.getContext(), DetailActivity.class);
				// A non-activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("gid", Integer.parseInt(gid));
				intent.putExtra("name", name);
				intent.putExtra("download", -1);
				intent.putExtra("icon", icon);
				ContextUtils.getContext().startActivity(intent);
			}
			MyApplication.getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					redPaperTask = new RedPaperTask();
					TaskExecutor.getInstance().execute(redPaperTask);
				}
			}, 60000);
		}

		/**
		 * 分享
		 */
		@JavascriptInterface
		public void shareIcon() {
			final UMImage umImage;
			final UMShareListener umShareListener;
			final ShareBoardConfig config = new ShareBoardConfig();
			config.a("我要分享到");
			String imageUrl = "http://down2.download-host.example/game/android/icon/share.jpg";
			// Uses the first banner's small picture when one exists, and falls back to the default
			// image otherwise.
			if (bannerList != null && bannerList.size() != 0) {
				HomeBean.GetAPPBannerResultBean bean = bannerList.get(0);
				if (bean != null && bean.get_smallpic() != null) {
					imageUrl = bean.get_smallpic();
				}
			}
			umImage = new UMImage(EventActivity.this, imageUrl);
			umShareListener = new UMShareListener() {
				@Override
				public void onStart(SHARE_MEDIA share_media) {
				}

				@Override
				public void onResult(SHARE_MEDIA share_media) {
					AppHelper.showToast(ContextUtils.getContext(), "分享成功");
					// Only a logged-in share starts ShareRewardTask, which may then reload the
					// page.
					if (LeygameAppService.session != null) {
						shareTask = new ShareRewardTask();
						TaskExecutor.getInstance().execute(shareTask);
					}
				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AppHelper.showToast(ContextUtils.getContext(), "分享失败");
						}
					});
				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AppHelper.showToast(ContextUtils.getContext(), "取消分享");
						}
					});
				}
			};
			ShareAction shareAction = new ShareAction(EventActivity.this).withMedia(umImage)
					.setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
					.setCallback(umShareListener);
			shareAction.open(config);
		}

		/**
		 * 分享
		 */
		@JavascriptInterface
		public void shareIcon(String url) {
			// Takes the image address from the page, falling back to the default when it is null
			// or empty. This variant starts no reward task.
			final UMImage umImage;
			final UMShareListener umShareListener;
			final ShareBoardConfig config = new ShareBoardConfig();
			config.a("我要分享到");
			if (TextUtils.isEmpty(url)) {
				url = "http://down2.download-host.example/game/android/icon/share.jpg";
			}
			umImage = new UMImage(EventActivity.this, url);
			umShareListener = new UMShareListener() {
				@Override
				public void onStart(SHARE_MEDIA share_media) {
				}

				@Override
				public void onResult(SHARE_MEDIA share_media) {
					AppHelper.showToast(ContextUtils.getContext(), "分享成功");
				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {
					AppHelper.showToast(ContextUtils.getContext(), "分享失败");
				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {
					AppHelper.showToast(ContextUtils.getContext(), "取消分享");
				}
			};
			ShareAction shareAction = new ShareAction(EventActivity.this).withMedia(umImage)
					.setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
					.setCallback(umShareListener);
			shareAction.open(config);
		}

		@JavascriptInterface
		public void dialog(String s) {
			Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode 0 is Activity.RESULT_CANCELED, the value a screen returns when it finishes
		// without calling setResult.
		if (resultCode == 0 && requestCode == LOGIN_REQUEST) {
			if (actEventWv != null) {
				initWebView();
			}
		}
		// Reply from the WeChat plugin started with request code 0; data is read without a null
		// check. statusCode -1 means failure, 0 means cancel and 1 means success with a reload;
		// any other value shows nothing.
		if (requestCode == 0 && resultCode == 1) {
			Bundle bundle = data.getExtras();
			paymentResult = (PaymentCallbackInfo) bundle.getSerializable("return");
			int r = paymentResult.statusCode;
			switch (r) {
				case -1:
					paymentResult.desc = "支付失败";
					Toast.makeText(EventActivity.this, "支付失败", Toast.LENGTH_LONG).show();
					break;
				case 0:
					paymentResult.desc = "取消支付";
					Toast.makeText(EventActivity.this, "取消支付", Toast.LENGTH_LONG).show();
					break;
				case 1:
					// 刷新网页
					actEventWv.loadUrl(currentUrl);
					Toast.makeText(EventActivity.this, "支付成功", Toast.LENGTH_LONG).show();
					break;
			}
		}

		// Every result is forwarded so the share SDK receives results from the apps it launched.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Holds the activity only weakly, so queued ticks do not keep a finished activity alive; ticks
	 * arriving after it is collected are dropped.
	 */
	static class ActivityHandler extends Handler {
		WeakReference<EventActivity> activityRef;

		ActivityHandler(EventActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			EventActivity eventActivity = activityRef.get();
			if (eventActivity != null) {
				switch (msg.what) {
					case PROGRESS_MSG:
						// Each tick draws the value, schedules the next tick in 40 ms and then
						// adds one. Example: a chain from 0 reaches 100 after 100 ticks, about 4
						// s, then hides the bar and resets to 0.
						if (eventActivity.progress < 100) {
							eventActivity.progressPb.setProgress(eventActivity.progress);
							eventActivity.progressHandler.sendEmptyMessageDelayed(PROGRESS_MSG, 40L);
							eventActivity.progress++;
						} else {
							eventActivity.progressPb.setVisibility(View.GONE);
							eventActivity.progress = 0;
						}


				}
			}

		}
	}

	private String buildSignedParams() {
		// Timestamp in seconds plus a fresh nonce.
		final long timestamp = System.currentTimeMillis() / 1000;
		final String noncestr = NonceUtil.generate();
		StringBuilder sbParams = new StringBuilder();
		sbParams.append("appid=").append("YOUR_APP_ID").append("&noncestr=").append(noncestr)
				.append("&timestamp=").append(timestamp);

		// The MD5 covers "appid=…&noncestr=…&timestamp=…&key=<secret>" in exactly this order. Only
		// the resulting sign is appended; the key itself is never sent.
		final String sign = Md5Utils.md5(
				sbParams.toString() + "&key=" + "YOUR_APP_SECRET");// 待签名的请求参数串
		sbParams.append("&sign=").append(sign);
		return sbParams.toString();
	}

	/**
	 * Created during construction on the main thread, so the handler's ticks run on the main
	 * looper and can update progressPb.
	 */
	private final Handler progressHandler = new ActivityHandler(this);
}
