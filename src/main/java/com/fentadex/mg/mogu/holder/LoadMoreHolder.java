/*
 * Shows the footer row of a list in one of three states: loading, retry or none. A caller passes
 * the state as an Integer through onBindData(data, activity), which routes to showState. The views
 * it toggles come from the ButterKnife binding of the layout inflated in createView. The
 * single-argument onBindData goes to fillData instead, which changes no views.
 */
package com.fentadex.mg.mogu.holder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.uitls.AppContext;

public class LoadMoreHolder extends BaseHolder {

	public static final int STATE_LOADING = 0; // 加载中
	public static final int STATE_RETRY = 1;   // 重试
	public static final int STATE_NONE = 2;    // 默认


	@Bind(R.id.item_loadmore_container_loading)
	LinearLayout itemLoadmoreContainerLoading;
	@Bind(R.id.item_loadmore_tv_retry)
	TextView itemLoadmoreTvRetry;
	@Bind(R.id.item_loadmore_container_retry)
	LinearLayout itemLoadmoreContainerRetry;


	@Override
	protected void onBindData(Object data) {
		fillData((Integer) data);
	}

	@Override
	public void onBindData(Object data, Activity activity) {
		showState((Integer) data, activity);
	}

	protected void fillData(Integer data) {

	}

	/**
	 * Both containers are hidden first, so at most one is shown. For example, 1 shows only the
	 * retry container, while 2 or any other value leaves both hidden. A null data throws when the
	 * switch unboxes it.
	 */
	public void showState(Integer data, Activity activity) {
		itemLoadmoreContainerLoading.setVisibility(View.GONE);
		itemLoadmoreContainerRetry.setVisibility(View.GONE);
		switch (data) {
			case STATE_LOADING:
				itemLoadmoreContainerLoading.setVisibility(View.VISIBLE);
				break;
			case STATE_RETRY:
				itemLoadmoreContainerRetry.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}
	}


	@Override
	public View createView() {
		// With a null parent, the layout is inflated detached and uses the application context
		// from AppContext.
		return View.inflate(AppContext.getContext(), R.layout.item_loadmore, null);
	}

}
