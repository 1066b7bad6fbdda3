/*
 * Implements the game search screen. loadData gathers the local search history, the game
 * categories and a hot-game list. createView inflates the layout, builds the history, category and
 * hot-game tags from that data, registers a connectivity receiver and wires up the input box, so
 * loadData must have filled hotGames before createView runs. A search started from the keyboard,
 * the search button or a tag reads the input into keyword and runs SearchTask on TaskExecutor.
 * SearchTask logs the keyword, fetches results and posts list or empty-state updates to the main
 * handler. onResume registers the result holders with DownloadManager and onPause removes them.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentadex.mg.mogu.MyApplication;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.ClassifyBean;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.SeekBean;
import com.fentadex.mg.mogu.bean.SeekMoudleBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.adapter.SeekGameAdapter;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.HotGameRequest;
import com.fentadex.mg.mogu.api.GameInfoSearchRequest;
import com.fentadex.mg.mogu.api.AppGameTypeApi;
import com.fentadex.mg.mogu.holder.ItemSeekHolder;
import com.fentadex.mg.mogu.holder.ManageHotHolder;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.receiver.NetChangeReceiver;
import com.fentadex.mg.mogu.uitls.RecordDao;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.IoUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;
import com.fentadex.mg.mogu.view.FlowLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 描述:所有的游戏搜索界面
 */


public class SeekActivity extends BaseActivity {

    private static final String TAG = "SeekActivity";

    @Bind(R.id.act_fl_seek_sousy)
    FrameLayout actFlSeekSousy;
    @Bind(R.id.act_seek_ed_clear)
    ImageView actSeekEdClear;
    @Bind(R.id.act_seek_ed_name)
    EditText actSeekEdName;
    @Bind(R.id.act_seek_sousy)
    ImageView actSeekSousy;
    @Bind(R.id.act_fl_seek_back)
    FrameLayout actFlSeekBack;
    @Bind(R.id.item_seek_moudle_gv)
    ScrollView itemSeekMoudleGv;
    @Bind(R.id.act_seek_record_container)
    ScrollView actSeekRecordContainer;
    @Bind(R.id.act_seek_sv)
    ScrollView actSeekSv;
    @Bind(R.id.act_seek_clear)
    TextView actSeekClear;
    @Bind(R.id.act_seek_null)
    TextView actSeekNull;
    @Bind(R.id.act_seek_fl)
    FrameLayout actSeekFl;
    @Bind(R.id.act_seek_result)
    ListView actSeekResult;
    @Bind(R.id.act_seek_pb)
    AVLoadingIndicatorView actSeekPb;
    @Bind(R.id.act_seek_content)
    LinearLayout actSeekContent;
    @Bind(R.id.act_seek_ll)
    LinearLayout actSeekLl;
    @Bind(R.id.act_seek_back)
    ImageView actSeekBack;
    /**
     * Written by startSearch and then read by SearchTask on the executor, so it must be set before
     * the task is submitted.
     */
    private String keyword;

    private SearchTask searchTask;
    /**
     * Filled in loadData and extended by SearchTask for new keywords. populateTags turns each
     * entry into a clickable history chip.
     */
    private List<String> searchHistory = new ArrayList<>();
    private FlowLayout historyFlow;// 搜索历史流式布局
    private List<SeekMoudleBean.HotGameResultBean> hotGames;
    /**
     * Collects both category and hot-game TextViews so a category click can reset all of them to
     * the grey look before highlighting the clicked one.
     */
    List<TextView> tagViews = new ArrayList<>();
    /**
     * Rebuilt on every search as DetailBean copies of the search hits, because SeekAdapter takes
     * that type.
     */
    List<DetailBean.GetGameInfoResultBean> gameResults;
    /**
     * Overwritten on each pass of the category loop, so after populateTags it holds the last
     * category name; a category click sets it to the clicked tag's text.
     */
    private String selectedType;
    private ClassifyBean classifyBean;
    private List<SeekBean.SearchGameInfoResultBean> seekResults;
    private SeekAdapter resultAdapter;
    private ManageHotHolder hotHolder;
    private int openFlag;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // Cleared first so a repeated load refills the history list rather than appending to old
        // entries.
        searchHistory.clear();
        RecordDao.searchRecords("", searchHistory);
        AppGameTypeApi classifyApi = new AppGameTypeApi();
        HotGameRequest moudleApi = new HotGameRequest();

