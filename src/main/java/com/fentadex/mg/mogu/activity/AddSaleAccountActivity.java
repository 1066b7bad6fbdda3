/*
 * Lets the user pick either a game they have played (type 0) or a sub-account inside a game (any
 * other type) and returns the choice to the screen that launched it. loadData reads the intent
 * extras and fetches the user's game list from the network. createContentView binds the views,
 * styles the title bar and builds the list from that fetched data: deduplicated by product name
 * for type 0, or keyword-matched otherwise. The entries are then tagged with pinyin index letters,
 * sorted and shown. The quick-index bar scrolls to a letter and the search box narrows the list.
 * Picking an item, or going back, writes extras onto the launching intent and finishes with
 * RESULT_OK.
 */
package com.fentadex.mg.mogu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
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
import butterknife.OnClick;

import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.AddSaleAdapter;
import com.fentadex.mg.mogu.api.UserGameListRequest;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.AddSaleListBean;
import com.fentadex.mg.mogu.uitls.AppContext;
import com.fentadex.mg.mogu.uitls.PinyinHelper;
import com.fentadex.mg.mogu.uitls.LogUtils;
import com.fentadex.mg.mogu.uitls.UserGameSortComparator;
import com.fentadex.mg.mogu.view.ClearEditText;
import com.fentadex.mg.mogu.view.QuickIndexBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 选择玩过的游戏或游戏中的小号
 */
