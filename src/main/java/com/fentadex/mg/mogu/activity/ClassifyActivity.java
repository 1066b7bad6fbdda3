/*
 * Shows the game-type tags and the list of games for the chosen type. loadData fetches the type
 * list and, when the intent carries a nonzero "gid", the first page of games for that type.
 * createView then builds the title bar, tags and list from the fields loadData set, so it must run
 * after it. Tapping a tag stores that tag's type id in gameTypeId and queues a GameListLoader. The
 * loader converts the fetched rows into the bean type the adapter takes and installs a new adapter
 * on the UI thread. The adapter's own loadData fetches later pages through the shared gameService
 * and gameTypeId.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.ClassifyBean;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.AppGameTypeApi;
import com.fentadex.mg.mogu.api.GameListByTypeApi;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.view.FlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyActivity extends BaseActivity {
    /**
     * Set to each type name while the tags are built, and later to the tapped tag's text; it is
     * the key used to look up categoryIds.
     */
    private String selectedTypeName;
    /**
     * Taken from the "name" extra; the tag whose text equals it starts out highlighted.
     */
    private String initialTypeName;
    private ClassifyBean classifyBean;
    private FlowLayout flowLayout;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    /**
     * Maps each shown tag's text to its type id, so a tap can turn the label back into an id; if
     * two types share a name, the id put last wins.
     */
    Map<String, Integer> categoryIds = new HashMap<>();
    /**
     * Holds every tag view in creation order, so a tap can reset all of them to the normal look
     * before highlighting the tapped one.
     */
    List<TextView> categoryViews = new ArrayList<>();
    private GameListByTypeApi gameService;
    /**
     * The loader queued most recently; each loader's UI callback compares itself with this field
     * to drop results that are no longer wanted.
     */
    private GameListLoader loadTask;
    @Bind(R.id.act_classify_null)
    TextView actClassifyNull;
    @Bind(R.id.act_classify_lv)
    ListView actClassifyLv;
    @Bind(R.id.act_classify_pb)
    ProgressBar actClassifyPb;
    @Bind(R.id.act_classify_record_container)
    ScrollView actClassifyRecordContainer;
    private ClassifyBean gameListResponse;
    private List<ClassifyBean.GetGameListByTypeResultBean> gameListBeans;
    private ArrayList<DetailBean.GetGameInfoResultBean> gameInfos;
    private GameListAdapter adapter;
    /**
     * Zero means no type was chosen, and loadData then skips the game-list request; the paging
     * adapter reads this field for every later page.
     */
    private int gameTypeId = 0;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        Intent intent = this.getIntent();
        initialTypeName = intent.getStringExtra("name");
        // A missing extra gives 0, which leaves the list empty.
        gameTypeId = intent.getIntExtra("gid", 0);
        AppGameTypeApi classifyApi = new AppGameTypeApi();
        LoadingPager.LoadDataResult loadDataResult;
        try {
            // The type list is requested with an empty argument and is needed to build the tags.
            classifyBean = classifyApi.load("");
            if (gameTypeId != 0) {
                gameService = new GameListByTypeApi();
                // The last path segment is the page, matching the adapter's counter, which starts
                // at 1; for example gid 7 requests "0/1/7/1".
                gameListResponse = gameService.load("0/1/" + gameTypeId + "/1");
                gameListBeans = gameListResponse.getGetGameListByTypeResult();
                // gameInfos is non-null even when the server sends no list; in that case
                // gameListBeans stays null and createView shows the empty text instead.
                gameInfos = new ArrayList<>();
                if (gameListBeans != null) {
                    // Copies each row field by field into DetailBean.GetGameInfoResultBean, the
                    // type the list adapter takes.
                    for (int i = 0; i < gameListBeans.size(); i++) {
                        ClassifyBean.GetGameListByTypeResultBean gameListByTypeResultBean = gameListBeans.get(i);
                        DetailBean.GetGameInfoResultBean getGameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                        getGameInfoResultBean._agio = gameListByTypeResultBean.get_agio();
                        getGameInfoResultBean._isbt = gameListByTypeResultBean.get_isbt();
                        getGameInfoResultBean._fagio = gameListByTypeResultBean.get_isFirstAgio();
                        getGameInfoResultBean._atype = gameListByTypeResultBean.get_atype();
                        getGameInfoResultBean._agio = gameListByTypeResultBean.get_agio();
                        getGameInfoResultBean._aword = gameListByTypeResultBean.get_aword();
                        getGameInfoResultBean._gameid = gameListByTypeResultBean.get_gameid();
                        getGameInfoResultBean._gametypename = gameListByTypeResultBean.get_gametypename();
                        getGameInfoResultBean._gicon = gameListByTypeResultBean.get_gicon();
                        getGameInfoResultBean._gsize = gameListByTypeResultBean.get_gsize();
                        getGameInfoResultBean._gname = gameListByTypeResultBean.get_gname();
                        getGameInfoResultBean._gurl = gameListByTypeResultBean.get_gurl();
                        getGameInfoResultBean._opentime = gameListByTypeResultBean.get_opentime();
                        getGameInfoResultBean._pack = gameListByTypeResultBean.get_pack();
                        getGameInfoResultBean._tag = gameListByTypeResultBean.get_tag();
                        gameInfos.add(getGameInfoResultBean);
                    }
                }
            }
            // Only the type request decides the result here; the game-list request affects it only
            // by throwing.
            loadDataResult = checkResult(classifyApi);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from either request turns the whole load into ERROR.
            loadDataResult = LoadingPager.LoadDataResult.ERROR;
        }
        return loadDataResult;
    }


    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_classify,
                null);
        // Binding must happen before initTitleBar and initCategoryTags, which use the bound views.
        ButterKnife.bind(this, view);
        initTitleBar();
        initCategoryTags();
        // gameListBeans is null both when no gid was passed and when the server returned no list,
        // so both cases show the empty text.
        if (gameListBeans != null) {
            actClassifyNull.setVisibility(View.GONE);
            actClassifyLv.setVisibility(View.VISIBLE);
            adapter = new GameListAdapter(actClassifyLv, gameInfos, this);
            actClassifyLv.setAdapter(adapter);
        } else {
            actClassifyLv.setVisibility(View.GONE);
            actClassifyNull.setVisibility(View.VISIBLE);
        }

        return view;
    }


    private void initCategoryTags() {
        // Clearing first keeps repeated calls from stacking several flow layouts in the scroll
        // view.
        actClassifyRecordContainer.removeAllViews();
        flowLayout = new FlowLayout(ContextUtils.getContext());
        flowLayout.setmLines(6);
        for (int i = 0; i < classifyBean.getGetAppGameTypeResult().size(); i++) {
            ClassifyBean.GetAppGameTypeResultBean appGameTypeResultBean = classifyBean
                    .getGetAppGameTypeResult().get(i);
            selectedTypeName = appGameTypeResultBean.get_GameTypeName();
            int id = appGameTypeResultBean.get_GameTypeID();

            // The type named "H5游戏" gets neither a tag nor a map entry.
            if (!selectedTypeName.equals("H5游戏")) {
                final TextView textView = new TextView(
                        ContextUtils.getContext());
                categoryIds.put(selectedTypeName, id);
                textView.setText(selectedTypeName);
                textView.setTextSize(12);
                textView.setTypeface(Typeface.MONOSPACE);
                textView.setGravity(Gravity.CENTER);
                // 5 dp is converted to pixels so the padding scales with screen density.
                int padding = ContextUtils.dpToPx(5);
                textView.setPadding(padding, padding, padding, padding);
                textView.setBackgroundResource(R.drawable.search_bar_edit_normal);
                // The starting tag gets the pressed background and orange #ff5400 text; every
                // other tag gets gray #808080.
                if (initialTypeName.equals(selectedTypeName)) {
                    textView.setBackgroundResource(R.drawable.search_bar_edit_pressed);
                    textView.setTextColor(Color.parseColor("#ff5400"));
                } else {
                    textView.setTextColor(Color.parseColor("#808080"));
                }
                flowLayout.addView(textView);
                categoryViews.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // Resets every tag, not only the previously selected one, so exactly one
                        // tag looks selected after the tap.
                        for (int j = 0; j < categoryViews.size(); j++) {
                            categoryViews.get(j).setTextColor(Color.parseColor("#808080"));
                            categoryViews.get(j).setBackgroundResource(R.drawable.search_bar_edit_normal);
                        }
                        selectedTypeName = textView.getText().toString().trim();
                        textView.setTextColor(Color.parseColor("#ff5400"));
                        textView.setBackgroundResource(R.drawable.search_bar_edit_pressed);
                        actClassifyPb.setVisibility(View.VISIBLE);
                        // The text is trimmed before the lookup; if a type name had surrounding
                        // spaces, the key would not match and gameTypeId would keep its previous
                        // value.
                        if (categoryIds.keySet().contains(selectedTypeName)) {
                            gameTypeId = categoryIds.get(selectedTypeName);

                        }
                        // The progress bar shown just above is hidden by the loader's UI callback.
                        loadGameList();
                    }

                });
            }

        }
        // The whole tag grid is a single child of the scroll view.
        actClassifyRecordContainer.addView(flowLayout);
    }


    /**
     * Each tap queues a new task and none is cancelled; only the most recently queued task sets
     * the list.
     */
    private void loadGameList() {
        loadTask = new GameListLoader();
        TaskExecutor.getInstance().execute(loadTask);
    }

    /**
     * Runs on the executor thread so the network call stays off the UI thread; typeId is fixed
     * when the loader is constructed.
     */
    class GameListLoader implements Runnable {
        private final int typeId = gameTypeId;

        public void run() {
            // Replaces the shared gameService, which the paging adapter also uses.
            gameService = new GameListByTypeApi();
            try {
                // gameTypeId is read when the task is queued, not when it runs.
                ClassifyBean gameListBean = gameService.loadFromNetwork("0/1/" + typeId + "/1");
                final List<ClassifyBean.GetGameListByTypeResultBean> gameListBeans = gameListBean.getGetGameListByTypeResult();
                final ArrayList<DetailBean.GetGameInfoResultBean> gameInfos = new ArrayList<>();
                // A null list leaves gameInfos empty and keeps gameListBeans null for the check in
                // the UI callback.
                if (gameListBeans != null) {
                    for (int i = 0; i < gameListBeans.size(); i++) {
                        ClassifyBean.GetGameListByTypeResultBean gameListByTypeResultBean = gameListBeans.get(i);
                        DetailBean.GetGameInfoResultBean getGameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                        getGameInfoResultBean._agio = gameListByTypeResultBean.get_agio();
                        getGameInfoResultBean._atype = gameListByTypeResultBean.get_atype();
                        getGameInfoResultBean._fagio = gameListByTypeResultBean.get_isFirstAgio();
                        getGameInfoResultBean._isbt = gameListByTypeResultBean.get_isbt();
                        getGameInfoResultBean._aword = gameListByTypeResultBean.get_aword();
                        getGameInfoResultBean._gameid = gameListByTypeResultBean.get_gameid();
                        getGameInfoResultBean._gametypename = gameListByTypeResultBean.get_gametypename();
                        getGameInfoResultBean._gicon = gameListByTypeResultBean.get_gicon();
                        getGameInfoResultBean._gsize = gameListByTypeResultBean.get_gsize();
                        getGameInfoResultBean._gname = gameListByTypeResultBean.get_gname();
                        getGameInfoResultBean._gurl = gameListByTypeResultBean.get_gurl();
                        getGameInfoResultBean._opentime = gameListByTypeResultBean.get_opentime();
                        getGameInfoResultBean._pack = gameListByTypeResultBean.get_pack();
                        getGameInfoResultBean._tag = gameListByTypeResultBean.get_tag();
                        gameInfos.add(getGameInfoResultBean);
                    }
                }

                // View changes and field writes are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, tap A then tap B: if A finishes after B was queued, A's
                        // rows are discarded and the progress bar stays up for B.
                        if (loadTask != GameListLoader.this) {
                            return;
                        }
                        // The activity fields are replaced only here, on the UI thread, after the
                        // stale check.
                        ClassifyActivity.this.gameListBeans = gameListBeans;
                        ClassifyActivity.this.gameInfos = gameInfos;
                        actClassifyPb.setVisibility(View.GONE);
                        if (gameListBeans != null) {
                            actClassifyNull.setVisibility(View.GONE);
                            actClassifyLv.setVisibility(View.VISIBLE);
                            // A fresh adapter is created for each load, so its page counter
                            // restarts at 1 for the new type.
                            adapter = new GameListAdapter(actClassifyLv, gameInfos, ClassifyActivity.this);
                            actClassifyLv.setAdapter(adapter);
                        } else {
                            actClassifyLv.setVisibility(View.GONE);
                            actClassifyNull.setVisibility(View.VISIBLE);
                        }
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();

                // This failure path does not compare against loadTask, so a failing older loader
                // also hides the progress bar and shows the no-network toast.
                ClassifyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (actClassifyPb != null) {
                            actClassifyPb.setVisibility(View.GONE);
                        }

                        Toast.makeText(ClassifyActivity.this,
                                "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }
    }

    @Override
    public void initTitleBar() {
        // The back area closes the activity.
        flBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClassifyActivity.this.finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        // The title bar uses the same orange as a highlighted tag.
        homeLlTitle.setBackgroundColor(Color.rgb(0xff, 0x54, 0));
        homeTvSousuo.setText("玩法类型");
        homeTvSousuo.setGravity(Gravity.CENTER);
        // Clearing the background makes the text read as a plain title.
        homeTvSousuo.setBackground(null);
        homeLlTitle.setBackgroundColor(Color.rgb(0xff, 0x54, 0));
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeIvXz.setVisibility(View.VISIBLE);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares the fixed title, description and link held in string resources and in
                // this call.
                ShareUtils.share(ClassifyActivity.this, "", ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des), "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);


            }
        });
    }


    // adapter
    class GameListAdapter extends com.fentadex.mg.mogu.adapter.GameListAdapter {
        /**
         * Starts at 1 because the first page is already on screen.
         */
        int page = 1;

        public GameListAdapter(AbsListView absListView, List<DetailBean.GetGameInfoResultBean> data, Activity activity) {
            super(absListView, data, activity);
        }


        @Override
        public List<DetailBean.GetGameInfoResultBean> loadData() throws Exception {
            // Waits one second before each page request.
            SystemClock.sleep(1000);
            // The counter is raised before the request, so the first load-more asks for
            // "1/1/<id>/2".
            page++;
            // Reads the activity's current gameTypeId and gameService, so after a tap, paging
            // follows the newly chosen type.
            ClassifyBean pageResult = gameService.load("1/1/" + gameTypeId + "/" + page);
            LogUtils.log("加载更多数据 ---------->" + page);

            if (pageResult.getGetGameListByTypeResult() != null) {
                // Overwrites the activity fields with only this page's rows.
                gameListBeans = pageResult.getGetGameListByTypeResult();
                gameInfos = new ArrayList<>();
                for (int i = 0; i < gameListBeans.size(); i++) {
                    ClassifyBean.GetGameListByTypeResultBean gameListByTypeResultBean = gameListBeans.get(i);
                    DetailBean.GetGameInfoResultBean getGameInfoResultBean = new DetailBean.GetGameInfoResultBean();
                    getGameInfoResultBean._agio = gameListByTypeResultBean.get_agio();
                    getGameInfoResultBean._isbt = gameListByTypeResultBean.get_isbt();
                    getGameInfoResultBean._fagio = gameListByTypeResultBean.get_isFirstAgio();
                    getGameInfoResultBean._atype = gameListByTypeResultBean.get_atype();
                    getGameInfoResultBean._aword = gameListByTypeResultBean.get_aword();
                    getGameInfoResultBean._gameid = gameListByTypeResultBean.get_gameid();
                    getGameInfoResultBean._gametypename = gameListByTypeResultBean.get_gametypename();
                    getGameInfoResultBean._gicon = gameListByTypeResultBean.get_gicon();
                    getGameInfoResultBean._gsize = gameListByTypeResultBean.get_gsize();
                    getGameInfoResultBean._gname = gameListByTypeResultBean.get_gname();
                    getGameInfoResultBean._gurl = gameListByTypeResultBean.get_gurl();
                    getGameInfoResultBean._opentime = gameListByTypeResultBean.get_opentime();
                    getGameInfoResultBean._pack = gameListByTypeResultBean.get_pack();
                    getGameInfoResultBean._tag = gameListByTypeResultBean.get_tag();
                    gameInfos.add(getGameInfoResultBean);
                }
                // Returns only the new page.
                return gameInfos;
            } else {
                //如果数据为空
                ClassifyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContextUtils.getContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });

                page--;
            }

            // With no new rows, the base class's result is returned instead.
            return super.loadData();
        }
    }


}