        try {
            // If this call throws IOException, the hot-game request is skipped and the method
            // falls through to ERROR.
            classifyBean = classifyApi.load("");
            SeekMoudleBean seekMoudleBean = moudleApi.load("11");
            if (seekMoudleBean != null) {
                hotGames = seekMoudleBean.getHotGameResult();
            }
            // The page state comes from checkResult on the hot-game response only; the category
            // result does not affect it.
            return checkResult(seekMoudleBean);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View createView() {
        View v = View.inflate(ContextUtils.getContext(), R.layout.act_seek, null);
        ButterKnife.bind(this, v);
        // Color.rgb(0xff, 84, 0) is the same orange as #ff5400 (84 is 0x54), the colour
        // populateTags uses for a selected category tag.
        actSeekLl.setBackgroundColor(Color.rgb(0xff, 84, 0));
        // Bind must run first, because populateTags reads the bound containers and hotGames from
        // loadData.
        populateTags();//对标签进行展示
        registerNetReceiver();// 注册网络广播监听
        setListeners();// 绑定输入框监听
        return v;
    }

    private NetChangeReceiver netReceiver;

    /**
     * 注册网络广播接收者
     */
    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(1000);
        netReceiver = new NetChangeReceiver();
        // Paired with unregisterReceiver in onDestroy, which also nulls the field so the receiver
        // is unregistered at most once.
        SeekActivity.this.registerReceiver(netReceiver, filter);
    }

