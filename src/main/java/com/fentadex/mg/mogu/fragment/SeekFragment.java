/*
 * Shows a search screen with stored search history, game categories and hot games as tappable
 * tags, and runs keyword searches whose results appear in a list. loadData fills gameTypes,
 * hotGames and searchHistory; createView binds the views and calls populateViews to turn those
 * lists into tags. The Enter key, the search button or a tapped tag calls startSearch, which runs
 * SearchTask on TaskExecutor. The task reports the keyword, loads results, copies them into
 * DetailBean items and saves the keyword, then posts UI changes to the main handler. onResume,
 * onPause and onHiddenChanged add or remove the result rows as DownloadManager listeners and match
 * their download state to the cached apk files.
 */
package com.fentadex.mg.mogu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.fentadex.mg.mogu.activity.ClassifyActivity;
import com.fentadex.mg.mogu.activity.MainActivity;
import com.fentadex.mg.mogu.activity.OnlineHelpActivity;
import com.fentadex.mg.mogu.adapter.SeekGameAdapter;
import com.fentadex.mg.mogu.base.BaseFragment;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.ClassifyBean;
import com.fentadex.mg.mogu.bean.DetailBean;
import com.fentadex.mg.mogu.bean.SeekBean;
import com.fentadex.mg.mogu.bean.SeekMoudleBean;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.event.TaskExecutor;
import com.fentadex.mg.mogu.api.AppGameTypeApi;
import com.fentadex.mg.mogu.api.HotGameRequest;
import com.fentadex.mg.mogu.api.GameInfoSearchRequest;
import com.fentadex.mg.mogu.holder.ItemSeekHolder;
import com.fentadex.mg.mogu.holder.ManageHotHolder;
import com.fentadex.mg.mogu.manager.DownLoadInfo;
import com.fentadex.mg.mogu.manager.DownloadManager;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ImageFileUtil;
import com.fentadex.mg.mogu.uitls.NetworkUtils;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.RecordDao;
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
 * 搜索界面
 */
public class SeekFragment extends BaseFragment {
    /**
     * Tag passed to the log calls in onHiddenChanged and onResume.
     */
    private static final String TAG = "SeekFragment";
    @Bind(R.id.act_seek_back)
    ImageView actSeekBack;
    @Bind(R.id.act_fl_seek_back)
    FrameLayout actFlSeekBack;
    @Bind(R.id.act_seek_ed_name)
    EditText actSeekEdName;
    @Bind(R.id.act_seek_sousy)
    ImageView actSeekSousy;
    @Bind(R.id.act_fl_seek_sousy)
    FrameLayout actFlSeekSousy;
    @Bind(R.id.act_seek_clear)
    TextView actSeekClear;
    @Bind(R.id.act_seek_null)
    TextView actSeekNull;
    @Bind(R.id.act_seek_result)
    ListView actSeekResult;
    @Bind(R.id.act_seek_pb)
    AVLoadingIndicatorView actSeekPb;
    @Bind(R.id.act_seek_fl)
    FrameLayout actSeekFl;
    @Bind(R.id.act_seek_ll)
    LinearLayout actSeekLl;
    @Bind(R.id.act_seek_record_container)
    ScrollView actSeekRecordContainer;
    @Bind(R.id.act_seek_sv)
    ScrollView actSeekSv;
    @Bind(R.id.item_seek_moudle_gv)
    ScrollView itemSeekMoudleGv;
    @Bind(R.id.act_seek_content)
    LinearLayout actSeekContent;
    @Bind(R.id.act_seek_ed_clear)
    ImageView actSeekEdClear;
    /**
     * Raw result list from the last search; the posted UI step shows the result list only when
     * this is non-null.
     */
    private List<SeekBean.SearchGameInfoResultBean> searchResults;
    /**
     * Trimmed search text, set by startSearch on the UI thread and read by SearchTask on the
     * executor thread.
     */
    private String keyword;
    /**
     * Set just before the task is submitted and reset to null when its run ends.
     */
    private SearchTask searchTask;
    private FlowLayout historyLayout;
    /**
     * In-memory copy of the stored search keywords; each entry becomes one history tag in
     * populateViews.
     */
    private List<String> searchHistory = new ArrayList<>();
    /**
     * Hot games from loadData, given to hotHolder and also shown as module tags.
     */
    private List<SeekMoudleBean.HotGameResultBean> hotGames;
    private ClassifyBean classifyBean;
    private List<ClassifyBean.GetAppGameTypeResultBean> gameTypes;

