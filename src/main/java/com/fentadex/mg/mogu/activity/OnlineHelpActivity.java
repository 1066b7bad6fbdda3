/*
 * Shows a help screen: an expandable list of question groups with answers, a title bar, and a
 * floating button that opens a contact dialog. The list is built from string-array resources in
 * initGroupData and shown through the inner ExpandableAdapter, which reads the shared groups list
 * and the groupIcons array by position. onGroupClick and the expandedGroup field keep at most one
 * group open at a time. loadData fetches banner data into homeBean, which the floating button's
 * dialog later reads. createView binds the views, so initTitleBar and the list setup must run
 * after ButterKnife.bind.
 */
package com.fentadex.mg.mogu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.c.a.d;
import com.fentadex.mg.mogu.R;
import com.fentadex.mg.mogu.base.BaseActivity;
import com.fentadex.mg.mogu.base.LoadingPager;
import com.fentadex.mg.mogu.bean.HomeBean;
import com.fentadex.mg.mogu.bean.OnlineHelpGroup;
import com.fentadex.mg.mogu.api.AppBannerRequest;
import com.fentadex.mg.mogu.uitls.ShareUtils;
import com.fentadex.mg.mogu.uitls.ContextUtils;
import com.fentadex.mg.mogu.view.MyTextView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线帮助
 */