public class AddSaleAccountActivity extends BaseActivity {

    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.filter_edit)
    ClearEditText filterEdit;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.act_add_sale_account_lv)
    ListView actAddSaleAccountLv;
    @Bind(R.id.act_add_sale_account_tv_qq)
    TextView actAddSaleAccountTvQq;
    @Bind(R.id.act_add_sale_account_tv_empty)
    TextView actAddSaleAccountTvEmpty;
    @Bind(R.id.act_add_sale_account_dialog)
    TextView actAddSaleAccountDialog;
    @Bind(R.id.act_add_sale_account_sidrbar)
    QuickIndexBar actAddSaleAccountSidrbar;
    @Bind(R.id.act_add_sale_account_rl)
    RelativeLayout actAddSaleAccountRl;
    /**
     * State shared across methods: type and keyword come from loadData and steer every later
     * branch, gameBeans is the full source list that filterList narrows from, and adapter is only
     * assigned in setupAdapter, which must run before any letter touch or filtering.
     */
    private AddSaleAdapter adapter;
    private PinyinHelper characterParser;
    private UserGameSortComparator pinyinComparator;
    private AddSaleListBean saleListBean;
    private List<AddSaleListBean.GetUserGameListResultBean> gameBeans = new ArrayList<>();
    private List<String> gameNames = new ArrayList<>();
    private int type;
    private String keyword;

    /**
     * userId defaults to 0 and type defaults to 0 (the played-games mode) when the extras are
     * missing. An IOException from the request is logged and turned into ERROR; other outcomes are
     * decided by checkResult.
     */
    @Override
    public LoadingPager.LoadDataResult loadData() {
        int userId = getIntent().getIntExtra("userId", 0);
        keyword = getIntent().getStringExtra("name");
        type = getIntent().getIntExtra("type", 0);
        if (!TextUtils.isEmpty(keyword)) {
            LogUtils.e(tag, keyword);
        }

        try {
            UserGameListRequest userGameListRequest = new UserGameListRequest();
            // The request takes the user id as a string, so an id of 42 is sent as "42".
            saleListBean = userGameListRequest.loadFromNetwork("" + userId);
            return checkResult(saleListBean);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return LoadingPager.LoadDataResult.ERROR;
    }

    /**
     * Views are bound before ensureStatusBar and setupGameList because both use the bound fields.
     * setupGameList reads saleListBean, so the load must already have produced it.
     */
    @Override
    public View createContentView() {
        View view = View.inflate(AppContext.getContext(), R.layout.act_add_sale_account, null);
        ButterKnife.bind(this, view);
        ensureStatusBar();
        setupGameList();
        return view;
    }

    /**
     * In type 0, entries with an empty product name are dropped and only the first entry per name
     * is kept. For example, names ["A", "B", "A", ""] give gameBeans [A, B] in list order, while
     * gameNames gets the set's contents in HashSet order. In other types every entry whose product
     * name contains the keyword is kept, duplicates included.
     */
    private void setupGameList() {
        // 初始化数据,去重
        if (type == 0) {
            List<AddSaleListBean.GetUserGameListResultBean> result = saleListBean.GetUserGameListResult;
            HashSet<String > names = new HashSet<>();
            for (int i = 0; i < result.size(); i++) {
                if (!TextUtils.isEmpty(result.get(i).Productname)){
                    if (!names.contains(result.get(i).Productname)){
                        gameBeans.add(result.get(i));
                    }
                    names.add(result.get(i).Productname);
                }
            }
            gameNames.addAll(names);
        } else {
            List<AddSaleListBean.GetUserGameListResultBean> result = saleListBean.GetUserGameListResult;
             for (int i=0;i<result.size();i++){
                 if (result.get(i).Productname.contains(keyword)){
                     gameBeans.add(result.get(i));
                 }
             }
        }
        // The QQ help row is shown only when picking a sub-account. The index bar and the search
        // box are hidden when nothing was found.
        if (type == 0) {
            actAddSaleAccountRl.setVisibility(View.GONE);
        } else {
            actAddSaleAccountRl.setVisibility(View.VISIBLE);
        }
        if (gameBeans.size() == 0) {
            actAddSaleAccountSidrbar.setVisibility(View.GONE);
            filterEdit.setVisibility(View.GONE);
        } else {
            actAddSaleAccountSidrbar.setVisibility(View.VISIBLE);
            filterEdit.setVisibility(View.VISIBLE);
        }
        // 初始化adapter
        setupAdapter();
    }

    /**
     * Listeners are wired before the adapter is created; they only dereference adapter when the
     * user acts, so it is set by then.
     */
    private void setupAdapter() {
        characterParser = PinyinHelper.getInstance();
        pinyinComparator = new UserGameSortComparator();

        actAddSaleAccountSidrbar.setTextView(actAddSaleAccountDialog);

        actAddSaleAccountSidrbar.setOnTouchingLetterChangedListener(new QuickIndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Only the first character of the touched letter is used. A result of -1 means no
                // entry has that index letter, so the list is not scrolled.
                int position = adapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    actAddSaleAccountLv.setSelection(position);
                }

            }
        });
        actAddSaleAccountLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The launching intent is reused, so its original extras ride back to the caller
                // alongside the chosen item's fields. -1 is Activity.RESULT_OK.
                AddSaleListBean.GetUserGameListResultBean resultBean = (AddSaleListBean.GetUserGameListResultBean) adapter.getItem(position);
                Intent intent = getIntent();
                if (type == 0) {
                    intent.putExtra("Productname", resultBean.Productname);
                    intent.putExtra("Productid", resultBean.Productid);
                    intent.putExtra("Icon", resultBean.Icon);
                } else {
                    intent.putExtra("Productname", resultBean.Productname);
                    intent.putExtra("Name", resultBean.Name);
                    intent.putExtra("Id", resultBean.Id);
                }
                intent.putExtra("type", type);
                setResult(-1, intent);
                finish();
            }
        });

        // The list is sorted once here with the same comparator filterList uses, so the initial
        // order matches the order after clearing the search box.
        List<AddSaleListBean.GetUserGameListResultBean> beanList = fillSortLetters(gameBeans);
        Collections.sort(beanList, pinyinComparator);
        adapter = new AddSaleAdapter(this, beanList, type);
        actAddSaleAccountLv.setAdapter(adapter);
        actAddSaleAccountLv.setEmptyView(actAddSaleAccountTvEmpty);

        // 根据输入框输入值的改变来过滤搜索
        filterEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterList(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Each bean's index letter comes from the first pinyin character of its product name in type
     * 0, or its account name otherwise. A pinyin starting with "w" gives "W"; one starting with a
     * digit or symbol gives "#". The beans are updated in place and the returned list holds the
     * same objects.
     */
    private List<AddSaleListBean.GetUserGameListResultBean> fillSortLetters(List<AddSaleListBean.GetUserGameListResultBean> beanList) {
        List<AddSaleListBean.GetUserGameListResultBean> resultBeans = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            AddSaleListBean.GetUserGameListResultBean bean = (AddSaleListBean.GetUserGameListResultBean) beanList.get(i);
            String pinyin;
            if (type == 0) {
                pinyin = characterParser.toPinyin(bean.Productname);
            } else {
                pinyin = characterParser.toPinyin(bean.Name);
            }
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                bean.setSortLetters(sortString.toUpperCase());
            } else {
                bean.setSortLetters("#");
            }
            resultBeans.add(bean);
        }
        return resultBeans;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterList(String filterStr) {
        // An empty filter shows all of gameBeans. Otherwise an entry matches if the filter appears
        // anywhere in its display name or is a prefix of that name's pinyin, so "ab" matches a
        // name containing "ab" and a name whose pinyin starts with "ab".
        List list = new ArrayList();
        if (TextUtils.isEmpty(filterStr)) {
            list = gameBeans;
        } else {
            list.clear();
            for (AddSaleListBean.GetUserGameListResultBean bean : gameBeans) {
                String name;
                if (type == 0) {
                    name = bean.Productname;
                } else {
                    name = bean.Name;
                }
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.toPinyin(name).startsWith(filterStr.toString())) {
                    list.add(bean);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(list, pinyinComparator);
        adapter.setItems(list);
    }

    @Override
    public void ensureStatusBar() {

        // The back button does not simply close; it returns placeholder values the same way the
        // hardware back key does.
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnDefault();
            }
        });
        // Colours the title bar and reuses the search text view as a plain centred title whose
        // wording depends on type.
        homeLlTitle.setBackgroundColor(Color.rgb(0xff, 0x54, 0x00));
        back.setImageResource(R.drawable.ht_a);
        if (type == 0) {
            homeTvSousuo.setText("玩过的游戏");
        } else {
            homeTvSousuo.setText("选择小号");
        }
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }


    /**
     * Opens the online help screen with type 0; bound through the generated binder's click
     * listener.
     */
    @OnClick(R.id.act_add_sale_account_tv_qq)
    public void onViewClicked() {
        Intent intent = new Intent(AppContext.getContext(), OnlineHelpActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnDefault();
        }
        return false;
    }

    /**
     * Sends RESULT_OK with placeholder values: a prompt text with Productid 0 in type 0, or the
     * original keyword with a prompt name and Id 0 otherwise. The type is echoed so the caller can
     * read the matching extras.
     */
    private void returnDefault() {
        Intent intent = getIntent();
        if (type == 0) {
            intent.putExtra("Productname", "请选择游戏");
            intent.putExtra("Productid", 0);
            intent.putExtra("Icon", "");
        } else {
            intent.putExtra("Productname", keyword);
            intent.putExtra("Name", "请选择游戏中的小号");
            intent.putExtra("Id", 0);
        }
        intent.putExtra("type", type);
        setResult(-1, intent);
        finish();
    }
}
