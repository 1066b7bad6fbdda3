/*
 * Stacks a loading view, an empty view, an error view and a lazily created content view in one
 * FrameLayout, and shows one of them according to currentState. startLoading switches to the
 * loading state and runs the subclass's loadData on TaskExecutor off the main thread. The worker
 * stores the returned state and posts updateViewState back to the main handler. The error view's
 * retry button calls startLoading again, and once the state is success further calls do nothing.
 */
package com.fentadex.mg.mogu.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 各个Fragment见可能存在数据加载的地方,在自定义FrameLayout中解决,根据加载情况展示不同布局
 * <p/>
 * 0 loading 1 error 2 empty 3 success 默认选中 loading
 */
public abstract class LoadingPager extends FrameLayout {
	/** 加载中  */
	public static final int STATE_LOADING = 0;
	/** 加载失败 */
	public static final int STATE_NETWORK_ERROR = 1;
	/** 加载数据为空 */
	public static final int STATE_EMPTY = 2;
	/** 加载成功显示该视图 */
	public static final int STATE_SUCCESS = 3;

	/**
	 * Read and written from both the main thread and the LoadTask worker thread.
	 */
	public int currentState = STATE_LOADING;
	private View loadingView;
	private View emptyView;
	private View errorView;
	private View successView;
	/**
	 * Non-null while a load is in flight, which stops startLoading from queuing a second task.
	 */
	private LoadTask loadTask;
	private AVLoadingIndicatorView loadingIndicator ;

	public LoadingPager(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * 加载视图
	 * @param context
	 */
	private void initViews(Context context) {
		// 加载中视图
		loadingView = View.inflate(context, R.layout.pager_loading, null);
		// Children are added once here, and only their visibility changes afterwards.
		addView(loadingView);

		loadingIndicator = (AVLoadingIndicatorView)loadingView.findViewById(R.id.indicator);
		loadingIndicator.show();

		// 空数据视图
		emptyView = View.inflate(context, R.layout.pager_empty, null);
		addView(emptyView);
		// 加载失败视图
		errorView = View.inflate(context, R.layout.pager_error, null);
		addView(errorView);
		// 将按钮的点击事件回调
		errorView.findViewById(R.id.error_btn_retry).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoading();
			}
		});

		// Starts in the loading state, so only the loading view is visible; no data is fetched
		// until startLoading is called.
		updateViewState();
	}

	/** 加载数据 */
	public void startLoading() {
		// 不是成功状态且没有正在执行的加载任务时才加载
		if (currentState != STATE_SUCCESS && loadTask == null) {
			LogUtils.debug("###触发加载数据");

			// Refreshes the UI before the task is queued, so a retry from the error view shows the
			// spinner at once.
			currentState = STATE_LOADING;
			updateViewState();

			loadTask = new LoadTask() ;
			// 交给TaskExecutor在子线程中执行
			TaskExecutor.getInstance().execute(loadTask);
		}
	}

	class LoadTask implements Runnable {

		@Override
		public void run() {
			// Runs on the executor thread, so loadData may block on network or disk.
			LoadDataResult loadDataResult = loadData();
			// Written before the UI update is posted, so the posted runnable reads the new state.
			currentState = loadDataResult.state;

			// 子线程切换为主线程更新视图
			MyApplication.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					// 更新视图
					updateViewState();
					LogUtils.debug("###refreshUiByState");
				}
			});

			// Cleared after posting, which lets startLoading run again, e.g. from retry, once this
			// task ends.
			loadTask = null;
		}
	}
	
	/** 是根据当前的状态刷新界面 */
	public void updateViewState() {
		// 1.将所有视图隐藏
		emptyView.setVisibility(View.GONE); // 隐藏 空视图
		errorView.setVisibility(View.GONE); // 隐藏 错误视图
		loadingView.setVisibility(View.GONE); // 隐藏 加载时视图
		// Null until the first successful load creates it.
		if (successView != null) { // 隐藏 成功视图,其可能为空
			successView.setVisibility(View.GONE);
		}

		// 2.根据不同的状态展示不同的视图
		switch (currentState) {
		case STATE_LOADING: // 展示加载的视图
			loadingView.setVisibility(View.VISIBLE);
			LogUtils.debug("###应该展示 加载中视图11111111111111111111111111111");
			break;
		case STATE_NETWORK_ERROR: // 加载失败，请检查网络设置

			// The toast appears every time the view is refreshed in the error state, not only on
			// the first failure.
			Toast.makeText(ContextUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();

			errorView.setVisibility(View.VISIBLE);
			break;
		case STATE_EMPTY: // 加载成功 没有数据
			emptyView.setVisibility(View.VISIBLE);
			break;
		case STATE_SUCCESS: // 加载数据成功
			// The content view is created only once, on the main thread, through the subclass's
			// createContentView.
			if (successView == null) {
				// 加载具体页面视图,由于不知道加载什么样式的视图,所以需要让子类自己返回该视图
				successView = createContentView();
				addView(successView);
				successView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Tells the pager how loadData ended; each constant carries the view state that LoadTask
	 * copies into currentState.
	 */
	public enum LoadDataResult {
		/** 能够获取到数据,并且状态是成功的 */
		SUCCESS(STATE_SUCCESS), 
		/** 数据为空 */
		EMPTY(STATE_EMPTY), 
		/** 加载失败 */
		ERROR(STATE_NETWORK_ERROR);
		// 对应的视图状态
		public int state;

		private LoadDataResult(int state) {
			this.state = state;
		}

	}

	/**
	 * 由于从网络获取数据的过程代码重用,所以把获取数据的过程定义为一个抽象方法,由子类去实现
	 * @return 表示从服务器上获取当前的状态
	 */
	abstract public LoadDataResult loadData() ;

	/**
	 * 初始化successView视图 即有数据情况下的视图。 不知道是什么样的view 需要让子类自己实现
	 */
	abstract public View createContentView() ;

}
