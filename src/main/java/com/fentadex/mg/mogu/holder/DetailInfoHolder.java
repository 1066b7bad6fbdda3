/*
 * Fills the header of a game detail page: icon, name, a discount badge, and either source text or
 * a progress panel with size, type and tags. bindGameList takes its game from the first element of
 * the list on the first bind and keeps it for later binds. While both discounts are non-zero, a
 * Handler loop plays a coin flip and a timer. When the timer passes three quarters, a badge bounce
 * with a fading glow follows, and the cycle repeats every three seconds until its callbacks are
 * removed. Tapping the badge opens a dialog with the welfare image, or the small picture when
 * there is none.
 */
package com.fentadex.mg.mogu.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseHolder;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.image.ImageLoader;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.FlipAnimation;
import com.fentadex.mg.mogu.view.ProgressView;

import java.util.List;

public class DetailInfoHolder extends BaseHolder {

    @Bind(R.id.app_detail_info_iv_icon)
    ImageView appDetailInfoIvIcon;
    @Bind(R.id.app_detail_info_tv_name)
    TextView appDetailInfoTvName;
    @Bind(R.id.coin_iv)
    ImageView coinIv;
    @Bind(R.id.item_detail_info_iv_guang)
    ImageView itemDetailInfoIvGuang;
    @Bind(R.id.item_detail_info_zhe)
    TextView itemDetailInfoZhe;
    @Bind(R.id.app_detail_info_pv)
    ProgressView mProgressView;
    @Bind(R.id.app_detail_info_tv_source)
    TextView appDetailInfoTvSource;
    @Bind(R.id.app_detail_info_tv_aword)
    TextView appDetailInfoTvAword;

    @Bind(R.id.item_detail_info_fl)
    FrameLayout itemDetailInfoFl;
    /**
     * Captured from the list on the first bind only; the badge click, the texts and the loop all
     * read it.
     */
    private DetailBean.GetGameInfoResultBean gameInfo;
    /**
     * Needed by showWelfareDialog, which does nothing while it is null.
     */
    private Activity activity;

    @Override
    protected void bindData(Object bean) {
        onBindList((List<DetailBean.GetGameInfoResultBean>) bean);
    }

    protected void onBindList(List<DetailBean.GetGameInfoResultBean> bean) {


    }

    @Override
    protected void bindDataWithActivity(Object bean, Activity activity) {
        bindGameList((List<DetailBean.GetGameInfoResultBean>) bean, activity);
    }