    /**
     * Overwritten by each category name while tags are built, then set to the tapped tag's text on
     * click.
     */
    private String selectedType;
    /**
     * Read from the activity intent extra "opean" (default 0); createView shows the open-time hint
     * only when it is 1.
     */
    private int openMode;
    /**
     * DetailBean copies of the search results built by SearchTask and handed to the result
     * adapter.
     */
    List<DetailBean.GetGameInfoResultBean> gameInfoList;
    /**
     * Category and module tags; a category tap resets every view in it to the normal style, and
     * each populateViews call appends the newly built tags.
     */
    List<TextView> tagViews = new ArrayList<>();

    /**
     * Created once and reused, so later rebuilds only reattach its root view.
     */
    private ManageHotHolder hotHolder;
    MainActivity mainActivity;//主界面

    MyApplication app = (MyApplication) ContextUtils.getContext();
    /**
     * Holds a reference to the application's params map, not a copy, so category names written
     * here and the "open" entry written in loadData share one map.
     */
    Map<String, String> gameTypeNames = app.params;
    /**
     * 静态方法创建新实例，并传入一个字符串参数
     */
    public static SeekFragment newInstance(String type) {
        // Puts the type string into the argument bundle under "BUNDLE_KEY_TYPE" before returning
        // the fragment.
        SeekFragment seekFragment = new SeekFragment();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TYPE", type);
        seekFragment.setArguments(args);
        return seekFragment;
    }
    @Override
    public LoadingPager.LoadDataResult loadData() {
        MyApplication app= (MyApplication) ContextUtils.getContext();
        // Resets the shared "open" entry to "0" each time data is loaded.
        app.params.put("open","0");
        //清除内存集合中的数据
        searchHistory.clear();
        // The list is cleared first so RecordDao.searchRecords refills it instead of appending to
        // old entries.
        RecordDao.searchRecords("", searchHistory);
        AppGameTypeApi classifyApi = new AppGameTypeApi();
        HotGameRequest hotGameApi = new HotGameRequest();
        LoadingPager.LoadDataResult result;
        try {
            /*请求数据*/
            /*获取游戏类型*/
            classifyBean = classifyApi.load("");
            // A null category response leaves gameTypes as it was from any earlier load.
            if (classifyBean!=null){
                gameTypes = classifyBean.getGetAppGameTypeResult();
            }
            /*获取热门游戏*/
            SeekMoudleBean seekMoudleBean = hotGameApi.load("11");

            if (seekMoudleBean != null) {
                hotGames = seekMoudleBean.getHotGameResult();
            }

            // The page result comes from checkResult on the hot-game response only; the category
            // response does not affect it.
            result = checkResult(seekMoudleBean);
        } catch (IOException e) {
            e.printStackTrace();
            result = LoadingPager.LoadDataResult.ERROR;
        }

        return result;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_seek, null);
        // Binding must happen before any @Bind field is used, including inside populateViews
        // below.
        ButterKnife.bind(this, view);
        // Kept so the back button can switch MainActivity to its home tab.
        mainActivity = (MainActivity) getActivity();
        // rgb(255,84,0) is the same colour as the "#ff5400" used for a selected category tag (0x54
        // is 84).
        actSeekLl.setBackgroundColor(Color.rgb(255,84,0));
        // Tags are built from the data loaded in loadData before the listeners are attached.
        populateViews();
        /*添加监听*/
        setListeners();
        //开服时间查询
        if (openMode == 1){
            actSeekEdName.setHint("搜索游戏开服时间");
        }else{
            actSeekEdName.setHint("搜索游戏");
        }
        return view;
    }

    private void setListeners() {
        /*键盘搜索监听*/
        actSeekEdName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden before searching so the result list is not
                    // covered.
                    if (imm.isActive()) {
                        //隐藏输入法
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    startSearch();
                    handled = true;
                }
                return handled;
            }
        });
        /*输入框变化清除按钮显示*/
        actSeekEdName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means input of only spaces hides the clear icon, matching startSearch,
                // which treats such input as empty.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    actSeekEdClear.setVisibility(View.GONE);
                } else {
                    actSeekEdClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /*填充页面*/
    private void populateViews() {
        // ButterKnife.unbind in onDestroyView sets bound views to null, and this method is also
        // called from posted search callbacks, so it does nothing once the frame is gone.
        if (actSeekFl != null) {
            if (actSeekPb != null) {
                actSeekPb.setVisibility(View.GONE);
                // Hiding the progress indicator here ends the spinner started by startSearch,
                // since every posted search callback calls this method.
                actSeekPb.hide();
            }
            /*热门游戏*/
            if (hotHolder == null) {
                hotHolder = ManageHotHolder.create();
                actSeekFl.addView(hotHolder.rootView);
            } else {
                // The root view is removed before re-adding because a view that already has a
                // parent cannot be added again.
                actSeekFl.removeAllViews();
                actSeekFl.addView(hotHolder.rootView);
            }
            hotHolder.setHotGames(hotGames);
            if (actSeekRecordContainer != null) {
                /*如果历史搜索记录呈现*/
                actSeekRecordContainer.removeAllViews();
                actSeekSv.removeAllViews();
                itemSeekMoudleGv.removeAllViews();
                historyLayout = new FlowLayout(ContextUtils.getContext());
                // One rounded tag per history entry, in list order.
                for (int i = 0; i < searchHistory.size(); i++) {
                    final TextView tv = new TextView(ContextUtils.getContext());
                    final String historyItem = searchHistory.get(i);
                    tv.setText(historyItem);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(14);
                    int textPadding = ContextUtils.dpToPx(5);
                    tv.setTypeface(Typeface.MONOSPACE);
                    tv.setPadding(textPadding, textPadding, textPadding, textPadding);
                    tv.setTextColor(Color.WHITE);
                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadius(ContextUtils.dpToPx(10));
                    /*产生随机颜色*/
                    Random random = new Random();
                    // nextInt(101) returns 0 to 100, so each channel lands in 100 to 200; for
                    // example draws of 37, 0 and 100 give rgb(137,100,200).
                    int RandomColor = Color.argb(255, random.nextInt(101) + 100, random.nextInt(101) + 100, random.nextInt(101) + 100);
                    gd.setColor(RandomColor);

                    GradientDrawable pressed = new GradientDrawable();
                    pressed.setCornerRadius(ContextUtils.dpToPx(10));
                    pressed.setColor(Color.DKGRAY);
                    /*通过状态选择器把背景添加到tv*/
                    StateListDrawable sld = new StateListDrawable();
                    // The unpressed state uses the random colour and the pressed state uses dark
                    // grey.
                    sld.addState(new int[]{-android.R.attr.state_pressed}, gd);
                    sld.addState(new int[]{android.R.attr.state_pressed}, pressed);
                    tv.setBackgroundDrawable(sld);

                    tv.setClickable(true);
                    /*把标签放入布局*/
                    historyLayout.addView(tv);

                    /*添加列表监听*/
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a history tag puts its text in the box with the caret at the
                            // end, then runs the same search path as the keyboard.
                            actSeekEdName.setText(historyItem);
                            actSeekEdName.setSelection(historyItem.length());

                            startSearch();
                        }
                    });

                }
                actSeekRecordContainer.addView(historyLayout);
                /*分类*/
                FlowLayout classifyLayout = new FlowLayout(ContextUtils.getContext());
                classifyLayout.setmLines(6);
                // The null check in the loop condition means no category tags are built when
                // gameTypes is null.
                for (int i = 0; gameTypes != null && i < gameTypes.size(); i++) {
                    final TextView tv = new TextView(ContextUtils.getContext());
                    final ClassifyBean.GetAppGameTypeResultBean type = gameTypes.get(i);
                    selectedType = type.get_GameTypeName();
                    // gid is captured per tag, so each click sends its own category id even though
                    // selectedType is shared.
                    final int gid = type.get_GameTypeID();
                    tv.setText(selectedType);
                    tv.setGravity(Gravity.CENTER);
                    int textPadding = ContextUtils.dpToPx(5);
                    tv.setPadding(textPadding, textPadding, textPadding, textPadding);
                    tv.setTextSize(12);
                    tv.setBackgroundResource(R.drawable.search_bar_edit_normal);
                    tv.setTextColor(Color.parseColor("#808080"));
                    tv.setTypeface(Typeface.MONOSPACE);
                    tv.setClickable(true);
                    classifyLayout.addView(tv);
                    tagViews.add(tv);
                    /*监听标签被点击*/
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every tag in tagViews, module tags included, goes back to grey text
                            // and the normal background before the tapped one is highlighted.
                            for (int j = 0; j < tagViews.size(); j++) {
                                tagViews.get(j).setTextColor(Color.parseColor("#808080"));
                                tagViews.get(j).setBackgroundResource(R.drawable.search_bar_edit_normal);
                            }

                            /*设置选中效果*/
                            selectedType = tv.getText().toString().trim();
                            tv.setTextColor(Color.parseColor("#ff5400"));
                            tv.setBackgroundResource(R.drawable.search_bar_edit_pressed);
                            /*传递分类键和分类值*/
                            Intent intent = new Intent(ContextUtils.getContext(), ClassifyActivity.class);
                            intent.putExtra("name", selectedType);
                            intent.putExtra("gid", gid);
                            startActivity(intent);

                            /*讲gameTypeName存入Map*/
                            gameTypeNames.put(gid+"",selectedType);
                        }
                    });

                }
                actSeekSv.addView(classifyLayout);
                /*模块*/
                FlowLayout moduleLayout = new FlowLayout(ContextUtils.getContext());
                // Module tags show hot game names; a tap fills the box with the name and searches
                // for it.
                for (int i = 0; i < hotGames.size(); i++) {
                    final TextView tv = new TextView(ContextUtils.getContext());
                    final SeekMoudleBean.HotGameResultBean hotGame = hotGames.get(i);
                    tv.setGravity(Gravity.CENTER);
                    int textPadding = ContextUtils.dpToPx(5);
                    tv.setPadding(textPadding, textPadding, textPadding, textPadding);
                    tv.setTextSize(12);
                    tv.setText(hotGame.get_gname());
                    tv.setBackgroundResource(R.drawable.search_bar_edit_normal);
                    tv.setTextColor(Color.parseColor("#808080"));
                    tv.setTypeface(Typeface.MONOSPACE);
                    tv.setClickable(true);
                    moduleLayout.addView(tv);
                    tagViews.add(tv);
                    /*监听标签被点击*/
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            actSeekEdName.setText(hotGame.get_gname());
                            actSeekEdName.setSelection(hotGame.get_gname().length());
                            startSearch();
                        }
                    });

                }
                itemSeekMoudleGv.addView(moduleLayout);
            }
        }
    }

    /*解除绑定*/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is why later callbacks check them before
        // use.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.act_seek_null, R.id.act_seek_clear, R.id.act_fl_seek_sousy, R.id.act_fl_seek_back, R.id.act_seek_ed_clear})
    public void onClick(View view) {
        // One handler serves the five bound clickable views and branches on the clicked id.
        switch (view.getId()) {
            case R.id.act_seek_null:
                /*打开在线帮助界面*/
                startActivity(new Intent(ContextUtils.getContext(), OnlineHelpActivity.class));
                break;

            case R.id.act_seek_clear://清除搜索记录
                // History is cleared in storage, in memory and on screen, so it stays empty after
                // the next rebuild.
                RecordDao.clearRecords();
                searchHistory.clear();
                historyLayout.removeAllViews();
                break;

            case R.id.act_seek_ed_clear:
                // Clearing the input hides the results, the no-result hint and the hot-game frame
                // and shows the default content panel.
                actSeekEdName.setText("");
                actSeekFl.setVisibility(View.GONE);
                actSeekNull.setVisibility(View.GONE);
                actSeekContent.setVisibility(View.VISIBLE);
                actSeekResult.setVisibility(View.GONE);
                break;

            case R.id.act_fl_seek_sousy:
                startSearch();
                break;

            case R.id.act_fl_seek_back:
                // With results on screen, back returns to the default content panel; otherwise it
                // checks the home button and passes it to MainActivity's click handler to switch
                // tabs.
                if (actSeekResult.getVisibility() == View.VISIBLE) {
                    actSeekFl.setVisibility(View.GONE);
                    actSeekNull.setVisibility(View.GONE);
                    actSeekResult.setVisibility(View.GONE);
                    actSeekContent.setVisibility(View.VISIBLE);
                } else {
                    if (mainActivity.homeButton!=null){
                        mainActivity.homeButton.setChecked(true);
                        mainActivity.onViewClicked(mainActivity.homeButton);
                    }
                }
                break;
        }
    }

    private void startSearch() {
        boolean netWorkAvailable = NetworkUtils.isNetworkAvailable(ContextUtils.getContext());
        // Without a network connection nothing happens and no message is shown.
        if (netWorkAvailable) {
            keyword = actSeekEdName.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                Toast.makeText(ContextUtils.getContext(), "请输入要搜索的游戏名", Toast.LENGTH_SHORT).show();
            } else {
                // The spinner is shown here and hidden again by populateViews in each posted
                // callback.
                actSeekPb.setVisibility(View.VISIBLE);
                actSeekPb.show();
                // A new task is created for every search; the previous value of searchTask is
                // simply replaced.
                searchTask = new SearchTask();
                TaskExecutor.getInstance().execute(searchTask);
            }
        }

    }

    /**
     * Runs on TaskExecutor; every view change it makes is posted through
     * MyApplication.getMainHandler().
     */
    class SearchTask implements Runnable {

        @Override
        public void run() {
            GameInfoSearchRequest searchApi = new GameInfoSearchRequest();
            // The first stored Session from LitePal supplies the user id and name; with none
            // stored, id 0 and an empty name are sent.
            Session session = DataSupport.findFirst(Session.class);
            if (session == null) {
                session = new Session();
                session.sessionId = 0;
                session.userName = "";
            }
            JSONObject object = new JSONObject();
            // A JSONException is only printed, so the report body may lack some fields.
            try {
                object.put("UserID", session.sessionId);
                object.put("KeyWord", keyword);
                object.put("UserAccount", session.userName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                /*上报搜索词*/
                LogUtils.error("SeekFragment", searchApi.postForString("http://search.example:927/MGAppBaseService.svc/SearchWordLog", object.toString()));
                SeekBean bean = searchApi.load(keyword);
                gameInfoList = new ArrayList<>();
                List<SeekBean.SearchGameInfoResultBean> searchGameInfoResult = bean.getSearchGameInfoResult();
                // A null result list posts the no-result hint and the hot-game frame and hides the
                // list; the method still continues below.
                if (bean.getSearchGameInfoResult() == null) {//如果查询结果为空
                    MyApplication.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (actSeekNull != null && actSeekFl != null) {
                                actSeekNull.setVisibility(View.VISIBLE);
                                actSeekFl.setVisibility(View.VISIBLE);
                                actSeekResult.setVisibility(View.GONE);
                            }
                            populateViews();

                        }
                    });
                }

                // A keyword is saved only if it is not already stored, so repeats do not create
                // duplicate tags; it is saved even when the search finds nothing.
                if (!RecordDao.hasRecord(keyword)) {
                    RecordDao.addRecord(keyword);
                    searchHistory.add(keyword);

                }
                if (searchGameInfoResult != null) {
                    // Each result is copied field by field into a GetGameInfoResultBean, the type
                    // that SearchResultAdapter and DownloadManager.prepareDownload take.
                    for (int i = 0; i < searchGameInfoResult.size(); i++) {
                        SeekBean.SearchGameInfoResultBean gameInfoResultBean = searchGameInfoResult.get(i);
                        DetailBean.GetGameInfoResultBean infoResultBean = new DetailBean.GetGameInfoResultBean();
                        infoResultBean._agio = gameInfoResultBean.get_agio();
                        infoResultBean._isbt = gameInfoResultBean.get_isbt();
                        infoResultBean._cgameid = gameInfoResultBean.get_cgameid();
                        infoResultBean._atype = gameInfoResultBean.get_atype();
                        infoResultBean._fagio = gameInfoResultBean.get_isFirstAgio();
                        infoResultBean._aword = gameInfoResultBean.get_aword();
                        infoResultBean._gameid = gameInfoResultBean.get_gameid();
                        infoResultBean._gametypename = gameInfoResultBean.get_gametypename();
                        infoResultBean._gicon = gameInfoResultBean.get_gicon();
                        infoResultBean._gsize = gameInfoResultBean.get_gsize();
                        infoResultBean._gname = gameInfoResultBean.get_gname();
                        infoResultBean._gurl = gameInfoResultBean.get_gurl();
                        infoResultBean._opentime = gameInfoResultBean.get_opentime();
                        infoResultBean._pack = gameInfoResultBean.get_pack();
                        infoResultBean._tag = gameInfoResultBean.get_tag();
                        infoResultBean.setList_app_stime(gameInfoResultBean.getList_app_stime());
                        gameInfoList.add(infoResultBean);

                    }
                }
                // Holds the same list the copies came from; the posted step below uses it only to
                // decide whether to show the list.
                searchResults = bean.getSearchGameInfoResult();

                //服务器请求返回的结果
                LogUtils.debug("请求结果为:" + searchResults);
                MyApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the results only when there is a list and the views are still
                        // bound; populateViews runs either way so a newly saved keyword appears as
                        // a tag.
                        if (searchResults != null && (actSeekNull != null && actSeekFl != null)) {
                            actSeekNull.setVisibility(View.GONE);
                            actSeekContent.setVisibility(View.GONE);
                            actSeekFl.setVisibility(View.GONE);
                            actSeekResult.setVisibility(View.VISIBLE);
                            // A new adapter is made for each search and kept in resultAdapter so
                            // the lifecycle methods can reach its holders.
                            resultAdapter = new SearchResultAdapter(actSeekResult, gameInfoList, mainActivity);
                            actSeekResult.setAdapter(resultAdapter);
                        }
                        populateViews();
                    }
                });

            } catch (IOException e) {
                // On an IOException the user sees a network message and the tags are rebuilt,
                // which also hides the spinner.
                MyApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContextUtils.getContext(), "无网络,请检查网络连接设置", Toast.LENGTH_SHORT).show();
                        populateViews();
                    }
                });
                e.printStackTrace();
            }
            // Cleared when the run ends, whichever path it took to get here.
            searchTask = null;
        }
    }

    /**
     * Null until the first search whose result list is non-null; the lifecycle methods skip their
     * loops while it is null.
     */
    private SearchResultAdapter resultAdapter;

    /*Fragment显示隐藏监听记录Holder*/
    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden, each result row stops listening to DownloadManager; when shown again, the
        // mode and history are reread, tags rebuilt, and rows re-registered with their state
        // rechecked.
        if (hidden) {
            if (resultAdapter != null) {
                for (ItemSeekHolder iterator : resultAdapter.holders) {
                    DownloadManager.getInstance().removeListener(iterator);
                }
            }
        } else {
            LogUtils.debug("onPause");
            /*获取传递值*/
            openMode = getActivity().getIntent().getIntExtra("opean", 0);
            LogUtils.debug(TAG, "onRestart called." + "传值为:" + openMode);
            RecordDao.searchRecords("", searchHistory);
            populateViews();

            if (resultAdapter != null) {
                for (ItemSeekHolder iterator : resultAdapter.holders) {
                    DownloadManager.getInstance().addListener(iterator);
                    //通过下载管理器的状态切换判断下载状态
                    DownLoadInfo downLoadInfo = DownloadManager.getInstance().prepareDownload((DetailBean.GetGameInfoResultBean) iterator.data);
                    String path = ImageFileUtil.getCachePath("apk");
                    String apkFile = downLoadInfo.packageName + ".apk";
                    File file = new File(path, apkFile);
                    if (file.exists()) {
                        //判断保存在SharedPrefsUtils中的文件大小过和指定路径的文件大小是否一致
                        if (file.length() != SharedPrefsUtils.getLong(ContextUtils.getContext(), ((DetailBean.GetGameInfoResultBean) iterator.data)._pack)) {
                            if (downLoadInfo.curState != 1 && downLoadInfo.curState != 3) {
                                //文件没有下载完成,断点续传
                                downLoadInfo.curState = 2;
                                downLoadInfo.progress = file.length();

                            }

                        }

                    }
                    //更新进度状态
                    DownloadManager.getInstance().notifyDownloadChanged(downLoadInfo);
                }
            }
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        /*获取传递值*/
        openMode = getActivity().getIntent().getIntExtra("opean", 0);
        LogUtils.debug(TAG, "onRestart called." + "传值为:" + openMode);

        if (resultAdapter != null) {
            for (ItemSeekHolder iterator : resultAdapter.holders) {
                DownloadManager.getInstance().addListener(iterator);
                //通过下载管理器的状态切换判断下载状态
                DownLoadInfo downLoadInfo = DownloadManager.getInstance().prepareDownload((DetailBean.GetGameInfoResultBean) iterator.data);
                String path = ImageFileUtil.getCachePath("apk");
                String apkFile = downLoadInfo.packageName + ".apk";
                File file = new File(path, apkFile);
                if (file.exists()) {
                    //判断保存在SharedPrefsUtils中的文件大小过和指定路径的文件大小是否一致
                    if (file.length() != SharedPrefsUtils.getLong(ContextUtils.getContext(), ((DetailBean.GetGameInfoResultBean) iterator.data)._pack)) {
                        if (downLoadInfo.curState != 1 && downLoadInfo.curState != 3) {
                            //文件没有下载完成,断点续传
                            downLoadInfo.curState = 2;
                            downLoadInfo.progress = file.length();

                        }

                    }

                }
                //更新进度状态
                DownloadManager.getInstance().notifyDownloadChanged(downLoadInfo);
                // Inside the loop, so every stored game row is reloaded and sent to
                // DownloadManager once per result row.
                DownloadManager.getInstance().notifyGameListChanged(DataSupport.findAll(DetailBean.GetGameInfoResultBean.class));
            }
        }
        super.onResume();
    }

    /*Fragment暂停释放Holder*/
    @Override
    public void onPause() {
        // Rows stop receiving download updates while paused; onResume adds them back.
        if (resultAdapter != null) {
            for (ItemSeekHolder iterator : resultAdapter.holders) {
                DownloadManager.getInstance().removeListener(iterator);
            }
        }
        super.onPause();
    }

    /*搜索结果适配器*/
    class SearchResultAdapter extends SeekGameAdapter {
        public SearchResultAdapter(AbsListView absListView, List<DetailBean.GetGameInfoResultBean> data, Activity context) {
            super(absListView, data, context);
        }

        @Override
        public boolean hasLoadMore() {
            // Always false, so the adapter reports that no more items can be loaded beyond the
            // single search response.
            return false;
        }
    }

}
