/*
 * Shows a game category screen: loadData fetches the list of game types and page 1 of the games
 * for type 1, copying each list entry into a DetailBean game-info bean, and createView turns the
 * types into tappable labels in a FlowLayout above a ListView of games. Tapping a label restyles
 * all labels, looks up the tapped type's id and starts a LoadGamesTask on TaskExecutor, which
 * fetches page 1 of that type and installs a new adapter on the UI thread. ClassifyListAdapter
 * fetches later pages in loadMore. The fields gameApi, selectedTypeId, gameBeans and gameDetails
 * are shared by the initial load, the tap task and loadMore.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.ClassifyBean;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.AppGameTypeApi;
import com.fentadex.mg.mogu.api.GameListByTypeApi;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.view.FlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyFragment extends BaseFragment {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.act_classify_pb)
    ProgressBar actClassifyPb;
    @Bind(R.id.act_classify_lv)
    ListView actClassifyLv;
    @Bind(R.id.act_classify_null)
    TextView actClassifyNull;
    @Bind(R.id.act_classify_record_container)
    ScrollView actClassifyRecordContainer;
    /**
     * Set in onAttach and used for runOnUiThread and as the adapters' activity.
     */
    private Activity activity;
    private FlowLayout flowLayout;
    /**
     * Maps each label's text to its type id; filled in buildTypeTabs, where a repeated name keeps
     * the id seen last.
     */
    Map<String, Integer> typeIdMap = new HashMap<String, Integer>();
    /**
     * Holds every label added, so a click can reset the style of all of them before highlighting
     * one.
     */
    List<TextView> typeViews = new ArrayList<TextView>();
    private ClassifyBean classifyBean;
    private ClassifyBean gameListBean;
    private String selectedTypeName;
    private List<ClassifyBean.GetGameListByTypeResultBean> gameBeans;
    private ClassifyListAdapter gameAdapter;
    private GameListByTypeApi gameApi;
    /**
     * Starts at 1, the same type id as the "0/1/1/1" path that loadData requests.
     */
    private int selectedTypeId = 1;
    private ArrayList<DetailBean.GetGameInfoResultBean> gameDetails;
    private LoadGamesTask loadTask;
    /**
     * Only decides which label is highlighted when the labels are built; it does not change
     * selectedTypeId.
     */
    private String defaultTypeName = "角色扮演";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        AppGameTypeApi api = new AppGameTypeApi();
        LoadingPager.LoadDataResult result = null;
        try {
            classifyBean = api.load("");
            gameApi = new GameListByTypeApi();
            // Same path shape as LoadGamesTask's "0/1/" + typeId + "/1", here with type id 1 and
            // page 1.
            gameListBean = gameApi.load("0/1/1/1");
            gameBeans = gameListBean.getGetGameListByTypeResult();

            // gameDetails is non-null even when gameBeans is null; it is then just empty.
            gameDetails = new ArrayList<>();
            if (gameBeans != null) {
                DetailBean.GetGameInfoResultBean bean;
                for (int i = 0; i < gameBeans.size(); i++) {
                    ClassifyBean.GetGameListByTypeResultBean gameBean = gameBeans.get(i);
                    bean = new DetailBean.GetGameInfoResultBean();
                    bean._agio = gameBean.get_agio();
                    bean._isbt = gameBean.get_isbt();
                    bean._fagio = gameBean.get_isFirstAgio();
                    bean._atype = gameBean.get_atype();
                    bean._agio = gameBean.get_agio();
                    bean._aword = gameBean.get_aword();
                    bean._gameid = gameBean.get_gameid();
                    bean._gametypename = gameBean.get_gametypename();
                    bean._gicon = gameBean.get_gicon();
                    bean._gsize = gameBean.get_gsize();
                    bean._gname = gameBean.get_gname();
                    bean._gurl = gameBean.get_gurl();
                    bean._opentime = gameBean.get_opentime();
                    bean._pack = gameBean.get_pack();
                    bean._tag = gameBean.get_tag();
                    gameDetails.add(bean);
                }

            }
            result = checkResult(api);
        } catch (IOException e) {
            e.printStackTrace();
            result = LoadingPager.LoadDataResult.ERROR;
        }
        return result;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_classify, null);
        ButterKnife.bind(this, view);
        homeLlTitle.setVisibility(View.GONE);
        // Reads classifyBean, so it depends on loadData having run and set it.
        buildTypeTabs();

        // Only a null list shows the empty text; an empty non-null list still shows the ListView
        // with no rows.
        if (gameBeans != null) {
            actClassifyNull.setVisibility(View.GONE);
            actClassifyLv.setVisibility(View.VISIBLE);
            gameAdapter = new ClassifyListAdapter(actClassifyLv, gameDetails, activity);
            actClassifyLv.setAdapter(gameAdapter);
        } else {
            actClassifyLv.setVisibility(View.GONE);
            actClassifyNull.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void buildTypeTabs() {
        // Removes the previous FlowLayout so that a rebuild does not stack a second one in the
        // ScrollView.
        actClassifyRecordContainer.removeAllViews();
        flowLayout = new FlowLayout(ContextUtils.getContext());
        flowLayout.setmLines(6);
        ClassifyBean.GetAppGameTypeResultBean classifyInfo;
        for (int i = 0; i < classifyBean.getGetAppGameTypeResult().size(); i++) {
            classifyInfo = (ClassifyBean.GetAppGameTypeResultBean) classifyBean.getGetAppGameTypeResult().get(i);
            // The field is overwritten on each pass, so after the loop it holds the last type's
            // name until a label is clicked.
            selectedTypeName = classifyInfo.get_GameTypeName();
            int _GameTypeID = classifyInfo.get_GameTypeID();

            // The type named "H5游戏" gets no label and no entry in typeIdMap.
            if (!selectedTypeName.equals("H5游戏")) {
                final TextView typeView = new TextView(ContextUtils.getContext());
                typeIdMap.put(selectedTypeName, _GameTypeID);
                typeView.setText(selectedTypeName);
                typeView.setTextSize(12);
                typeView.setTypeface(Typeface.MONOSPACE);
                typeView.setGravity(Gravity.CENTER);
                int padding = ContextUtils.dpToPx(5);
                typeView.setPadding(padding, padding, padding, padding);
                typeView.setBackgroundResource(R.drawable.search_bar_edit_normal);

                // For example, if the loaded names were A, the default name and B, only the second
                // label gets the pressed background and orange text.
                if (defaultTypeName.equals(selectedTypeName)) {
                    typeView.setBackgroundResource(R.drawable.search_bar_edit_pressed);
                    typeView.setTextColor(Color.parseColor("#ff5400"));
                } else {
                    typeView.setTextColor(Color.parseColor("#808080"));
                }

                flowLayout.addView(typeView);
                typeViews.add(typeView);

                typeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every label is reset first, so exactly one label is highlighted after
                        // each click.
                        for (int j = 0; j < typeViews.size(); j++) {
                            typeViews.get(j).setTextColor(Color.parseColor("#808080"));
                            typeViews.get(j).setBackgroundResource(R.drawable.search_bar_edit_normal);
                        }
                        selectedTypeName = typeView.getText().toString().trim();

                        typeView.setTextColor(Color.parseColor("#ff5400"));
                        typeView.setBackgroundResource(R.drawable.search_bar_edit_pressed);
                        actClassifyPb.setVisibility(View.VISIBLE);

                        // Labels take their text from map keys, so this normally succeeds; if it
                        // fails, selectedTypeId keeps its previous value and that type is loaded
                        // again.
                        if (typeIdMap.keySet().contains(selectedTypeName)) {
                            selectedTypeId = typeIdMap.get(selectedTypeName);//重新赋值给_GameTypeID
                        }

                        loadGames(); //需要重新发起加载详情页内容
                    }
                });
            }
        }

        actClassifyRecordContainer.addView(flowLayout);
    }

    /**
     * Each tap starts a new task, and earlier tasks are not cancelled. selectedTypeId is read when
     * a task is created, and only the most recently started task sets the list.
     */
    private void loadGames() {
        loadTask = new LoadGamesTask();
        TaskExecutor.getInstance().execute(loadTask);
    }

    class LoadGamesTask implements Runnable {
        /**
         * Captured when the task is constructed, so a later tap that changes selectedTypeId does
         * not alter the request of this task.
         */
        private final int typeId = selectedTypeId;

        @Override
        public void run() {
            // Replaces the shared gameApi field, which ClassifyListAdapter.loadMore also uses for
            // its requests.
            gameApi = new GameListByTypeApi();
            try {
                ClassifyBean listBean = gameApi.loadFromNetwork("0/1/" + typeId + "/1");
                final List<ClassifyBean.GetGameListByTypeResultBean> gameBeans = listBean.getGetGameListByTypeResult();

                // Built into locals and only copied to the fields on the UI thread, so the list
                // shown is never changed from this background thread.
                final ArrayList<DetailBean.GetGameInfoResultBean> gameDetails = new ArrayList<>();
                if (gameBeans != null) {
                    DetailBean.GetGameInfoResultBean bean;
                    for (int i = 0; i < gameBeans.size(); i++) {
                        ClassifyBean.GetGameListByTypeResultBean gameBean = gameBeans.get(i);
                        bean = new DetailBean.GetGameInfoResultBean();
                        bean._agio = gameBean.get_agio();
                        bean._fagio = gameBean.get_isFirstAgio();
                        bean._isbt = gameBean.get_isbt();
                        bean._atype = gameBean.get_atype();
                        bean._aword = gameBean.get_aword();
                        bean._gameid = gameBean.get_gameid();
                        bean._gametypename = gameBean.get_gametypename();
                        bean._gicon = gameBean.get_gicon();
                        bean._gsize = gameBean.get_gsize();
                        bean._gname = gameBean.get_gname();
                        bean._gurl = gameBean.get_gurl();
                        bean._opentime = gameBean.get_opentime();
                        bean._pack = gameBean.get_pack();
                        bean._tag = gameBean.get_tag();
                        gameDetails.add(bean);
                    }
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, after taps on type A then type B, if A's response arrives
                        // last it is dropped here because loadTask already points to B's task.
                        if (loadTask != LoadGamesTask.this) {
                            return;
                        }
                        ClassifyFragment.this.gameBeans = gameBeans;
                        ClassifyFragment.this.gameDetails = gameDetails;
                        actClassifyPb.setVisibility(View.GONE);
                        if (gameBeans != null) {
                            actClassifyNull.setVisibility(View.GONE);
                            actClassifyLv.setVisibility(View.VISIBLE);
                            // A new adapter also starts a new pageIndex of 1, so paging restarts
                            // for the newly selected type.
                            gameAdapter = new ClassifyListAdapter(actClassifyLv, gameDetails, activity);
                            actClassifyLv.setAdapter(gameAdapter);
                        } else {
                            actClassifyLv.setVisibility(View.GONE);
                            actClassifyNull.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (actClassifyPb != null) {
                            actClassifyPb.setVisibility(View.GONE);
                        }

                        Toast.makeText(ContextUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Supplies the pages after the first one to the GameListAdapter base class.
     */
    class ClassifyListAdapter extends com.fentadex.mg.mogu.adapter.GameListAdapter{
        /**
         * Starts at 1 because page 1 is passed to the constructor.
         */
        int pageIndex = 1;

        public ClassifyListAdapter(AbsListView absListView, List<DetailBean.GetGameInfoResultBean> list, Activity activity) {
            super(absListView, list, activity);
        }

        @Override
        public List<DetailBean.GetGameInfoResultBean> loadMore() throws Exception {
            // Pauses the calling thread for one second before each page request.
            SystemClock.sleep(1000);
            pageIndex++;
            // Reads selectedTypeId when called rather than when the adapter was made; after two
            // successful calls pageIndex is 3, giving "1/1/" + selectedTypeId + "/3".
            ClassifyBean listBean = gameApi.loadFromNetwork("1/1/" + selectedTypeId + "/" + pageIndex);
            LogUtils.log("加载更多数据 ---------->" + pageIndex);

            if (listBean.getGetGameListByTypeResult() != null) {
                // Overwrites the fragment's gameBeans and gameDetails fields with this page alone,
                // not with the pages collected so far.
                gameBeans = listBean.getGetGameListByTypeResult();

                gameDetails = new ArrayList<>();
                for (int i = 0; i < gameBeans.size(); i++) {
                    ClassifyBean.GetGameListByTypeResultBean gameBean = gameBeans.get(i);
                    DetailBean.GetGameInfoResultBean bean = new DetailBean.GetGameInfoResultBean();
                    bean._agio = gameBean.get_agio();
                    bean._isbt = gameBean.get_isbt();
                    bean._fagio = gameBean.get_isFirstAgio();
                    bean._atype = gameBean.get_atype();
                    bean._aword = gameBean.get_aword();
                    bean._gameid = gameBean.get_gameid();
                    bean._gametypename = gameBean.get_gametypename();
                    bean._gicon = gameBean.get_gicon();
                    bean._gsize = gameBean.get_gsize();
                    bean._gname = gameBean.get_gname();
                    bean._gurl = gameBean.get_gurl();
                    bean._opentime = gameBean.get_opentime();
                    bean._pack = gameBean.get_pack();
                    bean._tag = gameBean.get_tag();
                    gameDetails.add(bean);
                }

                // Returns only this page's items.
                return gameDetails;
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContextUtils.getContext(),"没有更多数据",Toast.LENGTH_SHORT).show();
                    }
                });
                // Undoes the increment so that the next call requests the same page again; for
                // example, 2 becomes 3 for the request and goes back to 2.
                pageIndex--;
                return super.loadMore();
            }
        }
    }
}
