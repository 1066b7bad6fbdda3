/*
 * Shows a shop screen whose content depends on the intent's "id" extra: a banner carousel, a
 * notice module, and a tabbed pager of two-column product grids. requestData loads every backing
 * object into fields and picks the tab titles, and createSuccessView then builds the views from
 * those fields, so it must run after requestData. Tapping a product first checks for a stored
 * Session, then routes either to an in-app detail page, an installed external app, or a
 * phone-binding dialog. onStart and onStop start and stop the banner's automatic scrolling.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.BaseListAdapter;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.ShopBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.holder.HomePictureHolder;
import com.fentadex.mg.mogu.holder.SnatchShopModuleHolder;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.api.NoticeListRequest;
import com.fentadex.mg.mogu.api.ProductListRequest;
import com.fentadex.mg.mogu.api.ProductTypeInfoRequest;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ViewUtils;
import com.fentadex.mg.mogu.uitls.AppInstallUtils;

import java.io.IOException;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Reads pageType in requestData and again in initTitleBar to choose the banner and notice request
 * keys and the title text.
 */
public class FreeSnatchActivity extends BaseActivity {


    private HomePictureHolder pictureHolder;
    private SnatchShopModuleHolder shopModuleHolder;
    private int pageType;
    private View decorView;

    /**
     * Fills one grid page with product cells, each showing an image, a name, a struck-through
     * original price and a current price.
     */
    class ProductGridAdapter extends BaseListAdapter<ShopBean.ProductListResultBean.ProductlistBean> {

        public ProductGridAdapter(List<ShopBean.ProductListResultBean.ProductlistBean> productlist) {
            super(productlist);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in a recycled cell's tag so the findViewById lookups happen
            // once per inflated cell rather than on every bind.
            final ProductViewHolder productViewHolder;
            if (convertView == null) {
                productViewHolder = new ProductViewHolder();
                convertView = View.inflate(FreeSnatchActivity.this, R.layout.item_snatch_shop_gv, null);
                productViewHolder.image = (ImageView) convertView.findViewById(R.id.item_snatch_shop_tv_gv_iv);
                productViewHolder.nameText = (TextView) convertView.findViewById(R.id.item_snatch_shop_tv_gv_tv);
                productViewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.item_snatch_shop_tv_gv_ll);
                productViewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.item_snatch_shop_tv_gv_rl);
                productViewHolder.moneyText = (TextView) convertView.findViewById(R.id.item_snatch_shop_gv_tv_money);
                productViewHolder.rawMoneyText = (TextView) convertView.findViewById(R.id.item_snatch_shop_gv_raw__money);
                productViewHolder.buyButton = (TextView) convertView.findViewById(R.id.item_snatch_shop_tv_gv_btn);
                productViewHolder.shopButton = (TextView) convertView.findViewById(R.id.item_snatch_shop_tv_gv_shop_btn);
                convertView.setTag(productViewHolder);
            }else {
                productViewHolder = (ProductViewHolder) convertView.getTag();
            }
            final ShopBean.ProductListResultBean.ProductlistBean product = dataList.get(position);
            ImageLoader.getInstance().loadImage(ContextUtils.getContext(), product.getPImgUrl(),  productViewHolder.image, R.drawable.shili);
            // Visibility is reset on every bind because a recycled cell keeps whatever state it
            // had for its previous product.
            productViewHolder.rootLayout.setVisibility(View.VISIBLE);
            productViewHolder.buyButton.setVisibility(View.GONE);

