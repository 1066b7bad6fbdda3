/*
 * Shows a shop screen: loadData fetches header data with NoticeListRequest and product groups with
 * ProductListRequest, and createView puts a SnatchShopModuleHolder header above a ListView. The
 * list has one row whose grid holds the products of every group, flattened in order into
 * productItems by ShopListAdapter and read by ShopItemAdapter. Tapping a product's name area opens
 * NewDeatialActivity with the product link for a stored session with a bound mobile number, shows
 * a bind-phone dialog for a session without one, and opens LoginActivity when there is no session.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.BindPhoneActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.ShopBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.api.NoticeListRequest;
import com.fentadex.mg.mogu.api.ProductListRequest;
import com.fentadex.mg.mogu.holder.SnatchShopModuleHolder;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.view.MyGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ConvertFramgent extends BaseFragment {
    @Bind(R.id.act_free_snatch_fl_ts)
    FrameLayout actFreeSnatchFlTs;
    @Bind(R.id.fragment_convert_lv)
    ListView fragmentConvertLv;
    private ShopBean shopData;
    private List<ShopBean.ProductListResultBean> productGroups;
    /**
     * Rebuilt on every ShopListAdapter.getView call and read by each ShopItemAdapter.
     */
    private ArrayList<ShopBean.ProductListResultBean.ProductlistBean> productItems;

    @Override
    public LoadingPager.LoadDataResult loadData() {

        LoadingPager.LoadDataResult result;
        try {
            NoticeListRequest moduleDataLoader = new NoticeListRequest();
            shopData = moduleDataLoader.load("1");

            ProductListRequest productApi = new ProductListRequest();
            // Only these groups decide the load result; the header data from shopData is not
            // checked.
            ShopBean shopProducts = productApi.load("2");
            productGroups = shopProducts.getProductListResult();

            result = checkResult(productGroups);
        } catch (IOException e) {
            // An IOException from either request gives ERROR.
            e.printStackTrace();
            result = LoadingPager.LoadDataResult.ERROR;
        }
        return result;
    }

    @Override
    public View createView() {

        View view = View.inflate(ContextUtils.getContext(), R.layout.fragment_convert, null);
        ButterKnife.bind(this, view);
        // Uses shopData and productGroups, so it relies on loadData having run first.
        initHeader();

        return view;
    }

    private void initHeader() {
        //顶部
        SnatchShopModuleHolder shopModuleHolder = new SnatchShopModuleHolder(0);
        // The holder's view is attached before setData fills it with shopData.
        actFreeSnatchFlTs.addView(shopModuleHolder.rootView);
        shopModuleHolder.setData(shopData);//给顶部设置数据

        //商品列表
        ShopListAdapter listAdapter = new ShopListAdapter();
        fragmentConvertLv.setAdapter(listAdapter);

    }

    class ShopListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The list always has exactly one row, which hosts the product grid; getItem returns
            // null for it.
            return 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The convertView passed in is ignored, so a new row view is inflated on each call.
            view = View.inflate(ContextUtils.getContext(), R.layout.item_snatch_shop_list, null);
            MyGridView gridView = (MyGridView) view.findViewById(R.id.gv);

            // Starting from an empty list on each call keeps repeated getView calls from
            // duplicating products; for example, groups of 3 and 2 products give 5 grid cells.
            productItems = new ArrayList<>();
            for (int j = 0; j < productGroups.size(); j++) {
                List<ShopBean.ProductListResultBean.ProductlistBean> productlist
                        = productGroups.get(j).getProductlist();
                for (int k = 0; k < productlist.size(); k++) {
                    productItems.add(productlist.get(k));
                }
            }

            ShopItemAdapter itemAdapter = new ShopItemAdapter();
            gridView.setAdapter(itemAdapter);

            return view;
        }
    }

    class ShopItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as 0 cells, so the grid shows nothing instead of throwing.
            return productItems != null ? productItems.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return productItems != null ? productItems.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ShopItemHolder holder = null;
            // A new view and holder are made only when there is no view to recycle; otherwise the
            // holder stored in the tag is reused.
            if (view == null) {
                holder = new ShopItemHolder();

                view = View.inflate(ContextUtils.getContext(), R.layout.item_snatch_shop_gv, null);
                holder.coverImage = (ImageView) view.findViewById(R.id.item_snatch_shop_tv_gv_iv);
                holder.nameText = (TextView) view.findViewById(R.id.item_snatch_shop_tv_gv_tv);
                holder.nameLayout = (RelativeLayout) view.findViewById(R.id.item_snatch_shop_tv_gv_ll);
                holder.imageLayout = (RelativeLayout) view.findViewById(R.id.item_snatch_shop_tv_gv_rl);
                holder.priceText = (TextView) view.findViewById(R.id.item_snatch_shop_gv_tv_money);
                holder.rawPriceText = (TextView) view.findViewById(R.id.item_snatch_shop_gv_raw__money);
                holder.buyButton = (TextView) view.findViewById(R.id.item_snatch_shop_tv_gv_btn);
                holder.shopButton = (TextView) view.findViewById(R.id.item_snatch_shop_tv_gv_shop_btn);

                view.setTag(holder);
            } else {
                holder = (ShopItemHolder) view.getTag();
            }

            final ShopBean.ProductListResultBean.ProductlistBean item
                    = productItems.get(i);

            ImageLoader.getInstance().display(ContextUtils.getContext(),
                    item.getPImgUrl(), holder.coverImage, R.drawable.shili);
            // Set on every bind because views are recycled and may carry another item's state.
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.buyButton.setVisibility(View.GONE);

            // The strikethrough covers the whole text, the currency sign included, showing the
            // original price next to the current one.
            SpannableString string = new SpannableString("￥ " + item.getPrice());
            StrikethroughSpan span = new StrikethroughSpan();
            string.setSpan(span, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.rawPriceText.setText(string);
            holder.priceText.setText("￥ " + item.getPNowPrice());
            holder.nameText.setText(item.getPName());
            // The listener is replaced on every bind, so a recycled cell opens the item it
            // currently shows.
            holder.nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first Session row stored through LitePal; null is treated as not logged
                    // in.
                    Session session = DataSupport.findFirst(Session.class);
                    if (session != null) {
                        // A null or empty bindMobile counts as not bound and leads to the
                        // bind-phone dialog.
                        if (!TextUtils.isEmpty(session.bindMobile)) {
                            Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                            // The detail screen receives ID 1 and the product's link as "url".
                            intent.putExtra("ID", 1);
                            intent.putExtra("url", item.getPLink());
                            startActivity(intent);
                        } else {
                            showBindPhoneDialog();
                        }
                    } else {
                        Intent intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
            return view;
        }


        class ShopItemHolder {
            View rootView;
            RelativeLayout imageLayout;
            RelativeLayout nameLayout;
            ImageView coverImage;
            TextView priceText;
            TextView rawPriceText;
            TextView nameText;
            TextView buyButton;
            TextView shopButton;
        }
    }

    /**
     * Shows a dialog that either closes itself or opens BindPhoneActivity.
     */
    private void showBindPhoneDialog() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.item_dialog_bind_phone, null);
        final ImageView closeView = (ImageView) view.findViewById(R.id.item_dialog_bind_phone_gb);
        final ImageView bindButton = (ImageView) view.findViewById(R.id.item_dialog_bind_phone_xyb);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

        // Colour 0 is fully transparent, so only the inflated layout is drawn, not the default
        // dialog background.
        ColorDrawable drawable = new ColorDrawable(0);
        alertDialog.getWindow().setBackgroundDrawable(drawable);
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Applied after show(): the window becomes 300 by 400 dp, converted to pixels, at 0.9
        // alpha.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ContextUtils.dpToPx(300);
        attributes.height = ContextUtils.dpToPx(400);
        attributes.alpha = 0.9f;
        window.setAttributes(attributes);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before BindPhoneActivity starts, so it is not still open
                // when the user returns.
                alertDialog.dismiss();
                Intent intent = new Intent(ContextUtils.getContext(), BindPhoneActivity.class);
                startActivity(intent);
            }
        });
    }
}
