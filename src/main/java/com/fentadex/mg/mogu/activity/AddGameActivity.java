/*
 * Lets the user pick one game from the full game list and hands that choice back to the calling
 * screen. loadData fetches the list into allGames, then createView inflates the layout, styles the
 * title bar and calls setupListAndSearch. That method tags each game with an index letter, sorts
 * the list and wires the letter sidebar, the search box and row clicks to one shared adapter.
 * Typing re-filters allGames into the adapter, and tapping a row returns the game's name, icon and
 * id as result extras and closes the activity.
 */
package com.fentadex.mg.mogu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.AllGameAdapter;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.GameBean;
import com.fentadex.mg.mogu.api.AllGameListRequest;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.GameSortComparator;
import com.fentadex.mg.mogu.uitls.PinyinHelper;
import com.fentadex.mg.mogu.view.ClearEditText;
import com.fentadex.mg.mogu.view.QuickIndexBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddGameActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.country_lvcountry)
    ListView countryLvcountry;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.sidrbar)
    QuickIndexBar sidrbar;
    @Bind(R.id.filter_edit)
    ClearEditText filterEdit;
    @Bind(R.id.act_add_tv_empty)
    TextView actAddTvEmpty;
    /**
     * Full unfiltered list from the last successful load; every filter starts again from it, and
     * setupListAndSearch needs it filled before createView runs.
     */
    private List<GameBean.GetAllGameListResultBean> allGames;
    private PinyinHelper pinyinHelper;
    private GameSortComparator comparator;
    private AllGameAdapter adapter;

    @Override
    public LoadingPager.LoadDataResult loadData() {
        // The list is stored before the result is returned, so an IOException leaves allGames
        // untouched and reports ERROR; for a response that did load, the result comes from
        // checkResult.
        AllGameListRequest repository = new AllGameListRequest();

        try {
            GameBean game = repository.load("");
            allGames = game.getGetAllGameListResult();
            return checkResult(game);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return LoadingPager.LoadDataResult.ERROR;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_add_game, null);
        // Binding must happen before initTitleBar and setupListAndSearch, because both use the
        // @Bind fields.
        ButterKnife.bind(this,view);
        initTitleBar();
        setupListAndSearch();
        return view;
    }

    private void setupListAndSearch() {
        pinyinHelper = PinyinHelper.getInstance();
        comparator = new GameSortComparator();
        // The sidebar shows the touched letter in this overlay view.
        sidrbar.setTextView(dialog);
        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(
                new QuickIndexBar.LetterChangedListener() {

                    @Override
                    public void onTouchingLetterChanged(String s) {
                        //该字母首次出现的位置
                        int position = adapter.getPositionForSection(s.charAt(0));
                        // -1 means no row was found for the touched letter, so the list stays
                        // where it is.
                        if (position != -1) {
                            countryLvcountry.setSelection(position);
                        }

                    }
                });
        countryLvcountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The intent that started this activity is reused to carry the result; the caller
                // reads the extras "name", "icon" and "gameId" after RESULT_OK.
                Intent intent = getIntent();
                intent.putExtra("name", ((GameBean.GetAllGameListResultBean) adapter.getItem(position)).get_gname());
                intent.putExtra("icon", ((GameBean.GetAllGameListResultBean) adapter.getItem(position)).get_gicon());
                intent.putExtra("gameId", ((GameBean.GetAllGameListResultBean) adapter.getItem(position)).get_gameid());
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        // The tagged list is sorted once here and becomes the adapter's first contents.
        List<GameBean.GetAllGameListResultBean> filterList = annotateSortLetters(allGames);
        Collections.sort(filterList, comparator);
        adapter = new AllGameAdapter(this, filterList);
        countryLvcountry.setAdapter(adapter);
        // When the adapter has no rows, the ListView shows actAddTvEmpty instead.
        countryLvcountry.setEmptyView(actAddTvEmpty);


        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke and re-filters the whole list each time.
                filterGames(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // With no games there is nothing to index or search, so the sidebar and the search box are
        // hidden; otherwise both are shown.
        if (filterList.size() == 0) {
            sidrbar.setVisibility(View.GONE);
            filterEdit.setVisibility(View.GONE);
        } else {
            sidrbar.setVisibility(View.VISIBLE);
            filterEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加字母
     */
    private List<GameBean.GetAllGameListResultBean> annotateSortLetters(List<GameBean.GetAllGameListResultBean> data) {
        List<GameBean.GetAllGameListResultBean> mSortList = new ArrayList<>();
        for (int index = 0; index < data.size(); index++) {
            GameBean.GetAllGameListResultBean country = data.get(index);
            String pinyin = pinyinHelper.toPinyin(country.get_gname());
            // Only the first character of the pinyin counts: a game whose pinyin starts with "w"
            // gets "W", while one starting with a digit or symbol, such as "3", falls under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                country.setSortLetters(sortString.toUpperCase());
            } else {
                country.setSortLetters("#");
            }
            // The same bean objects are added, not copies, so the letters also appear on the
            // entries of allGames and later filters need no re-tagging.
            mSortList.add(country);
        }
        return mSortList;
    }

    /**
     * 判断过滤列表条件
     */
    private void filterGames(String filterStr) {
        List<GameBean.GetAllGameListResultBean> filterGames = new ArrayList<>();
        // An empty query shows every game; filterGames then points at allGames itself, so the sort
        // below reorders allGames in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterGames = allGames;
        } else {
            filterGames.clear();
            for (GameBean.GetAllGameListResultBean game : allGames) {
                String name = game.get_gname();
                // A game stays if its name contains the query anywhere or its pinyin begins with
                // it. For example, typing "wang" keeps a game whose pinyin starts with "wang" even
                // though its name has no Latin letters. Matching is case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || pinyinHelper.toPinyin(name).startsWith(filterStr.toString())) {
                    filterGames.add(game);
                }
            }
        }
        // The same comparator is used on every pass, so filtered rows keep the order they have in
        // the full list.
        Collections.sort(filterGames, comparator);
        adapter.setItems(filterGames);
    }

    @Override
    public void initTitleBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // The title bar is recolored orange (255, 84, 0), and the search text view becomes a
        // plain, centered white title reading "选择游戏".
        homeLlTitle.setBackgroundColor(Color.rgb((int) 255, (int) 84, (int) 0));
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("选择游戏");
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        // INVISIBLE rather than GONE keeps this icon's space in the layout, so the other title bar
        // views do not shift.
        homeIvXz.setVisibility(View.INVISIBLE);

    }
}