            // The strikethrough covers the whole string, including the currency sign and the
            // space, because it spans from 0 to length().
            SpannableString spannableString = new SpannableString("￥ " + product.getPrice());
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            spannableString.setSpan(strikethroughSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            productViewHolder.rawMoneyText.setText(spannableString);
            productViewHolder.moneyText.setText("￥ " + product.getPNowPrice());
            productViewHolder.nameText.setText(product.getPName());
            // The listener is replaced on every bind so that a recycled cell opens the product at
            // its current position, not the one it first showed.
            productViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first stored Session row is used as the login state, and no row means
                    // the user is sent to login instead.
                    Session session = DataSupport.findFirst(Session.class);
                    if (session == null) {
                        Intent loginIntent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                        startActivity(loginIntent);
                        return;
                    }
                    // A non-zero mType needs a bound mobile number before the in-app detail page
                    // (ID 1) opens, and without one the bind dialog is shown. An mType of 0 opens
                    // the link in the external app if that package is installed, otherwise in-app
                    // with ID 0.
                    if (product.getMType() != 0) {
                        if (!TextUtils.isEmpty(session.bindMobile))
                        {
                            Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                            intent.putExtra("url", product.getPLink());
                            intent.putExtra("ID", 1);
                            startActivity(intent);
                        }else
                        {
                            showBindPhoneDialog();
                        }
                    } else {
                        if (AppInstallUtils.isInstalled(FreeSnatchActivity.this, "com.taobao.taobao")) {
                            Intent intent = new Intent();
                            intent.setAction("Android.intent.action.VIEW");
                            Uri content_url = Uri.parse(product.getPLink());
                            intent.setData(content_url);
                            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                            intent.putExtra("ID", 0);
                            intent.putExtra("url", product.getPLink());
                            startActivity(intent);
                        }

                    }

                }
            });
            return convertView;
        }

        class ProductViewHolder{
            TextView shopButton;
            TextView buyButton;
            TextView rawMoneyText;
            ImageView image;
            TextView nameText;
            TextView moneyText;
            RelativeLayout contentLayout;
            RelativeLayout rootLayout;
        }
    }


    /**
     * Gives the pager one GridView page per title, filled from the product group at the same
     * index.
     */
    class ShopPagerAdapter extends PagerAdapter {

        String[] titles;
        List<ShopBean.ProductListResultBean> productGroups;

        public ShopPagerAdapter(String[] titles, List<ShopBean.ProductListResultBean> productGroups) {
            this.titles = titles;
            this.productGroups = productGroups;
        }

        @Override
        public int getCount() {
            // The page count follows the titles, not the product groups, so the two lists are
            // expected to line up index by index.
            return titles != null ? titles.length : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Object identity is enough here because instantiateItem returns the GridView itself
            // as the page key.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView gridView = null;
            // A GridView is created and added only when a product group exists at that index. For
            // a position past the end of productGroups, nothing is added to the container and the
            // returned value is null.
            if (position < productGroups.size()) {
                List<ShopBean.ProductListResultBean.ProductlistBean> productList = productGroups.get(position).getProductlist();
                gridView = new GridView(ContextUtils.getContext());
                // Two stretched columns split the pager width evenly between the two product cells
                // in each row.
                gridView.setNumColumns(2);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                gridView.setAdapter(null);
                gridView.setAdapter(new ProductGridAdapter(productList));
                container.addView(gridView);
            }
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    private HomeBean homeBean;
    private ShopBean shopBean;
    private List<ShopBean.ProductListResultBean> productList;
    private NoticeListRequest shopRepository;
    private AppBannerRequest homeRepository;
    private ProductListRequest productListRepository;
    String[] tabTitles;

    @Override
    public LoadingPager.LoadDataResult requestData() {
        pageType = getIntent().getIntExtra("id", 1);

        // These four fixed titles stay in use only if the type-info response has no list, and any
        // returned list replaces them in its own order.
        tabTitles = new String[]{"非卖", "电脑", "皮肤", "神器"};
        LoadingPager.LoadDataResult loadDataResult;
        try {
            shopRepository = new NoticeListRequest();
            homeRepository = new AppBannerRequest();
            productListRepository = new ProductListRequest();
            if(pageType == 1){
                homeBean = homeRepository.load("11");
                shopBean =shopRepository.load("1");
            }else{
                homeBean = homeRepository.load("7");
                shopBean =shopRepository.load("2");
            }

            productList = productListRepository.load(pageType + "").getProductListResult();
            ProductTypeInfoRequest productTypeRepository = new ProductTypeInfoRequest();
            ShopBean shopType = productTypeRepository.load(pageType + "");
            List<ShopBean.ProductTypeInfoResultBean> shopTypeS = shopType.getProductTypeInfoResult();
            if (shopTypeS != null) {
                tabTitles = new String[shopTypeS.size()];
                for (int i = 0; i < shopTypeS.size(); i++) {
                    tabTitles[i] = shopTypeS.get(i).getPName();
                }
            }
            // Only the banner result decides success here. The other loads affect the outcome only
            // by throwing an IOException, which turns the whole result into ERROR.
            loadDataResult =  checkResult(homeBean);
        } catch (IOException e) {
            e.printStackTrace();
            loadDataResult = LoadingPager.LoadDataResult.ERROR;
        }
        return loadDataResult;
    }

    @Bind(R.id.act_free_snatch_fl_pic)
    FrameLayout actFreeSnatchFlPic;
    @Bind(R.id.act_free_snatch_fl_shop)
    FrameLayout actFreeSnatchFlShop;
    @Bind(R.id.act_free_snatch_tabs)
    SlidingTabLayout actFreeSnatchTabs;
    @Bind(R.id.act_free_snatch_vp)
    ViewPager actFreeSnatchVp;

    /**
     * Binds the inflated layout before the title bar and views are set up, because both use the
     * bound fields.
     */
    @Override
    public View createSuccessView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_free_snatch, null);
        ButterKnife.bind(this, view);
        initTitleBar();
        initViews();
        return view;
    }

    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;

    /**
     * Creates the banner and notice holders only once and attaches their root views. Later calls
     * reuse them and only push the current homeBean and shopBean into them.
     */
    public void initViews() {


        if (pictureHolder == null) {
            pictureHolder = new HomePictureHolder();
            actFreeSnatchFlPic.addView(pictureHolder.rootView);
        }
        pictureHolder.updateBanners(homeBean);

        if (shopModuleHolder == null) {
            shopModuleHolder = new SnatchShopModuleHolder(0);
            actFreeSnatchFlShop.addView(shopModuleHolder.rootView);
        }
        shopModuleHolder.setData(shopBean);

        ShopPagerAdapter shopPagerAdapter = new ShopPagerAdapter(tabTitles, productList);
        actFreeSnatchVp.setAdapter(shopPagerAdapter);
        // Both listeners below keep the tab strip and the pager in step. A tab tap moves the
        // pager, and a swipe moves the tab highlight.
        actFreeSnatchTabs.setViewPager(actFreeSnatchVp);

        // The decor view is kept so the listeners can look up the pager or tab strip again if
        // their bound fields are null when an event arrives.
        decorView = getWindow().getDecorView();


        actFreeSnatchTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (actFreeSnatchVp == null) {
                    actFreeSnatchVp = (ViewPager) ViewUtils.findView(decorView, R.id.act_free_snatch_vp);
                }
                actFreeSnatchVp.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
        actFreeSnatchVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                if (actFreeSnatchTabs == null) {
                    actFreeSnatchTabs = (SlidingTabLayout) ViewUtils.findView(decorView, R.id.act_free_snatch_tabs);
                }
                actFreeSnatchTabs.setCurrentTab(position);
            }
        });
        // Starts on the first tab whenever the views are rebuilt.
        actFreeSnatchVp.setCurrentItem(0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop that happens before the success view has created the
        // holder.
        if(pictureHolder != null){
            pictureHolder.stopAutoPlay();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if(pictureHolder != null){
            pictureHolder.startAutoPlay();
        }

    }

    /**
     * Builds a 300×400 dp dialog at 0.9 alpha with a transparent window background and zero decor
     * padding, so the custom layout fills that size. One image only closes it, and the other two
     * close it and open BindPhoneActivity.
     */
    private void showBindPhoneDialog() {
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_bind_phone);
        ImageView gb = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_gb);
        ImageView xyb = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_xyb);
        ImageView dunp = (ImageView) dialog.findViewById(R.id.item_dialog_bind_phone_dunp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The window changes are made after show(), on the window of the dialog that is already
        // displayed.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window dialogWindow = dialog.getWindow();
        //去边框
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = ContextUtils.dpToPx(300);
        lp.height = ContextUtils.dpToPx(400);
        lp.alpha = 0.9f;
        dialogWindow.setAttributes(lp);

        gb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        xyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(ContextUtils.getContext(), BindPhoneActivity.class);
                startActivity(intent);
            }
        });
        dunp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(ContextUtils.getContext(), BindPhoneActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initTitleBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        back.setImageResource(R.drawable.ht_a);
        // Type 1 shows one title string, and any other type shows the other.
        if(pageType == 1){
            homeTvSousuo.setText("特卖场");
        }else{
            homeTvSousuo.setText("商城");
        }
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setBackground(null);
        // Fills the title bar with a fixed RGB colour (0xff, 0x54, 0) so it matches the title bar
        // in GameDealActivity.
        homeLlTitle.setBackgroundColor(Color.rgb(0xff, 0x54, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.GONE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(FreeSnatchActivity.this, "",
                        ContextUtils.getString(R.string.share_title),
                        ContextUtils.getString(R.string.share_des),
                        "http://app.qq.com/#id=detail&appid=APP_ID_PLACEHOLDER",
                        0);

            }
        });
    }
}
