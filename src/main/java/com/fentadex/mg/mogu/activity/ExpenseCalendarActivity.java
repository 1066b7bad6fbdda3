/*
 * Shows the spending record screen: two pages, game expenses and activity, in a ViewPager driven
 * by a segment tab bar. loadData only reads local state, the first stored Session and the
 * "MONEY_TYPE" preference, and always reports SUCCESS. createView binds the layout, styles the
 * title bar and builds the pager, opening on the page saved in "MONEY_TYPE". onDestroy writes that
 * value back, so the screen reopens on the page last left.
 */
package com.fentadex.mg.mogu.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.adapter.BaseFragmentPagerAdapter;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.sdk.Session;
import com.fentadex.mg.mogu.fragment.ActivityFragemet;
import com.fentadex.mg.mogu.fragment.GameExpenseFragemet;
import com.fentadex.mg.mogu.fragment.PlatformExpenseFragemet;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.uitls.ViewUtils;
import com.fentadex.mg.mogu.uitls.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ExpenseCalendarActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.item_home_tv_game)
    TextView itemHomeTvGame;
    @Bind(R.id.item_home_ll)
    LinearLayout itemHomeLl;
    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    @Bind(R.id.home_down_size)
    TextView homeDownSize;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    private View decorView;
    private String[] tabTitles;
    @Bind(R.id.act_expense_calendar_tabs)
    SegmentTabLayout actExpenseCalendarTabs;
    @Bind(R.id.act_expense_calendar_vp)
    ViewPager actExpenseCalendarVp;


    private GameExpenseFragemet gameFragment;
    private ActivityFragemet activityFragment;
    private PlatformExpenseFragemet platformFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private Session session;
    /**
     * Index of the page to open on, read from preference "MONEY_TYPE" with 0 when unset; 0 and 1
     * are the two page indexes.
     */
    private int moneyType;


    @Override
    public LoadingPager.LoadDataResult loadData() {
        session = DataSupport.findFirst(Session.class);
        moneyType = SharedPrefsUtils.getInt(ContextUtils.getContext(), "MONEY_TYPE", 0);
        decorView = getWindow().getDecorView();
        return LoadingPager.LoadDataResult.SUCCESS;
    }

    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_expense_calendar, null);
        ButterKnife.bind(this, view);
        initTitleBar();
        setupViewPager();
        return view;
    }

    /**
     * Creates the two fragments only once, guarded on gameFragment, and appends them to the
     * fragments list with titles from expense_calendar_titles. The segment bar gets the same
     * titles, so tab and page indexes line up.
     */
    private void setupViewPager() {
        if (gameFragment == null) {
            gameFragment = new GameExpenseFragemet();
            activityFragment = new ActivityFragemet();
        }
        fragments.add(gameFragment);
        fragments.add(activityFragment);
        tabTitles = ContextUtils.getStringArray(R.array.expense_calendar_titles);
        CalendarPagerAdapter adapter = new CalendarPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        actExpenseCalendarVp.setAdapter(adapter);
        actExpenseCalendarVp.setOffscreenPageLimit(0);
        actExpenseCalendarTabs.setTabData(tabTitles);

        // Tab clicks move the pager and page swipes move the tab. decorView is there to look
        // either view up again if its field is null.
        actExpenseCalendarTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (actExpenseCalendarVp == null) {
                    actExpenseCalendarVp = (ViewPager) ViewUtils.findView(decorView, R.id.home_viewPager);
                }
                actExpenseCalendarVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        actExpenseCalendarVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (actExpenseCalendarTabs == null) {
                    actExpenseCalendarTabs = (SegmentTabLayout) ViewUtils.findView(decorView, R.id.home_tabs);
                }
                actExpenseCalendarTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Set after the listeners are attached, so a saved value of 1 fires onPageSelected and
        // moves the tab to 1 as well. With 0 the pager is already on the first page, so nothing
        // changes.
        actExpenseCalendarVp.setCurrentItem(moneyType);
    }


    class CalendarPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

        public CalendarPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragmentList) {
            super(fm, titles, fragmentList);
        }
    }


    /**
     * Styles the shared title bar for this screen: orange background and a centred white 17sp
     * title with its background cleared. The back button closes the screen, and the share icon is
     * made INVISIBLE so it keeps its space in the layout.
     */
    @Override
    public void initTitleBar() {
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("消费记录");
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setVisibility(View.INVISIBLE);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pager may be unbound if createView never ran. When it is bound, the current page
        // index is stored under "MONEY_TYPE".
        if (actExpenseCalendarVp != null) {
            SharedPrefsUtils.putInt(ContextUtils.getContext(), "MONEY_TYPE", actExpenseCalendarVp.getCurrentItem());
        }
    }
}
