/*
 * Shows a shop screen: a pull-to-refresh list with a banner header, a module header and one row
 * holding a grid of products, plus a floating button driven by a separate banner. loadData fetches
 * the modules, banners, products and floating-button banner into fields, and createView then binds
 * the views and builds the list from those fields, so loadData has to run first. A refresh reloads
 * the data on a TaskExecutor thread and sends the new product list through RefreshHandler after
 * one second; the handler refills the shared productList in place and notifies the adapter.
 * Product taps and the floating button pick which screen to open from the login state, the bound
 * phone and the banner or product type.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.ShopBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.holder.HomePictureHolder;
import com.fentadex.mg.mogu.holder.SnatchShopModuleHolder;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.api.NoticeListRequest;
import com.fentadex.mg.mogu.api.ProductTop20Request;
import com.fentadex.mg.mogu.uitls.AppHelper;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.view.ListViewPlus;
import com.fentadex.mg.mogu.view.MyGridView;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Acts as its own scroll listener, which hides the floating button while scrolling, and as the
 * ListViewPlus refresh listener, which reloads the data.
 */
public class SnatchShopActivity extends BaseActivity implements AbsListView.OnScrollListener, ListViewPlus.RefreshListener {

    @Bind(R.id.back)ImageView back;
    @Bind(R.id.fl_back) FrameLayout flBack;
    @Bind(R.id.home_tv_sousuo) TextView homeTvSousuo;
    @Bind(R.id.home_tv_fl) FrameLayout homeTvFl;
    @Bind(R.id.home_ll_title) RelativeLayout homeLlTitle;
    @Bind(R.id.home_iv_xz) ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz) FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_ss) ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss) FrameLayout homeFlIvSs;
    /**
     * The list that holds both header holders and the single product row; it is bound in
     * createView.
     */
    @Bind(R.id.act_snatch_shop_lv) ListViewPlus actSnatchShopLv;
    private HomePictureHolder pictureHolder;
    private SnatchShopModuleHolder moduleHolder;
    private HomeBean homeBean;
    private ShopBean shopBean;
    /**
     * Holds the data for the module header; loadData requests it with "3" and refreshData requests
     * it again from the network.
     */
    private ShopBean shopModuleBean;
    /**
     * The one product list shared by ShopListAdapter, every ProductAdapter it creates and
     * RefreshHandler. Refreshes clear and refill this same object rather than replacing it, so the
     * adapters keep seeing the current products.
     */
    private List<ShopBean.ProductTop20ListResultBean> productList;

    private ShopListAdapter listAdapter;
    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * handleMessage runs where views can be touched.
     */
    private RefreshHandler handler = new RefreshHandler(this);
    /**
     * The three loaders are created in loadData and reused by refreshData, which needs loadData to
     * have run first.
     */
    private NoticeListRequest moduleLoader;
    private AppBannerRequest homeLoader;
    private ProductTop20Request shopLoader;
    /**
     * The floating button: its image comes from the first entry of bannerList, and the scroll
     * listener hides it during scrolling.
     */
    @Bind(R.id.home_qq) ImageView actSnatchShopQq;
    /**
     * Holds only the most recently built intent; each branch of onClick overwrites it.
     */
    private Intent intent;
    /**
     * The banners fetched with "13" in loadData. Only the first entry is used, both for the button
     * image and for where a tap goes.
     */
    private List<HomeBean.GetAPPBannerResultBean> bannerList;

    /**
     * Routes a floating-button tap using the first banner's place code; codes other than 0 to 6 do
     * nothing. For example, place 3 with gid 0 opens WealTaskActivity, while place 3 with gid 12
     * opens AppTaskDetailActivity with id 12 when logged in and LoginActivity otherwise.
     */
    @OnClick(R.id.home_qq)public void onClick() {
        // When there is no banner, the button falls back to the online help screen instead.
        if (bannerList != null && !bannerList.isEmpty()) {
            HomeBean.GetAPPBannerResultBean bean = bannerList.get(0);
            // A null first Session row is treated as not logged in by every branch that needs a
            // user.
            Session session = DataSupport.findFirst(Session.class);
            switch (bean.get_place()) {
                case 6://活动界面
                    intent = new Intent(ContextUtils.getContext(), EventActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context from
                    // ContextUtils is not an Activity; each branch started through that context
                    // sets it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ContextUtils.getContext().startActivity(intent);
                    break;
                case 0://游戏详情
                    intent = new Intent(ContextUtils.getContext(), DetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid", bean.get_gid());
                    ContextUtils.getContext().startActivity(intent);
                    break;
                case 3://做App任务详情
                    // A gid of 0 means no specific task, so the general task list opens whether or
                    // not a user is logged in.
                    if (bean.get_gid() == 0) {
                        intent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    } else {
                        // A task detail needs the session id passed as "_uid", so without a
                        // session the user is sent to log in.
                        if (session != null) {
                            intent = new Intent(ContextUtils.getContext(), AppTaskDetailActivity.class);
                            intent.putExtra("_uid", session.sessionId);
                            intent.putExtra("id", bean.get_gid());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ContextUtils.getContext().startActivity(intent);
                        } else {
                            intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ContextUtils.getContext().startActivity(intent);
                        }
                    }
                    break;
                // Page that needs a login: NewDeatialActivity gets "ID" 1 and the banner link, but
                // only when a session exists.
                case 5://需登录的网页
                    if (session != null) {
                        intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                        intent.putExtra("ID", 1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", bean.get_bhref());
                        ContextUtils.getContext().startActivity(intent);
                    } else {
                        intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    }
                    break;
                // Page without a login check: it opens with "ID" 2 even when there is no session.
                case 2:
                    intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                    intent.putExtra("ID", 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", bean.get_bhref());
                    ContextUtils.getContext().startActivity(intent);
                    break;
                case 1://做游戏任务
                    if (bean.get_gid() == 0) {
                        intent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    } else {
                        if (session != null) {
                            intent = new Intent(ContextUtils.getContext(), GameTaskDetailActivity.class);
                            intent.putExtra("_uid", session.sessionId);
                            intent.putExtra("id", bean.get_gid());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            LogUtils.e(TAG, "用户id:" + session.sessionId + ",游戏id:" + bean.get_gid());
                            ContextUtils.getContext().startActivity(intent);
                        } else {
                            intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ContextUtils.getContext().startActivity(intent);
                        }
                    }
                    break;
                // Opens another instance of this same screen.
                case 4:
                    intent = new Intent(ContextUtils.getContext(), SnatchShopActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ContextUtils.getContext().startActivity(intent);
                    break;
            }
        } else {
            // Unlike the banner branches, this one starts through the activity itself and passes
            // "type" 0.
            intent = new Intent(ContextUtils.getContext(), OnlineHelpActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type",0);
            startActivity(intent);
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Hides the button while a touch scroll or fling is in progress and shows it again only
        // once the list is idle. The null checks cover callbacks that arrive before the
        // ButterKnife binding.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (actSnatchShopQq != null) {
                    actSnatchShopQq.setVisibility(View.GONE);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (actSnatchShopQq != null) {
                    actSnatchShopQq.setVisibility(View.VISIBLE);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (actSnatchShopQq != null) {
                    actSnatchShopQq.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

     /**
      * Always reports exactly one row. That row is a grid showing every product, so the list
      * scrolls the headers and the grid together.
      */
     class ShopListAdapter extends BaseAdapter {
        List<ShopBean.ProductTop20ListResultBean> products;

        public ShopListAdapter(List<ShopBean.ProductTop20ListResultBean> productList) {
            this.products = productList;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row and a new ProductAdapter on each call instead of reusing
            // convertView. This is what lets notifyDataSetChanged rebuild the grid from the
            // refilled productList.
            View itemView = View.inflate(ContextUtils.getContext(), R.layout.item_snatch_shop_list, null);
            MyGridView gv= (MyGridView) itemView.findViewById(R.id.gv);

            gv.setAdapter(new ProductAdapter(products));

            return itemView;
        }
    }

    /**
     * Backs the product grid. It tolerates a null or empty list in getCount and getItem, but
     * getView reads from the list directly.
     */
    class ProductAdapter extends BaseAdapter {
        List<ShopBean.ProductTop20ListResultBean> products;

        public ProductAdapter(List<ShopBean.ProductTop20ListResultBean> productList) {
            this.products = productList;
        }

        @Override
        public int getCount() {
            return products != null ? products.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return products == null || products.size() == 0 ? null : products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductViewHolder holder = null;
            // Standard holder reuse: a new view is inflated only when convertView is null, and its
            // looked-up children are cached in the tag.
            if (convertView == null) {
                holder = new ProductViewHolder();
                convertView = View.inflate(ContextUtils.getContext(), R.layout.item_snatch_shop_gv, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_snatch_shop_tv_gv_iv);
                holder.nameText = (TextView) convertView.findViewById(R.id.item_snatch_shop_tv_gv_tv);
                //点击
                holder.clickLayout = (RelativeLayout) convertView.findViewById(R.id.item_snatch_shop_tv_gv_ll);
                //商品内容信息
                holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.item_snatch_shop_tv_gv_rl);
                holder.priceText = (TextView) convertView.findViewById(R.id.item_snatch_shop_gv_tv_money);
                holder.rawPriceText = (TextView) convertView.findViewById(R.id.item_snatch_shop_gv_raw__money);
                //开始抢
                holder.btn = (TextView) convertView.findViewById(R.id.item_snatch_shop_tv_gv_btn);
                //抢店铺
                holder.shopBtn = (TextView) convertView.findViewById(R.id.item_snatch_shop_tv_gv_shop_btn);
                convertView.setTag(holder);
            } else {
                holder = (ProductViewHolder) convertView.getTag();
            }

            // The captured product is final so the click listener below acts on this position's
            // product even after the view is recycled.
            final ShopBean.ProductTop20ListResultBean product = products.get(position);
            ImageLoader.getInstance().displayImage(ContextUtils.getContext(), product.getPImgUrl(), holder.icon, 0);
            // Forces the content block visible and the plain button hidden on every bind, because
            // a recycled view may carry any earlier state.
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.btn.setVisibility(View.GONE);
            // Original price: the strikethrough covers the whole string, including the "￥ "
            // prefix; the current price below is shown unstyled.
            SpannableString spannableString = new SpannableString("￥ " + product.getPrice());
            StrikethroughSpan span = new StrikethroughSpan();
            spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.rawPriceText.setText(spannableString);
            holder.priceText.setText("￥ " + product.getPNowPrice());
            holder.nameText.setText(product.getPName());
            holder.nameText.setText(product.getPName());
            // The listener is set again on every bind so a reused view always opens its current
            // product.
            holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login state is read at tap time, so logging in or out takes effect without
                    // rebinding the grid.
                    Session session = DataSupport.findFirst(Session.class);
                    if (session != null) {
                        // A non-zero mType opens the link in NewDeatialActivity with "ID" 1, but
                        // only once session.bindMobile is non-empty; otherwise the bind-phone
                        // dialog appears.
                        if (product.getMType() != 0) {
                            if (!TextUtils.isEmpty(session.bindMobile)) {
                                Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                                intent.putExtra("ID", 1);
                                intent.putExtra("url", product.getPLink());
                                startActivity(intent);
                            } else {
                                showBindPhoneDialog();
                            }
                        } else {
                            // An mType of 0 sends the link to the Taobao app's detail activity
                            // when that package is installed.
                            if (AppInstallUtils.isInstalled(SnatchShopActivity.this, "com.taobao.taobao")) {
                                Intent intent = new Intent();
                                intent.setAction("Android.intent.action.VIEW");
                                intent.setData(Uri.parse(product.getPLink()));
                                intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                                startActivity(intent);
                            } else {
                                // Without the Taobao app, the link opens in NewDeatialActivity
                                // with "ID" 0.
                                Intent intent= new Intent(ContextUtils.getContext(),NewDeatialActivity.class);
                                intent.putExtra("ID",0);
                                intent.putExtra("url",product.getPLink());
                                startActivity(intent);
                            }
                        }
                    } else {
                        Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
        class ProductViewHolder {
            ImageView icon;
            TextView nameText;
            RelativeLayout clickLayout;
            RelativeLayout contentLayout;
            TextView priceText;
            TextView rawPriceText;
            TextView btn;
            TextView shopBtn;
            View rootView;
        }
    }

    /**
     * Ends both the refresh and the load-more indicators and stamps the refresh time; it is used
     * on success and on failure.
     */
    private void refreshList() {
        if (actSnatchShopLv != null) {
            actSnatchShopLv.stopRefresh();
            actSnatchShopLv.stopLoadMore();
            actSnatchShopLv.setRefreshTime(AppHelper.getNowTime());
        }
    }

    /**
     * Fetches all of the screen's data in one call; any IOException along the way returns ERROR.
     */
    @Override
    public LoadingPager.LoadDataResult loadData() {
        try {
            moduleLoader = new NoticeListRequest();
            shopModuleBean = moduleLoader.load("3");
            homeLoader = new AppBannerRequest();
            homeBean = homeLoader.load("6");
            shopLoader = new ProductTop20Request();
            shopBean = shopLoader.load("");
            // This assignment sets the list object that all the adapters will share.
            productList = shopBean.getProductTop20ListResult();

            // The same banner loader is reused with "13" and a direct network call to get the
            // floating-button banner, separate from the header banners requested with "6".
            HomeBean bean = homeLoader.loadFromNetwork("13");
            bannerList = bean.getGetAPPBannerResult();
            // The page result depends only on shopBean through checkResult; the other responses
            // are just stored.
            return checkResult(shopBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    /**
     * Builds the page from data that loadData has already fetched.
     */
    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_snatch_shop, null);
        // Binds the @Bind fields before setupTitleBar and setupListView use them.
        ButterKnife.bind(this, view);
        setupTitleBar();
        setupListView();
        return view;
    }

    private void setupListView() {
        actSnatchShopLv.setSelector(new ColorDrawable(0));
        actSnatchShopLv.setFastScrollEnabled(false);
        actSnatchShopLv.setVerticalScrollBarEnabled(false);
        //设置头部
        if (pictureHolder == null) {
            // Header views are added only when their holders do not exist yet, which stops a
            // second call from stacking duplicate headers.
            pictureHolder = new HomePictureHolder();
            actSnatchShopLv.setCacheColorHint(0);
            actSnatchShopLv.addHeaderView(pictureHolder.rootView);
        }
        if (moduleHolder == null) {
            moduleHolder = new SnatchShopModuleHolder(1);
            actSnatchShopLv.addHeaderView(moduleHolder.rootView);
        }
        // The headers are filled on every call, from the banner and module data that loadData
        // fetched.
        pictureHolder.updateBanners(homeBean);
        moduleHolder.setData(shopModuleBean);
        // The adapter is created once and wraps productList, so later refreshes only have to
        // mutate that list.
        if (listAdapter == null) {
            listAdapter = new ShopListAdapter(productList);
        }

        actSnatchShopLv.setAdapter(listAdapter);
        actSnatchShopLv.setRefreshEnable(true);
        // Manual load-more is turned off; onLoadMore still performs a full refresh when it is
        // triggered.
        actSnatchShopLv.setLoadEnable(false);
        actSnatchShopLv.setAutoLoadEnable(true);
        actSnatchShopLv.setListViewPlusListener(this);
        actSnatchShopLv.setOnScrollListener(this);
        // The floating button keeps the home_qq drawable unless a first banner supplies a small
        // picture.
        if (bannerList != null && !bannerList.isEmpty()) {
            ImageLoader.getInstance().displayImage(ContextUtils.getContext(), bannerList.get(0).get_smallpic(), actSnatchShopQq, R.drawable.home_qq,0);
        }
    }

    /**
     * Both pull-to-refresh and load-more pass flag 1, which replaces the whole product list rather
     * than appending to it.
     */
    @Override
    public void onRefresh() {
        refreshData(1);
    }

    @Override
    public void onLoadMore() {
        refreshData(1);
    }

    /**
     * Runs the network reloads on a background thread and sends the result to the main thread as a
     * message whose what is the flag and whose obj is the new product list.
     */
    private void refreshData(final int flag) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the product list is passed to the view through the handler; the module
                    // and banner data are stored in fields that setupListView reads.
                    shopModuleBean = moduleLoader.loadFromNetwork("3");
                    homeBean = homeLoader.loadFromNetwork("6");
                    shopBean = shopLoader.loadFromNetwork("");
                    List<ShopBean.ProductTop20ListResultBean> list = shopBean.getProductTop20ListResult();
                    Message msg = handler.obtainMessage();
                    msg.what = flag;
                    msg.obj = list;
                    // The one-second delay holds back the list update and the end of the refresh
                    // indicator by that long after the data arrives.
                    handler.sendMessageDelayed(msg, 1000);

                } catch (IOException e) {
                    e.printStackTrace();
                    // Failure handling is posted to the main handler because it shows a toast and
                    // changes views from this background thread.
                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ContextUtils.getContext(), "刷新失败", Toast.LENGTH_SHORT).show();
                            homeLlTitle.setVisibility(View.VISIBLE);
                            refreshList();
                        }
                    });
                }
            }
        });
    }

    // 将后台加载的商品数据更新到列表中
    static class RefreshHandler extends Handler {
        /**
         * The weak reference lets the activity be collected while a delayed message is still
         * queued; in that case the message is dropped.
         */
        WeakReference<SnatchShopActivity> activityRef;

        RefreshHandler(SnatchShopActivity activity) {
            activityRef = new WeakReference<SnatchShopActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SnatchShopActivity activity = activityRef.get();
            if (activity != null) {
                // Flags 0 and 1 do the same thing: clear the shared list, copy the new items in
                // (nothing when the list is null), notify the adapter and end the refresh
                // indicators. A message with any other what is ignored.
                List<ShopBean.ProductTop20ListResultBean> list = (List<ShopBean.ProductTop20ListResultBean>) msg.obj;
                int what = msg.what;
                switch (what) {
                    case 0:
                        activity.productList.clear();
                        if (list != null) {
                            activity.productList.addAll(list);
                        }
                        activity.listAdapter.notifyDataSetChanged();
                        activity.refreshList();
                        break;
                    case 1:
                        activity.productList.clear();
                        if (list != null) {
                            activity.productList.addAll(list);
                        }
                        activity.listAdapter.notifyDataSetChanged();
                        activity.refreshList();
                        break;
                }
            }
        }
    }

    /**
     * Banner auto-play runs only while the screen is started. The null checks cover the period
     * before setupListView has created the holder.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (pictureHolder != null) {
            pictureHolder.stopAutoPlay();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (pictureHolder != null) {
            pictureHolder.startAutoPlay();
        }

    }

    /**
     * 展示绑定手机对话框
     */
    private void showBindPhoneDialog() {
        // Builds a dialog of fixed size offering phone binding; it is used when a non-zero-mType
        // product is tapped without a bound phone.
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_bind_phone);
        final ImageView closeView = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_gb);
        final ImageView xybView = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_xyb);
        final ImageView dunpView = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_dunp);

        // Touching outside the dialog closes it, just like the close icon does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The window is adjusted after show(): a transparent background, no decor padding, 300 by
        // 400 dp converted to pixels, and 0.9 opacity.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = ContextUtils.dpToPx(300);
        attrs.height = ContextUtils.dpToPx(400);
        attrs.alpha = 0.9f;
        window.setAttributes(attrs);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Both image buttons dismiss the dialog and open BindPhoneActivity.
        xybView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(ContextUtils.getContext(), BindPhoneActivity.class);
                startActivity(intent);
            }
        });
        dunpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(ContextUtils.getContext(), BindPhoneActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Turns the shared title bar into this screen's bar: the back button finishes the activity,
     * the title is a centred white text on an orange background, the share icon is shown and the
     * search icon is hidden.
     */
    @Override
    public void setupTitleBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //基本视图样式
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("福利专区");
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.GONE);
        homeIvSs.setImageResource(R.drawable.sousy);

        //分享
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(SnatchShopActivity.this, "", ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });

    }

    /**
     * Passes activity results on to the Umeng share API, so the share started from the title bar
     * gets its result back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