    public void bindGameList(List<DetailBean.GetGameInfoResultBean> gameList, Activity activity) {
        this.activity=activity;
        // The first bind needs a non-empty list; later binds ignore the list's contents.
        if (gameInfo==null){
            gameInfo=gameList.get(0);
        }

        appDetailInfoTvName.setText(gameInfo._gname);
        itemDetailInfoZhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(gameInfo.welfareimg)){
                    showWelfareDialog(gameInfo.welfareimg);
                }else {
                    showWelfareDialog(gameInfo._smallpic);
                }

            }
        });
        // 如果qid不为0,
        if (gameInfo._qid != 0) {

            // The discount is stored in tenths: 100 uses integer division and shows "10 折". Any
            // other value shows a one-decimal float, e.g. 85 gives "8.5折" and 80 gives "8.0折".
            // This branch uses _fagio, the else branch _agio.
            if (gameInfo._fagio == 100) {
                itemDetailInfoZhe.setText(gameInfo._fagio / 10 + " 折");
            } else {
                itemDetailInfoZhe.setText(gameInfo._fagio / 10f + "折");
            }

            // With a non-zero qid the progress panel is hidden and the source and aword texts are
            // shown; the else branch does the reverse.
            mProgressView.setVisibility(View.GONE);
            appDetailInfoTvSource.setVisibility(View.VISIBLE);
            appDetailInfoTvAword.setVisibility(View.VISIBLE);
            appDetailInfoTvSource.setText("游戏来源：" + gameInfo._qname);
            appDetailInfoTvAword.setText(gameInfo._aword);


        } else {

            if (gameInfo._agio == 100) {
                itemDetailInfoZhe.setText(gameInfo._agio / 10 + " 折");
            } else {
                itemDetailInfoZhe.setText(gameInfo._agio / 10f + "折");
            }

            mProgressView.setVisibility(View.VISIBLE);
            appDetailInfoTvSource.setVisibility(View.GONE);
            appDetailInfoTvAword.setVisibility(View.GONE);
            mProgressView.setVisible(true);
            if (gameInfo._gametypename != null) {
                // The character class splits on a literal pipe, so _gsize 120 with type "RPG|Card"
                // gives "120MB  |  RPG".
                mProgressView.setmTvNote_Size(gameInfo._gsize + "MB  |  " + gameInfo._gametypename.split("[|]")[0]);
            } else {
                mProgressView.setmTvNote_Size(gameInfo._gsize + "MB  |  ");
            }

            mProgressView.setmTvNote_aword(gameInfo._aword);
            if (gameInfo._tag != null) {
                String[] tage = gameInfo._tag.split("[|]");
                mProgressView.setmTvNote_tag(tage);
            }
        }
        //图标图片
        ImageLoader.getInstance().displayImage(ContextUtils.getContext(), gameInfo._gicon, appDetailInfoIvIcon, R.drawable.tubiao, 1);
        //如果打折没有大于0,那么隐藏打折布局
        if (gameInfo._fagio == 0 | gameInfo._agio == 0) {
            // If either discount is 0, the badge frame is hidden and no animations start.
            itemDetailInfoFl.setVisibility(View.GONE);
        } else {

            playAnimations();
            // Removing first keeps repeated binds from stacking extra loops on the handler.
            mHandler.removeCallbacks(mRefreshTask);
            mHandler.post(mRefreshTask);
        }

    }
    public void startRefresh(){
        mHandler.post(mRefreshTask);
    }

    /**
     * Removes pending runs of the loop and clears the task field.
     */
    public void stopRefresh(){
        mHandler.removeCallbacks(mRefreshTask);
        mRefreshTask=null;
    }


    @Override
    public View createView() {
        View itemView = View.inflate(ContextUtils.getContext(), R.layout.item_detail_info, null);
        return itemView;
    }

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * holder.
     */
    Handler mHandler = new Handler();
    /**
     * Each run plays both animations and reposts itself 3000 ms later, so the loop continues until
     * its callbacks are removed.
     */
    Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            playAnimations();
            mHandler.postDelayed(mRefreshTask, 3000);
        }
    };

    private void playAnimations() {
        playCoinAnimation();
        startTimerAnimation();
    }

    private void showWelfareDialog(String mActor_icon) {
        if (activity!=null){
            final Dialog dialog1=new Dialog(activity,R.style.style_dialog);
            dialog1.setContentView(R.layout.item_dialog_zhe_kou);
            ImageView mGb = (ImageView) dialog1.findViewById(R.id.item_dialog_mg_gb);
            dialog1.setCanceledOnTouchOutside(true);//设置触摸或者点击空白处是否关闭dialog

            try {

                // The window background and size are changed after show(); an exception anywhere
                // in this block is printed and the rest of the setup is skipped.
                dialog1.show();
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                Window dialogWindow = dialog1.getWindow();
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

                Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

                WindowManager.LayoutParams lp = dialog1.getWindow().getAttributes(); // 获取对话框当前的参数值


                // The dialog takes 80% of each screen side at 0.9 opacity, e.g. a 1080 by 1920
                // screen gives 864 by 1536.
                lp.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
                lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
                lp.alpha = 0.9f;

                dialogWindow.setAttributes(lp);
                ImageLoader.getInstance().loadImage(ContextUtils.getContext(), mActor_icon, mGb, R.drawable.banner2);
                // Tapping the image closes the dialog, as does touching outside it.
                mGb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void playCoinAnimation() {
        Animation animation = AnimationUtils.loadAnimation(ContextUtils.getContext(), R.anim.anim_top_in);
        FlipAnimation flipAnimation = new FlipAnimation();
        // The flip repeats 10 times; the set's shared interpolator and its 800 ms duration apply
        // to both the flip and the anim_top_in animation.
        flipAnimation.setRepeatCount(10);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(800);
        animationSet.addAnimation(flipAnimation);
        animationSet.addAnimation(animation);
        coinIv.startAnimation(animationSet);
    }

    private void startTimerAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction(); // 0 ~ 1
                // Once the animated fraction reaches 0.75 the timer cancels itself, so the bounce
                // starts once per run.
                if (fraction >= 0.75) { //75 ~ 100%
                    valueAnimator.cancel();
                    playZheBounceAnimation();
                }
            }
        });
        valueAnimator.start();
    }

    private void playZheBounceAnimation() {

        // The badge widens to 1.05, narrows to 0.95 and returns to 1 while the glow fades to 0 and
        // back, both over 800 ms with linear timing.
        ObjectAnimator zheAnim = ObjectAnimator.ofFloat(itemDetailInfoZhe, "scaleX", 1f, 1.05f, 0.95f, 1f);
        zheAnim.setDuration(800);


        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(itemDetailInfoIvGuang, "alpha", 1f, 0.5f, 0f, 0.5f, 1f);
        alphaAnim.setDuration(800);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());

        animatorSet.playTogether(zheAnim, alphaAnim);

        animatorSet.start();
    }
}
