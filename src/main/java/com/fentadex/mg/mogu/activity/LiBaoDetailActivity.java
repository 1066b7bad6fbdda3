/*
 * Shows one gift package of a game and lets the user claim or copy its code. loadData fetches the
 * game's packages, picks the one at the intent's position and checks whether this user already
 * holds a code, filling packages, currentPackage, cdk and cdkTitle. createView and onResume render
 * from those fields. A click either copies the held code or starts CdkFetchTask on a worker
 * thread, which requests a code and posts back to the main thread to show it in a dialog. status
 * is reported to the caller through setResultStatus.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.LiBaoBean;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.CheckCdkRequest;
import com.fentadex.mg.mogu.api.GetCdkRequest;
import com.fentadex.mg.mogu.api.GetPackageRequest;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.XCroundRectImageView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

/**
 * 礼包详情界面
 */
public class LiBaoDetailActivity extends BaseActivity {

    @Bind(R.id.act_libao_detail_iv)
    XCroundRectImageView actLibaoDetailIv;
    @Bind(R.id.act_libao_detail_ditch)
    TextView actLibaoDetailDitch;
    @Bind(R.id.act_libao_detail_num_tv)
    TextView actLibaoDetailNumTv;
    @Bind(R.id.act_libao_detail_time_tv)
    TextView actLibaoDetailTimeTv;
    @Bind(R.id.act_libao_detail_title)
    LinearLayout actLibaoDetailTitle;
    @Bind(R.id.act_libao_detail_content)
    TextView actLibaoDetailContent;
    @Bind(R.id.act_libao_detail_conten_method)
    TextView actLibaoDetailContenMethod;
    @Bind(R.id.act_libao_detail_linqu)
    Button actLibaoDetailLinqu;
    @Bind(R.id.act_libao_detail_code)
    TextView actLibaoDetailCode;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.back)
    ImageView back;

    /**
     * 游戏的名字
     */
    private String packageName;
    private String iconUrl;
    private CdkFetchTask copyTask;
    /**
     * The input is read from the "status" extra, while the result is written under EXTRA_STATUS.
     * updateViews overwrites it with -1 when the amount is zero and with 1 when a code is held.
     */
    private int status;
    /**
     * 传过来的状态值  0未领取 -1已领完 1已领取
     */
    public static final String EXTRA_STATUS = "stuats";
    public static final String EXTRA_POSITION = "position";
    private List<LiBaoBean.GetPackageResultBean> packages;
    private int position;
    private LiBaoBean.GetPackageResultBean currentPackage;
    /**
     * Taken from the "sessionId" extra (default 0); it forms the last path segment of both CDK
     * requests.
     */
    private int sessionId;
    /**
     * A non-empty value means the user already holds a code. It is set by the check in loadData
     * and replaced by CdkFetchTask.
     */
    private String cdk;
    /**
     * Title from the check response in loadData; the dialog's copy handler stores it in
     * preferences in upper case.
     */
    private String cdkTitle;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // Missing extras fall back to 0 or null. An id of 0 is still sent, as the path "0".
        int id = getIntent().getIntExtra("id", 0);
        packageName = getIntent().getStringExtra("name");
        iconUrl = getIntent().getStringExtra("icon");
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        sessionId = getIntent().getIntExtra("sessionId", 0);
        status = getIntent().getIntExtra("status", 0);
        LogUtils.print("游戏的ID:" + id);
        GetPackageRequest giftPackageLoader = new GetPackageRequest();
        LoadingPager.LoadDataResult state;
        try {
            LiBaoBean liBaoBean = giftPackageLoader.loadFromNetwork("" + id);
            packages = liBaoBean.getGetPackageResult();
            // position must be a valid index into the returned list; only IOException is turned
            // into ERROR.
            currentPackage = packages.get(position);
            CheckCdkRequest cdkCheckApi = new CheckCdkRequest();
            // Same path format as CdkFetchTask, gid/pmid/sessionId, for example "12/3/40".
            LiBaoBean cdkBean = cdkCheckApi.loadFromNetwork(currentPackage.get_gid() + "/" + currentPackage.get_pmid() + "/" + sessionId);
            cdkTitle = cdkBean.getCheckCDKResult().get_title();
            cdk = cdkBean.getCheckCDKResult().get_cdk();
            state = checkResult(liBaoBean);
        } catch (IOException e) {
            e.printStackTrace();
            state = LoadingPager.LoadDataResult.ERROR;
        }
        return state;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_libao_detail, null);
        ButterKnife.bind(this, view);
        initTitleBar();
        updateViews();
        setResultStatus();
        return view;
    }


    @Override
    protected void onResume() {
        // Runs on every resume. The null guards make it a no-op until both the data and the bound
        // views exist.
        updateViews();
        super.onResume();
    }

    private void updateViews() {
        if (packages!=null && currentPackage !=null && actLibaoDetailNumTv!=null) {
            actLibaoDetailNumTv.setText(currentPackage.get_amount() + "");
            // Keeps the first 11 characters of get_atime; the value must be at least that long, or
            // substring throws.
            actLibaoDetailTimeTv.setText(currentPackage.get_atime().substring(0, 11));
            actLibaoDetailContent.setText(currentPackage.get_ptext());
            actLibaoDetailContenMethod.setText(currentPackage.get_make());
            Picasso.with(this).load(iconUrl).config(Bitmap.Config.RGB_565).resize(90, 90).centerCrop()
                    .error(R.drawable.tubiao).into(actLibaoDetailIv);
            // A zero amount wins over a held code: the button shows the sold-out state, status
            // becomes -1 and no click listener is set.
            if (currentPackage.get_amount() == 0) {
                actLibaoDetailLinqu.setText("已领完");
                actLibaoDetailLinqu.setBackgroundResource(R.drawable.btn_libao_has_parcel);
                status = -1;
            } else {
                if (cdk!=null && cdk.length()>0) {
                    actLibaoDetailLinqu.setText("复制礼包");
                    actLibaoDetailCode.setVisibility(View.VISIBLE);
                    actLibaoDetailCode.setText("礼包已领取" + "    " + cdk);
                    actLibaoDetailCode.setBackgroundColor(Color.parseColor("#0aaab2"));
                    status = 1;
                }else{
                    actLibaoDetailLinqu.setText("领取");
                    actLibaoDetailCode.setVisibility(View.GONE);
                }
                actLibaoDetailLinqu.setBackgroundResource(R.drawable.btn_back_selector);
                actLibaoDetailLinqu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The branch is decided at click time, so once CdkFetchTask has stored a
                        // code, a later click copies it instead of requesting again.
                        if (cdk != null && !cdk.equals("")) {
                            LogUtils.e("福利卡号为:" + cdk);
                            ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            c.setText(cdk);
                            Toast.makeText(ContextUtils.getContext(), "礼包卡号已复制到剪切板", Toast.LENGTH_SHORT).show();
                        } else {
                            registerCopyListener(view);
                        }
                    }
                });
            }
        }
    }

    /**
     * 监听复制的信息,并加载网络请求
     */
    private void registerCopyListener(View view) {
        // Each click creates and runs a new task. copyTask refers only to the latest one; earlier
        // tasks keep running.
        copyTask = new CdkFetchTask(view);
        TaskExecutor.getInstance().execute(copyTask);
    }

    @Override
    public void initTitleBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        // The header text is the game name followed by the selected package's title.
        if (packageName!=null) {
            homeTvSousuo.setText(packageName + packages.get(position).get_title());
        }
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackground(null);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17f);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the pending result each time it is called, so the caller receives the values from
     * the last call; createView and the dialog's copy button both call it.
     */
    public void setResultStatus() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_POSITION, position);
        setResult(RESULT_OK, intent);
    }

    /**
     * Requests a code for currentPackage on a worker thread. It writes cdk on that thread before
     * handing the UI work to the application's handler.
     */
    class CdkFetchTask implements Runnable {

        private final View view;

        public CdkFetchTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            GetCdkRequest cdkFetchApi = new GetCdkRequest();
            try {
                LiBaoBean giftbag = cdkFetchApi.loadFromNetwork(currentPackage.get_gid() + "/" + currentPackage.get_pmid() + "/" + sessionId);
                LiBaoBean.GetCDKResultBean getCDKResult = giftbag.getGetCDKResult();
                cdk = getCDKResult.get_cdk();
                final String title = getCDKResult.get_title();
                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a title equal to "004" opens the code dialog. Any other title shows
                        // the failure toast, and that branch sets status to 1 without calling
                        // setResultStatus.
                        if (!title.equals("004")) {
                            status = 1;
                            Toast.makeText(LiBaoDetailActivity.this, "礼包失败,请重试", Toast.LENGTH_SHORT).show();
                        } else {
                            final Dialog dialog = new Dialog(LiBaoDetailActivity.this, R.style.style_dialog);
                            dialog.setContentView(R.layout.item_dialog_libao_style);
                            // While the activity is finishing the dialog is not shown, but its
                            // views are still set up.
                            if (!isFinishing()) {
                                dialog.show();
                            }
                            final TextView nameView = (TextView) dialog.findViewById(R.id.tvname);
                            TextView btnView = (TextView) dialog.findViewById(R.id.btn);
                            nameView.setText(cdk.toUpperCase());
                            final Window window = dialog.getWindow();
                            //获得窗口的属性
                            WindowManager.LayoutParams lp = window.getAttributes();
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            // Fixes the dialog to 300 dp, converted to pixels for the window
                            // attributes.
                            lp.width = ContextUtils.dpToPx(300);
                            window.setAttributes(lp);
                            btnView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Copies the upper-cased text shown in the dialog, not the raw
                                    // cdk.
                                    c.setText(nameView.getText());
                                    Toast.makeText(ContextUtils.getContext(), "复制到剪切板", Toast.LENGTH_SHORT).show();
                                    status = 1;
                                    setResultStatus();
                                    actLibaoDetailLinqu.setText("复制卡号");
                                    actLibaoDetailCode.setVisibility(View.VISIBLE);
                                    actLibaoDetailCode.setText("礼包已领取" + "    " + nameView.getText());
                                    actLibaoDetailCode.setBackgroundColor(Color.parseColor("#0aaab2"));
                                    // Java adds the three ints before appending the string: with
                                    // position 2 and sessionId 40 the key is (16842960 + 2 + 40)
                                    // followed by "game_commit", that is "16843002game_commit".
                                    // The value is cdkTitle from loadData, not the title just
                                    // fetched.
                                    SharedPrefsUtils.putString(ContextUtils.getContext(), 16842960 + position + sessionId + "game_commit", cdkTitle.toUpperCase());
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared after the request, both when it succeeds and when an IOException is printed;
            // the posted UI work may still run later.
            copyTask = null;

        }
    }
}
