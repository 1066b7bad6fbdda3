/*
 * Builds a horizontal strip of picture cells from a list of image records. It makes one cell per
 * record, or six placeholder cells when the list is null or empty. showPics fills two parallel
 * string arrays: pics holds the local banner1 resource id, and thumbnail holds each record's
 * _app_img URL. It then creates one ImageView inside a RatioFrameLayout for each entry of pics. A
 * cell loads its URL through Picasso unless the first URL is empty, and a tap opens
 * FullScreenDlgFragment with the chosen array and the cell's index.
 */
package com.fentadex.mg.mogu.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.fragment.FullScreenDlgFragment;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.view.RatioFrameLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DetailPicHolder extends BaseHolder {

    @Bind(R.id.item_detail_pic_gallery)
    LinearLayout idGallery;
    private final Context context;
    private final FragmentManager fragmentManager;

    public DetailPicHolder(FragmentManager fragmentManager, Context context) {
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    @Override
    public View createView() {
        return View.inflate(ContextUtils.getContext(), R.layout.item_detail_pic, null);
    }

    @Override
    protected void bindData(Object data) {
        showPics((List<DetailBean.GetGameImgResultBean>) data);
    }

    public void showPics(List<DetailBean.GetGameImgResultBean> getGameImgResult) {
        String[] pics,thumbnail;
        if (getGameImgResult != null) {
            if (getGameImgResult.size() == 0) {
                // An empty list still gets six placeholders in pics but a zero-length thumbnail,
                // so all six cells later take the local-image branch.
                pics = new String[6];
            } else {
                pics = new String[getGameImgResult.size()];
            }
            thumbnail =new String[getGameImgResult.size()];
            for (int i = 0; i < pics.length; i++) {
                // The drawable id is kept as decimal text so both arrays are String[], and the
                // local branch parses it back with Integer.parseInt.
                pics[i] = String.valueOf(R.drawable.banner1);
            }
            if (thumbnail.length != 0) {
                for (int i = 0; i < getGameImgResult.size(); i++) {
                    //从服务器网络拿数据
                    thumbnail[i] = getGameImgResult.get(i)._app_img;
                }
            }
        }else {
            pics = new String[6];
            thumbnail =new String[6];
            for (int i = 0; i < pics.length; i++) {
                pics[i] = String.valueOf(R.drawable.banner1);
            }
        }

        // Cells are appended to idGallery without clearing it, so another call adds its cells
        // after the existing ones.
        for (int i = 0; i < pics.length; i++) {
            RatioFrameLayout ratioFrameLayout = new RatioFrameLayout(ContextUtils.getContext());
            //设置宽高比
            ratioFrameLayout.setPicRatio(0.6f);
            ratioFrameLayout.setCurRelative(0);

            ImageView imageView = new ImageView(ContextUtils.getContext());
            ratioFrameLayout.addView(imageView);
            //没有网络图片时使用本地图片
            String[] loadPics;
            // Only the first URL decides the branch. If it is empty, every cell shows banner1 and
            // taps get pics. If it is set but a later one is empty, that cell's ImageView gets no
            // image while taps still get thumbnail.
            if (thumbnail.length == 0|| TextUtils.isEmpty(thumbnail[0])) {
                imageView.setImageResource(Integer.parseInt(pics[i]));
                loadPics = pics;
            } else {
                if (i < thumbnail.length&&!TextUtils.isEmpty(thumbnail[i])) {
                    // Picasso scales the download to 450 by 750 pixels, crops the overflow, and
                    // shows banner1 while loading and on error.
                    Picasso.with(context)
                            .load(thumbnail[i])
                            .config(Bitmap.Config.ARGB_8888)
                            .resize(450, 750)
                            .centerCrop()
                            .placeholder(R.drawable.banner1)
                            .error(R.drawable.banner1)
                            .into(imageView);
                }
                //大图集合
                loadPics = thumbnail;
            }
            //展示大图, 一个容器里面只有一个孩子

            //获取WindowManager对象
            WindowManager wm = (WindowManager) ContextUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
            //获取Default Display 子类 Display
            Display display = wm.getDefaultDisplay();
            //获取屏幕宽度
            final int width = display.getWidth();
            // On a 1080-pixel screen where dpToPx(80) gives 240, each cell is (1080 - 240) / 2 =
            // 420 pixels wide.
            int widthPx = (width - ContextUtils.dpToPx(80)) / 2;

            //容器宽度决定图片宽度, 由于父容器是水平线性布局, 所以它的每一个孩子要指定宽度
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthPx, LinearLayout.LayoutParams.WRAP_CONTENT);

            if (i != 0) {
                //给除了第一个以外
                layoutParams.leftMargin = ContextUtils.dpToPx(4);
            }


            // Final copies let the anonymous listener capture this iteration's array and index.
            final String[] finalLoadPics = loadPics;
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //全屏图片显示
                    FullScreenDlgFragment fullScreenDlgFragment = FullScreenDlgFragment.newInstance(finalLoadPics, finalI);
                    fullScreenDlgFragment.show(fragmentManager, "");

                }
            });
            idGallery.addView(ratioFrameLayout, layoutParams);


        }
    }
}