    /**
     * 输入框监听
     */
    private void setListeners() {
        actSeekEdName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The listener returns true only for the search action, so other IME actions keep
                // their default handling.
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    // The keyboard is hidden before the search starts so the progress indicator
                    // and results are not covered.
                    startSearch();
                    result = true;
                }
                return result;
            }
        });
        actSeekEdName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear icon visible only while the box has text; clearing it through
                // act_seek_ed_clear hides the icon again.
                if (s.length() > 0) {
                    actSeekEdClear.setVisibility(View.VISIBLE);
                } else {
                    actSeekEdClear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Field initializers cast the application context to MyApplication and share its valueMap.
     * Category clicks store typeId-to-name pairs in it, and onResume stores the "open" value
     * there.
     */
    MyApplication app = (MyApplication) ContextUtils.getContext();
    Map<String, String> appCache = app.valueMap;

    /**
     * 填充搜索历史、分类和热门游戏标签
     */
    private void populateTags() {
        // Runs from createView and again after every search outcome (results, no results or
        // IOException), so its first job is to stop the progress indicator started by startSearch.
        if (actSeekPb != null) {
            actSeekPb.setVisibility(View.GONE);
            actSeekPb.hide();
        }
        hotHolder = new ManageHotHolder();
        actSeekFl.addView(hotHolder.view);
        hotHolder.setHotGames(hotGames);
        // Everything below is rebuilt only when binding has produced the container. Each container
        // is emptied before its new FlowLayout is added, so repeated calls do not stack tag rows.
        if (actSeekRecordContainer != null) {
            actSeekRecordContainer.removeAllViews();
            actSeekSv.removeAllViews();
            itemSeekMoudleGv.removeAllViews();
            historyFlow = new FlowLayout(ContextUtils.getContext());
            for (int i = 0; i < searchHistory.size(); i++) {
                TextView tv = new TextView(ContextUtils.getContext());
                final String word = searchHistory.get(i);
                tv.setText(word);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(14);
                tv.setTypeface(Typeface.MONOSPACE);
                int padding = ContextUtils.dpToPx(5);
                tv.setPadding(padding, padding, padding, padding);
                tv.setTextColor(Color.WHITE);
                GradientDrawable darkDrawable = new GradientDrawable();
                darkDrawable.setCornerRadius(ContextUtils.dpToPx(10));
                // Each chip gets a random opaque colour whose channels fall in 100..200, because
                // nextInt(101) yields 0..100. For example, 100 + 37 gives 137. The range keeps
                // chips mid-tone behind the white text.
                Random random = new Random();
                int rgb = Color.argb(0xff, 100 + random.nextInt(101),
                        100 + random.nextInt(101), 100 + random.nextInt(101));
                darkDrawable.setColor(rgb);
                GradientDrawable pressDrawable = new GradientDrawable();
                pressDrawable.setCornerRadius(ContextUtils.dpToPx(10));
                pressDrawable.setColor(Color.DKGRAY);
                StateListDrawable stateListDrawable = new StateListDrawable();
                // The first matching state wins: the negated state_pressed entry covers the normal
                // look, and the pressed entry switches to dark grey.
                stateListDrawable.addState(
                        new int[]{-android.R.attr.state_pressed},
                        darkDrawable);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                        pressDrawable);
                tv.setBackgroundDrawable(stateListDrawable);
                tv.setClickable(true);
                historyFlow.addView(tv);
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The word is always copied into the input. startSearch is skipped when
                        // isFastClick reports a rapid repeat tap, which guards against duplicate
                        // searches.
                        actSeekEdName.setText(word);
                        actSeekEdName.setSelection(word.length());
                        if (!IoUtils.isFastClick()) {
                            startSearch();
                        }
                    }
                });
            }
            actSeekRecordContainer.addView(historyFlow);

            final FlowLayout flowLayout = new FlowLayout(ContextUtils.getContext());
            flowLayout.setmLines(6);
            // The null checks sit in the loop condition, so missing category data gives an empty
            // category row instead of an exception.
            for (int i = 0; classifyBean != null && classifyBean.getGetAppGameTypeResult() != null && i < classifyBean.getGetAppGameTypeResult().size(); i++) {
                final TextView tag = new TextView(ContextUtils.getContext());
                final ClassifyBean.GetAppGameTypeResultBean typeBean = classifyBean.getGetAppGameTypeResult().get(i);
                selectedType = typeBean.get_GameTypeName();
                final int typeId = typeBean.get_GameTypeID();
                tag.setText(selectedType);
                tag.setGravity(Gravity.CENTER);
                int pad = ContextUtils.dpToPx(5);
                tag.setPadding(pad, pad, pad, pad);
                tag.setTextSize(12);
                tag.setTypeface(Typeface.MONOSPACE);
                tag.setBackgroundResource(R.drawable.search_bar_edit_normal);
                tag.setTextColor(Color.parseColor("#808080"));
                tag.setClickable(true);

                flowLayout.addView(tag);
                tagViews.add(tag);
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets every tracked tag, hot-game tags included, to the normal grey
                        // style before marking the clicked category orange.
                        for (int j = 0; j < tagViews.size(); j++) {
                            tagViews.get(j).setTextColor(Color.parseColor("#808080"));
                            tagViews.get(j).setBackgroundResource(R.drawable.search_bar_edit_normal);
                        }
                        selectedType = tag.getText().toString().trim();
                        tag.setTextColor(Color.parseColor("#ff5400"));
                        tag.setBackgroundResource(R.drawable.search_bar_edit_pressed);

                        Intent intent = new Intent(ContextUtils.getContext(), ClassifyActivity.class);
                        intent.putExtra("name", selectedType);
                        intent.putExtra("gid", typeId);
                        startActivity(intent);
                        // The category id is stored as a string key, so id 7 maps "7" to its name
                        // in the shared application map.
                        appCache.put(typeId + "", selectedType);
                    }
                });
            }
            actSeekSv.addView(flowLayout);

            FlowLayout hotFlows = new FlowLayout(ContextUtils.getContext());
            // Hot-game tags act like history chips: a tap fills the input with the game name and
            // searches, rather than opening a category.
            for (int i = 0; i < hotGames.size(); i++) {
                TextView hotGame = new TextView(ContextUtils.getContext());
                final SeekMoudleBean.HotGameResultBean hotBean = hotGames.get(i);

                hotGame.setGravity(Gravity.CENTER);
                int padding5 = ContextUtils.dpToPx(5);
                hotGame.setPadding(padding5, padding5, padding5, padding5);
                hotGame.setTextSize(12);
                hotGame.setText(hotBean.get_gname());
                hotGame.setBackgroundResource(R.drawable.search_bar_edit_normal);
                hotGame.setTextColor(Color.parseColor("#808080"));
                hotGame.setTypeface(Typeface.MONOSPACE);
                hotGame.setClickable(true);

                hotFlows.addView(hotGame);
                tagViews.add(hotGame);
                hotGame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actSeekEdName.setText(hotBean.get_gname());
                        actSeekEdName.setSelection(hotBean.get_gname().length());
                        if (!IoUtils.isFastClick()) {
                            startSearch();
                        }
                    }
                });
            }
            itemSeekMoudleGv.addView(hotFlows);

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart called.");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.debug(TAG, "onRestart called");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make unregistering safe to reach only once for the receiver
        // registered in createView.
        if (netReceiver != null) {
            SeekActivity.this.unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        Log.i(TAG, "onDestory called.");
    }

    @OnClick({R.id.act_fl_seek_sousy, R.id.act_fl_seek_back, R.id.act_seek_ed_clear, R.id.act_seek_clear, R.id.act_seek_null})
    public void onClick(View v) {
        // The whole switch is skipped on a rapid repeat tap, so no button here can fire twice in
        // quick succession.
        if (!IoUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.act_fl_seek_back:
                    // Back first leaves the result view by hiding the list, the empty-state views
                    // and the hot holder, then restoring the tag content; only a second back
                    // finishes the activity.
                    if (actSeekResult.getVisibility() == View.VISIBLE) {
                        actSeekFl.setVisibility(View.GONE);
                        actSeekNull.setVisibility(View.GONE);
                        actSeekResult.setVisibility(View.GONE);
                        actSeekContent.setVisibility(View.VISIBLE);
                    } else {
                        finish();
                    }
                    break;
                case R.id.act_fl_seek_sousy:
                    startSearch();
                    break;
                case R.id.act_seek_ed_clear:
                    // Clearing the text returns to the tag content and hides both the result and
                    // empty views. The soft keyboard is toggled with HIDE_NOT_ALWAYS.
                    actSeekEdName.setText("");
                    actSeekNull.setVisibility(View.GONE);
                    actSeekFl.setVisibility(View.GONE);
                    actSeekContent.setVisibility(View.VISIBLE);
                    actSeekResult.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case R.id.act_seek_clear:
                    // History is cleared in storage, in memory and on screen, so the chips stay
                    // empty until the next search adds a new record.
                    RecordDao.clearRecords();
                    searchHistory.clear();
                    historyFlow.removeAllViews();
                    break;
                case R.id.act_seek_null:/*联系客服*/
                    startActivity(new Intent(this, OnlineHelpActivity.class));
                default:
                    break;
            }
        }

    }

    /**
     * 开始搜索
     */
    private void startSearch() {
        keyword = actSeekEdName.getText().toString().trim();
        // Whitespace-only input trims to empty and only shows a toast, so no task is started.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入要搜索的游戏名", Toast.LENGTH_SHORT).show();
        } else {
            actSeekPb.setVisibility(View.VISIBLE);
            actSeekPb.show();
            // A new SearchTask is submitted for every search, and the task reads the keyword field
            // set just above when it runs.
            searchTask = new SearchTask();
            TaskExecutor.getInstance().execute(searchTask);
        }

    }

    @Override
    public void onResume() {
        // Reads the int extra "opean", defaulting to 0, and publishes it as a string under "open"
        // in the shared application map.
        openFlag = getIntent().getIntExtra("opean", 0);
        ((MyApplication) ContextUtils.getContext()).valueMap.put("open", openFlag + "");
        LogUtils.debug(TAG, "onRestart called." + "传值为:" + openFlag);
        Log.i(TAG, "onResume called.");
        // resultAdapter exists only after a search has produced results, so before that there is
        // nothing to re-sync.
        if (resultAdapter != null) {
            List<ItemSeekHolder> items = resultAdapter.items;
            for (ItemSeekHolder holder : items) {
                // Each result holder becomes a download listener here; onPause removes them.
                DownloadManager.getInstance().addListener(holder);
                DownLoadInfo info = DownloadManager.getInstance().prepareDownload((DetailBean.GetGameInfoResultBean) holder.gameInfo);
                String path = ImageFileUtil.getCachePath("apk");
                String apkName = info.packageName + ".apk";
                File apkFile = new File(path, apkName);
                // A partial apk is detected by comparing the cached file's size with the long
                // stored under the game's _pack key. For example, a 5,000,000-byte file against a
                // stored 20,000,000 differs.
                if (apkFile.exists() && apkFile.length() != SharedPrefsUtils.getLong(ContextUtils.getContext(), ((DetailBean.GetGameInfoResultBean) holder.gameInfo)._pack)) {

                    // Unless the info is in state 1 or 3, the partial file sets state 2 and sets
                    // progress to the file's length, 5,000,000 in the example above.
                    if (info.curState != 1 && info.curState != 3) {
                        info.curState = 2;
                        info.progress = apkFile.length();

                    }
                }

                // Every holder pushes its info to DownloadManager, and the full stored game list
                // is re-sent once per holder.
                DownloadManager.getInstance().notifyDownloadChanged(info);
                DownloadManager.getInstance().notifyGameListChanged(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));

            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Undoes the listener registration from onResume so holders get no download callbacks
        // while the screen is paused.
        if (resultAdapter != null) {
            List<ItemSeekHolder> items = resultAdapter.items;
            for (ItemSeekHolder holder : items) {
                DownloadManager.getInstance().removeListener(holder);
            }
        }
        super.onPause();
    }

    class SearchTask implements Runnable {

        @Override
        public void run() {
            // A new keyword is saved once to RecordDao and added to the in-memory list, so the
            // next populateTags shows it as a chip.
            if (!RecordDao.hasRecord(keyword)) {
                RecordDao.addRecord(keyword);
                searchHistory.add(keyword);
            }
            GameInfoSearchRequest api = new GameInfoSearchRequest();

            Session session = DataSupport.findFirst(Session.class);
            // Without a stored session, the log request is sent with user id 0 and an empty
            // account name.
            if(session == null){
                session = new Session();
                session.sessionId = 0;
                session.userName = "";
            }
            JSONObject json = new JSONObject();
            // A JSONException is only printed, and the request still goes out with whatever fields
            // were added before the failure.
            try {
                json.put("UserID",session.sessionId);
                json.put("KeyWord",keyword);
                json.put("UserAccount",session.userName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The keyword and session identity go to a search-log endpoint; its reply is only
                // logged. An IOException here also skips the search below.
                String result = api.postForString("http://api.gamesearch.example:927/MGAppBaseService.svc/SearchWordLog", json.toString());
                LogUtils.error(TAG,result);

                SeekBean seekMoudleBean = api.load(keyword);
                gameResults = new ArrayList<>();

                // The result list is read before the null check, so the loop and the UI post below
                // can both test the same reference.
                final List<SeekBean.SearchGameInfoResultBean> results = seekMoudleBean.getSearchGameInfoResult();

                // With no result list, the no-result text and hot holder are shown and the list
                // hidden. The second post below then skips its list branch but still calls
                // populateTags, so tags are rebuilt twice in this case.
                if(seekMoudleBean.getSearchGameInfoResult() == null){
                    MyApplication.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if(actSeekNull!=null && actSeekFl!=null){
                                actSeekNull.setVisibility(View.VISIBLE);
                                actSeekFl.setVisibility(View.VISIBLE);
                                actSeekResult.setVisibility(View.GONE);
                            }
                            populateTags();
                        }
                    });
                }
                for (int i = 0; results != null && i < results.size(); i++) {

                    SeekBean.SearchGameInfoResultBean iteems
                            = results.get(i);
                    // Each hit is copied field by field into a DetailBean game info, the type
                    // SeekGameAdapter and DownloadManager work with; _fagio comes from
                    // get_isFirstAgio.
                    DetailBean.GetGameInfoResultBean data = new DetailBean.GetGameInfoResultBean();
                    data._agio = iteems.get_agio();
                    data._cgameid = iteems.get_cgameid();
                    data._atype = iteems.get_atype();
                    data._fagio = iteems.get_isFirstAgio();
                    data._isbt = iteems.get_isbt();
                    data._aword = iteems.get_aword();
                    data._gameid = iteems.get_gameid();
                    data._gametypename = iteems.get_gametypename();
                    data._gicon = iteems.get_gicon();
                    data._gsize = iteems.get_gsize();
                    data._gname = iteems.get_gname();
                    data._gurl = iteems.get_gurl();
                    data._opentime = iteems.get_opentime();
                    data._pack = iteems.get_pack();
                    data._tag = iteems.get_tag();
                    data.setList_app_stime(iteems.getList_app_stime());

                    gameResults.add(data);
                }

                MyApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-null result list switches the screen to the ListView. A new
                        // SeekAdapter is created on every search, replacing the holders that
                        // onResume and onPause iterate.
                        if (results != null && actSeekNull!=null && actSeekFl!=null) {
                            actSeekNull.setVisibility(View.GONE);
                            actSeekFl.setVisibility(View.GONE);
                            actSeekContent.setVisibility(View.GONE);
                            actSeekResult.setVisibility(View.VISIBLE);
                            //填充到ListView
                            resultAdapter = new SeekAdapter(actSeekResult, gameResults, SeekActivity.this);
                            actSeekResult.setAdapter(resultAdapter);
                        }
                        populateTags();
                    }
                });
            } catch (IOException e) {
                // Any IOException from the log request or the search shows a no-network toast and
                // rebuilds the tags on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SeekActivity.this, "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                        populateTags();
                    }
                });
                e.printStackTrace();
            }
            // Cleared once the task ends, whether the search succeeded or failed.
            searchTask = null;
        }
    }


    /**
     * Adapts SeekGameAdapter for search results; the holder list it exposes is what onResume and
     * onPause walk for download listeners.
     */
    class SeekAdapter extends SeekGameAdapter {
        public List<ItemSeekHolder> items;

        public SeekAdapter(AbsListView absListView, List<DetailBean.GetGameInfoResultBean> gameInfos, Activity activity) {
            super(absListView, gameInfos, activity);
            // Exposes the parent's holders list as items so the activity can reach every
            // ItemSeekHolder.
            items = holders;
        }

        @Override
        public boolean hasLoadMore() {
            // Search results come as a single page, so load-more is disabled.
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rtn = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Unlike the back button, the back key only swaps the list for the tag content and
                // leaves the empty-state views as they are. It finishes the activity when no
                // result list is showing.
                if (actSeekResult != null && actSeekResult.getVisibility() == View.VISIBLE) {
                    actSeekResult.setVisibility(View.GONE);
                    actSeekContent.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;

            default:
                // Only keys other than back reach the parent handler; for the back key the method
                // returns false after handling it here.
                rtn = super.onKeyDown(keyCode, event);
                break;
        }
        return rtn;
    }

}
