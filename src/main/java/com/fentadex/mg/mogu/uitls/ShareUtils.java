/*
 * Opens a share board for WeChat Moments, WeChat, QQ and Sina Weibo, sharing an image and
 * reporting the result with a toast. The share board config is built first and handed to `open`.
 * The type picks the image: 1 always uses the fixed share icon URL, and any other value prefers an
 * image stored in shared preferences.
 */
package com.fentadex.mg.mogu.uitls;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareUtils {

	public static void share(Activity activity,String title, String text,
			String url, String ID, int type) {
		ShareBoardConfig bb = new ShareBoardConfig();
		bb.a("我要分享到");
		// Only the image reaches ShareAction; title, text, url and ID are not attached in either
		// branch.
		if (type == 1) {
			UMImage imagelocal = new UMImage(activity,
					"http://cdn.example/share/icon/share.jpg");
			new ShareAction(activity).withMedia(imagelocal)
					.setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,
							SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
					.setCallback(new UMShareListener() {
						@Override
						public void onStart(SHARE_MEDIA share_media) {
						}

						@Override
						public void onResult(SHARE_MEDIA platform) {
							AppHelper.showToast(ContextUtils.getContext(), "分享成功");
						}

						@Override
						public void onError(SHARE_MEDIA platform, Throwable t) {
							AppHelper.showToast(ContextUtils.getContext(), "分享失败");
						}

						@Override
						public void onCancel(SHARE_MEDIA platform) {
							AppHelper.showToast(ContextUtils.getContext(), "取消分享");
						}
					}).open(bb);
		} else {
			// An empty or missing "OfficialShare" preference falls back to the same fixed icon URL
			// that type 1 uses.
			String shareImage = SharedPrefsUtils.getString(
					ContextUtils.getContext(), "OfficialShare");
			UMImage imagelocal = null;
			if (TextUtils.isEmpty(shareImage)) {
				imagelocal = new UMImage(activity,
						"http://cdn.example/share/icon/share.jpg");
			} else {
				imagelocal = new UMImage(activity, shareImage);
			}
			new ShareAction(activity).withMedia(imagelocal)
					.setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,
							SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
					.setCallback(new UMShareListener() {
						@Override
						public void onStart(SHARE_MEDIA share_media) {
						}

						@Override
						public void onResult(SHARE_MEDIA platform) {
							AppHelper.showToast(ContextUtils.getContext(), "分享成功");
						}

						@Override
						public void onError(SHARE_MEDIA platform, Throwable t) {
							AppHelper.showToast(ContextUtils.getContext(), "分享失败");
						}

						@Override
						public void onCancel(SHARE_MEDIA platform) {
							AppHelper.showToast(ContextUtils.getContext(), "取消分享");
						}
					}).open(bb);
		}
	}
}