public class OnlineHelpActivity extends BaseActivity implements AbsListView
        .OnScrollListener, ExpandableListView.OnGroupClickListener {

    @Bind(R.id.act_online_help_elv)
    ExpandableListView actOnlineHelpElv;
    /**
     * Created in createView after initGroupData has filled groups, so the adapter never sees a
     * null list once the view exists.
     */
    private ExpandableAdapter adapter;
    /**
     * One entry per title in online_help_group_titles, in resource order; group position equals
     * the index into this list.
     */
    private List<OnlineHelpGroup> groups;
    /**
     * Group to open on entry, read from the "type" intent extra, defaulting to 0 when the extra is
     * absent.
     */
    private int initialGroup;
    /**
     * Icons are looked up by group position in getGroupView, so the group title array must have no
     * more than these six entries or that lookup goes out of bounds.
     */
    private int[] groupIcons = {R.drawable.duow, R.drawable.youw, R.drawable.zhjiwtic,R.drawable.fuw, R.drawable.zaiw, R.drawable.hew};
    /**
     * Position of the one open group, or -1 when none is open; onGroupClick relies on it matching
     * the list's real state.
     */
    private int expandedGroup = -1;
    /**
     * Filled by loadData; the floating button and the dialog's icon click both read its first
     * banner entry.
     */
    private HomeBean homeBean;

    @OnClick(R.id.fhmoyx)
    public void onClick() {

        // Always uses the first banner entry; homeBean must already be loaded by loadData. An empty
        // banner list shows no dialog.
        if (!homeBean.getGetAPPBannerResult().isEmpty()) {
            showKefuDialog(homeBean.getGetAPPBannerResult().get(0));
        }
    }

    /**
     * Builds and shows the dialog first, then looks up its views, because findViewById on the
     * dialog only works once setContentView has run.
     */
    public void showKefuDialog(HomeBean.GetAPPBannerResultBean bean) {
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        dialog.setContentView(R.layout.item_dialog_kf_weixin);
        dialog.show();
        MyTextView name = (MyTextView) dialog.findViewById(R.id.item_dialog_wx_name);
        TextView btn = (TextView) dialog.findViewById(R.id.item_dialog_wx_btn);
        ImageView icon = (ImageView) dialog.findViewById(R.id.item_dialog_wx_icon);
        name.setText(bean.get_btitle());
            // Focus is forced onto the name view, including in touch mode, so it holds focus when
            // the dialog opens.
            name.setFocusable(true);
            name.setFocusableInTouchMode(true);
            name.requestFocus();
            name.requestFocusFromTouch();

        // 名称文字的炫光效果
        new d.a_2(this, name)
                .b(getResources().getColor(R.color.selected_blue))
                .a(20.0F)
                .a(getResources().getColor(R.color.cursor_handle_color))
                .a()
                .a(sequence -> {
                });



        // Loads the banner's small picture as RGB_565, which uses 2 bytes per pixel instead of 4,
        // and shows the tztpic drawable both while loading and on failure.
        Picasso.with(this)
                .load(bean.get_smallpic())
                .noFade()
                .config(Bitmap.Config.RGB_565)
                .error(R.drawable.tztpic)
                .placeholder(R.drawable.tztpic)
                .into(icon);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A fully transparent background lets the dialog layout's own shape show without the
        // default window frame.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        // Sizes follow the default display: on a 1080×1920 screen the height becomes (int)(1920 ×
        // 0.35) = 672 and the width (int)(1080 × 0.7) = 756.
        params.height = (int) (display.getHeight() * 0.35); // 高度为屏幕的0.35
        params.width = (int) (display.getWidth() * 0.7);
        window.setAttributes(lp);
        // Tapping the picture acts on the first banner of homeBean, not on the bean passed in;
        // onClick only ever passes that same first entry.
        icon.setOnClickListener(v -> {

            if (homeBean != null) {
                // A href containing "http" is treated as a web page and opened in
                // NewDeatialActivity; anything else is treated as a key and appended to a
                // custom-scheme URI.
                if (homeBean.getGetAPPBannerResult().get(0).get_bhref().contains("http")) {
                    Intent intent = new Intent(ContextUtils.getContext(), NewDeatialActivity.class);
                    // NEW_TASK is needed because the intent is started from the application
                    // context, not from this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ID", 2);
                    intent.putExtra("url", homeBean.getGetAPPBannerResult().get(0).get_bhref());
                    ContextUtils.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp" +
                            "%26p%3Dandroid%26k%3D" + homeBean.getGetAPPBannerResult().get(0).get_bhref()));
                    // If no installed app can handle the custom-scheme URI, startActivity throws,
                    // the exception is dropped and the dialog stays open.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                    }

                }
            }

        });
    }

    @Override
    public LoadingPager.LoadDataResult loadData() {
        LoadingPager.LoadDataResult loadDataResult = null;

        AppBannerRequest homeApi = new AppBannerRequest();
        try {
            // The argument "12" is passed unchanged to AppBannerRequest.load, which decides what
            // it selects.
            homeBean = homeApi.load("12");
            loadDataResult = checkResult(homeBean);

        } catch (IOException e) {
            e.printStackTrace();
            loadDataResult = LoadingPager.LoadDataResult.ERROR;
        }
        return loadDataResult;
    }



    @Override
    public View createView() {
        View view = View.inflate(ContextUtils.getContext(), R.layout.act_online_heip, null);
        ButterKnife.bind(this, view);
        initTitleBar();
        initialGroup = getIntent().getIntExtra("type", 0);
        initGroupData();
        adapter = new ExpandableAdapter();
        // The adapter must be set before expandGroup below, since expanding needs the adapter to
        // know the group count.
        actOnlineHelpElv.setAdapter(adapter);
        actOnlineHelpElv.setOnGroupClickListener(this);
        // A null indicator hides the list's built-in arrow; getGroupView draws its own up and down
        // arrows instead.
        actOnlineHelpElv.setGroupIndicator(null);
        actOnlineHelpElv.setOnScrollListener(this);
        // Opens the requested group and records it in expandedGroup, so the first tap on another
        // group collapses this one.
        actOnlineHelpElv.expandGroup(initialGroup);
        expandedGroup = initialGroup;
        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE: //空闲状态
                if (fhmoyx != null) {
                    fhmoyx.setVisibility(View.VISIBLE);
                }

                break;
            case SCROLL_STATE_TOUCH_SCROLL://触摸滚动事件
                if (fhmoyx != null) {
                    fhmoyx.setVisibility(View.GONE);
                }

                break;
            case SCROLL_STATE_FLING: //滚动惯性
                if (fhmoyx != null) {
                    fhmoyx.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }


    /**
     * Builds groups from resources: group i takes its title from the group array and its children
     * from the i-th pair of child title and description arrays.
     */
    private void initGroupData() {
        groups = new ArrayList<>();
        String[] mTabNames = ContextUtils.getStringArray(R.array.online_help_group_titles);
        for (int i = 0; i < mTabNames.length; i++) {
            OnlineHelpGroup group = new OnlineHelpGroup();
            ArrayList<OnlineHelpGroup.OnlineHelpChild> children = new ArrayList<>();
            // Only indices 0 to 5 have child arrays; a group title past index 5 gets a group with
            // an empty child list.
            switch (i) {
                case 0:
                    String[] mTabNames2 = ContextUtils.getStringArray(R.array.online_help_child_game);
                    String[] mTabNamesdes2 = ContextUtils.getStringArray(R.array.online_help_child_game_des);
                    // Titles and descriptions are paired by index, so each description array must
                    // be at least as long as its title array or this loop throws
                    // ArrayIndexOutOfBoundsException.
                    for (int j = 0; j < mTabNames2.length; j++) {
                        OnlineHelpGroup.OnlineHelpChild child = new OnlineHelpGroup.OnlineHelpChild();
                        child.setTitle(mTabNames2[j]);
                        child.setDes(mTabNamesdes2[j]);
                        children.add(child);
                    }
                    break;
                case 1:
                    mTabNames2 = ContextUtils.getStringArray(R.array.online_help_child_snatch);
                    mTabNamesdes2 = ContextUtils.getStringArray(R.array.online_help_child_snatch_des);
                    for (int j = 0; j < mTabNames2.length; j++) {
                        OnlineHelpGroup.OnlineHelpChild child = new OnlineHelpGroup.OnlineHelpChild();
                        child.setTitle(mTabNames2[j]);
                        child.setDes(mTabNamesdes2[j]);
                        children.add(child);
                    }
                    break;
                case 2:
                    mTabNames2 = ContextUtils.getStringArray(R.array.online_help_child_deal);
                    mTabNamesdes2 = ContextUtils.getStringArray(R.array.online_help_child_deal_des);
                    for (int j = 0; j < mTabNames2.length; j++) {
                        OnlineHelpGroup.OnlineHelpChild child = new OnlineHelpGroup.OnlineHelpChild();
                        child.setDes(mTabNamesdes2[j]);
                        child.setTitle(mTabNames2[j]);
                        children.add(child);
                    }
                    break;
                case 3:
                    mTabNames2 = ContextUtils.getStringArray(R.array.online_help_child_task);
                    mTabNamesdes2 = ContextUtils.getStringArray(R.array.online_help_child_task_des);
                    for (int j = 0; j < mTabNames2.length; j++) {
                        OnlineHelpGroup.OnlineHelpChild child = new OnlineHelpGroup.OnlineHelpChild();
                        child.setDes(mTabNamesdes2[j]);
                        child.setTitle(mTabNames2[j]);
                        children.add(child);
                    }
                    break;
                case 4:
                    mTabNames2 = ContextUtils.getStringArray(R.array.online_help_child_service);
                    mTabNamesdes2 = ContextUtils.getStringArray(R.array.online_help_child_service_des);
                    for (int j = 0; j < mTabNames2.length; j++) {
                        OnlineHelpGroup.OnlineHelpChild child = new OnlineHelpGroup.OnlineHelpChild();
                        child.setDes(mTabNamesdes2[j]);
                        child.setTitle(mTabNames2[j]);
                        children.add(child);
                    }
                    break;
                case 5:
                    mTabNames2 = ContextUtils.getStringArray(R.array.online_help_child_ditch);
                    mTabNamesdes2 = ContextUtils.getStringArray(R.array.online_help_child_ditch_des);
                    for (int j = 0; j < mTabNames2.length; j++) {
                        OnlineHelpGroup.OnlineHelpChild child = new OnlineHelpGroup.OnlineHelpChild();
                        child.setDes(mTabNamesdes2[j]);
                        child.setTitle(mTabNames2[j]);
                        children.add(child);
                    }
                    break;
            }
            group.setTitle(mTabNames[i]);
            group.setChildren(children);
            groups.add(group);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (expandedGroup == -1) {
            actOnlineHelpElv.expandGroup(groupPosition);
            expandedGroup = groupPosition;
        } else if (expandedGroup == groupPosition) {
            actOnlineHelpElv.collapseGroup(groupPosition);
            expandedGroup = -1;
        } else {
            actOnlineHelpElv.collapseGroup(expandedGroup);
            actOnlineHelpElv.expandGroup(groupPosition);
            expandedGroup = groupPosition;
        }
        // Returning true marks the click as handled, so the list's default toggle does not run and
        // undo the expand or collapse done above.
        return true;
    }

    /**
     * Adapts the groups list to the list view; every method reads the outer activity's groups
     * field, so changes to that list appear only when the list view redraws.
     */
    class ExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildItem(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, which is why hasStableIds reports false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getGroupCount() {
            return groups == null ? 0 : groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Reads the group's children field directly; a null children list counts as zero rows.
            OnlineHelpGroup onlineHelpGroup = groups.get(groupPosition);
            return onlineHelpGroup.children == null ? 0 : onlineHelpGroup.children.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupItem(groupPosition);
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        public OnlineHelpGroup getGroupItem(int position) {
            // Returns null only when there are no groups; a position past the end with a non-empty
            // list still throws from List.get.
            return getGroupCount() == 0 ? null : groups.get(position);
        }

        public OnlineHelpGroup.OnlineHelpChild getChildItem(int groupPosition, int childPosition) {
            // Returns null for a group with no children; otherwise childPosition must be in range.
            return getChildrenCount(groupPosition) == 0 ? null : groups.get(groupPosition).children
                    .get(childPosition);
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup
                parent) {

            // Reuses the recycled row when one is given, keeping its view references in a tag
            // holder so findViewById runs only when a row is first inflated.
            GroupHolder holder;
            if (convertView == null) {
                convertView = View.inflate(OnlineHelpActivity.this, R.layout
                        .item_online_help_group, null);
                holder = new GroupHolder();
                holder.title = (TextView) convertView.findViewById(R.id.item_online_help_group_tv_tilte);
                holder.icon = (ImageView) convertView.findViewById(R.id.item_online_help_group_iv_icon);
                holder.arrow = (ImageView) convertView.findViewById(R.id.item_online_help_group_iv_arrow);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            // The arrow is set on every bind, not only on inflate, because a recycled row may come
            // from a group in the opposite state.
            if (!isExpanded) {
                holder.arrow.setImageResource(R.drawable.arrow_down);
            } else {
                holder.arrow.setImageResource(R.drawable.arrow_up);
            }
            // Icon choice is by position alone, so group order in the title array must match the
            // order of groupIcons.
            holder.icon.setImageResource(groupIcons[groupPosition]);
            OnlineHelpGroup group = groups.get(groupPosition);
            holder.title.setText(group.getTitle());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View
                convertView, ViewGroup parent) {
            ChildHolder holder;
            if (convertView == null) {
                convertView = View.inflate(OnlineHelpActivity.this, R.layout
                        .item_online_help_child, null);
                holder = new ChildHolder();
                holder.title = (TextView) convertView.findViewById(R.id.item_online_help_child_tv_title);
                holder.des = (TextView) convertView.findViewById(R.id.item_online_help_child_tv_des);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            // Goes through getChildItem, which can return null for an empty group; the list only
            // asks for child views of groups that have children.
            OnlineHelpGroup.OnlineHelpChild child = getChildItem(groupPosition, childPosition);
            holder.title.setText(child.getTitle());
            holder.des.setText(child.getDes());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows report themselves as selectable, so they can receive touch feedback and
            // click events.
            return true;
        }

        /**
         * Caches a group row's views; stored as the row's tag and recovered on reuse.
         */
        class GroupHolder {
            TextView title;
            ImageView icon;
            ImageView arrow;
        }

        /**
         * Caches a child row's title and description views in the same way as GroupHolder.
         */
        class ChildHolder {
            TextView title;
            TextView des;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.home_ll_title)
    RelativeLayout homeLlTitle;
    @Bind(R.id.home_tv_sousuo)
    TextView homeTvSousuo;

    @Bind(R.id.home_iv_xz)
    ImageView homeIvXz;
    @Bind(R.id.home_fl_iv_xz)
    FrameLayout homeFlIvXz;
    /**
     * The floating contact button: onClick shows the dialog, and onScrollStateChanged hides it
     * during scrolling.
     */
    @Bind(R.id.fhmoyx)
    ImageView fhmoyx;
    @Bind(R.id.home_tv_fl)
    FrameLayout homeTvFl;
    @Bind(R.id.home_iv_ss)
    ImageView homeIvSs;
    @Bind(R.id.home_fl_iv_ss)
    FrameLayout homeFlIvSs;
    @Override
    public void initTitleBar() {
        homeLlTitle.setBackgroundColor(Color.rgb(255, 84, 0));
        back.setVisibility(View.VISIBLE);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setImageResource(R.drawable.ht_a);
        homeTvSousuo.setText("在线帮助");
        // Resource id 0 clears any background the shared title layout gives this text view.
        homeTvSousuo.setBackgroundResource(0);
        homeTvSousuo.setGravity(Gravity.CENTER);
        homeTvSousuo.setTextSize(17);
        homeTvSousuo.setTextColor(Color.WHITE);
        homeIvXz.setImageResource(R.drawable.fx_a);
        homeFlIvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with an empty first argument, the share title and description strings, a
                // fixed link and 0 as the last argument.
                ShareUtils.share(OnlineHelpActivity.this, "", ContextUtils.getString(R.string.share_title), ContextUtils.getString(R.string.share_des),
                        "http://app.qq.com/#id=detail&appid=YOUR_APP_ID", 0);
            }
        });
        homeIvXz.setVisibility(View.VISIBLE);
        homeIvSs.setVisibility(View.VISIBLE);
        homeIvSs.setImageResource(R.drawable.sousy);
        homeFlIvSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the search screen from the application context; since startActivity is
                // called on this activity, no NEW_TASK flag is needed.
                Intent intent = new Intent(ContextUtils.getContext(), SeekActivity.class);
                startActivity(intent);
            }
        });
    }
}
