/*
 * Shows a home-screen banner carousel built from a HomeBean's banner list, and turns a tap on a
 * banner into launching the screen chosen by that banner's place code. bindData passes the bean to
 * updateBanners. updateBanners gathers each banner's small-picture URL, registers this holder as
 * the page click listener, and hands the URL list to the banner view with a factory that creates a
 * BannerViewHolder for each page. The click callback indexes the same kept banners list by
 * position. Where a target needs a user, it checks a stored Session first, then starts the
 * activity from the shared application context.
 */
package com.fentadex.mg.mogu.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.activity.AppTaskDetailActivity;
import com.fentadex.mg.mogu.activity.DetailActivity;
import com.fentadex.mg.mogu.activity.EventActivity;
import com.fentadex.mg.mogu.activity.GameTaskDetailActivity;
import com.fentadex.mg.mogu.activity.LoginActivity;
import com.fentadex.mg.mogu.activity.NewDeatialActivity;
import com.fentadex.mg.mogu.activity.SnatchShopActivity;
import com.fentadex.mg.mogu.activity.WealTaskActivity;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.squareup.picasso.Picasso;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HomePictureHolder extends BaseHolder implements MZBannerView.a_2{
    private static final String TAG = "HomePictureHolder";
    @Bind(R.id.banner)
    MZBannerView banner;
    /**
     * Shared between updateBanners and the click callback: click positions index into this list,
     * and it stays null until a bean with a banner list arrives.
     */
    private List<HomeBean.GetAPPBannerResultBean> banners;
    /**
     * The same list instance is cleared and refilled on every update and then passed to setPages.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Intent intent;
    int position;

    /**
     * data must be a HomeBean; any other type makes this cast throw ClassCastException.
     */
    @Override
    protected void bindData(Object data) {
        updateBanners(((HomeBean) data));
    }

    @Override
    public View createView() {
        return View.inflate(ContextUtils.getContext(), R.layout.item_home_picture, null);
    }
    public void startAutoPlay() {
        if (banner != null) {
            banner.a();
        }
    }

    public void stopAutoPlay() {
        if (banner != null) {
            banner.b();
        }
    }
    public void updateBanners(HomeBean datas) {
        banner.b();
        // A null bean leaves the previous banners in place, so the pages are rebuilt from the old
        // data rather than emptied.
        if (datas != null) {
            banners = datas.getGetAPPBannerResult();
        }
        imagePaths.clear();
        titles.clear();
        // While no banner list has ever arrived, no pages, listener or indicator settings are
        // applied.
        if(banners!=null){

            // Example: two beans whose small pics are u1 and u2 give imagePaths [u1, u2], so page
            // 0 shows u1 and page 1 shows u2.
            for (int i=0;i<banners.size();i++){
                imagePaths.add(banners.get(i).get_smallpic());
                titles.add(banners.get(i).get_btitle());
            }
            banner.setBannerPageClickListener(this);
            // The factory returns a new BannerViewHolder on each call, so no pages share one
            // ImageView field.
            banner.setPages(imagePaths, new com.zhouwei.mzbanner.a.a_2() {
                        @Override
                        public com.zhouwei.mzbanner.a.b a() {
                            return new BannerViewHolder();
                        }
                    });
            banner.setIndicatorRes(R.drawable.fag, R.drawable.fang);
            // 3000 is the delay in milliseconds given to the banner view.
            banner.setDelayedTime(3000);
            banner.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
            // With 3 banners, banner.a() is called. With 1 banner, or an empty list, the indicator
            // is hidden instead.
            if (banners.size() > 1 ) {
                banner.a();
            }
            else {
                banner.setIndicatorVisible(false);
            }

        }

    }

    /**
     * position is the tapped page's index into banners, the list that produced the pages.
     */
    @Override
    public void a(View view, int position) {
        // The bound check keeps banners.get from
        // throwing on a stale position.
        if (position < banners.size()) {
            // The first stored Session row is read once per tap. A null result means no stored
            // session and sends session-gated targets to LoginActivity.
            Session session = DataSupport.findFirst(Session.class);
            HomeBean.GetAPPBannerResultBean resultBean = banners.get(position);

            // Place codes 0 to 6 each pick a target. Any other code falls through the switch and
            // the tap does nothing.
            switch (resultBean.get_place()) {
                case 0:
                    intent = new Intent(ContextUtils.getContext(), DetailActivity.class);
                    // Each branch adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the
                    // starting context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid",resultBean.get_gid());
                    ContextUtils.getContext().startActivity(intent);
                    break;
                case 1:
                    // A gid of 0 opens WealTaskActivity without checking the session. A nonzero
                    // gid needs a Session and passes its sessionId as _uid and the gid as id.
                    if (resultBean.get_gid()==0){
                        intent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    }else {

                        if (session != null) {
                            intent = new Intent(ContextUtils.getContext(), GameTaskDetailActivity.class);
                            intent.putExtra("_uid", session.sessionId);
                            intent.putExtra("id",resultBean.get_gid());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            LogUtils.e(TAG,"用户id:"+session.sessionId+",游戏id:"+resultBean.get_gid());
                            ContextUtils.getContext().startActivity(intent);
                        } else {
                            intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ContextUtils.getContext().startActivity(intent);
                        }
                    }

                    break;
                case 2:
                    // Places 2 and 5 both open NewDeatialActivity, told apart by the ID extra.
                    // Place 2 sends 0 with the banner's title and href, while place 5 sends 1 and
                    // no URL.
                    intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                    intent.putExtra("ID",0);
                    intent.putExtra("title",resultBean.get_btitle());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", resultBean.get_bhref());
                    ContextUtils.getContext().startActivity(intent);
                    break;
                case 3:
                    // Same rule as place 1, but a nonzero gid goes to AppTaskDetailActivity.
                    if (resultBean.get_gid()==0){
                        intent = new Intent(ContextUtils.getContext(), WealTaskActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    }else {

                        if (session != null) {
                            intent = new Intent(ContextUtils.getContext(), AppTaskDetailActivity.class);
                            intent.putExtra("_uid", session.sessionId);
                            intent.putExtra("id",resultBean.get_gid());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ContextUtils.getContext().startActivity(intent);
                        } else {
                            // This branch builds a local intent, so the intent field keeps its
                            // previous value.
                            Intent loginIntent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ContextUtils.getContext().startActivity(loginIntent);
                        }
                    }

                    break;
                case 4:
                    intent = new Intent(ContextUtils.getContext(), SnatchShopActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ContextUtils.getContext().startActivity(intent);
                    break;
                case 5:
                    // Unlike place 2, this entry requires a stored session.
                    if (session != null) {

                        intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                        intent.putExtra("ID",1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    }else {
                        intent = new Intent(ContextUtils.getContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    }
                    break;
                case 6:
                    intent = new Intent(ContextUtils.getContext(), EventActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The banner's href is passed on as the page URL.
                    intent.putExtra("url",resultBean.get_bhref());
                    ContextUtils.getContext().startActivity(intent);
                    break;
            }
        }

    }

    /**
     * Builds and fills one carousel page: the first a creates the view, and the second a loads
     * that page's URL.
     */
    public static class BannerViewHolder implements com.zhouwei.mzbanner.a.b<String> {
        private ImageView imageView;

        @Override
        public View a(Context context) {
            // The inflated view is returned to the banner view, and the ImageView is kept in the
            // field for the later binding call. The creating a must therefore run before the
            // binding a.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            imageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void a(Context context, int position, String data) {
            // data is the URL string taken from imagePaths. ARGB_8888 decodes the image at four
            // bytes per pixel.
            Picasso.with(ContextUtils.getContext()).load(data).config(Bitmap.Config.ARGB_8888).into(imageView);

        }
    }

}
